/*
 * Calls b() on the main activity's interstitialAd when a() is true, else logs and calls a() with a
 * newly built object, the same logic as InterstitialAdFallbackRunnable.
 */
package app.recharge;

import android.util.Log;

import com.alnonix.ezrechargerinternationalversion.MainActivity;

public class ShowInterstitialRunnable implements Runnable {
  public final MainActivity activity;

  @Override
 public void run() {
   if (activity.interstitialAd.a()) {
     activity.interstitialAd.b();
   }
   else {
     Log.d("TAG", "The interstitial wasn't loaded yet.");
     activity.interstitialAd.a(new c.d.b.a.a.d_2.a_2().a());
   }
 }

 public ShowInterstitialRunnable(MainActivity activity) {
   this.activity = activity;
 }
}
