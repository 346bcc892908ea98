// Stand-in for the Material Components NavigationView: a FrameLayout holding its children from the layout.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
