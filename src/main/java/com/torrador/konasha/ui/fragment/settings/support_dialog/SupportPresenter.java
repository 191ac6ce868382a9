/*
 * Validates the support form and sends it by opening an email-app chooser, reporting errors and
 * results to the view. Each validate method sets or clears one field's error, and validate runs
 * all three. sendUserMessage builds the mail intent and reports whether the chooser could be
 * started.
 */
package com.torrador.konasha.ui.fragment.settings.support_dialog;

import android.content.Context;
import android.content.Intent;
import android.util.Patterns;

import com.torrador.konasha.R;

public class SupportPresenter implements IDialog.IDialogPresenter {
    Context ctx;
    IDialog.IDialogView iDialogView;


    public SupportPresenter(Context ctx, IDialog.IDialogView iDialogView) {
        this.ctx = ctx;
        this.iDialogView = iDialogView;
    }

    @Override
    public void sendUserMessage(String name, String email, String subject, String message) {
        // Body lines are the name, two empty lines, then the message.
        String emailText = String.format("%s\n%s\n%s\n%s", name, "", "", message);
        //opening email clients
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // This MIME type limits the chooser to apps that handle mail messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@support-mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        // If starting the chooser throws, for example because no activity can handle it, the view
        // gets the no-clients message instead.
        try {
            ctx.startActivity(Intent.createChooser(emailIntent,
                    ctx.getString(R.string.send_email)));
            iDialogView.onMessageSent(ctx.getString(R.string.send_email));
        } catch (Exception e) {
            iDialogView.onMessageSent(ctx.getString(R.string.no_email_clients));


        }
    }

    @Override
    public boolean validate(String name, String email, String message) {
        // All three are evaluated before the && so each field's error is refreshed.
        boolean isNameOk=validateName(name);
        boolean isEmailOk=validateEmail(email);
        boolean isMsgOk=validateMsg(message);

        return isEmailOk && isMsgOk && isNameOk;
    }

    @Override
    public boolean validateName(String name) {
        // Length is counted on the untrimmed text: "ab" fails, while "  a" (length 3) passes.
        if (name.trim().isEmpty() || name.length() < 3) {
            iDialogView.onNameError(ctx.getResources().getString(R.string.at_least_3_characters));
            return false;
        } else {

            iDialogView.onNameError(null);
        }
        return true;

    }

    @Override
    public boolean validateEmail(String email) {

        // The pattern is matched against the untrimmed text, so a leading or trailing space makes
        // it fail.
        if (email.trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            iDialogView.onEmailError(ctx.getResources().getString(R.string.enter_valid_email));
            return false;
        } else {

            iDialogView.onEmailError(null);
        }
        return true;
    }

    @Override
    public boolean validateMsg(String msg) {
        // Needs at least 5 raw characters: "hi" fails, "hello" passes.
        if (msg.trim().isEmpty() || msg.length() < 5) {
            iDialogView.onMessageError(ctx.getResources().getString(R.string.enter_message));
            return false;
        } else {

            iDialogView.onMessageError(null);
        }
        return true;
    }
}
