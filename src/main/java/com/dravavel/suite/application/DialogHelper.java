/*
 * Builds the app's alert dialogs: a plain message with an ok button, shown at once, and a
 * two-button confirmation that is returned unshown for the caller to show.
 */
package com.dravavel.suite.application;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dravavel.suite.R;

public class DialogHelper {

    /**
     * Muestra un mensaje con el boton ok
     */
    public static void showOkMessage(Context context, String message) {
        // The null listener means ok only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Dialogo de confirmacion sin mostrar: el boton con buttonText corre okListener, cancelar corre
     * cancelListener.
     */
    public static AlertDialog createUpdateAppConfirmationDialog(Context context, String title, String message, String buttonText,
                                                                View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // Not cancelable, so back or an outside tap cannot close it; only a button can.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .create();
        // Adapts the dialog callback to a View listener by handing over the pressed button; both
        // listeners must be non-null, since they are called without a check.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, (d, which) -> okListener.onClick(dialog.getButton(which)));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancelar), (d, which) -> cancelListener.onClick(dialog.getButton(which)));
        return dialog;
    }
}
