package com.torrador.konasha.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.torrador.konasha.R;
import com.torrador.konasha.data.interfce.IOperation;

/**
 * Tells that some of a benefit's data is missing: the IOperation gets 1 to save it as it is;
 * choosing to complete the data only closes the dialog. An empty title shows none.
 */
public class DataNotCompleteMsg extends AlertDialog {

    public DataNotCompleteMsg(@NonNull Context context, String title, String msg, IOperation iOperation) {
        super(context);
        // title must not be null; an empty one leaves the dialog without a title.
        if (!title.isEmpty())
            setTitle(title);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_save_anyway),
                (dialog, which) -> iOperation.onOperationSelected(1));
        // Null listener: this button only closes the dialog and sends nothing.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_complete_data), (OnClickListener) null);
    }
}
