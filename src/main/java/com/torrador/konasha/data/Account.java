/*
 * Keeps one process-wide usage record for the account: the account type and points come from
 * SharedPrefsData, and three counts come from row totals of Room DAOs. addElement and
 * deleteElement reload usage, choose the plan by account type (0 free, 1 monthly, 2 yearly) from
 * PackagesOffer and pass its limits to private helpers. The helpers change one count in memory and
 * write the object to Firebase under the user's "account" node. finlize drops the singleton so the
 * next getInstance builds a new one.
 */
package com.torrador.konasha.data;

import android.content.Context;
import android.util.Log;

import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.FirebaseInstance;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.google.firebase.database.DatabaseReference;

public class Account {

    private static Account instance;
    /**
     * Static context stored when an instance is created; calls made while an instance exists leave
     * it unchanged.
     */
    private static Context aContext;
    private int accountType;
    private int noOfConsumedFwaed;
    private int noOfConsumedQael;
    private int noOfConsumedTags;
    private int noOfConsumedPoints;
    private long startOfMonth;
    private String purchaseToken;

    /**
     * On the very first creation aContext is still null here, so loadUSage does nothing and the
     * fields keep their defaults until a later loadUSage; after finlize the earlier context is
     * still set, so a new instance loads with it.
     */
    private Account() {
        loadUSage();
    }

    public static Account getInstance(Context _context) {
        if (instance == null) {
            instance = new Account();

            aContext = _context;
        }
        return instance;

    }


    /**
     * Frees one slot of the type under the current plan; it returns false only when no packages
     * are stored or the account type is not 0, 1 or 2.
     */
    public boolean deleteElement(int elementType) {//100 points - 101 fwaed - 102 Qael - 103 Tags
        loadUSage();
        PackagesOffer packagesOffer = new PackagesOffer().loadPackages(aContext);
        if (packagesOffer != null) {
            if (accountType == 0)

                return increaseAvailable(elementType
                        , packagesOffer.getFree().getKonashas()
                        , packagesOffer.getFree().getCategories()
                        , packagesOffer.getFree().getWriters());
            else if (accountType == 1)
                return increaseAvailable(elementType
                        , packagesOffer.getPremium_monthly().getKonashas()
                        , packagesOffer.getPremium_monthly().getCategories()
                        , packagesOffer.getPremium_monthly().getWriters());
            else if (accountType == 2)
                return increaseAvailable(elementType
                        , packagesOffer.getPremium_yearly().getKonashas()
                        , packagesOffer.getPremium_yearly().getCategories()
                        , packagesOffer.getPremium_yearly().getWriters());

        }

        return false;

    }

    /**
     * A count drops by one only while it is below its plan limit, and codes 100 and 101 share the
     * konasha count; with a limit of 10 and 4 saved, the count becomes 3. The account is written
     * and true returned in every case, under an empty user id when nobody is signed in.
     */
    private boolean increaseAvailable(int elementType, int konashas, int categories, int writers) {
        if (((elementType == 101) || (elementType == 100)) && noOfConsumedFwaed < konashas) {
            noOfConsumedFwaed--;
        } else if (elementType == 102 && noOfConsumedQael < writers) {
            noOfConsumedQael--;
        } else if (elementType == 103 && noOfConsumedTags < categories) {
            noOfConsumedTags--;
        }

        updateElement(FirebaseInstance.getInstance().getReference(), ((new UserLoggingOperations().getUser() != null) ? new UserLoggingOperations().getUser().getUid() : ""));
        return true;
    }

    /**
     * Reloads usage, then returns decreaseAvailable's result for the current plan; it returns
     * false when no packages are stored or the account type is unknown.
     */
    public boolean addElement(int elementType, int cost) {//100 points - 101 fwaed - 102 Qael - 103 Tags
        loadUSage();
        PackagesOffer packagesOffer = new PackagesOffer().loadPackages(aContext);
        if (packagesOffer != null) {
            if (accountType == 0)

                return decreaseAvailable(elementType, packagesOffer.getFree().getMonthly_points()
                        , packagesOffer.getFree().getKonashas()
                        , packagesOffer.getFree().getCategories()
                        , packagesOffer.getFree().getWriters(),
                        cost);
            else if (accountType == 1)
                return decreaseAvailable(elementType, packagesOffer.getPremium_monthly().getMonthly_points()
                        , packagesOffer.getPremium_monthly().getKonashas()
                        , packagesOffer.getPremium_monthly().getCategories()
                        , packagesOffer.getPremium_monthly().getWriters(),
                        cost);
            else if (accountType == 2)
                return decreaseAvailable(elementType, packagesOffer.getPremium_yearly().getMonthly_points()
                        , packagesOffer.getPremium_yearly().getKonashas()
                        , packagesOffer.getPremium_yearly().getCategories()
                        , packagesOffer.getPremium_yearly().getWriters(),
                        cost);

        }

        return false;
    }

