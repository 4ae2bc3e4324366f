/*
 * Base for activities that load through a subclass hook. onCreate sets the log tag to the runtime
 * class name, builds a loading dialog, then calls allProcess; any exception thrown there opens
 * ErrorActivity and finishes the current screen. Show and hide calls on that dialog are posted to
 * the UI thread, so background work can use them. redirectToClass moves to another activity the
 * same way, hiding the dialog and finishing this one.
 */
package com.oblelor.traveling.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.oblelor.traveling.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.exception.ExceptionUtils;

public abstract class GenericActivity<T> extends AppCompatActivity {
    private ProgressDialog progressDialog;
    /**
     * Empty until loadProcess runs in onCreate; logs written before then use an empty tag.
     */
    protected String LOGTAG = "";

    public abstract void allProcess() throws Exception;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // allProcess runs inside this call, so any setContentView a subclass makes after
        // super.onCreate happens after allProcess.
        loadProcess();
    }

    private void loadProcess() {
        try {
            this.LOGTAG = getClass().getName();
            this.progressDialog = new ProgressDialog(this);
            // Touches outside do not close the dialog; the Back key still can, since cancelable is
            // left unchanged.
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setMessage(getResources().getString(R.string.loading_progress_bar));
            Log.d(this.LOGTAG, "Entramos en " + this.LOGTAG + " cargamos procesos...");
            allProcess();
            Log.d(this.LOGTAG, "Fin de carga de procesos de " + this.LOGTAG);
        } catch (Exception e) {
            redirectToErrorActivity(e);
        }
    }

    protected void showProgressDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (!GenericActivity.this.progressDialog.isShowing()) {
                        GenericActivity.this.progressDialog.show();
                    }
                } catch (Exception e) {
                    GenericActivity.this.redirectToErrorActivity(e);
                }
            }
        });
    }

    protected void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (GenericActivity.this.progressDialog.isShowing()) {
                        GenericActivity.this.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    GenericActivity.this.redirectToErrorActivity(e);
                }
            }
        });
    }

    public void exitApp(View view) {
        Log.d(this.LOGTAG, "Salimos de NoName...");
        // Ends the whole process, not just this activity; its View parameter fits the layout
        // onClick handler signature.
        System.exit(0);
    }

    /**
     * Logs the full stack trace, then opens the error screen, hides any open loading dialog and
     * finishes this one so Back does not return here.
     */
    protected void redirectToErrorActivity(Exception exc) {
        Log.d(this.LOGTAG, "Error detectado, se envía a webservice y se redirige a pantalla de error");
        Log.e(this.LOGTAG, ExceptionUtils.getFullStackTrace(exc));
        startActivity(new Intent(this, ErrorActivity.class));
        hideProgressDialog();
        finish();
    }

    public void redirectToClass(Class cls, HashMap<String, Object> extras) {
        try {
            Log.d(this.LOGTAG, "Redirigiendo a " + cls.getName());
            Intent intent = new Intent(this, cls);
            // Null or empty extras add nothing to the intent.
            if (!(extras == null || extras.isEmpty())) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    // A null extra value fails here and leads to the error screen
                    entry.getValue().getClass();
                    // A value that is not Serializable throws ClassCastException here, which also
                    // leads to the error screen.
                    intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                }
            }
            startActivity(intent);
            // The dialog is hidden before finish so it is not left attached to a window being
            // destroyed.
            hideProgressDialog();
            finish();
        } catch (Exception e) {
            redirectToErrorActivity(e);
        }
    }
}
