/*
 * Shows the shared enter-name layout with the current name and the cursor at its end, then waits
 * for save or cancel. Save trims the input, and a non-empty result goes through rename. That
 * method loads the matching row by pkey, sets the name and writes it back with updateElement, and
 * only then is the IDataChange set through setCallBack called. The listener, database reference
 * and user are all read at click time, so setCallBack may be called any time before save.
 */
package com.torrador.konasha.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DatabaseReference;
import com.torrador.konasha.R;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.IDataChange;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.UserLoggingOperations;

import java.util.List;

/**
 * Renames a sayer (kind 14), a category (15) or a source (18), found by its pkey, on the phone and,
 * for a signed-in user, in the cloud; then hands the new name to the IDataChange. An empty name is
 * refused and the dialog stays open.
 */
public class EditDialog extends Dialog {
    private IDataChange iDataChange;

    public EditDialog(@NonNull Context context, int kind, String pkey, String name) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_enter_name);

        ((TextView) findViewById(R.id.entername_txt_title)).setText(R.string.dialog_edit_name);
        findViewById(R.id.entername_txt_desc).setVisibility(View.GONE);
        EditText edName = findViewById(R.id.entername_ed_name);
        edName.setText(name);
        edName.setSelection(edName.getText().length());

        Button btnSave = findViewById(R.id.entername_btn_save);
        btnSave.setText(R.string.save);
        btnSave.setOnClickListener(view -> {
            String newName = edName.getText().toString().trim();
            if (newName.isEmpty()) {
                edName.setError(context.getString(R.string.dialog_name_required));
                return;
            }
            // The callback fires even when rename changes nothing, for example with an unknown
            // kind or a pkey with no local row, so the listener gets the new name either way.
            rename(context, kind, pkey, newName);
            if (iDataChange != null)
                iDataChange.onDataChange(newName);
            dismiss();
        });
        findViewById(R.id.entername_btn_cancel).setOnClickListener(view -> dismiss());
    }

    public void setCallBack(IDataChange iDataChange) {
        this.iDataChange = iDataChange;
    }

    private void rename(Context context, int kind, String pkey, String newName) {
        DatabaseReference database = FirebaseInstance.getInstance().getReference();
        // A signed-out user gives a null userID, which is passed on to updateElement together with
        // a null key.
        String userID = new UserLoggingOperations().getUser() != null ? new UserLoggingOperations().getUser().getUid() : null;
        // updateElement writes the cloud copy only when given a key, so none is given without a user.
        String key = userID != null ? pkey : null;
        // Kind picks the table; each branch does the same steps on its own type, and any kind
        // other than 14, 15 or 18 skips them all.
        if (kind == 14) {
            // getByIDS is asked for one pkey, so only the first row is used; an empty list means
            // the record is not on the phone and nothing is written.
            List<HOSaid> items = new HOSaid().getByIDS(context, new String[]{pkey});
            if (items.size() > 0) {
                items.get(0).setName(newName);
                items.get(0).updateElement(context, HOSaid.TBName, database, key, items.get(0), userID);
            }
        } else if (kind == 15) {
            List<Category> items = new Category().getByIDS(context, new String[]{pkey});
            if (items.size() > 0) {
                items.get(0).setName(newName);
                items.get(0).updateElement(context, Category.TBName, database, key, items.get(0), userID);
            }
        } else if (kind == 18) {
            List<Source> items = new Source().getByIDS(context, new String[]{pkey});
            if (items.size() > 0) {
                items.get(0).setName(newName);
                items.get(0).updateElement(context, Source.TBName, database, key, items.get(0), userID);
            }
        }
    }
}
