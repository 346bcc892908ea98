/*
 * Holds app-wide settings in static fields, so every instance shares one copy with direct static
 * access; the instance getters and setters read and write those same statics.
 */
package app.recharge;

import java.util.HashSet;

public class AppState {
  public static HashSet<String> knownPins = new HashSet<>();
  public static int selectedSim = 0;
  public static String lastCarrier = "";
  public static int cardCount = 2;
  public static boolean manualEntry = false;

  public String getLastCarrier() { return lastCarrier; }
  public boolean isManualEntry() { return manualEntry; }
  public void setManualEntry(boolean manual) { manualEntry = manual; }
  public HashSet<String> getKnownPins() { return knownPins; }
  public void setKnownPins(HashSet<String> pins) { knownPins = pins; }
  public int getCardCount() { return cardCount; }
  public int getSelectedSim() { return selectedSim; }
}
