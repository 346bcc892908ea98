/*
 * Switches the rating panel's outer view to its thank-you state. It hides the prompt, shows the
 * share, feedback and done areas, and sets the thanks text. It touches views, so it must run on
 * the UI thread.
 */
package app.recharge;

import android.view.View;

public class RatingThanksTask implements Runnable {
        public final RatingPanel ratingPanel;

        public RatingThanksTask(RatingPanel ratingPanel) {
            this.ratingPanel = ratingPanel;
        }

        @Override
        public void run() {
            ratingPanel.outer.promptView.setVisibility(View.GONE);
            ratingPanel.outer.shareLayout.setVisibility(View.VISIBLE);
            ratingPanel.outer.feedbackLayout.setVisibility(View.VISIBLE);
            ratingPanel.outer.thanksText.setText("Thank you very much for your support. " +
                    "It will help us to make this app better in the future!");
            ratingPanel.outer.doneLayout.setVisibility(View.VISIBLE);
        }
    }
