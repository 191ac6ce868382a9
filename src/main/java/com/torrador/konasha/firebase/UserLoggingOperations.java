/*
 * Wraps Firebase Authentication for email, anonymous and password flows, and ties each sign-in
 * change to the local Room tables, the shared preferences and the user's database tree. Results
 * reach the caller through the single iFireBaseResponse field set by setListener, which signOut
 * overwrites with its own argument. Most task callbacks report through updateAndSendResponse,
 * which skips a null listener, but the failure branches of login and account creation call the
 * field directly. Email login first clears any current user through deleteIfAnonymous, then wipes
 * local tables, pulls the user's data down and stores the uid.
 */
package com.torrador.konasha.firebase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrador.konasha.KonashaApplication;
import com.torrador.konasha.data.Account;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.utils.Utility;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;

public class UserLoggingOperations  {
    private static final String TAG = "UserLoggingOperations";
    private FirebaseAuth auth=FirebaseAuth.getInstance();
    /**
     * Must be set before login or account creation, since their failure branches call it without a
     * null check.
     */
    IFireBaseResponse iFireBaseResponse;

    public UserLoggingOperations() {
    }

    public void setListener(IFireBaseResponse iFireBaseResponse)
    {
        this.iFireBaseResponse =iFireBaseResponse;
    }

    public FirebaseUser getUser() {
        // Returns null when nobody is signed in.
        return auth.getCurrentUser();
    }

