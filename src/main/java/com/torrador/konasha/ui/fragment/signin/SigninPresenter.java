/*
 * Handles sign-in for the screen: email and password through UserLoggingOperations, Google through
 * GoogleSignInClient and FirebaseAuth, and navigation by intents. The Google flow runs in order:
 * initGoogleLogin creates the client and auth instance, signIn launches the account picker, and
 * the activity's onActivityResult passes the account to firebaseAuthWithGoogle. On success,
 * firebaseAuthWithGoogle resets local data, syncs, retrieves the user's data and calls updateUI.
 * updateUI with a user reports success to the view after a short timer, while null does nothing.
 * mGoogleSignInClient and mAuth stay null until initGoogleLogin runs, and signIn,
 * firebaseAuthWithGoogle, signOut and revokeAccess all use them.
 */
package com.torrador.konasha.ui.fragment.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrador.konasha.KonashaApplication;
import com.torrador.konasha.R;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.fragment.forget_password.ForgetPassword_;
import com.torrador.konasha.ui.fragment.signup.SignupFG_;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.HashMap;

public class SigninPresenter implements ISignIn.ISignInPresenter{

    /**
     * Used as context, for starting screens, and as the lifecycle owner of task listeners.
     */
    Activity sActivity;
    ISignIn.ISignInView iSignInView;
    /**
     * Reused for every email sign-in; its listener is replaced on each call.
     */
    UserLoggingOperations loggingOperations;
    private GoogleSignInClient mGoogleSignInClient;


    public static final String TAG = "GoogleActivity";
    /**
     * Passed to startActivityForResult in signIn and matched in FGSignin.onActivityResult.
     */
    public static final int RC_SIGN_IN = 9001;

    private FirebaseAuth mAuth;

    public SigninPresenter(Activity activity, ISignIn.ISignInView signInView){
        sActivity = activity;
        iSignInView=signInView;
        loggingOperations=new UserLoggingOperations();
    }

    /**
     * Finishes the current activity after starting the chosen screen, including for an unknown
     * category where nothing starts.
     */
    @Override
    public void openFG(int category) {

        if(category==ISignIn.SignupCategory){
            SignupFG_.intent(sActivity)
                    .start();
        }else if(category==ISignIn.ForgetPasswordCategory){
             ForgetPassword_.intent(sActivity)
                    .start();
        }else if(category==ISignIn.MainCategory){
            MainActivity_.intent(sActivity).start();
        }

        sActivity.finish();
    }

    @Override
    public void signinWithEmailAndPassword(String email, String password) {
        // Only onGetResponse is used: done goes straight to the view and the message is dropped.
        loggingOperations.setListener(new IFireBaseResponse() {
            @Override
            public void onGetResponse(boolean done,String message) {
                iSignInView.onGetSigninResponse(done);
            }

            @Override
            public void onGetData(HashMap<String, IFirebaseItem> iFirebaseItemHashMap) {

            }

            @Override
            public void onGetData(Object[] objects) {

            }
        });

        loggingOperations.loginWithEmailAndPassward(sActivity,email,password);
    }

    /**
     * The ID token request yields the token firebaseAuthWithGoogle needs for its credential. If a
     * Firebase user is already signed in, updateUI reports success right away.
     */
    @Override
    public void initGoogleLogin() {
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(sActivity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(sActivity, gso);

        mAuth = FirebaseAuth.getInstance();

        updateUI(mAuth.getCurrentUser());
    }

    @Override
    public void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());

        // Only the ID token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(),null);
        // Tied to the activity, so the listener is dropped if the activity stops before the task
        // completes.
        mAuth.signInWithCredential(credential).addOnCompleteListener(sActivity, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // Sign in success, update UI with the signed-in user's information
                    Log.d(TAG, "signInWithCredential:success");
                    FirebaseUser user = mAuth.getCurrentUser();
                    //get user data to reflect it on local
                    UserLoggingOperations loggingOperations=new UserLoggingOperations();
                    //delete local data to prefer login user data
                    loggingOperations.deleteAllData(sActivity);
                    KonashaApplication.getInstance().syncData();
                    loggingOperations.retrieveData(sActivity);

                    updateUI(user);
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "signInWithCredential:failure", task.getException());
                    Toast.makeText(sActivity, sActivity.getString(R.string.auth_failed),
                            Toast.LENGTH_SHORT).show();
                    // Null leaves the view unchanged, so the toast is the only feedback.
                    updateUI(null);
                }
            }
        });
    }

    @Override
    public void updateUI(@Nullable FirebaseUser user) {
        if (user != null) {
            Log.e(TAG,user.getEmail());
            // Runs 600 ms with 300 ms ticks; only onFinish acts, so success reaches the view about
            // 600 ms later.
            new CountDownTimer(600,300){
                @Override
                public void onFinish() {
                    iSignInView.onGetSigninResponse(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {

                }
            }.start();
        }
    }

    @Override
    public void loadLanguage() {
        // Reads AppLang with default 1. A value of 1 shows the change-to-English label; anything
        // else shows change-to-Arabic.
        int locale = SharedPrefsData.getInstance(sActivity).getSetting("AppLang", 1);
        if (locale == 1) {
            iSignInView.onLoadLanguage(sActivity.getString(R.string.change_to_english));
        } else {
            iSignInView.onLoadLanguage(sActivity.getString(R.string.change_to_arabic));
        }
    }

    @Override
    public void signIn() {
        // Uses the client built in initGoogleLogin; the chosen account returns with RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        sActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Signs out of Firebase, then Google; the completion calls updateUI(null), which changes
     * nothing.
     */
    public void signOut() {
        // Firebase sign out
        mAuth.signOut();

        // Google sign out
        mGoogleSignInClient.signOut().addOnCompleteListener(sActivity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        updateUI(null);
                    }
                });
    }

    /**
     * Like signOut, but also revokes this app's access grant on the Google account.
     */
    public void revokeAccess() {
        // Firebase sign out
        mAuth.signOut();

        // Google revoke access
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(sActivity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        updateUI(null);
                    }
                });
    }
}
