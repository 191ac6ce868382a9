/*
 * Pairs the support-message view with its presenter: the presenter validates name, email and
 * message, reports each field's error, then sends the message and reports the result.
 */
package com.torrador.konasha.ui.fragment.settings.support_dialog;

public interface IDialog {
    interface IDialogView{
        void onNameError(String error);
        void onEmailError(String error);
        void onMessageError(String error);
        void onMessageSent(String msg);

    }

    interface IDialogPresenter{
        void sendUserMessage(String name,String email, String subject,String message);
        boolean validate(String name, String email, String message);
        boolean validateName(String name);
        boolean validateEmail(String email);
        boolean validateMsg(String msg);

    }
}
