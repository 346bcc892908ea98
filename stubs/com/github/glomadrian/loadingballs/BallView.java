// Stand-in for the loading-balls BallView busy indicator: the platform's indeterminate ProgressBar.
package com.github.glomadrian.loadingballs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BallView extends ProgressBar {
    public BallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
