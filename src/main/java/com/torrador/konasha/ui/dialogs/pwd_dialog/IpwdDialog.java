package com.torrador.konasha.ui.dialogs.pwd_dialog;

public interface IpwdDialog {

    interface IpwdDialogView {
        /**
         * Called with the second value of the backend response; the dialog shows it as a toast.
         */
        void onPasswordDone(boolean status, String msg);
        void onOldpwdError(String oldpwdError);
        void onNewpwdError(String newpwdError);
        void onConfirmpwdError(String confirmpwdError);
    }

    interface IpwdDialogPresenter {
        void onPasswordChange(String oldPwd, String newPwd);
        boolean validate(String oldPwd, String newPwd, String confirmPwd);

    }
}
