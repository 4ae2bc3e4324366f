package com.oblelor.traveling.activities;

import android.content.Intent;
import android.os.Bundle;

import com.oblelor.traveling.R;
import com.oblelor.traveling.activities.IntroActivityPackage.IntroSlide1Fragment;

/**
 * The launcher screen: it holds the phrase list and opens the tutorial over itself.
 */
public class SplashActivity extends GenericActivity<SplashActivity> {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    /**
     * Opens the tutorial without finishing this screen, so Skip and Done come back here.
     */
    public void allProcess() throws Exception {
        startActivity(new Intent(this, IntroSlide1Fragment.class));
    }
}
