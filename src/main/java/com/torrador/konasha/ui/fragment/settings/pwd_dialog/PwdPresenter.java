/*
 * Validates the password-change form and performs the change through UserLoggingOperations,
 * reporting to the view it was built with. Each field check sets or clears its field's error on
 * the view, and validate combines all three. onPasswordChange registers a fresh response listener
 * and then starts the change, whose outcome is forwarded to onPasswordDone.
 */
package com.torrador.konasha.ui.fragment.settings.pwd_dialog;

import android.content.Context;

import com.torrador.konasha.R;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;

import java.util.HashMap;

public class PwdPresenter implements IpwdDialog.IpwdDialogPresenter {

    UserLoggingOperations userLoggingOperations;
    IpwdDialog.IpwdDialogView ipwdDialogView;
    Context ctx;

    public PwdPresenter(Context ctx,IpwdDialog.IpwdDialogView ipwdDialogView) {
        this.ipwdDialogView = ipwdDialogView;
        this.ctx=ctx;
        userLoggingOperations=new UserLoggingOperations();
    }

    @Override
    public void onPasswordChange(String old, String newpwd) {
        // The listener is set before changePassword so the response has a target; only
        // onGetResponse is forwarded, and the data callbacks do nothing.
        userLoggingOperations.setListener(new IFireBaseResponse() {
            @Override
            public void onGetResponse(boolean response, String msg) {
                ipwdDialogView.onPasswordDone(response,msg);
            }

            @Override
            public void onGetData(HashMap<String, IFirebaseItem> res) {

            }

            @Override
            public void onGetData(Object[] res) {

            }
        });
        userLoggingOperations.changePassword(old,newpwd);

    }
     @Override
    public boolean validate(String oldPwd, String newPwd, String confirmNewPwd) {
        // All three checks run before combining, so every field's error is updated in one pass
        // rather than stopping at the first failure.
        boolean oldPwdOk=isOldPwdOk(oldPwd);
        boolean newPwdOk=isNewPwdOk(newPwd);
        boolean confirmPwdOk=isConfirmPwddOk(confirmNewPwd);
        return  oldPwdOk&& newPwdOk && confirmPwdOk;
    }

    private boolean isOldPwdOk(String pwd) {

        // Blankness is tested on the trimmed text but length on the raw text: "     a" is not
        // blank and has length 6, so it passes.
        if (pwd.trim().isEmpty()) {


            ipwdDialogView.onOldpwdError(ctx.getResources().getString(R.string.enter_old_password));
            return false;
        } else if (pwd.length() < 6) {
            ipwdDialogView.onOldpwdError(ctx.getResources().getString(R.string.password_length_lessthan6));
            return false;
        } else {

            // Passing null clears an error shown from an earlier attempt.
            ipwdDialogView.onOldpwdError(null);
        }
        return true;
    }

    private boolean isNewPwdOk(String pwd) {

        if (pwd.trim().isEmpty()) {


            ipwdDialogView.onNewpwdError(ctx.getResources().getString(R.string.enter_new_password));
            return false;
        } else if (pwd.length() < 6) {
            ipwdDialogView.onNewpwdError(ctx.getResources().getString(R.string.password_length_lessthan6));
            return false;
        } else {

            ipwdDialogView.onNewpwdError(null);
        }
        return true;
    }
    private boolean isConfirmPwddOk(String pwd) {

        // Same rules as the other fields; in PwdDialog this error callback also closes any open
        // progress dialog.
        if (pwd.trim().isEmpty()) {


            ipwdDialogView.onConfirmpwdError(ctx.getResources().getString(R.string.confirm_new_password));
            return false;
        } else if (pwd.length() < 6) {
            ipwdDialogView.onConfirmpwdError(ctx.getResources().getString(R.string.password_length_lessthan6));
            return false;
        } else {

            ipwdDialogView.onConfirmpwdError(null);
        }
        return true;
    }



}
