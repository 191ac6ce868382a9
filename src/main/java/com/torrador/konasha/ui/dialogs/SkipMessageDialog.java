package com.torrador.konasha.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.torrador.konasha.R;
import com.torrador.konasha.data.interfce.IOperation;

/**
 * Asks whether to go on without an account: the IOperation gets 1 to go on without one, -1 to sign
 * in.
 */
public class SkipMessageDialog extends AlertDialog {

    public SkipMessageDialog(@NonNull Context context, IOperation iOperation) {
        // Cancelable keeps its default, so a back press closes the dialog without sending either
        // value.
        super(context);
        setMessage(context.getString(R.string.dialog_skip_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_without_account),
                (dialog, which) -> iOperation.onOperationSelected(1));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.sign_in),
                (dialog, which) -> iOperation.onOperationSelected(-1));
    }
}
