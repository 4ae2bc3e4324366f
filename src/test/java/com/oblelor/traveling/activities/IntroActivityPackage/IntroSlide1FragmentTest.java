/*
 * Checks the tutorial flow from the launcher. The intent SplashActivity starts during setup is
 * rebuilt into the tutorial activity. It must hold two slides showing tutorial1 and tutorial2 in
 * order, and both Skip on the first slide and Done on the second must finish it.
 */
package com.oblelor.traveling.activities.IntroActivityPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.oblelor.traveling.R;
import com.oblelor.traveling.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntroSlide1FragmentTest {
    /**
     * Builds from the exact intent the splash sent, so any extras it carries reach the tutorial.
     */
    private static IntroSlide1Fragment openFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroSlide1Fragment.class.getName(), started.getComponent().getClassName());
        IntroSlide1Fragment intro = Robolectric.buildActivity(IntroSlide1Fragment.class, started).setup().get();
        // Lets the slide fragments create their views, which getView needs below.
        ShadowLooper.idleMainLooper();
        return intro;
    }

    @Test
    public void splashOpensTwoSlidesThatSkipAndDoneClose() {
        IntroSlide1Fragment intro = openFromSplash();
        assertEquals(2, intro.getSlides().size());
        int[] texts = {R.string.tutorial1, R.string.tutorial2};
        for (int i = 0; i < texts.length; i++) {
            TextView description = intro.getSlides().get(i).getView().findViewById(R.id.description);
            assertEquals(intro.getString(texts[i]), description.getText().toString());
        }
        intro.onSkipPressed(intro.getSlides().get(0));
        assertTrue(intro.isFinishing());

        // A fresh instance, since the first one is already finishing.
        intro = openFromSplash();
        intro.onDonePressed(intro.getSlides().get(1));
        assertTrue(intro.isFinishing());
    }
}