    /**
     * A count rises only while it is below its limit; with a writers limit of 5 and a 102 count of
     * 5, this returns false and writes nothing. Only a successful claim is written to Firebase.
     */
    private boolean decreaseAvailable(int elementType, int monthly_points, int konashas, int categories, int writers, int cost) {
        boolean result = false;

        if ((elementType == 101) || (elementType == 100)) {

            if (noOfConsumedFwaed < konashas) {
                noOfConsumedFwaed++;
                result = true;
            }
        } else if (elementType == 102) {
            if (noOfConsumedQael < writers) {
                noOfConsumedQael++;
                result = true;
            }
        } else if (elementType == 103) {
            if (noOfConsumedTags < categories) {
                noOfConsumedTags++;
                result = true;

            }
        }


        if (result) {
            updateElement(FirebaseInstance.getInstance().getReference(),
                    ((new UserLoggingOperations().getUser() != null) ? new UserLoggingOperations().getUser().getUid() : "")
            );
        }
        return result;
    }

    /**
     * Counts are recomputed from the database tables, so in-memory changes made by the helpers are
     * replaced on the next call; startOfMonth defaults to -1 when it was never set.
     */
    public void loadUSage() {
        if (aContext != null) {

            SharedPrefsData sharedPrefsData = SharedPrefsData.getInstance(aContext);

            accountType = sharedPrefsData.getSetting("accountType", 0);
            noOfConsumedPoints = sharedPrefsData.getSetting("noOfConsumedPoints", 0);
            startOfMonth = sharedPrefsData.getSetting("startOfMonth", -1L);

            noOfConsumedFwaed = AppDatabase.getAppDatabase(aContext).getKonashaDao().getCount();
            noOfConsumedTags = AppDatabase.getAppDatabase(aContext).getCategoryDao().getCount();
            noOfConsumedQael = AppDatabase.getAppDatabase(aContext).getHOSaidDao().getCount();
        }
    }


    /**
     * Only accountType and points are saved locally; the whole object goes to Firebase at the user
     * id's "account" child, mapped by Firebase from its public getters.
     */
    public void updateElement(DatabaseReference rt, String userID) {
        SharedPrefsData sharedPrefsData = SharedPrefsData.getInstance(aContext);
        sharedPrefsData.changeSetting("accountType", accountType);
        sharedPrefsData.changeSetting("noOfConsumedPoints", noOfConsumedPoints);
        rt.child(userID).child("account").setValue(this);

    }

    public void uploadData(Context aContext, String userID, DatabaseReference rt) {
    }

    /**
     * Uses the account type as last loaded; for example, 101 gives the plan's konashas. It returns
     * 0 when no packages are stored, the type is unknown or the code is outside 100 to 103.
     */
    public int getLimitOf(int elementType) {
        PackagesOffer packagesOffer = new PackagesOffer().loadPackages(aContext);
        if (packagesOffer != null) {
            if (accountType == 0)
                return getFromPackage(packagesOffer.getFree(), elementType);
            else if (accountType == 1)
                return getFromPackage(packagesOffer.getPremium_monthly(), elementType);
            else if (accountType == 2)
                return getFromPackage(packagesOffer.getPremium_yearly(), elementType);
        }
        return 0;

    }

    private int getFromPackage(KonashaPackage free, int elementType) {
        int result = 0;
        if (elementType == 100) result = free.getMonthly_points();
        else if (elementType == 101) result = free.getKonashas();
        else if (elementType == 102) result = free.getWriters();
        else if (elementType == 103) result = free.getCategories();
        return result;
    }

    /**
     * Resets to account type 0 with zero points and a new start time, reloads usage, then writes
     * the account to Firebase.
     */
    public void reloadMonthlyPackage() {
        SharedPrefsData sharedPrefsData = SharedPrefsData.getInstance(aContext);

        sharedPrefsData.changeSetting("accountType", 0);
        sharedPrefsData.changeSetting("noOfConsumedPoints", 0);
        sharedPrefsData.changeSetting("startOfMonth", System.currentTimeMillis());
        loadUSage();
        updateElement(FirebaseInstance.getInstance().getReference(), ((new UserLoggingOperations().getUser() != null) ? new UserLoggingOperations().getUser().getUid() : ""));
        Log.e("", "reloadMonthlyPackage: " + System.currentTimeMillis());
    }

    public int getAccountType() {
        return accountType;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /**
     * Only the singleton reference is cleared; the next getInstance creates a new object and
     * stores that call's context.
     */
    public void finlize(){
        instance=null;
    }

}