    public void loginWithEmailAndPassward(final Activity context, final String Email, final String Password)
    {
        // The sign-in starts only when deleteIfAnonymous reports back, so the previous user,
        // anonymous or not, has been removed or signed out first.
        deleteIfAnonymous(new IFireBaseResponse() {
            @Override
            public void onGetData(HashMap<String, IFirebaseItem> object) {

            }

            @Override
            public void onGetData(Object[] object) {

            }

            @Override
            public void onGetResponse(boolean response, String location) {

                auth.signInWithEmailAndPassword(Email,Password)
                        .addOnCompleteListener(context, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {

                                if(task.isSuccessful()) {
                                    // Local Konasha, Source and Article rows are cleared before
                                    // the sync and the download calls fill the tables for the new
                                    // user.
                                    deleteAllData(context);
                                    KonashaApplication.getInstance().syncData();
                                    retrieveData(context);
                                    updateAndSendResponse(task.isSuccessful());
                                    // Stored after the other steps; a later signOut clears all
                                    // preferences, this key included.
                                    SharedPrefsData.getInstance(context).changeSetting("FIREBASE_USER_ID",getUser().getUid());
                                }
                                else
                                {
                                    // On failure the exception message goes straight to the
                                    // listener field, which must not be null here.
                                    iFireBaseResponse.onGetResponse(false,task.getException().getMessage());
                                }
                            }
                        });

            }

        },context);

    }

    //region Data retrieving

    public void retrieveData(Activity context)
    {
        // Each table's getAllElements is called with a null listener and mode 0, so no result from
        // these calls reaches iFireBaseResponse.
        new Category().getAllElements(context, FirebaseInstance.getInstance().getReference(),null,0);
        new HOSaid().getAllElements(context, FirebaseInstance.getInstance().getReference(),null,0);
        new Konasha().getAllElements(context, FirebaseInstance.getInstance().getReference(),null,0);
        new Source().getAllElements(context, FirebaseInstance.getInstance().getReference(),null,0);
        // Runs after all four calls above have been issued.
        deleteOrgData(context);
    }

    public void deleteOrgData(Activity context)
    {
        // Needs a signed-in user; otherwise nothing is deleted and the ORGDataDeleted flag stays
        // unset.
        if(getUser()!=null && getUser().getUid()!=null)
        {
            new Category().deleteOrgDataFromCloud(context,getUser().getUid(),FirebaseInstance.getInstance().getReference());
            new HOSaid().deleteOrgDataFromCloud(context,getUser().getUid(),FirebaseInstance.getInstance().getReference());
            // Stores the int 1 under ORGDataDeleted once deletion has been requested for both
            // Category and HOSaid.
            SharedPrefsData.getInstance(context).changeSetting("ORGDataDeleted",1);
        }
    }

    //endregion

    private void deleteIfAnonymous(final IFireBaseResponse iFireBaseResponse, Activity activity)
    {
        // Three cases: an anonymous user has its database subtree and account deleted, a signed-in
        // user is signed out, and with nobody signed in the call passes straight through; each
        // case ends with onGetResponse(true, "") on the given listener.
        if(auth.getCurrentUser()!=null && auth.getCurrentUser().isAnonymous())
        {
                // The subtree under the uid is removed first and the account only in the
                // completion callback; error is not checked, so the flow goes on either way.
                FirebaseInstance.getInstance().getReference().child(auth.getCurrentUser().getUid())
                        .removeValue(new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref) {

                                // delete() is not awaited, so the caller's flow resumes at once.
                                auth.getCurrentUser().delete();
                                iFireBaseResponse.onGetResponse(true,"");
                            }
                        });
            }
        else if(auth.getCurrentUser()!=null && !auth.getCurrentUser().isAnonymous())
        {
            // signOut takes over the listener field: the caller's listener is put back before the
            // flow goes on, so the later answers reach the caller and not this callback.
            IFireBaseResponse listener=this.iFireBaseResponse;
            // With null as listener, the updateAndSendResponse call at the end of signOut reaches
            // sendResponse, which drops it through its null check.
            signOut(null,activity);
            this.iFireBaseResponse=listener;
            iFireBaseResponse.onGetResponse(true,"");
        }
        else
        {
            iFireBaseResponse.onGetResponse(true,"");
        }

    }

    private void sendResponse(boolean Response,String message)
    {
        // A missing listener silently drops the result.
        if(iFireBaseResponse!=null)
        {
            iFireBaseResponse.onGetResponse(Response,message);
        }
    }

   //region user operations

    public void resetPasswordOnEmail(String Email)
    {
        // The listener gets only the success flag, with an empty message.
        auth.sendPasswordResetEmail(Email)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        updateAndSendResponse(task.isSuccessful());
                    }
                });
    }

    public void createUserWithEmailAndPassword(final Activity context, String Email, String Name, String Password)
    {
        auth.createUserWithEmailAndPassword(Email, Password)
                .addOnCompleteListener(context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        // Needs both a successful task and a non-null current user before any
                        // local setup runs.
                        if(task.isSuccessful() && auth.getCurrentUser()!=null) {
                            // startOfMonth is set to the creation time in epoch milliseconds,
                            // stored as a long.
                            SharedPrefsData.getInstance(context).changeSetting("startOfMonth",System.currentTimeMillis());
                            KonashaApplication.getInstance().syncData();
                            // The caller hears of success before uploadData starts, so the result
                            // of the upload is never reported.
                            updateAndSendResponse(task.isSuccessful());
                            uploadData(context,auth.getCurrentUser().getUid(), FirebaseInstance.getInstance().getReference());
                        }else
                        {
                            iFireBaseResponse.onGetResponse(false,task.getException().getMessage());
                        }
                    }
                });
    }

    public void changePassword(String OldPass, final String newPass)
    {
        final FirebaseUser user =auth.getCurrentUser();

        if(user!=null) {
            // Re-authentication with the old password comes first, because updatePassword needs a
            // recent sign-in.
            AuthCredential credential = EmailAuthProvider
                    .getCredential(user.getEmail(), OldPass);

            user.reauthenticate(credential)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                            if (task.isSuccessful()) {
                                user.updatePassword(newPass)
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {

                                                if (task.isSuccessful()) {
                                                    Log.d(TAG, "Password updated");
                                                       sendResponse(task.isSuccessful(), "Password updated");
                                                } else {
                                                    Log.d(TAG, "Error password not updated");
                                                    sendResponse(task.isSuccessful(), "Error password not updated");
                                                }
                                            }
                                        });
                            } else {
                                Log.d(TAG, "Error auth failed");
                                sendResponse(task.isSuccessful(), "Error auth failed");
                            }
                        }

                    });

        }
        else
        {
            // With no signed-in user only a log line is written, and the listener gets no answer.
            Log.e(TAG, "user is null");
        }
    }

    public void updateEmail(String newEmailAddress)
    {
        FirebaseUser user=auth.getCurrentUser();
        // With no signed-in user nothing happens and no response is sent.
        if(user!=null) {
            user.updateEmail(newEmailAddress)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            updateAndSendResponse(task.isSuccessful());
                        }
                    });
        }
    }

    private void updateAndSendResponse(boolean Response)
    {
        // Re-reads the FirebaseAuth instance before reporting; the message here is always empty.
        auth=FirebaseAuth.getInstance();
        sendResponse(Response,"");
    }

    public void signOut(IFireBaseResponse iFireBaseResponse,Activity activity)
    {
        // Replaces the listener with the argument, which may be null; clearAll reports true to it
        // at the end.
        this.iFireBaseResponse=iFireBaseResponse;
        auth.signOut();
        // Category and HOSaid rows are wiped only here; deleteAllData, reached through clearAll,
        // covers Konasha, Source and Article.
        AppDatabase.getAppDatabase(activity).getHOSaidDao().deleteAll();
        AppDatabase.getAppDatabase(activity).getCategoryDao().deleteAll();
        // These two keys are written as "0", then removed by clear(), and deleteAllData writes
        // ReservedTags as "0" again, so after signOut ReservedWriters is absent and ReservedTags
        // reads "0".
        SharedPrefsData.getInstance(activity).changeSetting(Utility.ReservedWriters,"0");
        SharedPrefsData.getInstance(activity).changeSetting(Utility.ReservedTags,"0");
        // Wipes every key in the shared file, including FIREBASE_USER_ID, startOfMonth and
        // ORGDataDeleted.
        SharedPrefsData.getInstance(activity).clear();
        clearAll(activity);
    }

    private void clearAll(Activity context)
    {
        // Always reports true, since none of these steps returns a status.
        deleteAllData(context);
        updateAndSendResponse(true);
    }

    public void deleteAllData(Activity context)
    {
        AppDatabase.getAppDatabase(context).getKonashaDao().deleteAll();
        AppDatabase.getAppDatabase(context).getSourceDao().deleteAll();
        AppDatabase.getAppDatabase(context).getArticleDao().deleteAll();
        // Reset to "0" alongside the table wipes, so a later read after login sees "0" rather than
        // the previous user's value.
        SharedPrefsData.getInstance(context).changeSetting(Utility.ReservedTags,"0");
    }

    public   void signInAnonymously()
    {
        // The result goes only through the null-checked path, so with no listener it is dropped.
        auth.signInAnonymously()
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        updateAndSendResponse(task.isSuccessful());
                    }
                });
    }

    public void linkAnonymouslyAccount(String Email,String Password)
    {
        // Linking keeps the current uid and adds the email-password provider; with no current user
        // nothing is reported.
        AuthCredential credential = EmailAuthProvider.getCredential(Email, Password);

        if(auth.getCurrentUser()!=null) {
            auth.getCurrentUser().linkWithCredential(credential)
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            updateAndSendResponse(task.isSuccessful());
                    }
            }
            );
        }

    }

    public void changeName(String newName)
    {
        // setPhotoUri(null) clears any stored photo URL while the name is set.
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setDisplayName(newName)
                .setPhotoUri(null)
                .build();

        if(auth.getCurrentUser()!=null) {
            // The update task is not observed, so no response is sent whether it succeeds or
            // fails.
            auth.getCurrentUser().updateProfile(profileUpdates);
        }

    }

    //endregion

    private void uploadData(Context context, String userID, DatabaseReference database)
    {
        // The Konasha, Category and HOSaid tables and the Account singleton are each written under
        // the new user's id.
        new Konasha().uploadData(context,userID,database);
        new Category().uploadData(context,userID,database);
        new HOSaid().uploadData(context,userID,database);

        Account.getInstance(context).uploadData(context,userID,database);
    }

    public boolean isProviderEnabled(String provider)
    {
        // Returns false when nobody is signed in; otherwise true if any linked provider id equals
        // the argument exactly, for example "password" for email-password accounts.
        if(auth.getCurrentUser()!=null)
        {
            for (UserInfo userInfo : auth.getCurrentUser().getProviderData()) {
                {
                    if(userInfo.getProviderId().equals(provider))
                        return true;
                }
            }
        }

        return false;
    }

}
