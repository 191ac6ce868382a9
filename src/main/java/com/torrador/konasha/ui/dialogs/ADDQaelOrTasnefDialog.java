/*
 * Fills the shared enter-name layout with the caller's title, description, hint and starting name,
 * then waits for a button. The listener is read only when save is pressed, so addCallback may come
 * after construction; without one, a valid name just closes the dialog. Cancel closes without
 * calling the listener.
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

import com.torrador.konasha.R;
import com.torrador.konasha.data.interfce.IADDResponse;

/**
 * Asks for the name of a new sayer, category or source, starting from the given name. The trimmed
 * name goes to the IADDResponse; an empty one is refused and the dialog stays open.
 */
public class ADDQaelOrTasnefDialog extends Dialog {
    private IADDResponse iaddResponse;

    public ADDQaelOrTasnefDialog(@NonNull Context context, String name, String title, String desc, String hint) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_enter_name);

        ((TextView) findViewById(R.id.entername_txt_title)).setText(title);
        TextView txtDesc = findViewById(R.id.entername_txt_desc);
        txtDesc.setText(desc);
        // An empty description hides its view so no blank gap is left under the title; desc and
        // name must not be null, since both are dereferenced here.
        txtDesc.setVisibility(desc.isEmpty() ? View.GONE : View.VISIBLE);
        EditText edName = findViewById(R.id.entername_ed_name);
        edName.setHint(hint);
        edName.setText(name);
        // Puts the cursor after the starting name, e.g. "Books" leaves it at index 5, so typing
        // appends to it.
        edName.setSelection(name.length());

        Button btnAdd = findViewById(R.id.entername_btn_save);
        btnAdd.setText(R.string.dialog_add);
        btnAdd.setOnClickListener(view -> {
            String newName = edName.getText().toString().trim();
            if (newName.isEmpty()) {
                edName.setError(context.getString(R.string.dialog_name_required));
                return;
            }
            if (iaddResponse != null)
                iaddResponse.onEnterName(newName);
            dismiss();
        });
        findViewById(R.id.entername_btn_cancel).setOnClickListener(view -> dismiss());
    }

    public void addCallback(IADDResponse iaddResponse) {
        this.iaddResponse = iaddResponse;
    }
}
