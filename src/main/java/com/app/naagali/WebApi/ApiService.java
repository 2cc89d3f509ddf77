/*
 * Declares, as annotated Retrofit methods, the HTTP contract the app uses to talk to its servers:
 * sign-in with OTP, profile, ads, notifications, sub-categories, groups with posts and comments,
 * farming lists, chat requests, plus forecast and market-price lookups. Each method binds one
 * relative path, and its annotations choose the encoding: form fields, multipart parts carrying
 * files, a serialised @Body object, or URL query and path values. The interface keeps no state, so
 * callers pass session values such as user_id, token and language on every call that needs them.
 * Replies are parsed into the model type named in each Call by the converter of the Retrofit
 * instance that builds this interface, and which host answers depends on that instance's base URL.
 */
package com.app.naagali.WebApi;

import com.app.naagali.ModelClass.AcceptOrRejectChatNotification.ChatNotification;
import com.app.naagali.ModelClass.AllInboxConv.AllInboxReviews;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.ModelClass.CatgForms.CatgForms;
import com.app.naagali.ModelClass.ChangPswd.ChangPswd;
import com.app.naagali.ModelClass.CommentsResponse;
import com.app.naagali.ModelClass.CommonResponse;
import com.app.naagali.ModelClass.ContactUs.ContactUs;
import com.app.naagali.ModelClass.CreatePostResponse;
import com.app.naagali.ModelClass.DeleteAccountResponse;
import com.app.naagali.ModelClass.DeleteAd.DeleteAd;
import com.app.naagali.ModelClass.DeleteCommentResponse;
import com.app.naagali.ModelClass.DeletePostResponse;
import com.app.naagali.ModelClass.EditAd.EditAdApi;
import com.app.naagali.ModelClass.EditGroupResponse;
import com.app.naagali.ModelClass.Faq.FaqList;
import com.app.naagali.ModelClass.ForgotPassword.ForgotPassword;
import com.app.naagali.ModelClass.FramingModel.Farming;
import com.app.naagali.ModelClass.FramingModel.FramingDetailsAndSubCat;
import com.app.naagali.ModelClass.FramingModel.ThirdFarmingList;
import com.app.naagali.ModelClass.GroupCreateResponse;
import com.app.naagali.ModelClass.GroupDetailListResponse;
import com.app.naagali.ModelClass.GroupJoinAndUnjoinResponse;
import com.app.naagali.ModelClass.GroupListRequest;
import com.app.naagali.ModelClass.GroupListResponse;
import com.app.naagali.ModelClass.JoinedGroupListResponse;
import com.app.naagali.ModelClass.Languages.Language;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.Location.UpdateLocation;
import com.app.naagali.ModelClass.LoginApi.Login;
import com.app.naagali.ModelClass.LogoutApi.Logout;
import com.app.naagali.ModelClass.MyAdsList.MyAdsApi;
import com.app.naagali.ModelClass.NotificationList.NotificationApi;
import com.app.naagali.ModelClass.PostAd.PostAd;
import com.app.naagali.ModelClass.PostDetailResponse;
import com.app.naagali.ModelClass.PostEditResponse;
import com.app.naagali.ModelClass.PostImageUploadResponse;
import com.app.naagali.ModelClass.PostUpdateResponse;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.ModelClass.ProfileApi.ShowProfile;
import com.app.naagali.ModelClass.ResendOTP.ResendOTP;
import com.app.naagali.ModelClass.SearchGroupListResponse;
import com.app.naagali.ModelClass.ShowAdDetails.ShowAdDetailsApi;
import com.app.naagali.ModelClass.SingUpApi.SignUp;
import com.app.naagali.ModelClass.StoreSubCategory.StoreSubCategory;
import com.app.naagali.ModelClass.SubCategory.SubCategory;
import com.app.naagali.ModelClass.SuubCatgVarity.VarityRes;
import com.app.naagali.ModelClass.Tos.Terms;
import com.app.naagali.ModelClass.UpdateAdDetails.UpdateAdApi;
import com.app.naagali.ModelClass.UpdateCommentReadStatusReq;
import com.app.naagali.ModelClass.UpdateCommentReadStatusResponse;
import com.app.naagali.ModelClass.UpdateGroupResponse;
import com.app.naagali.ModelClass.UpdatePostReadReq;
import com.app.naagali.ModelClass.UpdatePostReadResponse;
import com.app.naagali.ModelClass.UpdateProfile.UpdateProfile;
import com.app.naagali.ModelClass.VarifyOTP.VarifyOTP;
import com.app.naagali.ModelClass.VoluntersEnable;
import com.app.naagali.ModelClass.WheatherApi.MyPojo;
import com.app.naagali.ModelClass.WheatherApi.WeatherData;
import com.app.naagali.ModelClass.marketWatchModel.Example;
import com.app.naagali.ModelClass.marketupdatemodel.MarketUpdate;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit creates the implementation at runtime from these annotations alone, so adding an
 * endpoint means only declaring a method here. Nothing is sent until the returned Call is executed
 * or enqueued, and each Call is single-use, so a retry needs clone() rather than a second execute.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("login")
    Call<Login> LoginCall(@Field("email_mobile") String email_mobile,
                          @Field("password") String password,
                          @Field("device_id") String device_id,
                          @Field("device_token") String device_token,
                          @Field("login_type") String login_type,
                          @Field("language") String language);

    /**
     * The coordinate keys here are latitude and longtitude, the same pair used by updateProfile
     * and the group and post calls; the ad and volunteer calls use longitude instead, so copying a
     * field list between them changes the key the server receives.
     */
    @FormUrlEncoded
    @POST("signup")
    Call<SignUp> SignupCall(@Field("name") String name, @Field("mobile_number") String mobile_number, @Field("password") String password,
                            @Field("category_id") String category_id, @Field("address") String address,
                            @Field("latitude") String latitude, @Field("longtitude") String longtitude,
                            @Field("device_id") String device_id, @Field("device_token") String device_token,
                            @Field("login_type") String login_type, @Field("language") String language);
    /**
     * Sends the code the user typed together with the user_id it belongs to; resendCode below
     * takes the same user_id, login_type and language but no otp.
     */
    @FormUrlEncoded
    @POST("verify_mobile")
    Call<VarifyOTP> varifyOTP(@Field("user_id") String user_id,
                              @Field("otp") String otp,
                              @Field("login_type") String login_type,
                              @Field("language") String language);
    /**
     * Reuses the values the caller already holds for varifyOTP, minus the code itself.
     */
    @FormUrlEncoded
    @POST("resend_otp")
    Call<ResendOTP> resendCode(@Field("user_id") String user_id,
                               @Field("login_type") String login_type,
                               @Field("language") String language);

    /**
     * The session token travels in the form body rather than a header; the same user_id and token
     * pair goes with my_ads, delete_ad, change_password, logout and other user-scoped calls.
     */
    @FormUrlEncoded
    @POST("profile")
    Call<ShowProfile> showProfile(@Field("user_id") String user_id,
                                  @Field("token") String token,
                                  @Field("language") String language);

    /**
     * Carries no user_id, token or language, so the request is identical for every caller.
     */
    @GET("languages")
    Call<Language> getLanguage();

    /**
     * category_list and types_list both parse into CategoryApi, so one model has to fit both
     * payloads; change that model with both endpoints in mind.
     */
    @GET("category_list")
    Call<CategoryApi> getCategories();
    /**
     * Differs from getCategories only in its path.
     */
    @GET("types_list")
    Call<CategoryApi> getTypeList();
    /**
     * Lists the ads for the session pair; there is no offset field, so the whole list comes back
     * in one MyAdsApi.
     */
    @FormUrlEncoded
    @POST("my_ads")
    Call<MyAdsApi> getMyAds(@Field("user_id") String user_id,
                            @Field("token") String token,
                            @Field("language") String language);

    /**
     * Deletes one ad by ad_id, with user_id and token sent alongside so the request is tied to the
     * current session.
     */
    @FormUrlEncoded
    @POST("delete_ad")
    Call<DeleteAd> deleteAd(@Field("user_id") String user_id,
                            @Field("ad_id") String ad_id,
                            @Field("token") String token,
                            @Field("language") String language);

    /**
     * Loads an ad by posting to edit_ad; besides the ad identifiers it sends category_id,
     * verify_token and the caller's coordinates, all as strings, and the reply is parsed into
     * EditAdApi.
     */
    @FormUrlEncoded
    @POST("edit_ad")
    Call<EditAdApi> getAdDetails(@Field("user_id") String user_id,
                                 @Field("ad_id") String ad_id,
                                 @Field("token") String token,
                                 @Field("category_id") String category_id,
                                 @Field("language") String language,
                                 @Field("verify_token") String verify_token,
                                 @Field("latitude") String latitude,
                                 @Field("longitude") String longitude);
    /**
     * Same edit_ad path as getAdDetails, but the reply is parsed into ShowAdDetailsApi and the
     * token goes under the key verify_tokent; the server sees only keys, so the two methods build
     * different bodies even with identical arguments.
     */
    @FormUrlEncoded
    @POST("edit_ad")
    Call<ShowAdDetailsApi> getAdDetails2(@Field("user_id") String user_id,
                                    @Field("ad_id") String ad_id,
                                    @Field("token") String token,
                                    @Field("category_id") String category_id,
                                    @Field("language") String language,
                                       @Field("verify_tokent") String verify_tokent,
                                       @Field("latitude") String latitude,
                                       @Field("longitude") String longitude);

    /**
     * Paged notification feed. The page position goes under the key offset though the parameter is
     * named pagination; latitude and longitude are Double, so a null coordinate is dropped from
     * the form, and general_search_keyword is a key the relevant variant below does not send.
     */
    @FormUrlEncoded
    @POST("notification_list")
    Call<NotificationApi> getNotificationsList(
            @Field("user_id") String user_id,
            @Field("token") String token,

            @Field("category_id") String category_id,
            @Field("distance") String distance,
            @Field("language") String language,
            @Field("keywords") String keywords,
            @Field("offset") String pagination,
            @Field("latitude") Double latitude,
            @Field("longitude") Double longitude,
            @Field("request_api_id") Integer request_api_id,
            @Field("general_search_keyword") String general_search_keyword
    );

    /**
     * Posts to the same notification_list path with string coordinates and three extra keys:
     * sub_category_id, notification_id and variety_type. Null Integer arguments are omitted; for
     * example null for sub_category_id and 12 for notification_id sends notification_id=12 and no
     * sub_category_id key at all.
     */
    @FormUrlEncoded
    @POST("notification_list")
    Call<NotificationApi> getRelevantNotificationsList(
            @Field("user_id") String user_id,
            @Field("token") String token,
            @Field("distance") String distance,
            @Field("language") String language,
            @Field("keywords") String keywords,
            @Field("offset") String pagination,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("request_api_id") Integer request_api_id,
            @Field("category_id") String category_id,
            @Field("sub_category_id") Integer sub_category_id,
            @Field("notification_id") Integer notification_id,
            @Field("variety_type") String variety_type
    );

    /**
     * Text-only profile update; a form-encoded request cannot carry a file, so a new picture needs
     * updateProfileWithImage instead.
     */
    @FormUrlEncoded
    @POST("update_profile")
    Call<UpdateProfile> updateProfile(@Field("name") String name,
                                      @Field("user_id") String user_id,
                                      @Field("token") String token,
                                      @Field("category_id") String category_id,
                                      @Field("address") String address,
                                      @Field("latitude") String latitude,
                                      @Field("longtitude") String longtitude,
                                      @Field("language") String language);

    /**
     * Multipart twin of updateProfile: every text value must be wrapped by the caller in a
     * RequestBody, and profile_image is a prepared MultipartBody.Part whose own name and filename
     * headers decide how the file arrives. A null profile_image simply adds no file part.
     */
    @Multipart
    @POST("update_profile")
    Call<UpdateProfile> updateProfileWithImage(@Part("name") RequestBody name,
                                               @Part("user_id") RequestBody user_id,
                                               @Part("token") RequestBody token,
                                               @Part("category_id") RequestBody category_id,
                                               @Part("address") RequestBody address,
                                               @Part("latitude") RequestBody latitude,
                                               @Part("longtitude") RequestBody longtitude,
                                               @Part("language") RequestBody language,
                                               @Part MultipartBody.Part profile_image);

    /**
     * Ad post that sends the fertilizer_*, plant_problem_id and others_* parts that postAd lacks,
     * while postAd sends total_quantity instead. Parts are written in parameter order, so the
     * images sit mid-body; a null postImages array adds no image parts and null elements inside it
     * are skipped.
     */
    @Multipart
    @POST("post_ad")
    Call<PostAd> lastpostad(@Part("user_id") RequestBody user_id,
                            @Part("token") RequestBody token,
                            @Part("category_id") RequestBody category_id,
                            @Part("category_name") RequestBody category_name,
                            @Part("sub_category_id") RequestBody sub_category_id,
                            @Part("ad_type") RequestBody ad_type,
                            @Part("address") RequestBody address,
                            @Part("latitude") RequestBody latitude,
                            @Part("longitude") RequestBody longitude,
                            @Part("description") RequestBody description,
                            @Part("language") RequestBody language,
                            @Part("values") RequestBody values,
                            @Part("quantity_type_id") RequestBody quantity_type_id,
                            @Part("other_varieties") RequestBody other_varieties,
                            @Part MultipartBody.Part[] postImages,
                            @Part("fertilizer_product_id") RequestBody fertilizer_product_id,
                            @Part("fertilizer_company_id") RequestBody fertilizer_company_id,
                            @Part("fertilizer_product_name") RequestBody fertilizer_product_name,
                            @Part("plant_problem_id") RequestBody plant_problem_id,
                            @Part("pick_variety") RequestBody pick_variety,
                            @Part("others_id") RequestBody others_id,
                            @Part("others_pesticide_name") RequestBody others_pesticide_name,
                            @Part("others_company_name") RequestBody others_company_name,
                            @Part("others_product_name") RequestBody others_product_name,
                            @Part("date") RequestBody date
    );

    /**
     * Ad post without the fertilizer_* and others_* parts; values and other_varieties are
     * RequestBody parts whose content type is whatever the caller set when building them.
     */
    @Multipart
    @POST("post_ad")
    Call<PostAd> postAd(@Part("user_id") RequestBody user_id,
                        @Part("token") RequestBody token,
                        @Part("category_id") RequestBody category_id,
                        @Part("category_name") RequestBody category_name,
                        @Part("sub_category_id") RequestBody sub_category_id,
                        @Part("ad_type") RequestBody ad_type,
                        @Part("address") RequestBody address,
                        @Part("latitude") RequestBody latitude,
                        @Part("longitude") RequestBody longitude,
                        @Part("description") RequestBody description,
                        @Part("language") RequestBody language,
                        @Part("values") RequestBody values,
                        @Part("quantity_type_id") RequestBody quantity_type_id,
                        @Part("other_varieties") RequestBody other_varieties,
                        @Part MultipartBody.Part[] postImages,
                        @Part("pick_variety") RequestBody pick_variety,
                        @Part("date") RequestBody date,
                        @Part("total_quantity") RequestBody total_quantity
    );

    /**
     * Re-posts an edited ad as a form. The int and double parameters are primitives and so are
     * always sent, even as 0; only String and JSONObject arguments can be dropped by passing null.
     * values goes through Retrofit's string conversion, which by default calls toString(), so the
     * object's JSON text becomes one percent-encoded form value.
     */
    @FormUrlEncoded
    @POST("repost_ad")
    Call<UpdateAdApi> updateAdDetails(
            @Field("user_id") int userId,
            @Field("ad_id") String adId,
            @Field("token") String token,
            @Field("category_id") int categoryId,
            @Field("sub_category_id") int subCategoryId,
            @Field("ad_type") int adType,
            @Field("address") String address,
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("language") String language,
            @Field("type") int type,
            @Field("category_name") String category_name,
            @Field("description") String description,
            @Field("values") JSONObject values,
            @Field("plant_problem_id") String plant_problem_id,
            @Field("fertilizer_company_id") String fertilizer_company_id,
            @Field("fertilizer_product_name") String fertilizer_product_name,
            @Field("fertilizer_product_id") String fertilizer_product_id,
            @Field("others_id") String others_id,
            @Field("others_pesticide_name") String others_pesticide_name,
            @Field("others_company_name") String others_company_name,
            @Field("others_product_name") String others_product_name,
            @Field("date") String date
    );

    /**
     * Contact form with name, message, contact_type and email; Volunteers posts to the same
     * postcontactus path with more keys.
     */
    @FormUrlEncoded
    @POST("postcontactus")
    Call<ContactUs> contactUs(@Field("name") String name,
                              @Field("message") String message, @Field("contact_type") String contact_type,
                              @Field("email") String email, @Field("language") String language);

    /**
     * Adds mobile, address and coordinates to the contactUs fields, with the coordinate keys
     * spelled latitude and longitude.
     */
    @FormUrlEncoded
    @POST("postcontactus")
    Call<ContactUs> Volunteers(@Field("name") String name,
                              @Field("message") String message, @Field("contact_type") String contact_type,
                              @Field("email") String email,  @Field("mobile") String mobile,
                               @Field("address") String address, @Field("latitude") String latitude, @Field("longitude") String longitude,
                               @Field("language") String language);

    /**
     * Fetches CMS text for a url_index in a language; nothing user-specific is sent.
     */
    @FormUrlEncoded
    @POST("cms")
    Call<Terms> getTermsAndConditions(@Field("language") String language,
                                      @Field("url_index") String url_index);

    /**
     * Sends old_password, password and password_confirmation as separate fields with the session
     * pair; nothing here compares the two new values, so any check before sending is up to the
     * caller.
     */
    @FormUrlEncoded
    @POST("change_password")
    Call<ChangPswd> changePswd(@Field("user_id") String user_id,
                               @Field("token") String token,
                               @Field("old_password") String old_password,
                               @Field("password") String password,
                               @Field("password_confirmation") String password_confirmation,
                               @Field("language") String language);

    /**
     * language comes first here, unlike most neighbouring calls; since all three are Strings,
     * swapping arguments at a call site compiles silently and sends the wrong values under each
     * key.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<Logout> getLogout(@Field("language") String language,
                           @Field("user_id") String user_id,
                           @Field("token") String token);

    /**
     * FAQ list keyed only by language.
     */
    @FormUrlEncoded
    @POST("faq")
    Call<FaqList> getFaqData(@Field("language") String language);

    /**
     * Sub-categories of category_id, sent with the session pair.
     */
    @FormUrlEncoded
    @POST("sub_category_list")
    Call<SubCategory> getSubCategoryList(@Field("category_id") String category_id,
                                         @Field("user_id") String user_id,
                                         @Field("token") String token,
                                         @Field("language") String language);

    /**
     * Returns a raw ResponseBody instead of a model, so the caller parses the reply itself and
     * must close the body, for example by reading it with string(), to release the connection.
     */
    @FormUrlEncoded
    @POST("delete_subcat")
    Call<ResponseBody> DeleteSubCate(@Field("user_id") String user_id,
                                         @Field("token") String token,
                                         @Field("cat_id") String cat_id,
                                         @Field("language") String language);

    /**
     * Form variant of store_sub_category: sends sub_category_id and sub_category_name plus one id
     * per kind (cattle_id, commodities_id, fieldforce_id, equipments_id, fertilizer_id) and
     * is_user_subcategory, all Strings; a null id is left out of the body.
     */
    @FormUrlEncoded
    @POST("store_sub_category")
    Call<StoreSubCategory> storeSubCategoriesList(@Field("user_id") String user_id,
                                                  @Field("category_id") String category_id,
                                                  @Field("sub_category_id") String sub_category_id,
                                                  @Field("sub_category_name") String sub_category_name,
                                                  @Field("token") String token,
                                                  @Field("language") String language,
                                                  @Field("cattle_id") String cattle_id,
                                                  @Field("commodities_id") String commodities_id,
                                                  @Field("fieldforce_id") String fieldforce_id,
                                                  @Field("equipments_id") String equipments_id,
                                                  @Field("fertilizer_id") String fertilizer_id,
                                                  @Field("is_user_subcategory") String is_user_subcategory);

    /**
     * Multipart variant carrying sub_category_image; unlike the form version it sends no
     * sub_category_id, and token is the third argument rather than the fifth, so positional
     * arguments differ between the two methods.
     */
    @Multipart
    @POST("store_sub_category")
    Call<StoreSubCategory> storeSubCategoriesListImage(@Part("user_id") RequestBody user_id,
                                                       @Part("category_id") RequestBody category_id,
                                                       @Part("token") RequestBody token,
                                                       @Part("sub_category_name") RequestBody sub_category_name,
                                                       @Part("language") RequestBody language,
                                                       @Part MultipartBody.Part sub_category_image,
                                                       @Part("cattle_id") RequestBody cattle_id,
                                                       @Part("commodities_id") RequestBody commodities_id,
                                                       @Part("fieldforce_id") RequestBody fieldforce_id,
                                                       @Part("equipments_id") RequestBody equipments_id,
                                                       @Part("fertilizer_id") RequestBody fertilizer_id,
                                                       @Part("is_user_subcategory") RequestBody is_user_subcategory);

    /**
     * Fetches the form definition for a category and sub-category pair; this call and
     * varieties_list use the key subcategory_id, whereas post_ad, repost_ad and store_sub_category
     * use sub_category_id.
     */
    @FormUrlEncoded
    @POST("category_form_list")
    Call<CatgForms> getcategoryFormList(@Field("category_id") String category_id,
                                        @Field("subcategory_id") String subcategory_id,
                                        @Field("language") String language);

    /**
     * Sends only the mobile number and language, with no user_id or token.
     */
    @FormUrlEncoded
    @POST("forgot_password")
    Call<ForgotPassword> forgotPassword(@Field("mobile_number") String mobile_number,
                                        @Field("language") String language);

    /**
     * Coordinates are primitive doubles, so they are always sent and cannot be omitted with null.
     * They become text through Double's string form, so a latitude of 0.0001 is sent as 1.0E-4.
     */
    @FormUrlEncoded
    @POST("update_user_address")
    Call<UpdateLocation> updateLocation(@Field("language") String language,
                                        @Field("user_id") String user_id,
                                        @Field("token") String token,
                                        @Field("latitude") double latitude,
                                        @Field("longitude") double longitude);

    /**
     * Varieties for one subcategory_id, sent with the session pair.
     */
    @FormUrlEncoded
    @POST("varieties_list")
    Call<VarityRes> getVarietiesList(@Field("user_id") String user_id,
                                     @Field("token") String token,
                                     @Field("language") String language,
                                     @Field("subcategory_id") String subcategory_id);

    /**
     * Parameterless GET parsed into VoluntersEnable.
     */
    @GET("volunteers")
    Call<VoluntersEnable> getVolunterEnable();

    /**
     * Company list for a sub_category_id; fertilizer_category_list below takes the same four
     * fields in the same order but parses into LastCategoryProducts, so the two differ only in
     * path and model.
     */
    @FormUrlEncoded
    @POST("fertilizer_company_list")
    Call<LastCatogryCompanies> storeLastCompanyList(@Field("user_id") String user_id,
                                                    @Field("sub_category_id") String sub_category_id,
                                                    @Field("token") String token,
                                                    @Field("language") String language);

    /**
     * Same field set as storeLastCompanyList.
     */
    @FormUrlEncoded
    @POST("fertilizer_category_list")
    Call<LastCategoryProducts> storeLastProductList(@Field("user_id") String user_id,
                                                    @Field("sub_category_id") String sub_category_id,
                                                    @Field("token") String token,
                                                    @Field("language") String language);

    /**
     * Product lookup keyed by plant_id, company_id and product_id; no user_id or token is sent.
     */
    @FormUrlEncoded
    @POST("fertilizer_company_product")
    Call<Lastproducts> storeLastProducts(@Field("plant_id") String plant_id,
                                         @Field("company_id") String company_id,
                                         @Field("language") String language,
                                         @Field("product_id") String product_id);

   /*************      Group    *********/

   @POST("group-list")
   Call<GroupListResponse> getGroupList(@Body GroupListRequest groupListRequest);

   /**
    * Same path, body type and reply type as getGroupList above, so the two differ only in what the
    * caller puts in GroupListRequest. The object is serialised by the Retrofit instance's body
    * converter rather than form-encoded.
    */
   @POST("group-list")
   Call<GroupListResponse> getMyGroupList(@Body GroupListRequest groupListRequest);

    /**
     * Joined groups for a user; only user_id is sent, with no token or language.
     */
    @FormUrlEncoded
    @POST("join-grouplist")
    Call<JoinedGroupListResponse> getJoinGroupList(@Field("user_id")String userId);

    /**
     * The first parameter is named id but fills the user_id key.
     */
    @FormUrlEncoded
    @POST("group-detail")
    Call<GroupDetailListResponse> getGroupDetail(@Field("user_id")String id,@Field("group_id")String group_id,@Field("language") String language);

    /**
     * No field names join or unjoin; the same three values are sent either way. language and
     * group_id are Integer, so a null one is omitted from the form.
     */
    @FormUrlEncoded
    @POST("join-group")
    Call<GroupJoinAndUnjoinResponse> callJoinAndUnjoin(@Field("user_id") String userId, @Field("language") Integer language, @Field("group_id") Integer groupID);

    /**
     * Keyword search across groups, sent with user_id.
     */
    @FormUrlEncoded
    @POST("search-group")
    Call<SearchGroupListResponse> getSearchGroupList(@Field("keyword") String keyword,@Field("user_id")String userId);

    /************ Farming ***************/
    @FormUrlEncoded
    @POST("farming_list")
    Call<Farming> getFarmingList(@Field("language") String language);

    /**
     * Second level of the farming lists: takes a farming_id with the session pair, and
     * mGetThirdSubCate then needs that farming_id plus a sub_farming_id, so each level is keyed by
     * the ids gathered above it.
     */
    @FormUrlEncoded
    @POST("sub_farming_list")
    Call<FramingDetailsAndSubCat> getFarmingSubCat(@Field("user_id") String user_id,@Field("farming_id") String farming_id,@Field("token") String token,@Field("language") String language);

    /**
     * Third level; unlike sub_farming_list, no user_id or token is sent.
     */
    @FormUrlEncoded
    @POST("third_farming_list")
    Call<ThirdFarmingList> mGetThirdSubCate(@Field("farming_id") String farming_id,@Field("sub_farming_id") String sub_farming_id,@Field("language") String language);

    /**************   WeatherData ************/
    @GET("forecast")
    Call<MyPojo> mGetWeatherData(
            @Query("q") String city_name,
            @Query("APPID") String appId
    );
    /**
     * Every value goes in the query string: key, the city as q, days and lang. Compared with
     * mGetWeatherData it adds days and lang and parses into WeatherData; a null argument omits
     * that query parameter entirely.
     */
    @GET("forecast.json")
    Call<WeatherData> mGetWeatherDataUpdated(
            @Query("key") String key,
            @Query("q") String city_name,
            @Query("days") String days,
            @Query("lang") String lang
    );


   /*************      Blog   ***********/

    @FormUrlEncoded
    @POST("blog")
    Call<MarketUpdate> getMarketUdate(@Field("category_id") String category_id,
                                      @Field("id") String subcat_id,
                                      @Field("language") String language);

    /**
     * Creates a group as multipart; a null group_image omits the file part and sends only the text
     * parts.
     */
    @Multipart
    @POST("add-group")
    Call<GroupCreateResponse> createGroupRequest(@Part("user_id") RequestBody user_id,
                                                 @Part("group_name") RequestBody group_name,
                                                 @Part("latitude") RequestBody latitude,
                                                 @Part("longtitude") RequestBody longtitude,
                                                 @Part("description") RequestBody description,
                                                 @Part("address") RequestBody address,
                                                 @Part("language") RequestBody language,
                                                 @Part MultipartBody.Part group_image);

    /**
     * Fetches one group_id for editing, with user_id and language.
     */
    @FormUrlEncoded
    @POST("edit-group")
    Call<EditGroupResponse> callEditApi(@Field("user_id") String user_id,
                                        @Field("language") String language,
                                        @Field("group_id") String group_id);

    /**
     * Form update, which cannot carry a file; user_id and language are Integer here but
     * RequestBody parts in the multipart twin, so the same values take different Java types on
     * each path.
     */
    @FormUrlEncoded
    @POST("update-group")
    Call<UpdateGroupResponse> updateGroupWithoutImage(@Field("user_id") Integer user_id,
                                                      @Field("group_name") String group_name,
                                                      @Field("latitude") String latitude,
                                                      @Field("longtitude") String longtitude,
                                                      @Field("description") String description,
                                                      @Field("address") String address,
                                                      @Field("language") Integer language,
                                                      @Field("group_id") String group_id);

    /**
     * Multipart update that sends group_image after the same eight text parts, in parameter order.
     */
    @Multipart
    @POST("update-group")
    Call<UpdateGroupResponse> updateGroupWidthImage(@Part("user_id") RequestBody user_id,
                                                    @Part("group_name") RequestBody group_name,
                                                    @Part("latitude") RequestBody latitude,
                                                    @Part("longtitude") RequestBody longtitude,
                                                    @Part("description") RequestBody description,
                                                    @Part("address") RequestBody address,
                                                    @Part("language") RequestBody language,
                                                    @Part("group_id") RequestBody group_id,
                                                    @Part MultipartBody.Part group_image);

    /**
     * Creates a post with any images in postImages. language and group_id are Integer parts that
     * Retrofit turns into bodies with the instance's request converter, while the other text parts
     * go out as the caller built them.
     */
    @POST("add-post")
    @Multipart
    Call<CreatePostResponse> createPost(@Part("user_id")RequestBody user_id,
                                        @Part("description") RequestBody description,
                                        @Part("address") RequestBody address,
                                        @Part("latitude") RequestBody latitude,
                                        @Part("longtitude") RequestBody longtitude,
                                        @Part("language") Integer language,
                                        @Part("group_id") Integer group_id,
                                        @Part MultipartBody.Part postImages[]);

    /**
     * Post lookup by post_id; both keys are Integer and dropped when null.
     */
    @FormUrlEncoded
    @POST("post-details")
    Call<PostDetailResponse> getPostDetails(@Field("post_id") Integer post_id, @Field("language") Integer language);

    /**
     * Deletes a post; user_id goes with post_id and no token is sent.
     */
    @FormUrlEncoded
    @POST("delete-post")
    Call<DeletePostResponse> callDeletePost(@Field("user_id") Integer user_id, @Field("post_id") Integer post_id, @Field("language") Integer language);

    /**
     * Deletes a group by group_id alone; the reply is parsed into DeleteCommentResponse, the model
     * deleteComment also uses, so changing it affects both calls.
     */
    @FormUrlEncoded
    @POST("delete-group")
    Call<DeleteCommentResponse> deleteMyGroup(@Field("group_id") Integer group_id, @Field("language") Integer language);

    /**
     * Removes one comment; comment_id and user_id are separate Integer keys.
     */
    @FormUrlEncoded
    @POST("delete-comment")
    Call<DeleteCommentResponse> deleteComment(@Field("comment_id") Integer comment_id, @Field("user_id") Integer user_id, @Field("language") Integer language);

    /**
     * Fetches a post for editing using the same user_id, group_id and post_id that updatePostAPI
     * sends back with the edited text.
     */
    @FormUrlEncoded
    @POST("edit-post")
    Call<PostEditResponse> callEditPostAPI(@Field("user_id") Integer user_id,
                                           @Field("group_id") Integer group_id,
                                           @Field("post_id") Integer post_id,
                                           @Field("language") Integer language);

    /**
     * Updates a post's text and location; this form carries no file, so images change only through
     * updatePostImages and deletePostImage.
     */
    @FormUrlEncoded
    @POST("update-post")
    Call<PostUpdateResponse> updatePostAPI(@Field("user_id") Integer user_id,
                                           @Field("description") String description,
                                           @Field("address") String address,
                                           @Field("latitude") String latitude,
                                           @Field("longtitude") String longtitude,
                                           @Field("language") Integer language,
                                           @Field("group_id") Integer group_id,
                                           @Field("post_id") Integer post_id);

    /**
     * Each post_image field is sent only when non-null; for example (5, 1, a.jpg, null, null)
     * posts post_id=5, language=1 and post_image1=a.jpg with no keys for the other two.
     */
    @FormUrlEncoded
    @POST("delete-post-image")
    Call<CommentsResponse> deletePostImage(@Field("post_id") Integer post_id,
                                           @Field("language") Integer language,
                                           @Field("post_image1") String post_image1,
                                           @Field("post_image2") String post_image2,
                                           @Field("post_image3") String post_image3
    );

    /**
     * Uploads one image per call for post_id, so several new images need several calls.
     */
    @Multipart
    @POST("update-post-image")
    Call<PostImageUploadResponse> updatePostImages(@Part("post_id") RequestBody post_id,
                                                   @Part("language") RequestBody language,
                                                   @Part MultipartBody.Part post_image);

    /**
     * Adds a comment; the reply is parsed into CommonResponse, the model also used by
     * updateComments and reportComment.
     */
    @FormUrlEncoded
    @POST("add-comment")
    Call<CommonResponse> postComments(@Field("user_id") Integer user_id,
                                      @Field("group_id") Integer group_id,
                                      @Field("post_id") Integer post_id,
                                      @Field("comment") String comment,
                                      @Field("language") Integer language);

    /**
     * Fetches one comment by comment_id, parsed into the same CommentsResponse model as
     * deletePostImage.
     */
    @FormUrlEncoded
    @POST("edit-comment")
    Call<CommentsResponse> editComments(@Field("language") Integer language,
                                        @Field("comment_id") Integer comment_id);

    /**
     * Saves edited comment text by comment_id; no user_id is sent.
     */
    @FormUrlEncoded
    @POST("update-comment")
    Call<CommonResponse> updateComments(@Field("language") Integer language,
                                        @Field("comment_id") Integer comment_id,
                                        @Field("comment") String comment);
    /**
     * Account deletion by GET with the id in the path, so 42 yields user/delete/42. Path values
     * cannot be null, so a null user_id makes Retrofit throw IllegalArgumentException before any
     * request is sent.
     */
    @GET("user/delete/{id}")
    Call<DeleteAccountResponse> deleteAccountRequest(@Path("id") Integer user_id);

    /**
     * Sends a device token under the camelCase keys userId and androidToken, unlike the snake_case
     * device_token sent at login, and parses the reply as Login.
     */
    @FormUrlEncoded
    @POST("update-device-token")
    Call<Login> getFcmUpdate(@Field("userId") String id,
                             @Field("androidToken") String AndroidToken);

    /**
     * GET with the comment id in the path; as with deleteAccountRequest, a null id fails before
     * anything is sent.
     */
    @GET("report-comment/{comment_id}")
    Call<CommonResponse> reportComment(@Path("comment_id") Integer id);

    /**
     * The body converter serialises UpdatePostReadReq, so that class's field names become the keys
     * the server reads.
     */
    @POST("update-read-posts")
    Call<UpdatePostReadResponse> updatePostReadStatus(@Body UpdatePostReadReq updatePostReadReq);

    /**
     * Same pattern as updatePostReadStatus, for comments.
     */
    @POST("update-read-comments")
    Call<UpdateCommentReadStatusResponse> updateCommentReadStatus(@Body UpdateCommentReadStatusReq updateCommentReadStatusReq);

    /*************Market Watch*******************/

    @GET("9ef84268-d588-465a-a308-a864a43d0070")
    Call<Example> mGetWithOutFilter(@Query("api-key") String key,
                                    @Query("format") String format,
                                    @Query("limit") String limit);

    /**
     * Four methods share this resource path and differ only in which filters go into the query:
     * none, state, commodity, or both. Null query values are dropped, so mGetFilterCommo with a
     * null commodity sends exactly what mGetStateRespo sends.
     */
    @GET("9ef84268-d588-465a-a308-a864a43d0070")
    Call<Example> mGetStateRespo(@Query("api-key") String key,
                                 @Query("format") String format,
                                 @Query("limit") String limit,
                                 @Query("filters[state]") String state);

    /**
     * Filters on commodity only; limit is a String, so callers pass numbers as text such as 10.
     */
    @GET("9ef84268-d588-465a-a308-a864a43d0070")
    Call<Example> mGetCommodityRespo(@Query("api-key") String key,
                                     @Query("format") String format,
                                     @Query("limit") String limit,
                                     @Query("filters[commodity]") String commodity);

    /**
     * Both filters at once; the query carries filters[state] and filters[commodity] after api-key,
     * format and limit, in parameter order.
     */
    @GET("9ef84268-d588-465a-a308-a864a43d0070")
    Call<Example> mGetFilterCommo(@Query("api-key") String key,
                                  @Query("format") String format,
                                  @Query("limit") String limit,
                                  @Query("filters[state]") String state,
                                  @Query("filters[commodity]") String commodity);



    /************
     * Chat apis
     *******/


    @FormUrlEncoded
    @POST("inbox_list")
    Call<AllInboxReviews> AllChatConvers(@Field("user_id") String user_id,
                                         @Field("token") String token,
                                         @Field("language") String language,
                                         @Field("inbox_type") String inbox_type);

    /**
     * Sends response_type with notification_id and the session pair; AllChatConvers above uses the
     * same user_id and token plus an inbox_type to list conversations.
     */
    @FormUrlEncoded
    @POST("accept_notification")
    Call<ChatNotification> acceptOrRejectChat(@Field("user_id") String user_id,
                                              @Field("notification_id") String notification_id,
                                              @Field("token") String token,
                                              @Field("response_type") String response_type,
                                              @Field("language") String language);



}
