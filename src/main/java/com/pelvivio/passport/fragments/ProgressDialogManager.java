/*
 * Wraps a single spinner ProgressDialog built in the constructor, which a fragment shows while a
 * request runs and closes on the response. With a CancelListener the user can dismiss it with back
 * or by touching outside, and that dismissal is passed on to the listener. Without one, only
 * closeDialog ends it.
 */
package com.pelvivio.passport.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogManager {
    private ProgressDialog dialog;

    public ProgressDialogManager(Context context, final CancelListener listener) {
        this(context, listener, null);
    }

    public ProgressDialogManager(Context context, final CancelListener listener, String title) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(title);
        dialog.setIndeterminate(false);
        dialog.setCancelable(listener != null);
        dialog.setCanceledOnTouchOutside(listener != null);
        if (listener != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.cancel();
                }
            });
        }
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void showDialog() {
        // The check keeps a repeated submit from showing the same dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeDialog() {
        dialog.dismiss();
    }

    public interface CancelListener {
        void cancel();
    }
}
