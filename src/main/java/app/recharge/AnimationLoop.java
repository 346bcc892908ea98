/*
 * Runnable for a worker thread that replays an animated vector drawable shown in an image view.
 * Each pass posts start() to the view's thread and then sleeps, and an interrupt during the sleep
 * ends run.
 */
package app.recharge;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.widget.ImageView;

/**
 * Restarts the drawable on the UI thread every 7 seconds, until the thread is interrupted.
 */
public class AnimationLoop implements Runnable {

    public final ImageView imageView;
    public final AnimatedVectorDrawable drawable;

    public AnimationLoop(ShortcutSetupDialog setupDialog, ImageView imageView , AnimatedVectorDrawable drawable) {
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        while (true) {
            try {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        drawable.start();
                    }   });

                // An interrupt that lands while posting leaves the thread's flag set, so this
                // sleep throws at once.
                Thread.sleep(7000);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
