/*
 * Contract between the sign-in screen and its presenter: the view receives results and labels, and
 * the presenter handles navigation, email sign-in and Google sign-in.
 */
package com.torrador.konasha.ui.fragment.signin;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseUser;

public interface ISignIn {

    /**
     * Destination codes for openFG. Any other value starts nothing, but openFG still finishes the
     * activity.
     */
    static final int SignupCategory=1;
    static final int ForgetPasswordCategory=2;
    static final int MainCategory=3;

    /**
     * Callbacks the presenter makes into the screen.
     */
    public interface ISignInView{
        void onGetSigninResponse(boolean success);

        void onLoadLanguage(String message);
    }

    public interface ISignInPresenter{
        void openFG(int category);

        void signinWithEmailAndPassword(String email,String password);

        void initGoogleLogin();

        void firebaseAuthWithGoogle(GoogleSignInAccount account);

        void updateUI(@Nullable FirebaseUser user);

        void loadLanguage();

        void signIn();
    }
}
