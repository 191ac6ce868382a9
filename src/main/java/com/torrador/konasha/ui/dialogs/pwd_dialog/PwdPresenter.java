/*
 * Validates the three password fields one by one, pushing each field's error message, or a clear,
 * back to the view. A valid change is sent to UserLoggingOperations.changePassword. The backend
 * reply arrives through an IFireBaseResponse listener and is forwarded to the view's
 * onPasswordDone.
 */
package com.torrador.konasha.ui.dialogs.pwd_dialog;

import android.content.Context;

import com.torrador.konasha.R;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;

import java.util.HashMap;

public class PwdPresenter implements IpwdDialog.IpwdDialogPresenter {

    IpwdDialog.IpwdDialogView ipwdDialogView;
    UserLoggingOperations userLoggingOperations;
    Context ctx;

    public PwdPresenter(Context context, IpwdDialog.IpwdDialogView ipwdDialogView) {
        this.ipwdDialogView = ipwdDialogView;
        this.ctx = context;
        userLoggingOperations = new UserLoggingOperations();
    }

    @Override
    public void onPasswordChange(String oldPwd, String newPwd) {
        // The listener is attached before changePassword starts the request. Only onGetResponse is
        // forwarded; the two onGetData callbacks ignore their data.
        userLoggingOperations.setListener(new IFireBaseResponse() {
            @Override
            public void onGetResponse(boolean status, String msg) {
                // The status flag is passed through; the dialog closes only when the change
                // succeeded.
                ipwdDialogView.onPasswordDone(status, msg);
            }

            @Override
            public void onGetData(HashMap<String, IFirebaseItem> hashMap) {
            }

            @Override
            public void onGetData(Object[] objects) {
            }
        });
        userLoggingOperations.changePassword(oldPwd, newPwd);
    }

    @Override
    public boolean validate(String oldPwd, String newPwd, String confPwd) {

        // All three checks run before their results are combined, so every field has its error set
        // or cleared in one pass. Folding the calls into the && chain would skip the later fields
        // after the first failure.
        boolean isOldpwdOk  = isOldPwdOk(oldPwd);
        boolean isNewpwdOk  = isNewPwdOk(newPwd);
        boolean isConfirmPAsswordOk  = isConfirmPwddOk(confPwd);


        return isOldpwdOk
                &&  isNewpwdOk
                && isConfirmPAsswordOk;
    }

    /**
     * Blank or whitespace-only input gets the empty-field message. Otherwise the length is
     * measured untrimmed, so "  ab  " (6 chars) passes while "abcde" fails with the too-short
     * message. A passing value sends null, which clears any earlier error on the field.
     */
    private boolean isOldPwdOk(String pwd) {
        if(pwd.trim().isEmpty()) {
            ipwdDialogView.onOldpwdError(ctx.getResources().getString(R.string.enter_old_password));
            return false;
        } else if(pwd.length() < 6) {
            ipwdDialogView.onOldpwdError(ctx.getResources().getString(R.string.password_length_lessthan6));
            return false;
        }else {
            ipwdDialogView.onOldpwdError(null);
            return true;
        }
    }

    /**
     * Same rules as the old-password check, reported through onNewpwdError.
     */
    private boolean isNewPwdOk(String pwd) {
        if(pwd.trim().isEmpty()) {
            ipwdDialogView.onNewpwdError(ctx.getResources().getString(R.string.enter_new_password));
            return false;
        } else if(pwd.length() < 6) {
            ipwdDialogView.onNewpwdError(ctx.getResources().getString(R.string.password_length_lessthan6));
            return false;
        }else {
            ipwdDialogView.onNewpwdError(null);
            return true;
        }
    }

    /**
     * Same rules again. Its error or clear reaches onConfirmpwdError, which in the dialog also
     * closes any open progress dialog.
     */
    private boolean isConfirmPwddOk(String pwd) {
        if(pwd.trim().isEmpty()) {
            ipwdDialogView.onConfirmpwdError(ctx.getResources().getString(R.string.confirm_new_password));
            return false;
        } else if(pwd.length() < 6) {
            ipwdDialogView.onConfirmpwdError(ctx.getResources().getString(R.string.password_length_lessthan6));
            return false;
        }else {
            ipwdDialogView.onConfirmpwdError(null);
            return true;
        }
    }
}
