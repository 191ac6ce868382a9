/*
 * An activity screen that takes an email and asks a presenter to send a password reset.
 * resetPassword checks the entry, shows a progress dialog and passes the email to the presenter.
 * The presenter answers through onGetResponse, which closes the dialog and shows the result. On
 * success, and on both back paths, this screen finishes and opens the sign-in screen.
 */
package com.torrador.konasha.ui.fragment.forget_password;

import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.torrador.konasha.R;
import com.torrador.konasha.ui.base.BaseContextActivity;
import com.torrador.konasha.ui.custom.CustomEditText_;
import com.torrador.konasha.ui.dialogs.ProgressDialog;
import com.torrador.konasha.ui.fragment.signin.FGSignin_;
import com.torrador.konasha.utils.FontsUtils;

public class ForgetPassword extends BaseContextActivity implements IForgetPassword.IForgetView {
    /**
     * Bound by the generated subclass in onViewChanged, so it is null before then.
     */
    CustomEditText_ edEmail;

    ProgressDialog dialog;

    IForgetPassword.IForgetPresenter  iForgetPresenter;

    void initData() {
        // The presenter gets this activity as both its view callback and the Context it uses for
        // string lookups.
        iForgetPresenter=new ForgetPasswordPresenter(this,this);
        FontsUtils.setFont(this, edEmail, findViewById(R.id.forgetpassword_btn_reset),
                findViewById(R.id.forgetpassword_txt_title));
    }

    void resetPassword(View view) {
        String email = edEmail.getUserInput().getText().toString().trim();
        // Rejects blank input and anything that fails Android's email pattern; for example,
        // "name@" shows the toast and sends nothing.
        if (email.trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, getString(R.string.enter_valid_email), Toast.LENGTH_LONG).show();
        } else {

            // Each accepted tap creates a new dialog, and onGetResponse dismisses only the latest
            // one.
            dialog=new ProgressDialog(this);
            if (!dialog.isShowing())
                dialog.show();
            iForgetPresenter.requireForgetPasswordWithEmail(email);
        }

    }

    void onBackPressed(View view) {
        finish();
        FGSignin_.intent(this).start();
    }

    @Override
    public void onGetResponse(boolean state, String message) {
        // Requires resetPassword to have created the dialog before any response arrives.
        dialog.dismiss();
        if (state){
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            finish();
            FGSignin_.intent(this).start();
        } else if (!message.trim().isEmpty()){
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the system back finishes this activity, the sign-in screen is opened.
        FGSignin_.intent(this).start();
    }

}
