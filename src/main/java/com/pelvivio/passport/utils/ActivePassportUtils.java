package com.pelvivio.passport.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.regex.Pattern;

/**
 * Helpers shared by the passport screens and requests.
 */
public class ActivePassportUtils {

    private static final Pattern EMAIL = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).find();
    }

    /**
     * A plain dialog with the message and an OK button.
     */
    public static void showFormError(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A dialog with a title, the message, an action button running the listener, and Cancel.
     */
    public static void showErrorWithAction(Context context, String title, String message,
                                           String actionText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(actionText, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The JSON inside a JSONP answer: "handleCallback({...})" gives "{...}".
     */
    public static String trimCallbackString(String callback) {
        int start = callback.indexOf('(', callback.indexOf("handleCallback"));
        int end = callback.lastIndexOf(')');
        if (start < 0 || end <= start) {
            return callback;
        }
        return callback.substring(start + 1, end).trim();
    }
}
