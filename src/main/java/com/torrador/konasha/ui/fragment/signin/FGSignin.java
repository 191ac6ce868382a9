/*
 * Runs the sign-in screen, where the user can sign in with email and password or a Google account,
 * skip sign-in, switch the app language, or open the sign-up and forgot-password screens. Sign-in,
 * navigation and the language label are all delegated to a SigninPresenter created in initData.
 * The presenter reports back through onGetSigninResponse and onLoadLanguage. edEmail and
 * edPassword are assigned by the subclass's view binding before it calls initData, so initData
 * depends on the layout already being set. Google account results arrive in onActivityResult and
 * go to the presenter for Firebase authentication.
 */
package com.torrador.konasha.ui.fragment.signin;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torrador.konasha.R;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.base.BaseContextActivity;
import com.torrador.konasha.ui.custom.CustomEditText_;
import com.torrador.konasha.ui.dialogs.ProgressDialog;
import com.torrador.konasha.ui.dialogs.SkipMessageDialog;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class FGSignin extends BaseContextActivity implements ISignIn.ISignInView {

    /**
     * Created in initData; this activity is passed as both the Activity and the view callback.
     */
    ISignIn.ISignInPresenter iSignInPresenter;

    CustomEditText_ edEmail;

    CustomEditText_ edPassword;

    /**
     * Stays null until the first email sign-in attempt, and is dismissed in onGetSigninResponse.
     */
    ProgressDialog dialog;

    /**
     * The array includes edEmail and edPassword, so both must already be bound. The language label
     * is delivered afterwards through onLoadLanguage.
     */
    void initData() {
        iSignInPresenter = new SigninPresenter(this, this);
        FontsUtils.setFont(this, new View[]{
                edEmail,
                edPassword,
                findViewById(R.id.signin_btn_forgetpassword),
                findViewById(R.id.signin_btn_new),
                findViewById(R.id.signin_btn_sign),
                findViewById(R.id.signin_txt_getnew),
                findViewById(R.id.signin_txt_spical),
                findViewById(R.id.signin_txt_terms),
                findViewById(R.id.signin_txt_on),
                findViewById(R.id.signin_txt_or),
                findViewById(R.id.signin_btn_signupwithgoogle),
                findViewById(R.id.signin_btn_changelang)
        });

        iSignInPresenter.loadLanguage();
    }

    void signInUser(final View view) {

        //block click
        view.setEnabled(false);
        // Re-enables the button after 5 * 1000 = 5000 ms. Taps within those 5 seconds are ignored,
        // even when validation below returns early.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 5 * 1000);

        String email = edEmail.getUserInput().getText().toString();
        String password = edPassword.getUserInput().getText().toString();

        // Whitespace-only input counts as empty, but the untrimmed strings are what get passed to
        // the presenter.
        if (email.trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_email), Toast.LENGTH_LONG).show();
            return;
        }

        if (password.trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_password), Toast.LENGTH_LONG).show();
            return;
        }

        // Shown until onGetSigninResponse dismisses it.
        dialog = new ProgressDialog(this);
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // Asynchronous; the outcome arrives later in onGetSigninResponse.
        iSignInPresenter.signinWithEmailAndPassword(email, password);
    }

    /**
     * Only a positive id from the dialog starts the main screen, and this activity is not finished
     * in that case.
     */
    void skipLogin(View view) {
        SkipMessageDialog skipMessageDialog = new SkipMessageDialog(this, new IOperation() {
            @Override
            public void onOperationSelected(int id) {
                if (id > 0) {
                    MainActivity_.intent(FGSignin.this).start();
                }
            }
        });

        skipMessageDialog.show();
    }

    void openForgetPassword(View view) {
        iSignInPresenter.openFG(ISignIn.ForgetPasswordCategory);
    }

    void openNewUser(View view) {
        iSignInPresenter.openFG(ISignIn.SignupCategory);
    }

    /**
     * Called for both email and Google sign-in. On success, openFG starts the main screen and
     * finishes this activity; on failure, a toast is shown. dialog can be null when no email
     * attempt was made, hence the check.
     */
    @Override
    public void onGetSigninResponse(boolean done) {

        if (done) {
            iSignInPresenter.openFG(ISignIn.MainCategory);
        } else
            Toast.makeText(this, getString(R.string.invalid_email_password), Toast.LENGTH_LONG).show();

        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onLoadLanguage(String message) {
        TextView textView = findViewById(R.id.signin_btn_changelang);
        // OR-ing in the underline flag keeps the view's other paint flags.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textView.setText(message);
    }

    /**
     * Clears both inputs, then recreates the activity so its layout and strings load in the newly
     * chosen locale.
     */
    void changeLang(View view) {

        toggleLanguage();
        edEmail.getUserInput().setText("");
        edPassword.getUserInput().setText("");

        recreate();
    }

    /**
     * Toggles the locale code: 1 becomes 2, and any other value becomes 1.
     */
    private void toggleLanguage() {
        if (Utility.getLocal(this) == 1)
            Utility.changeLocale(2, this);
        else
            Utility.changeLocale(1, this);
    }

    /**
     * initGoogleLogin runs first on every tap because signIn uses the client it creates.
     */
    void signupWithGoogle(View view) {
        iSignInPresenter.initGoogleLogin();
        iSignInPresenter.signIn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the request code that SigninPresenter.signIn used.
        if (requestCode == SigninPresenter.RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                iSignInPresenter.firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Log.w("", "Google sign in failed", e);
                // Passing null to updateUI does nothing, so a failed Google sign-in is only
                // logged.
                iSignInPresenter.updateUI(null);
            }
        }
    }
}
