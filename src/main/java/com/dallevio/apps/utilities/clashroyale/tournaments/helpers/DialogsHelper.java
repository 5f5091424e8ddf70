/*
 * Keeps one progress dialog per activity, made on first use and shown and hidden by showLoading
 * and hideLoading. It also offers a static helper that shows a long snackbar with a chosen
 * background colour.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

/**
 * The loading dialog of a screen, and its snackbars.
 */
public class DialogsHelper {

    private final Activity activity;
    private AlertDialog loading;

    public DialogsHelper(Activity activity) {
        this.activity = activity;
    }

    public void showLoading() {
        // The dialog is built once and reused, so repeated showLoading calls show the same dialog
        // instead of stacking new ones.
        if (loading == null)
            loading = new AlertDialog.Builder(activity).setView(new ProgressBar(activity)).create();
        // Showing a window for a finishing activity can throw, so in that case the dialog is not
        // shown.
        if (!activity.isFinishing())
            loading.show();
    }

    public void hideLoading() {
        // Does nothing if the dialog was never made or is already hidden.
        if (loading != null && loading.isShowing())
            loading.dismiss();
    }

    public static void showSnackBar(View view, String message, int color) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }
}
