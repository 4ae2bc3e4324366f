/*
 * Checks the shared activity and fragment base behaviour through small subclasses and
 * ErrorActivity. A failing allProcess, in an activity or in a fragment, must start ErrorActivity
 * and finish the host. The error screen's button and Back must lead to SplashActivity.
 * redirectToClass must copy map extras and hide the progress dialog, and the dialog must show only
 * once.
 */
package com.oblelor.traveling.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblelor.traveling.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class GenericActivityTest {
    /**
     * Minimal subclass whose setup always throws, to drive the base class's error path.
     */
    public static class FailingActivity extends GenericActivity<FailingActivity> {
        public void allProcess() throws Exception {
            throw new Exception("setup failed");
        }
    }

    public static class FailingFragment extends GenericFragment<FailingFragment> {
        public View allProcess(LayoutInflater layoutInflater, ViewGroup viewGroup) throws Exception {
            throw new Exception("setup failed");
        }
    }

    /**
     * Consumes the next started intent, so consecutive calls check consecutive launches.
     */
    private static void assertOpened(Activity activity, Class<?> cls) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashStartsWithoutTheErrorScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Drains every launch the splash made; the tutorial may open, but none may be the error
        // screen.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent().getClassName().equals(ErrorActivity.class.getName()));
        }
        assertFalse(splash.isFinishing());
    }

    @Test
    public void failingSetupOpensTheErrorScreen() {
        assertOpened(Robolectric.buildActivity(FailingActivity.class).setup().get(), ErrorActivity.class);

        // A plain FragmentActivity host means any error launch can only come from the fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's view synchronously, so its failure happens before the
        // assertion.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FailingFragment()).commitNow();
        assertOpened(host, ErrorActivity.class);
    }

    @Test
    public void errorScreenButtonAndBackOpenSplash() {
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        error.findViewById(R.id.error_back_to_start).performClick();
        assertOpened(error, SplashActivity.class);

        error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        error.onBackPressed();
        assertOpened(error, SplashActivity.class);
    }

    @Test
    public void redirectToClassPassesExtrasHidesDialogAndFinishes() {
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        activity.showProgressDialog();
        HashMap<String, Object> extras = new HashMap<String, Object>();
        extras.put("phrase", "Hola");
        extras.put("row", 2);
        activity.redirectToClass(SplashActivity.class, extras);
        // Peeking leaves the intent queued for assertOpened to consume and check.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        assertEquals("Hola", started.getStringExtra("phrase"));
        assertEquals(2, started.getIntExtra("row", 0));
        assertOpened(activity, SplashActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        // HashMap accepts null values. With one here, the redirect must open the error screen
        // instead and start nothing more.
        extras.put("row", null);
        activity.redirectToClass(SplashActivity.class, extras);
        assertOpened(activity, ErrorActivity.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void progressDialogShowsOnceAndHides() {
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        activity.showProgressDialog();
        // A second call must not stack a second dialog; the shown-dialog count stays 1.
        activity.showProgressDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(activity.getString(R.string.loading_progress_bar), ((ShadowProgressDialog) shadowOf(dialog)).getMessage());
        activity.hideProgressDialog();
        assertFalse(dialog.isShowing());
    }
}
