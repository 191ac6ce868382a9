/*
 * Activity screen that collects a username, an email and two password entries, checks them in a
 * fixed order, and passes valid input to a SignupPresenter. Each failed check shows one toast and
 * stops, so only the first problem is reported. The presenter answers through showError or
 * onSuccess. On success the reserved categories are filled through ApiHelper before the screen
 * closes. The progress dialog opened before the request is dismissed in both outcomes, and the
 * subclass assigns the view fields before it calls initData.
 */
package com.torrador.konasha.ui.fragment.signup;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.torrador.konasha.R;
import com.torrador.konasha.data.backend.ApiHelper;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.ui.activity.E_WebViewActivity;
import com.torrador.konasha.ui.alarm.MonthlyRemainder;
import com.torrador.konasha.ui.base.BaseContextActivity;
import com.torrador.konasha.ui.custom.CustomEditText_;
import com.torrador.konasha.ui.dialogs.ProgressDialog;
import com.torrador.konasha.ui.fragment.signin.FGSignin_;
import com.torrador.konasha.utils.FontsUtils;

public class SignupFG extends BaseContextActivity implements  ISignUp.ISignupView {

    ISignUp.ISignupPresenter iSignupPresenter;
    CustomEditText_ edEmail;
    CustomEditText_ edPAssword;
    CustomEditText_ edRePassword;

    CustomEditText_ edUsername;

    Button btnRegister;

    ProgressDialog dialog;

    /**
     * Reads all four inputs trimmed and checks them in this order: username, email, empty
     * password, password length, empty confirmation, then equality.
     */
    void registerNow(View view) {

        String email = edEmail.getUserInput().getText().toString().trim();
        String username = edUsername.getUserInput().getText().toString().trim();
        String password = edPAssword.getUserInput().getText().toString().trim();
        String repassword = edRePassword.getUserInput().getText().toString().trim();

        if (username.trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_username), Toast.LENGTH_LONG).show();
            return;
        }
        if (email.trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_email), Toast.LENGTH_LONG).show();
            return;
        }

        if (password.trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_password), Toast.LENGTH_LONG).show();
            return;
        }
        // The length is counted after trimming, so "  abc12  " becomes "abc12", five characters,
        // and is rejected, while "abc123" passes.
        if (password.length() < 6) {
            Toast.makeText(this, getString(R.string.password_length_lessthan6), Toast.LENGTH_LONG).show();
            return;
        }
        if (repassword.trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.reenter_password), Toast.LENGTH_LONG).show();
            return;
        }
        // The comparison is exact, so "Secret1" and "secret1" do not match.
        if (!password.equals(repassword)) {
            Toast.makeText(this, getString(R.string.makesure_password_andrepassword_areequal), Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog is kept in a field because showError and the onSuccess callback dismiss it
        // later.
        dialog = new ProgressDialog(this);
        dialog.show();
        // Arguments go in the order email, username, password, matching signupUser(email, name,
        // password).
        iSignupPresenter.signupUser(email,username, password);
    }

    void initData() {

        // Passes this activity twice: once as the Activity the presenter starts screens from, and
        // once as the view that receives the results.
        iSignupPresenter = new SignupPresenter(this, this);

        FontsUtils.setFont(this, edEmail.getUserInput(),
                edPAssword.getUserInput(),edRePassword.getUserInput(),
                  edUsername,btnRegister,findViewById(R.id.signupfg_txt_registerbyaccount),
                findViewById(R.id.signup_txt_title)
                );



    }

    /**
     * Handler for the on-screen back control: it finishes this screen and opens the sign-in
     * screen, with the same end result as the system back key.
     */
    void onBackPressed(View view) {
        finish();
        FGSignin_.intent(this).start();
    }

    void openTerms(View view) {
        Intent intent = new Intent(this, E_WebViewActivity.class);
        // The terms page is loaded from the app's bundled assets and handed to the web view screen
        // under the key "url".
        intent.putExtra("url","file:///android_asset/help/conditions.html");
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FGSignin_.intent(this).start();
    }
    @Override
    public void showError(String error) {
        // Closes the dialog opened by registerNow before showing the message, so the form can be
        // used again.
        dialog.dismiss();
        Toast.makeText(this,error,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess() {



        // The screen closes only after fillReservedCategories calls back, and the operation number
        // that callback receives is not used.
        ApiHelper.getInstance(this).fillReservedCategories(this, new IOperation() {
            @Override
            public void onOperationSelected(int operation) {
                // Obtains the MonthlyRemainder instance with the base context before closing; the
                // returned value is not kept.
                MonthlyRemainder.getInstance(getBaseContext());
                dialog.dismiss();

                finish();
            }
        });
    }
}
