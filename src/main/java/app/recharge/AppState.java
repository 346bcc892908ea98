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
}
