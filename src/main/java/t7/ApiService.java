/*
 * Declares the backend's HTTP endpoints for Retrofit, which generates the implementation used by
 * ApiClient. Each method returns an unstarted Call that the caller enqueues, and a callback class
 * unwraps the reply. Most member endpoints take the language as Accept-Language and the full
 * Authorization value built by ApiClient.bearer. A few public ones send neither header. Relative
 * paths resolve against the client's base URL.
 */
package t7;

import d8.RewardCategories;
import d8.Promotion;
import d8.CouponModel;
import d8.AnnouncementRequest;
import d8.CampaignList;
import d8.DrawHistory;
import d8.LuckyDrawCampaign;
import d8.LuckyDrawPrize;
import d8.LuckyDrawResponse;
import d8.CodeStatus;
import d8.CodeSubmit;
import d8.UploadResult;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import java.util.List;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The backend's REST API (served here by stubs/server). */
public interface ApiService {
    // sign-in, registration, PIN, ID check
    /** Body: card_no (ID card), phone_no. 404: not registered; 401: the phone is not the member's. */
    @POST("v1/members/login")
    Call<d8.LoginResponse> loginByCard(@Body java.util.Map<String, String> body);

    /** Body: phone. Sends an OTP; data.ref_code names it. */
    @POST("v1/otp/request")
    Call<com.google.gson.JsonObject> requestOtp(@Body java.util.Map<String, String> body);

    /** Body: phone, otp. data.token on a right code. */
    @POST("v1/otp/verify")
    Call<com.google.gson.JsonObject> verifyOtp(@Body java.util.Map<String, String> body);

    /** PIN login. data: the member's Login map fields and access_token; 401: wrong PIN. */
    @POST("v1/pin/login")
    Call<com.google.gson.JsonObject> pinLogin(@Body c8.PinSubmitBody body);

    /** Sets the member's encoded PIN (the member of the Bearer token). */
    @retrofit2.http.PUT("v1/pin")
    Call<com.google.gson.JsonObject> setPin(@Header("Content-Type") String contentType, @Header("X-Api-Key") String apiKey, @Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Body c8.AccessTokenBody body);

    /** Body: id_card, phone_no. 404 when the ID card is not that phone's member's. */
    @POST("v1/pin/forgot/check")
    Call<com.google.gson.JsonObject> checkForgotPin(@Body java.util.Map<String, String> body);

    /** Body: phone_no, channel ("sms"/"email"). Sends a forgot-PIN OTP; data.ref_code names it. */
    @POST("v1/pin/forgot/otp")
    Call<com.google.gson.JsonObject> requestPinOtp(@Body java.util.Map<String, String> body);

    /** Body: phone_no, otp, ref_code. data: access_token, phone_no on a right code. */
    @POST("v1/pin/forgot/verify")
    Call<com.google.gson.JsonObject> verifyPinOtp(@Body java.util.Map<String, String> body);

    /** Body: id_number, id_type ("national_id"/"passport"). data.html: the result page. */
    @POST("v1/id-checks")
    Call<com.google.gson.JsonObject> verifyId(@Header("Authorization") String authorization, @Body java.util.Map<String, String> body);

    /** data: the ID checks of the member with this ID card. */
    @GET("v1/id-checks")
    Call<com.google.gson.JsonObject> fetchResults(@Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Query("id_number") String idNumber);

