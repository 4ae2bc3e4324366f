/*
 * Fragment counterpart of GenericActivity. onCreateView sets the log tag, builds a loading dialog
 * on the host activity, and returns whatever view the subclass's allProcess inflates. If
 * allProcess throws, the error is logged, ErrorActivity is started, the hosting activity is
 * finished and null is returned as the view. Dialog show and hide are posted to the host's UI
 * thread.
 */
package com.oblelor.traveling.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblelor.traveling.R;

import org.apache.commons.lang.exception.ExceptionUtils;

public abstract class GenericFragment<T> extends Fragment {
    protected String LOGTAG = "";
    protected ProgressDialog progressDialog;

    public abstract View allProcess(LayoutInflater layoutInflater, ViewGroup viewGroup) throws Exception;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base result is discarded; the view always comes from loadProcess.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return loadProcess(layoutInflater, viewGroup);
    }

    private View loadProcess(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Stays null when allProcess throws, so the fragment then has no view.
        View view = null;
        try {
            this.LOGTAG = getClass().getName();
            // A new dialog is created on each view creation, replacing any earlier one, and is
            // tied to the host activity.
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setMessage(getResources().getString(R.string.loading_progress_bar));
            Log.d(this.LOGTAG, "Entramos en " + this.LOGTAG + " cargamos procesos...");
            view = allProcess(layoutInflater, viewGroup);
            Log.d(this.LOGTAG, "Fin de carga de procesos de " + this.LOGTAG);
            return view;
        } catch (Exception e) {
            redirectToErrorActivity(e);
            return view;
        }
    }

    protected void showProgressDialog() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (!GenericFragment.this.progressDialog.isShowing()) {
                        GenericFragment.this.progressDialog.show();
                    }
                } catch (Exception e) {
                    GenericFragment.this.redirectToErrorActivity(e);
                }
            }
        });
    }

    /**
     * Runs the check on the host's UI thread; calling it when no dialog is showing does nothing.
     */
    protected void hideProgressDialog() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (GenericFragment.this.progressDialog.isShowing()) {
                        GenericFragment.this.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    GenericFragment.this.redirectToErrorActivity(e);
                }
            }
        });
    }

    /**
     * Exits the whole process, like GenericActivity.exitApp.
     */
    public void exitApp(View view) {
        Log.d(this.LOGTAG, "Salimos de NoName...");
        System.exit(0);
    }

    protected void redirectToErrorActivity(Exception exc) {
        Log.d(this.LOGTAG, "Error detectado, se envía a webservice y se redirige a pantalla de error");
        Log.e(this.LOGTAG, ExceptionUtils.getFullStackTrace(exc));
        startActivity(new Intent(getActivity(), ErrorActivity.class));
        hideProgressDialog();
        // Finishes the host activity, not just this fragment, so the error screen replaces it.
        getActivity().finish();
    }
}
