/*
 * Error screen shown after a failure elsewhere; its button handler and the Back key both send the
 * user to SplashActivity, which also finishes this screen.
 */
package com.oblelor.traveling.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.oblelor.traveling.R;

public class ErrorActivity extends GenericActivity<ErrorActivity> {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the layout loads once the empty allProcess has run.
        setContentView(R.layout.activity_error);
        Log.d(this.LOGTAG, "Entramos en ErrorActivity");
    }

    public void redirectToSplash(View view) {
        redirectToClass(SplashActivity.class, null);
    }

    public void onBackPressed() {
        redirectToClass(SplashActivity.class, null);
    }

    public void allProcess() throws Exception {
    }
}
