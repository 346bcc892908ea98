/*
 * Wraps the private "essential_data" SharedPreferences with typed getters and setters for
 * instant-dial SIM numbers and codes, per-SIM USSD code pairs, scan digits, the selected country
 * and lock and first-run flags. Each setter writes through the one shared editor and commits at
 * once.
 */
package app.recharge;

import android.content.Context;
import android.content.SharedPreferences;

public class RechargePrefs {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Context context;
    public int mode = 0;

    public RechargePrefs(Context context){

        this.context = context;

        prefs = context.getSharedPreferences("essential_data", Context.MODE_PRIVATE);
        // All setters reuse this single editor, and each calls commit(), which writes
        // synchronously before returning.
        editor = prefs.edit();
    }

    public int getInstantSim1(){

        return prefs.getInt("instant1sim", 0);
    }

    public void setSim1UssdCodes(String code1, String code2){

        // Both codes are stored as one comma-joined string; for example, "*100#" and "*101#" are
        // saved as "*100#,*101#".
        String codes = code1 + "," + code2;

        editor.putString("sim1ussdcodes", codes);
        editor.commit();
    }

    public int getInstantSim2(){

        return prefs.getInt("instant2sim", 0);
    }

    public void setSim2UssdCodes(String code1, String code2){

        String codes = code1 + "," + code2;

        editor.putString("sim2ussdcodes", codes);
        editor.commit();
    }

    public String getInstantCode1(){

        return prefs.getString("instantcode1","");
    }

    public String getInstantCode2(){

        return prefs.getString("instantcode2","");
    }

    public String getSim1UssdCodes(){

        // The default "," has the same two-part shape as a stored pair whose two codes are both
        // empty.
        return prefs.getString("sim1ussdcodes",",");
    }

    public String getSim2UssdCodes(){

        return prefs.getString("sim2ussdcodes",",");
    }

    public int getScanDigits() {

        // Returns 2 until setScanDigits stores a different value.
        return prefs.getInt("scandigits", 2);
    }

    public String getSelectedCountry(){

        return prefs.getString("selectedcountry","");
    }

    public boolean isDialoglocked(){

        // Instant dial 1 stays locked until an ad unlocks it.
        return prefs.getBoolean("IsDialogtvLocked", true);
    }

    public boolean isPROfferlocked(){

        // Like the instant-dial lock, this flag reads as true until something stores false.
        return prefs.getBoolean("IsDialogprLocked", true);
    }

    public boolean isFirstHome(){

        // Stays true until setFirstHome(false) is committed.
        return prefs.getBoolean("isFirstHome", true);
    }

    public void setFirstHome(boolean firstHome){

        editor.putBoolean("isFirstHome", firstHome);
        editor.commit();
    }

    public void setScanDigits(int scanDigits){

        editor.putInt("scandigits", scanDigits);
        editor.commit();
    }

}
