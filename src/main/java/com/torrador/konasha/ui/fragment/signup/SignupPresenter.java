/*
 * Presenter that runs account creation or anonymous sign-in through UserLoggingOperations and
 * forwards the outcome to the sign-up view. Each method sets its own response listener before
 * starting its operation, only onGetResponse is acted on, and the two data callbacks are empty.
 */
package com.torrador.konasha.ui.fragment.signup;

import android.app.Activity;

import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.ui.activity.MainActivity_;

import java.util.HashMap;

public class SignupPresenter implements ISignUp.ISignupPresenter {

     Activity signActivity;
    ISignUp.ISignupView iSignupView;
    UserLoggingOperations loggingOperations;

    public SignupPresenter(Activity signActivity, ISignUp.ISignupView iSignupView) {
        this.signActivity = signActivity;
        this.iSignupView = iSignupView;
        loggingOperations = new UserLoggingOperations();
    }

    @Override
    public void signupUser(final String email, final String name, String password) {
        // The listener is set before createUserWithEmailAndPassword is called, so the response has
        // a handler waiting for it.
        loggingOperations.setListener(new IFireBaseResponse() {
            @Override
            public void onGetResponse(boolean isSuccess, String message) {
                if (isSuccess) {
                    // On success the view is told first, then the display name is changed to the
                    // entered name, and the main screen is started from the sign-up activity.
                    iSignupView.onSuccess();
                    loggingOperations.changeName(name);

                    MainActivity_.intent(signActivity).start();
                } else {
                    iSignupView.showError(message);

                }
            }
            @Override
            public void onGetData(Object[] items) {

            }

            @Override
            public void onGetData(HashMap<String, IFirebaseItem> items) {

            }
        });
        // The name is passed here as well as to changeName after success.
        loggingOperations.createUserWithEmailAndPassword(signActivity, email, name,password);
    }

    @Override
    public void signUpAnnonyoums() {

        loggingOperations.setListener(new IFireBaseResponse() {
            @Override
            public void onGetResponse(boolean isSuccess, String message) {
                if (isSuccess) {


                    iSignupView.onSuccess();

                } else {
                    iSignupView.showError(message);

                }
            }
            @Override
            public void onGetData(Object[] items) {

            }

            @Override
            public void onGetData(HashMap<String, IFirebaseItem> items) {

            }
        });

        // Anonymous sign-in only notifies the view; it neither sets a name nor opens the main
        // screen.
        loggingOperations.signInAnonymously();

    }
}
