/*
 * Builds dialogs that keep no state: a bare dialog whose content the caller supplies, and an
 * OK/Cancel prompt that appears as soon as it is built.
 */
package com.britetix.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class DialogUtils {

    public static Dialog getCommonDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // The title feature must be requested before any content is set. The transparent
        // background below means only the caller's content view draws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static void showChoiceDialog(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
