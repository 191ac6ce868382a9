/*
 * Shows a three-field form for changing the account password and hands checking and the change
 * itself to a PwdPresenter. Pressing send reads the fields, has the presenter validate them, and
 * compares the new password with its confirmation here. Only when both checks pass does it show a
 * progress dialog and start the change. The presenter calls back through the view methods: field
 * errors land on the matching edit text, and the outcome closes the progress dialog and, on
 * success, the dialog itself.
 */
package com.torrador.konasha.ui.fragment.settings.pwd_dialog;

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

import androidx.appcompat.widget.AppCompatEditText;

import com.torrador.konasha.R;
import com.torrador.konasha.ui.dialogs.ProgressDialog;
import com.torrador.konasha.utils.FontsUtils;

public class PwdDialog extends Dialog implements View.OnClickListener,IpwdDialog.IpwdDialogView {

    private AppCompatEditText etOldpassword,etNewPassword,etConfirmPassword;

    private RelativeLayout pwdDialog;
    private TextView dialogTitle;
    private Button btnSend,btnCancel;
    private Context ctx;
    /**
     * Created on each accepted send and dismissed by the result callback or a confirm-field error;
     * null until the first send.
     */
    ProgressDialog progressDialog;
    PwdPresenter pwdPresenter;
    public PwdDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_change_password);
        initViews();
        ctx=context;
    }

    private void initViews() {
        // The presenter gets this dialog as its view, so its validation and result calls come back
        // to the methods below.
        pwdPresenter=new PwdPresenter(getContext(),this);
        if(getWindow()!=null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        }
        pwdDialog =findViewById(R.id.change_pwd_dialog);
        dialogTitle=findViewById(R.id.change_pwd_dialog_title);
        etOldpassword=findViewById(R.id.change_pwd_dialog_old);
        etNewPassword =findViewById(R.id.change_pwd_dialog_new);
        etConfirmPassword =findViewById(R.id.change_pwd_dialog_confirm);
        btnSend=findViewById(R.id.change_pwd_dialog_send);
        btnCancel=findViewById(R.id.change_pwd_dialog_cancel);
        //Set typeface to views
        FontsUtils.setFont(getContext(),new View[]{dialogTitle,etOldpassword, etNewPassword, etConfirmPassword,btnSend,btnCancel});
        // Runs however the dialog closes (cancel, success or back), so reopening shows an empty
        // form with no focused field.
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.change_pwd_dialog_send:
                String old=etOldpassword.getText().toString();
                String newPwd=etNewPassword.getText().toString();
                String confirm= etConfirmPassword.getText().toString();

                // validate marks errors on every field as a side effect, even when the passwords
                // then fail to match.
                boolean validData=pwdPresenter.validate(old,newPwd,confirm);
                // The match test is done here, not in the presenter, and compares the untrimmed
                // texts exactly.
                boolean match=newPwd.equals(confirm);

                if(validData && match) {

                    progressDialog =new ProgressDialog(ctx);
                    progressDialog.show();
                    //change password
                    pwdPresenter.onPasswordChange(old, newPwd);
                }
                else if(!match){
                    Toast.makeText(ctx,ctx.getString(R.string.password_not_matched), Toast.LENGTH_SHORT).show();

                }
                else {
                    Toast.makeText(ctx,ctx.getString(R.string.complete_form), Toast.LENGTH_SHORT).show();

                }
            break;
            case R.id.change_pwd_dialog_cancel:
                dismiss();
            break;
        }
    }

    @Override
    public void onPasswordDone(boolean done, String msg) {

        // Closes the spinner opened in onClick before reporting the outcome.
        progressDialog.dismiss();

        // The dialog closes only when the change succeeded; a failure keeps it open, with msg
        // saying why.
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        if (done)
            dismiss();

    }

    @Override
    public void onOldpwdError(String error) {
        // A null error clears the field's marker; the presenter passes null when a field passes
        // its check.
        etOldpassword.setError(error);
    }

    @Override
    public void onNewpwdError(String error) {
        etNewPassword.setError(error);
    }

    @Override
    public void onConfirmpwdError(String error) {

        // validate can call this before any progress dialog exists, hence the null check; one left
        // from an earlier send is closed here.
        if(progressDialog !=null)
            progressDialog.dismiss();

        etConfirmPassword.setError(error);
    }
}
