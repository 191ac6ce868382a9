/*
 * Shows a change-password form with old, new and confirm fields, checks it locally through
 * PwdPresenter, and, when the form is valid and the two new entries match, shows a progress dialog
 * and asks the presenter to change the password. The presenter reports back through the
 * IpwdDialogView methods: field errors during validation, and the backend result through
 * onPasswordDone. Every way of closing the dialog clears all three fields, so one instance can be
 * shown again with an empty form.
 */
package com.torrador.konasha.ui.dialogs.pwd_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.torrador.konasha.R;
import com.torrador.konasha.ui.dialogs.ProgressDialog;
import com.torrador.konasha.utils.FontsUtils;

public class PwdDialog extends Dialog
        implements View.OnClickListener, IpwdDialog.IpwdDialogView {

    private AppCompatEditText etOldpassword, etNewPassword, etConfirmPassword;
    private Button btnSend, btnCancel;
    private TextView dialogTitle;
    private RelativeLayout pwdDialog;
    PwdPresenter pwdPresenter;
    /**
     * Context from the constructor, used for toasts and the progress dialog. It is assigned only
     * after initViews has run, which is why initViews uses getContext() instead.
     */
    private Context ctx;

    /**
     * Created anew for each valid send and dismissed when the result arrives or when the next
     * validation runs.
     */
    ProgressDialog progressDialog;

    public PwdDialog(@NonNull Context context) {
        super(context);
        // The layout must be set before initViews, because every findViewById call there searches
        // this content.
        setContentView(R.layout.dialog_change_password);

        initViews();
        ctx = context;
    }

    private void initViews() {
        pwdPresenter = new PwdPresenter(getContext(), this);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The transparent window background lets only the layout's own background show, and
            // the gravity pins the dialog to the top centre of the screen.
            getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }

        pwdDialog = findViewById(R.id.change_pwd_dialog);
        dialogTitle = findViewById(R.id.change_pwd_dialog_title);
        etOldpassword = findViewById(R.id.change_pwd_dialog_old);
        etNewPassword = findViewById(R.id.change_pwd_dialog_new);
        etConfirmPassword = findViewById(R.id.change_pwd_dialog_confirm);
        btnSend = findViewById(R.id.change_pwd_dialog_send);
        btnCancel = findViewById(R.id.change_pwd_dialog_cancel);

        FontsUtils.setFont(getContext(), new View[] {
                dialogTitle, etOldpassword, etNewPassword, etConfirmPassword, btnSend, btnCancel
        });

        // Runs on every dismissal, whether from Cancel or after a successful change, so the next
        // showing starts empty and unfocused.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                etOldpassword.setText("");
                etNewPassword.setText("");
                etConfirmPassword.setText("");
                etOldpassword.clearFocus();
                etNewPassword.clearFocus();
                etConfirmPassword.clearFocus();
            }
        });

        btnSend.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_pwd_dialog_send:
                String oldPwd = etOldpassword.getText().toString();
                String newPwd = etNewPassword.getText().toString();
                String confPwd = etConfirmPassword.getText().toString();

                boolean formValid = pwdPresenter.validate(oldPwd, newPwd, confPwd);
                // Checked separately because validate only tests each field alone. Example: new
                // "abcdef" and confirm "abcdeg" both pass validate, so formValid is true but
                // pwdMatched is false.
                boolean pwdMatched = newPwd.equals(confPwd);

                if(formValid && pwdMatched) {
                    progressDialog = new ProgressDialog(ctx);
                    progressDialog.show();
                    pwdPresenter.onPasswordChange(oldPwd, newPwd);
                } else {
                    // A mismatch outranks an incomplete form. With new "abc" and confirm "abcd",
                    // the not-matched toast shows even though both fields also fail the length
                    // check.
                    if(!pwdMatched) {
                        Toast.makeText(ctx, ctx.getString(R.string.password_not_matched), Toast.LENGTH_SHORT)
                                .show();
                    } else
                        Toast.makeText(ctx, ctx.getString(R.string.complete_form), Toast.LENGTH_SHORT)
                                .show();
                }
                break;
            case R.id.change_pwd_dialog_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onPasswordDone(boolean status, String msg) {
        progressDialog.dismiss();
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        // A failed change keeps the dialog and what was typed, so the user can correct it.
        if (status)
            dismiss();
    }

    @Override
    public void onOldpwdError(String oldpwdError) {
        etOldpassword.setError(oldpwdError);
    }

    @Override
    public void onNewpwdError(String newpwdError) {
        etNewPassword.setError(newpwdError);
    }

    @Override
    public void onConfirmpwdError(String confirmpwdError) {
        // Validation calls this on every send, with null when the field passes. A progress dialog
        // left from an earlier send is therefore closed before the new one is created.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        etConfirmPassword.setError(confirmpwdError);
    }
}
