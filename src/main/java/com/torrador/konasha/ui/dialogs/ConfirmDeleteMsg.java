package com.torrador.konasha.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.torrador.konasha.R;
import com.torrador.konasha.data.interfce.IOperation;

/**
 * Asks before a benefit is deleted: the IOperation gets 1 when the user confirms; cancelling
 * only closes the dialog.
 */
public class ConfirmDeleteMsg extends AlertDialog {

    public ConfirmDeleteMsg(@NonNull Context context, IOperation iOperation) {
        super(context);
        setMessage(context.getString(R.string.dialog_confirm_delete));
        setButton(BUTTON_POSITIVE, context.getString(R.string.delete),
                (dialog, which) -> iOperation.onOperationSelected(1));
        // A null listener makes the button just close the dialog, as every AlertDialog button
        // does.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
    }
}
