/*
 * The contract between the reset screen and its presenter: the view passes an email in, and the
 * presenter answers with a success flag and a message.
 */
package com.torrador.konasha.ui.fragment.forget_password;

public interface IForgetPassword {
    interface IForgetPresenter {
        void requireForgetPasswordWithEmail(String email);
    }

    interface IForgetView {
        void onGetResponse(boolean state, String message);
    }
}
