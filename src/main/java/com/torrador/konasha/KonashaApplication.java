/*
 * Starts debugging, Firebase and a data sync when the process starts, then hands the device's
 * instance ID token to ApiHelper once Firebase returns it. Firebase child listeners on an
 * "upgrade" node and on the signed-in user's "account" node copy incoming values into
 * SharedPrefsData. Each change is announced through one static IDataChange listener, which
 * receives a string naming what changed: a sync payload, PackagesOffer's class name or Account's
 * class name. Purchase records can also be attached to the shared Account and written to Firebase,
 * or uploaded through ApiHelper.
 */
package com.torrador.konasha;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import com.torrador.konasha.billing.PurchasePojo;
import com.torrador.konasha.data.Account;
import com.torrador.konasha.data.IDataChange;
import com.torrador.konasha.data.PackagesOffer;
import com.torrador.konasha.data.backend.ApiHelper;
import com.torrador.konasha.data.backend.RestApiCallBack;
import com.torrador.konasha.data.db.ApiDataReprositroy;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.facebook.stetho.Stetho;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;

public class KonashaApplication extends MultiDexApplication {
    /**
     * Base context captured in onCreate; it is null before then, so syncData and
     * uploadPurchaseData depend on onCreate having run.
     */
    Context mContext;
    /**
     * Static, so one listener is shared by every KonashaApplication object, including a plain one
     * built by getInstance; each callback here checks it for null before notifying.
     */
    private static IDataChange iDataChange;
    private static final String TAG = "KonashaApplication";

    /**
     * The running application, which onCreate sets; a plain object, with no base context, only
     * before that.
     */
    public static KonashaApplication getInstance() {
        if (instance == null)
            instance = new KonashaApplication();
        return instance;
    }

    private static KonashaApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this running object instead of building a new one.
        instance = this;
        Stetho.initializeWithDefaults(this);
        mContext = getBaseContext();
        // Firebase is initialized before the instance ID request below, which needs an initialized
        // FirebaseApp.
        FirebaseApp.initializeApp(mContext);
        // Runs before any listener is set through setDataListener; the sync tells whichever
        // listener is set when a change arrives.
        syncData();
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed token request is only logged; no token is sent and no retry is
                        // made here.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // KonashaApplication.this is passed, not the anonymous listener, so
                        // ApiHelper gets the application as its context.
                        ApiHelper.getInstance(KonashaApplication.this).updateToken(token);
                        Log.d(TAG, "getInstanceId succeeded");
                    }
                });
    }

    /**
     * The listener is read when a sync result arrives, not when the sync starts, so a listener set
     * after this call still receives results.
     */
    public void syncData() {
        ApiDataReprositroy
                .getDataReprository(mContext)
                .syncData(data -> {
                    if (iDataChange != null)
                        iDataChange.onDataChange(data);
                });
    }

    /**
     * Watches the children of the top-level "upgrade" node; added and changed children are stored,
     * while removals, moves and cancellations are ignored, so a removed child's last value stays
     * in SharedPrefsData.
     */
    private void lookOnUpgrade() {
        FirebaseInstance.getInstance().getReference()
                .child("upgrade")
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                        updateOffers(dataSnapshot);
                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                        updateOffers(dataSnapshot);
                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Saves the child's value as a string setting under the child's key, so a child with value 5
     * is stored as "5", then tells the listener that PackagesOffer data changed.
     */
    private void updateOffers(DataSnapshot dataSnapshot) {
        SharedPrefsData sharedPrefsData = SharedPrefsData.getInstance(getBaseContext());
        sharedPrefsData.changeSetting(dataSnapshot.getKey(), dataSnapshot.getValue().toString());

        if (iDataChange != null) {
            iDataChange.onDataChange(PackagesOffer.class.getName());
        }
    }

    /**
     * The path uses the current user's uid, so a user must be signed in before this is called.
     */
    private void initializeFirebaseAccount() {
        FirebaseInstance fbi = FirebaseInstance.getInstance();
        UserLoggingOperations ulo = new UserLoggingOperations();

        fbi.getReference().child(ulo.getUser().getUid())
                .child("account")
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {

                        Log.d(TAG, "onChildAdded: ");
                        saveData(dataSnapshot);
                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                        Log.d(TAG, "onChildChanged: ");
                        // The cached Account is dropped before saving, so the next
                        // Account.getInstance builds a new object that reads the updated settings.
                        Account.getInstance(getBaseContext()).finlize();
                        saveData(dataSnapshot);
                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                        Log.d(TAG, "onChildRemoved: ");
                        // A removed child's snapshot still carries its last value, which goes
                        // through the same save as an added one.
                        saveData(dataSnapshot);
                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Writes the static field through an instance, so a listener set on any object is seen by all
     * of them; passing null stops notifications.
     */
    public void setDataListener(IDataChange iDataChange) {
        this.iDataChange = iDataChange;
    }

    /**
     * Reads the stored Firebase user id, defaulting to an empty string, sets the purchase token on
     * the shared Account, notifies the listener, then writes the account under that id.
     */
    private void syncAccount(PurchasePojo purchasePojo) {
        SharedPrefsData sharedPrefsData = SharedPrefsData.getInstance(getBaseContext());
        String userID = sharedPrefsData.getSetting("FIREBASE_USER_ID", "");
        Log.e("userID", userID);
        Account account = Account.getInstance(getBaseContext());
        account.setPurchaseToken(purchasePojo.purchaseToken);

        if (iDataChange != null) {
            iDataChange.onDataChange(Account.class.getName());
        }
        account.updateElement(FirebaseInstance.getInstance().getReference(), userID);
    }

    /**
     * Sends the purchase to the backend; every outcome is only logged and none changes local
     * state.
     */
    private void uploadPurchaseData(PurchasePojo purchasePojo) {
        ApiHelper
                .getInstance(mContext)
                .uploadPurchases(purchasePojo, new RestApiCallBack<Object>() {
                    @Override
                    public void onDataObjectLoaded(Object serviceResponse, String url) {
                        Log.d(TAG, "onPuchaseSuccess: " + serviceResponse.toString());
                    }

                    @Override
                    public void onDataListLoaded(ArrayList<Object> serviceResponse, String url) {
                    }

                    @Override
                    public void onNetworkError(String message, String url) {
                        Log.d(TAG, "onPuchaseFailure: " + message);
                    }

                    @Override
                    public void onNoInternet() {
                        Log.d(TAG, "onPuchaseNoInternet:");
                    }
                });
    }

    /**
     * Only "accountType" and "noOfConsumedPoints" are stored as int and "startOfMonth" as long;
     * other keys are skipped, but the listener is still told Account changed.
     */
    private void saveData(DataSnapshot dataSnapshot) {
        SharedPrefsData sharedPrefsData = SharedPrefsData.getInstance(getBaseContext());
        switch (dataSnapshot.getKey()) {
            case "accountType":
            case "noOfConsumedPoints":
                // A value of "2" is saved as int 2; a non-numeric value makes parseInt throw
                // NumberFormatException.
                sharedPrefsData.changeSetting(dataSnapshot.getKey(), Integer.parseInt(dataSnapshot.getValue().toString()));
                break;
            case "startOfMonth":
                sharedPrefsData.changeSetting(dataSnapshot.getKey(), Long.parseLong(dataSnapshot.getValue().toString()));
                break;
        }
        if (iDataChange != null) {
            iDataChange.onDataChange(Account.class.getName());
        }
    }
}
