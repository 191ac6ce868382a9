/*
 * Sends a password reset request for an email through UserLoggingOperations and turns the reply
 * into a message for the view. The callback ignores any message from the operation and passes on
 * only the success flag, together with one of two string resources chosen by that flag.
 */
package com.torrador.konasha.ui.fragment.forget_password;

import android.content.Context;

import com.torrador.konasha.R;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;

import java.util.HashMap;

public class ForgetPasswordPresenter implements IForgetPassword.IForgetPresenter {
   IForgetPassword.IForgetView iForgetView;
   /**
    * Used only to look up string resources inside the callback.
    */
   Context fContext;
    public ForgetPasswordPresenter(IForgetPassword.IForgetView iForgetView, Context fContext) {
        this.iForgetView = iForgetView;
        this.fContext=fContext;
    }

    @Override
    public void requireForgetPasswordWithEmail(String email) {
        // Each request gets a fresh operations object, so each listener serves exactly one call.
        UserLoggingOperations userLoggingOperations = new UserLoggingOperations();
        // The listener is attached before resetPasswordOnEmail is called, so the response has a
        // receiver.
        userLoggingOperations.setListener(new IFireBaseResponse() {
            @Override
            public void onGetData(HashMap<String, IFirebaseItem> items) {

            }

            @Override
            public void onGetResponse(boolean state, String message) {
                // A true flag sends the success string and a false flag sends the failure string.
                iForgetView.onGetResponse(state, state ? fContext.getString(R.string.reset_pwd_sucess)
                        : fContext.getString(R.string.reset_pwd_failure));
            }

            @Override
            public void onGetData(Object[] mlist) {

            }
        });
        userLoggingOperations.resetPasswordOnEmail(email);
    }
}
