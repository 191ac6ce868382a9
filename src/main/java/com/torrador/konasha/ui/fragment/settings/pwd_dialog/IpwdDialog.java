/*
 * Pairs the password-change view with its presenter: the presenter checks fields, reports
 * per-field errors, and later reports the change outcome.
 */
package com.torrador.konasha.ui.fragment.settings.pwd_dialog;

public interface IpwdDialog {
    interface IpwdDialogView{
        void onPasswordDone(boolean done,String msg);
        void onOldpwdError(String error);

        void onNewpwdError(String error);

        void onConfirmpwdError(String error);

    }

    interface IpwdDialogPresenter{
        void onPasswordChange(String old,String newpwd);

        boolean validate(String oldPwd, String newPwd, String confirmNewPwd);
    }
}
