/*
 * Calls b() on the main activity's interstitialAd when a() returns true; otherwise logs that it is
 * not loaded and passes a() a newly built object.
 */
package app.recharge;

import android.util.Log;

import com.alnonix.ezrechargerinternationalversion.MainActivity;

public class InterstitialAdFallbackRunnable implements Runnable {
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

 public InterstitialAdFallbackRunnable(MainActivity activity) {
   this.activity = activity;
 }
}
