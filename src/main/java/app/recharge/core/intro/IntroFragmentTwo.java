package app.recharge.core.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alnonix.ezrechargerinternationalversion.R;

/**
 * Intro page two (ActivityIntro).
 */
public class IntroFragmentTwo extends Fragment {

    /** Shared page, created by ActivityIntro on first use. */
    public static IntroFragmentTwo instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_intro_two, container, false);
    }
}
