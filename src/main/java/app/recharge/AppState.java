package app.recharge;

import java.util.HashSet;

/**
 * Mutable static values shared by the whole process.
 */
public class AppState {
  public static HashSet<String> knownCodes = new HashSet<>();
  public static int pendingCount = 0;
  public static String lastMessage = "";
  public static int defaultTabCount = 2;
  public static boolean isReady = false;

  public String getLastMessage() { return lastMessage; }
  public boolean isReady() { return isReady; }
  public void setReady(boolean ready) { isReady = ready; }
  public HashSet<String> getKnownPins() { return knownCodes; }
  public void setKnownPins(HashSet<String> pins) { knownCodes = pins; }
  public int getDefaultTabCount() { return defaultTabCount; }
  public int getPendingCount() { return pendingCount; }
}
