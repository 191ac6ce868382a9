/*
 * Declares the backend's HTTP endpoints as a Retrofit interface; Retrofit builds the
 * implementation, and each method returns an unstarted Call that ApiHelper enqueues. Paths are
 * relative, so they resolve against the base URL the Retrofit client was built with. Each
 * @FormUrlEncoded POST sends its @Field arguments as form body pairs, while the GET methods send
 * only a @Query where one is given. Some paths back more than one method, such as konashas and
 * club/item, told apart only by the fields sent and the type the reply is parsed into.
 */
package com.torrador.konasha.data.backend;

import com.torrador.konasha.data.AllGeneralCategories;
import com.torrador.konasha.data.CategoryKonashat;
import com.torrador.konasha.data.ClubDetails;
import com.torrador.konasha.data.GeneralKonasha;
import com.torrador.konasha.data.GeneralProfileSource;
import com.torrador.konasha.data.GeneralWriter;
import com.torrador.konasha.data.KonashaOffer;
import com.torrador.konasha.data.KonashaProfile;
import com.torrador.konasha.data.PackagesOffer;
import com.torrador.konasha.data.ReservedCategories;
import com.torrador.konasha.data.Result;
import com.torrador.konasha.data.SectionData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService {

    @GET("writers")
    Call<List<GeneralWriter>> getWritersData();

    @GET("tags")
    Call<ReservedCategories> getReservedCategories();

    @FormUrlEncoded
    @POST("client/signup")
    Call<Result> sendUpdateToken(@Field("mobile_token") String token, @Field("os") String os);

    @FormUrlEncoded
    @POST("next")
    Call<KonashaOffer> getKonashaOffers(@Field("user_id") String userID);

    @FormUrlEncoded
    @POST("konasha")
    Call<Result> performKonashaAction(@Field("action") String action, @Field("konasha_id") String konashaID, @Field("user_id") String userID);

    @FormUrlEncoded
    @POST("buy")
    Call<Result> buyKonashaOffer(@Field("konasha_id") String konashaID, @Field("user_id") String userID);

    @FormUrlEncoded
    @POST("konashas")
    Call<CategoryKonashat> getKonashatOfCategory(@Field("section_id") String sectionID, @Field("category_id") String category_id);

    @GET("packages")
    Call<PackagesOffer> getKonashaPackages();

    @FormUrlEncoded
    @POST("club/item")
    Call<ClubDetails> getClubItemDetails(@Field("section_id") String sectionID, @Field("item_id") String item_id);

    @FormUrlEncoded
    @POST("club/item")
    Call<ClubDetails> getArticalItemDetails(@Field("section_id") String sectionID, @Field("item_id") String item_id, @Field("article_id") String article_id);

    @FormUrlEncoded
    @POST("signup")
    Call<Result> uploadUserID(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("android/purchase_validation")
    Call<Result> uploadPurchase(@Field("productId") String productID,
                                @Field("purchaseToken") String purchase_token,
                                @Field("userID") String user_id, @Field("status") String status);

    @FormUrlEncoded
    @POST("RTD")
    Call<List<SectionData>> getClubData(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("profile/sources")
    Call<List<GeneralProfileSource>> getProfileSources(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("profile/konnasha")
    Call<List<KonashaProfile>> getBenefitsOfSourceProfile(@Field("sourceID") String sourceID, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("club/item")
    Call<List<GeneralKonasha>> getBenefitsOfSourceProfile(@Field("section_id") String sectionID, @Field("item_id") String item_id, @Field("userId") String userId);

    @GET("sections")
    Call<AllGeneralCategories> getGeneralCategories(@Query("page") int page);

    @FormUrlEncoded
    @POST("konashas")
    Call<CategoryKonashat> getGCategoryKonashat(@Field("book_id")String book_id);

}
