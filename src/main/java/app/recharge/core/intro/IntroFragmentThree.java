/*
 * Third intro page. It inflates fragment_intro_three into the container without attaching it.
 * getInstance creates the page on its first call and returns that same instance afterward, so
 * every caller shares one fragment object.
 */
package app.recharge.core.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alnonix.ezrechargerinternationalversion.R;

/**
 * Intro page three (ActivityIntro).
 */
public class IntroFragmentThree extends Fragment {

    private static IntroFragmentThree instance;

    public static IntroFragmentThree getInstance() {
        if (instance == null) {
            instance = new IntroFragmentThree();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_three, container, false);
    }
}