    // home, member, profile, push, notifications
    @GET("v1/members/{id}")
    Call<d8.MemberResponse> fetchMember(@Path("id") String memberId, @Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * Returns the same reply type as fetchMember, but the key is a user key and no language header
     * is sent.
     */
    @GET("v1/users/{id}")
    Call<d8.MemberResponse> fetchUser(@Path("id") String userKey, @Header("Authorization") String authorization);

    /** Body: any member fields to change, "image" (Base64 picture), "consent" (1/0). */
    @retrofit2.http.PUT("v1/members/{id}")
    Call<d8.MemberResponse> updateMember(@Path("id") String memberId, @Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Body Object body);

    /**
     * A public lookup: it sends no Authorization header, only the language, and the code fills the
     * path segment.
     */
    @GET("v1/promotions/code/{code}")
    Call<Promotion.Response> getPromotionByCode(@Path("code") String moduleCode, @Header("Accept-Language") String lang);

    /**
     * Public, and sends only the language header.
     */
    @GET("v1/delivery")
    Call<d8.DeliveryResponse> getDelivery(@Header("Accept-Language") String lang);

    /** The booking tab's form: shopCode, date, guestCount, name, phone, email, specialRequest. */
    @POST("v1/reservations")
    Call<d8.BookingResponse> createReservation(@Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Body Object body);


    // cards, QR, rewards, promotions, coupons
    // rewards, promotions, coupons (H5). Home's my-coupon tab: getMyCoupons(lang, "Bearer " + AccessToken)
    // lists the member's coupons (CouponModel.data; status "Available", "Used" or "Expired").
    // A tap opens CouponDetailActivity with extra "data" = Gson JSON of the CouponModel.Coupon ("mode" = "history" for a used one).
    @GET("v1/rewards/categories")
    Call<RewardCategories> getPromotions(@Query("client_id") String clientId, @Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * The category id fills the path. The reply type is the same as getPromotionList's, so both
     * can be read by the same code.
     */
    @GET("v1/rewards/categories/{id}/rewards")
    Call<Promotion.ListResponse> getRewards(@Path("id") String categoryId, @Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * A public list with no token.
     */
    @GET("v1/promotions")
    Call<Promotion.ListResponse> getPromotionList(@Header("Accept-Language") String lang);

    /**
     * The reply type is Object, so Gson returns generic maps and lists rather than a typed model.
     */
    @POST("v1/rewards/{id}/redeem")
    Call<Object> redeemReward(@Path("id") String rewardId, @Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * The member is identified by the Authorization header alone, since the path carries no id.
     */
    @GET("v1/coupons")
    Call<CouponModel> getMyCoupons(@Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * Returns an untyped Object reply, as redeemReward does.
     */
    @POST("v1/coupons/{id}/use")
    Call<Object> useCoupon(@Path("id") String couponId, @Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    // cards, card register, notifications (H4)
    @POST("v1/members/register")
    Call<api.RegisterResponse> registerUser(@Header("Content-Type") String contentType, @Header("X-Api-Key") String apiKey, @Header("Accept-Language") String lang, @Body request.RegistrationRequest body);

    /**
     * Called through ApiClient.fetchCards, which supplies the Bearer value.
     */
    @GET("v1/members/{customerId}/cards")
    Call<d8.SavedCards> fetchCards(@Path("customerId") String customerId, @Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * The card type travels as a query parameter and the method has no body parameter, so the POST
     * is sent with an empty request body.
     */
    @POST("v1/cards")
    Call<d8.SavedCards.Result> registerCard(@Query("type") String cardType, @Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * A POST that returns notifications. The caller must supply the Content-Type and X-Api-Key
     * headers explicitly, as registerUser and setPin also require.
     */
    @POST("v1/notifications")
    Call<model.NotificationItem> fetchNotifications(@Header("Content-Type") String contentType, @Header("X-Api-Key") String apiKey, @Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Body request.NotificationRequest body);

    /**
     * Sends only the token header, with no language; deleteNotification below follows the same
     * pattern.
     */
    @retrofit2.http.PUT("v1/notifications/{id}/read")
    Call<model.NotificationItem> readNotification(@Path("id") String id, @Header("Authorization") String authorization);

    @retrofit2.http.DELETE("v1/notifications/{id}")
    Call<model.NotificationItem> deleteNotification(@Path("id") String id, @Header("Authorization") String authorization);

    // lucky draw
    @GET("v1/luckydraw/campaigns")
    Call<LuckyDrawResponse<CampaignList>> getCampaigns(@Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * The path id comes last in the parameter list. Retrofit matches parameters by annotation, not
     * by position.
     */
    @POST("v1/luckydraw/campaigns/{id}/register")
    Call<LuckyDrawResponse<LuckyDrawCampaign>> acceptTerms(@Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Path("id") String campaignId);

    /**
     * Here campaignId is sent as a query parameter, whereas acceptTerms puts it in the path.
     */
    @GET("v1/luckydraw/prizes")
    Call<LuckyDrawResponse<List<LuckyDrawPrize>>> getPrizes(@Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Query("campaignId") String campaignId);

    /**
     * Like getPrizes, it takes campaignId as a query parameter and returns a list inside
     * LuckyDrawResponse.
     */
    @GET("v1/luckydraw/history")
    Call<LuckyDrawResponse<List<DrawHistory>>> getHistory(@Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Query("campaignId") String campaignId);

    /**
     * A POST that fetches data: the announcement arrives as a String inside LuckyDrawResponse.
     */
    @POST("v1/luckydraw/announcement")
    Call<LuckyDrawResponse<String>> getAnnouncement(@Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Body AnnouncementRequest body);

    /**
     * Gson serializes the free-form map body as a JSON object. No language header is sent.
     */
    @POST("v1/luckydraw/codes/check")
    Call<LuckyDrawResponse<List<CodeStatus>>> checkCodes(@Header("Authorization") String authorization, @Body Map<String, Object> body);

    /**
     * Uses the same map body and header set as checkCodes.
     */
    @POST("v1/luckydraw/codes/submit")
    Call<LuckyDrawResponse<List<CodeSubmit>>> submitCodes(@Header("Authorization") String authorization, @Body Map<String, Object> body);

    @Multipart
    @POST("v1/luckydraw/slips")
    Call<UploadResult> uploadSlipImage(@Header("Authorization") String authorization, @Part("luckyDrawId") RequestBody luckyDrawId, @Part("prizeId") RequestBody prizeId, @Part MultipartBody.Part file);

    /**
     * Reads a slip back by its id and returns the same UploadResult type as the upload.
     */
    @GET("v1/luckydraw/slips/{id}")
    Call<UploadResult> getSlipInfo(@Path("id") String slipId, @Header("Authorization") String authorization);

    /**
     * Takes a map body, as the code endpoints do.
     */
    @POST("v1/luckydraw/slips/{id}/confirm")
    Call<UploadResult> confirmSlip(@Path("id") String slipId, @Header("Authorization") String authorization, @Body Map<String, Object> body);

    // bookings, history, stores
    @GET("v1/history/vouchers")
    Call<d8.HistoryResponse> getVouchers(@Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * Uses the same HistoryResponse wrapper as getVouchers, which is the type the history callback
     * adapters are fixed to.
     */
    @GET("v1/history/points")
    Call<d8.HistoryResponse> getPoints(@Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * Returns HistoryResponse as well, so the same adapter type covers reservations.
     */
    @GET("v1/reservations")
    Call<d8.HistoryResponse> getReservations(@Header("Accept-Language") String lang, @Header("Authorization") String authorization);

    /**
     * The path id comes last, as in acceptTerms, and is matched by its annotation.
     */
    @GET("v1/reservations/{id}")
    Call<d8.BookingResponse> getReservationDetail(@Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Path("id") String id);

    /**
     * The reply is a raw okhttp3.ResponseBody, with no model conversion.
     */
    @POST("v1/reservations/{id}/cancel")
    Call<okhttp3.ResponseBody> cancelReservation(@Header("Accept-Language") String lang, @Header("Authorization") String authorization, @Path("id") String id);

    /** The stores, nearest to (lat, lng) first, each with its distance. */
    @GET("v1/stores")
    Call<models.StoreData> getStores(@Header("Accept-Language") String lang, @Query("lat") double lat, @Query("lng") double lng);
}
