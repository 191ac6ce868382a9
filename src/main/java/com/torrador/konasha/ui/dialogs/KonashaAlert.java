package com.torrador.konasha.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.torrador.konasha.R;
import com.torrador.konasha.data.interfce.IAlertCallback;

/**
 * A yes/no question. When it is not cancelable it closes only through its buttons, so exactly one
 * of onAlertYes / onAlertNo is called.
 */
public class KonashaAlert extends AlertDialog {

    public KonashaAlert(@NonNull Context context, boolean cancelable, String msg, IAlertCallback iAlertCallback) {
        super(context);
        // When cancelable, a back press closes the dialog with neither callback called.
        setCancelable(cancelable);
        setMessage(msg);
        // iAlertCallback is called without a null check, so it must not be null.
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_yes),
                (dialog, which) -> iAlertCallback.onAlertYes());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_no),
                (dialog, which) -> iAlertCallback.onAlertNo());
    }
}
