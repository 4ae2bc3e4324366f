/*
 * Despite its name, an AppIntro2 activity: onCreate adds two slides that share the title, image
 * and colours but show different tutorial text, over a full-screen image background. Pressing skip
 * or done closes it, returning to whichever screen lies below.
 */
package com.oblelor.traveling.activities.IntroActivityPackage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.oblelor.traveling.R;

public class IntroSlide1Fragment extends AppIntro2 {
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int backgroundColor = getResources().getColor(R.color.BackgroundStandard);
        int primaryColor = getResources().getColor(R.color.colorPrimary);
        int primaryDarkColor = getResources().getColor(R.color.colorPrimaryDark);
        addSlide(AppIntroFragment.newInstance("NoName", getString(R.string.tutorial1),R.drawable.native_american_totem,backgroundColor,primaryColor,primaryDarkColor));
        addSlide(AppIntroFragment.newInstance("NoName", getString(R.string.tutorial2), R.drawable.native_american_totem, backgroundColor, primaryColor, primaryDarkColor));

        // Built in code and sized to fill its parent, so the image covers the whole intro behind
        // the slides.
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.main_setting);
        iv.setBackgroundColor(getResources().getColor(R.color.BackgroundStandard));
        iv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundView(iv);
    }

    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Runs the library's handling first, then closes the intro.
        finish();
    }

    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Same as skip: done also just closes the intro.
        finish();
    }
}
