/*
 * Static store for the PIN that CardScanner commits and its source, shared across instances.
 */
package app.recharge;

public class ScanSession {
    public static String lastPin = "";
    public static String lastSource = "";
}
