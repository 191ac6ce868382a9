/*
 * Wraps APIService calls so the app can start a request and get the result through a
 * RestApiCallBack. Each public method enqueues one Call, and its Retrofit callback later passes
 * response.body() on; that body is null when the server answers with an error status. Some methods
 * first turn the body into JSON text with Gson. Failures are handled per method: some report them
 * through onNetworkError, one through a null body, and others only log or drop them.
 * fillReservedCategories chains two of these requests to seed the local database with categories
 * and then writers, guarded by preference flags so each list is stored once.
 */
package com.torrador.konasha.data.backend;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.torrador.konasha.billing.PurchasePojo;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.CategoryKonashat;
import com.torrador.konasha.data.ClubDetails;
import com.torrador.konasha.data.GeneralKonasha;
import com.torrador.konasha.data.GeneralProfileSource;
import com.torrador.konasha.data.GeneralWriter;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.KonashaOffer;
import com.torrador.konasha.data.PackagesOffer;
import com.torrador.konasha.data.ReservedCategories;
import com.torrador.konasha.data.Result;
import com.torrador.konasha.data.SectionData;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.utils.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiHelper {

    private static final String TAG = "ApiHelper";
    /**
     * Built once in the constructor and shared by every request method below.
     */
    private APIService mAPIService;
    private Context mContext;
    private static ApiHelper INSTANCE;

    private ApiHelper(Context context) {
        mAPIService = ApiUtils.getAPIService();
        mContext = context;
    }

    /**
     * Creates the instance lazily on the first call and keeps the Context given then; the argument
     * of every later call is ignored. E.g. getInstance(a) then getInstance(b) both return a helper
     * holding a.
     */
    public static ApiHelper getInstance(Context mContext) {
        if (INSTANCE == null) {
            INSTANCE = new ApiHelper(mContext);
        }
        return INSTANCE;
    }

    /**
     * True only when an active network exists and reports itself both available and connected;
     * with no active network getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean checkInternet(Context ctx) {
        ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isAvailable() && connec.getActiveNetworkInfo().isConnected())
            return true;
        else
            return false;
    }

    /**
     * Forwards a failure to onNetworkError with the throwable's message, or with the fixed text
     * "Error" when no throwable is given; add is passed through unchanged.
     */
    private void onFailureCallBack(RestApiCallBack restApiCallBack, Throwable t, String add) {
        if (t != null) {
            restApiCallBack.onNetworkError(t.getMessage(), add);
            t.printStackTrace();
        } else
            restApiCallBack.onNetworkError("Error", add);
    }

  /**
   * Sends the token with os set to "2" and only logs the outcome; nothing is reported back to a
   * caller.
   */
  public void updateToken(String token) {
      mAPIService.sendUpdateToken(token, "2").enqueue(new retrofit2.Callback<Result>() {
          @Override
          public void onResponse(Call<Result> call, Response<Result> response) {
            // An error status comes with no body: its code is logged instead.
            Log.d("Response : ",""+ (response.body() != null ? response.body().getCode() : response.code()));
          }

          @Override
          public void onFailure(Call<Result> call, Throwable t) {
            Log.d("Error Occured :",""+t.getMessage());

          }
      });
  }

    /**
     * Hands the parsed offer to the callback as it comes, with an empty second argument; a failed
     * request is only logged, so the callback is not called.
     */
    public void getSpecialOffers(String userID, final RestApiCallBack<Object> restApiCallBack) {
        mAPIService.getKonashaOffers(userID).enqueue(new Callback<KonashaOffer>() {
            @Override
            public void onResponse(Call<KonashaOffer> call, Response<KonashaOffer> response) {
                restApiCallBack.onDataObjectLoaded(response.body(),"");
                Log.d(TAG, "onResponse: " + response.body());
            }

            @Override
            public void onFailure(Call<KonashaOffer> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage() );
            }
        });
    }

    /**
     * Both int IDs become strings by concatenation, e.g. 3 and 12 become "3" and "12", because the
     * endpoint takes form fields.
     */
    public void getKonashasOfCategory(int sectionID, int catID, final RestApiCallBack<Object> restApiCallBack) {
        mAPIService.getKonashatOfCategory(sectionID+"", catID+"").enqueue(new Callback<CategoryKonashat>() {
            @Override
            public void onResponse(Call<CategoryKonashat> call, Response<CategoryKonashat> response) {
                restApiCallBack.onDataObjectLoaded(response.body(),"");
            }

            @Override
            public void onFailure(Call<CategoryKonashat> call, Throwable t) {

            }
        });
    }

    public void getGCategoryKonashat(String catID, final RestApiCallBack<Object> restApiCallBack) {
        mAPIService.getGCategoryKonashat(catID).enqueue(new Callback<CategoryKonashat>() {
            @Override
            public void onResponse(Call<CategoryKonashat> call, Response<CategoryKonashat> response) {
                restApiCallBack.onDataObjectLoaded(response.body(),"");
            }

            @Override
            public void onFailure(Call<CategoryKonashat> call, Throwable t) {

            }
        });
    }

    /**
     * A network failure is reported as onDataObjectLoaded(null, ...), the same as an error status
     * with no body, so fillReservedCategories handles both through one null check.
     */
    public void getReservedCategories(final RestApiCallBack<Object> restApiCallBack) {
        mAPIService.getReservedCategories().enqueue(new Callback<ReservedCategories>() {
            @Override
            public void onResponse(Call<ReservedCategories> call, Response<ReservedCategories> response) {
                restApiCallBack.onDataObjectLoaded(response.body(),"");
            }

            @Override
            public void onFailure(Call<ReservedCategories> call, Throwable t) {
                restApiCallBack.onDataObjectLoaded(null,"");
            }
        });
    }

    /**
     * Failures go through onFailureCallBack to onNetworkError, which fetchReservedWriters uses to
     * finish the seeding.
     */
    public void getReservedWriters(final RestApiCallBack<Object> restApiCallBack) {
        mAPIService.getWritersData().enqueue(new Callback<List<GeneralWriter>>() {
            @Override
            public void onResponse(Call<List<GeneralWriter>> call, Response<List<GeneralWriter>> response) {
                restApiCallBack.onDataObjectLoaded(response.body(),"");
            }

            @Override
            public void onFailure(Call<List<GeneralWriter>> call, Throwable t) {
                onFailureCallBack(restApiCallBack, t, "");
            }
        });
    }


    /**
     * The user ID comes from UserLoggingOperations at call time; getUser() is dereferenced
     * directly, so it needs a signed-in user. The reply's status code is only logged.
     */
    public void performKonashaAction(String action, String konashaID) {
        String userID = new UserLoggingOperations().getUser().getUid();
        mAPIService.performKonashaAction(action, konashaID, userID).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Log.d("Response","State : "+ response.code());
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Log.d("","");
            }
        });
    }

    /**
     * The user ID is read from the FIREBASE_USER_ID preference, which yields an empty string if it
     * was never stored; packageID goes into the konasha_id field.
     */
    public void buyKonashaOffer(String packageID, final RestApiCallBack<Object> restApiCallBack) {
        String userID = SharedPrefsData.getInstance(mContext).getSetting("FIREBASE_USER_ID", "");
        mAPIService.buyKonashaOffer(packageID, userID).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                restApiCallBack.onDataObjectLoaded(response.body(),"");
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Log.d("","");
            }
        });
    }

    /**
     * Hands the body on as JSON text made by Gson, not as a PackagesOffer object; with no body
     * Gson produces the text "null".
     */
    public void getKonashatPackages(final RestApiCallBack<Object> restApiCallBack) {
        mAPIService.getKonashaPackages().enqueue(new Callback<PackagesOffer>() {
            @Override
            public void onResponse(Call<PackagesOffer> call, Response<PackagesOffer> response) {
                restApiCallBack.onDataObjectLoaded(new Gson().toJson(response.body()),"");
            }

            @Override
            public void onFailure(Call<PackagesOffer> call, Throwable t) {
                Log.d("","");
            }
        });
    }

    public void getClubItemDetails(String sectiontID, String clubID, final RestApiCallBack callBack) {
        mAPIService.getClubItemDetails(sectiontID,clubID).enqueue(new Callback<ClubDetails>() {
            @Override
            public void onResponse(Call<ClubDetails> call, Response<ClubDetails> response) {
                callBack.onDataObjectLoaded(response.body(),"");

            }

            @Override
            public void onFailure(Call<ClubDetails> call, Throwable t) {
                Log.d("Error : ","");

            }
        });
    }

    /**
     * Adds the article ID to the club/item request; the reply is parsed as ClubDetails, just as
     * for a club item.
     */
    public void getArticalItemDetails(final String sectiontID, String clubID,String articalID, final RestApiCallBack callBack) {
        mAPIService.getArticalItemDetails(sectiontID,clubID,articalID).enqueue(new Callback<ClubDetails>() {
            @Override
            public void onResponse(Call<ClubDetails> call, Response<ClubDetails> response) {
                callBack.onDataObjectLoaded(response.body(),"");

            }

            @Override
            public void onFailure(Call<ClubDetails> call, Throwable t) {
                Log.d("Error : ","");

            }
        });
    }

    /**
     * Sends the very same request as getClubItemDetails: section and item IDs posted to club/item.
     */
    public void getCategoryItemDetails( String sectiontID, String clubID, final RestApiCallBack callBack) {
        mAPIService.getClubItemDetails(sectiontID,clubID).enqueue(new Callback<ClubDetails>() {
            @Override
            public void onResponse(Call<ClubDetails> call, Response<ClubDetails> response) {
                callBack.onDataObjectLoaded(response.body(),"");

            }

            @Override
            public void onFailure(Call<ClubDetails> call, Throwable t) {
                Log.d("Error : ","");

            }
        });
    }

    /**
     * Like getKonashatPackages, delivers the Result as JSON text rather than as an object.
     */
    public void uploadUserID(String userID, final RestApiCallBack<Object> restApiCallBack) {
        mAPIService.uploadUserID(userID).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                restApiCallBack.onDataObjectLoaded(new Gson().toJson(response.body()),"");
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Log.d("","");
            }
        });
    }

    /**
     * Passes the section list, or null on an error status; a network failure goes to
     * onNetworkError.
     */
    public void getKonashaClubData(String userID, final RestApiCallBack<Object> restApiCallBack) {
        mAPIService.getClubData(userID).enqueue(new Callback<List<SectionData>>() {
            @Override
            public void onResponse(Call<List<SectionData>> call, Response<List<SectionData>> response) {
                restApiCallBack.onDataObjectLoaded(response.body(),"");
            }

            @Override
            public void onFailure(Call<List<SectionData>> call, Throwable t) {
                onFailureCallBack(restApiCallBack, t, "");
            }
        });
    }

    public void getProfileSources(String userID, RestApiCallBack<Object> restApiCallBack) {
        mAPIService.getProfileSources(userID).enqueue(new Callback<List<GeneralProfileSource>>() {
            @Override
            public void onResponse(Call<List<GeneralProfileSource>> call, Response<List<GeneralProfileSource>> response) {
                restApiCallBack.onDataObjectLoaded(response.body(),"");

            }

            @Override
            public void onFailure(Call<List<GeneralProfileSource>> call, Throwable t) {

            }
        });
    }

    public void getProfileBenefitsFromSource(String userID, String sourceID, String categoryID, final RestApiCallBack<Object> restApiCallBack) {
        mAPIService.getBenefitsOfSourceProfile(userID,sourceID,categoryID).enqueue(new Callback<List<GeneralKonasha>>() {
            @Override
            public void onResponse(Call<List<GeneralKonasha>> call, Response<List<GeneralKonasha>> response) {
                restApiCallBack.onDataObjectLoaded(response.body(),"");
            }

            @Override
            public void onFailure(Call<List<GeneralKonasha>> call, Throwable t) {

            }
        });
    }

    /**
     * The status field is always sent empty and the user ID comes from FIREBASE_USER_ID; the
     * Result reaches the callback as JSON text.
     */
    public void uploadPurchases(PurchasePojo purchasePojo, final RestApiCallBack<Object> restApiCallBack) {
        String userID = SharedPrefsData.getInstance(mContext).getSetting("FIREBASE_USER_ID", "");
        mAPIService.uploadPurchase(purchasePojo.getProductId(),purchasePojo.getPurchaseToken(),userID,"").enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                restApiCallBack.onDataObjectLoaded(new Gson().toJson(response.body()),"");
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

                Log.d("","");
            }
        });
    }

    /**
     * Fetches only when online and the ReservedTags flag still reads "0", its default when unset;
     * otherwise it goes straight to the writers step, which may be skipped in the same way.
     */
    public void fillReservedCategories(Context context , IOperation iOperation) {
        if (checkInternet(context) && SharedPrefsData.getInstance(context).getSetting(Utility.ReservedTags,"0").equalsIgnoreCase("0")) {
           getReservedCategories(new RestApiCallBack<Object>() {
               @Override
               public void onDataObjectLoaded(Object data, String fromAdd) {
                   // Null means the request failed or came back with an error status; the writers
                   // are then not fetched, ReservedTags stays "0" so a later call tries again, and
                   // the operation ends at once.
                   if (data != null) {
                       // Old rows are cleared first so the fetched list replaces them instead of
                       // adding to them, and the flag is set to "1" so later calls skip this
                       // request.
                       AppDatabase.getAppDatabase(context).getCategoryDao().deleteAll();
                       SharedPrefsData.getInstance(context).changeSetting(Utility.ReservedTags,"1");
                       ReservedCategories reservedCategories = (ReservedCategories) data;
                       for (int i = 0; i < reservedCategories.getCategories().size(); i++) {
                           Category category = new Category();
                           // The server ID serves as both the original ID and the primary key,
                           // e.g. id 7 yields "7" for each.
                           category.setOrgid(reservedCategories.getCategories().get(i).getId() + "");
                           category.setPkey(reservedCategories.getCategories().get(i).getId() + "");
                           category.setName(reservedCategories.getCategories().get(i).getName());
                           category.addElementLocal(context, null, null);
                       }
                       // Writers are fetched only after the categories are stored; every path
                       // through both steps ends in exactly one onOperationSelected(1).
                       fetchReservedWriters(context, iOperation);
                   } else
                       iOperation.onOperationSelected(1);
               }

               @Override
               public void onDataListLoaded(ArrayList<Object> arrayList, String fromAdd) {

               }

               @Override
               public void onNetworkError(String errorMessage, String fromAdd) {

               }

               @Override
               public void onNoInternet() {

               }
           });
        } else
            fetchReservedWriters(context, iOperation);

    }

    /**
     * Mirrors the categories step with the ReservedWriters flag and the HOSaid table; whether it
     * fetches, skips, gets no body or fails, it ends by calling onOperationSelected(1).
     */
    private void fetchReservedWriters(Context context, IOperation iOperation) {
        if (checkInternet(context) && SharedPrefsData.getInstance(context).getSetting(Utility.ReservedWriters, "0").equalsIgnoreCase("0")) {
            getReservedWriters(new RestApiCallBack<Object>() {
                @Override
                public void onDataObjectLoaded(Object data, String addBy) {
                    // An error answer has no body: go on as after a network error.
                    if (data == null) {
                        onNetworkError(null, addBy);
                        return;
                    }
                    AppDatabase.getAppDatabase(context).getHOSaidDao().deleteAll();
                    SharedPrefsData.getInstance(context).changeSetting(Utility.ReservedWriters, "1");
                    // Unchecked cast; getReservedWriters delivers the body of a
                    // List<GeneralWriter> call.
                    List<GeneralWriter> writers = (List<GeneralWriter>) data;
                    for (int i = 0; i < writers.size(); i++) {
                        HOSaid hosaid = new HOSaid();
                        hosaid.setOrgid(writers.get(i).getId() + "");
                        hosaid.setPkey(writers.get(i).getId() + "");
                        hosaid.setName(writers.get(i).getName());
                        hosaid.addElementLocal(context, null, null);
                    }
                    iOperation.onOperationSelected(1);
                }

                @Override
                public void onDataListLoaded(ArrayList<Object> arrayList, String fromAdd) {

                }

                @Override
                public void onNetworkError(String errorMessage, String fromAdd) {
                    // Reached from onFailureCallBack after a failed request and from the null-body
                    // case above; seeding finishes without writers and ReservedWriters stays "0",
                    // so a later call tries again.
                    iOperation.onOperationSelected(1);
                }

                @Override
                public void onNoInternet() {

                }
            });
        } else
            iOperation.onOperationSelected(1);

    }
}
