package app.recharge;

import android.view.View;
import android.widget.TextView;

/**
 * The rating panel's views, read by RatingThanksTask; nothing builds one yet.
 */
public class RatingPanel {

    public Views outer;

    /**
     * Plain holder with no logic; every view stays null until something assigns it.
     */
    public static class Views {
        public View promptView;
        public View shareLayout;
        public View feedbackLayout;
        public View doneLayout;
        public TextView thanksText;
    }
}
