/*
 * Declares the HTTP endpoints of the ticketing backend as a Retrofit service interface. Retrofit
 * generates the implementation, and each method returns an RxJava Single that sends its request
 * when subscribed and emits the converted response or an error. Paths are relative to the Retrofit
 * base URL, except getStations, whose URL is supplied per call. Form methods send @Field values as
 * an urlencoded body, multipart methods send one file part plus query parameters, and @Body
 * methods send an object serialized by the configured converter.
 */
package fr.torrolix.ticket.service;

import fr.torrolix.ticket.common.http.model.BaseResponse;
import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.service.model.CardResponse;
import fr.torrolix.ticket.service.model.ContactResponse;
import fr.torrolix.ticket.service.model.HistoryResponse;
import fr.torrolix.ticket.service.model.LocationResponse;
import fr.torrolix.ticket.service.model.LoginResponse;
import fr.torrolix.ticket.service.model.LogoutResponse;
import fr.torrolix.ticket.service.model.NetworkConfigResponse;
import fr.torrolix.ticket.service.model.NetworkDocumentsResponse;
import fr.torrolix.ticket.service.model.NetworkResponse;
import fr.torrolix.ticket.service.model.ODStationResponse;
import fr.torrolix.ticket.service.model.PlaceOrderOdBody;
import fr.torrolix.ticket.service.model.PlaceOrderResponse;
import fr.torrolix.ticket.service.model.PrivacyPolicyResponse;
import fr.torrolix.ticket.service.model.ProductResponse;
import fr.torrolix.ticket.service.model.StationsResponse;
import fr.torrolix.ticket.service.model.StopsResponse;
import fr.torrolix.ticket.service.model.SubmissionResponse;
import fr.torrolix.ticket.service.model.SubscriptionsResponse;
import fr.torrolix.ticket.service.model.TermsOfUseResponse;
import fr.torrolix.ticket.service.model.UnregisteredCardResponse;
import fr.torrolix.ticket.service.model.UpdateCardResponse;
import fr.torrolix.ticket.service.model.UploadPictureResponse;
import fr.torrolix.ticket.service.model.UploadUserDocumentResponse;
import fr.torrolix.ticket.service.model.UserInfoBody;
import fr.torrolix.ticket.service.model.ValidationPostBody;
import fr.torrolix.ticket.service.model.ValidationResponse;
import fr.torrolix.ticket.service.model.VoucherResponse;
import fr.torrolix.ticket.service.model.WalletResponse;
import fr.torrolix.ticket.service.model.profile.NewProfileBody;
import fr.torrolix.ticket.service.model.profile.NewProfileResponse;

import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public interface TicketApi {
    /**
     * Token and language go in the query string, so the token is part of the request URL.
     */
    @GET("feed/Account/getUser.json")
    Single<LoginResponse> getUser(@Query("userToken") String userToken, @Query("lang") String lang);

    @FormUrlEncoded
    @POST("feed/Account/getWallet.json")
    Single<WalletResponse> getWallet(@Field("userToken") String userToken, @Field("lang") String lang);

    /**
     * Shares its path with loginByUserId; this variant sends client but no user_id.
     */
    @FormUrlEncoded
    @POST("feed/Account/login.json")
    Single<LoginResponse> login(@Field("firebase_token") String firebaseToken,
                                    @Field("network_id") String networkId,
                                    @Field("device") String device,
                                    @Field("lang") String lang,
                                    @Field("client") String client);

    /**
     * Same endpoint as login, adding user_id in front and leaving out client; device and lang also
     * swap places in the body.
     */
    @FormUrlEncoded
    @POST("feed/Account/login.json")
    Single<LoginResponse> loginByUserId(@Field("user_id") String userId,
                                    @Field("firebase_token") String firebaseToken,
                                    @Field("network_id") String networkId,
                                    @Field("lang") String lang,
                                    @Field("device") String device);

    /**
     * NewProfileBody is serialized by the converter into the request body, sent with an explicit
     * JSON content type.
     */
    @Headers("Content-Type: application/json")
    @POST("feed/Account/createProfile.json")
    Single<NewProfileResponse> createProfile(@Body NewProfileBody body);

    /**
     * Sends both user_id and userToken, unlike most token-only endpoints here.
     */
    @FormUrlEncoded
    @POST("feed/Account/logout.json")
    Single<LogoutResponse> logout(@Field("user_id") String userId,
                                      @Field("userToken") String userToken,
                                      @Field("lang") String lang);

    /**
     * Unlike createProfile, no Content-Type header is declared, so the body's media type comes
     * from the converter.
     */
    @POST("feed/Account/update.json")
    Single<LoginResponse> updateUser(@Body UserInfoBody personalInfoRequestBody);

    /**
     * methods is a single String query value; Retrofit drops null String query parameters from the
     * URL.
     */
    @GET("feed/Account/getCards.json")
    Single<CardResponse> getCards(@Query("userToken") String userToken,
                                      @Query("network_id") String networkId,
                                      @Query("methods") String methods,
                                      @Query("lang") String lang);

    @FormUrlEncoded
    @POST("feed/Account/unregisterCard.json")
    Single<UnregisteredCardResponse> unregisterCard(@Field("userToken") String userToken,
                                                        @Field("cardId") String cardId,
                                                        @Field("lang") String lang);

    @Multipart
    @POST("feed/Media/uploadMedia.json")
    Single<UploadPictureResponse> uploadMedia(@Part MultipartBody.Part body,
                                                @Query("userToken") String userToken,
                                                @Query("user_id") String userId);

    /**
     * Same shape as uploadMedia, with document_type and lang added as query parameters.
     */
    @Multipart
    @POST("feed/Media/uploadDocument.json")
    Single<UploadUserDocumentResponse> uploadDocument(@Part MultipartBody.Part body,
                                                          @Query("userToken") String userToken,
                                                          @Query("user_id") String userId,
                                                          @Query("document_type") String documentType,
                                                          @Query("lang") String lang);

    /**
     * The key is spelled networkId here and in the Terms endpoints, versus network_id elsewhere;
     * each must match its endpoint exactly.
     */
    @GET("feed/Document/getDocuments.json")
    Single<NetworkDocumentsResponse> getDocuments(@Query("networkId") String networkId,
                                                      @Query("lang") String lang);

    /**
     * document_ids is a single String field, so several ids must be packed into it by the caller.
     */
    @FormUrlEncoded
    @POST("feed/Document/createDocumentsSubmission.json")
    Single<SubmissionResponse> createDocumentsSubmission(@Field("userToken") String userToken,
                                                             @Field("document_ids") String documentIds,
                                                             @Field("item_id") String itemId,
                                                             @Field("lang") String lang);

    /**
     * Takes the network id as an int, converted with String.valueOf, while most other endpoints
     * take it as a String.
     */
    @GET("feed/Networks/getNetworkStops.json")
    Single<StopsResponse> getNetworkStops(@Query("network_id") int networkId,
                                              @Query("lang") String lang);

    /**
     * getTermsOfUse, getContact and getPrivacyPolicy share the same query pair and differ only in
     * path and response type.
     */
    @GET("feed/Terms/getTermsOfUse.json")
    Single<TermsOfUseResponse> getTermsOfUse(@Query("networkId") String networkId,
                                                 @Query("lang") String lang);

    @GET("feed/Terms/getContact.json")
    Single<ContactResponse> getContact(@Query("networkId") String networkId,
                                           @Query("lang") String lang);

    @GET("feed/Terms/getPrivacyPolicy.json")
    Single<PrivacyPolicyResponse> getPrivacyPolicy(@Query("networkId") String networkId,
                                                       @Query("lang") String lang);

    /**
     * universal is a boxed Integer, so passing null leaves the field out entirely, whereas an int
     * would always be sent.
     */
    @FormUrlEncoded
    @POST("feed/Networks/getNetworks.json")
    Single<NetworkResponse> getNetworks(@Field("universal") Integer universal,
                                            @Field("client") String client,
                                            @Field("lang") String lang);

    /**
     * The query key is id, not networkId or network_id, and no lang is sent.
     */
    @GET("feed/Networks/getNetworkConfiguration.json")
    Single<NetworkConfigResponse> getNetworkConfiguration(@Query("id") int networkId);


    @GET
    Single<StationsResponse> getStations(@Url String url,
                                             @Query("lang") String lang);

    /**
     * type is a primitive int and is always sent, while the od String parameters can be null and
     * are then omitted from the URL.
     */
    @GET("feed/Products/getProducts.json")
    Single<ProductResponse> getProducts(@Query("network_id") String networkId,
                                            @Query("userToken") String userToken,
                                            @Query("od_origin_stop") String odOriginStop,
                                            @Query("od_destination_stop") String odDestinationStop,
                                            @Query("od") String od,
                                            @Query("type") int type,
                                            @Query("lang") String lang,
                                            @Query("client") String client);

    /**
     * Form variant of order placement: shipping and installments are ints and always present, and
     * every String field left null is dropped from the body.
     */
    @FormUrlEncoded
    @POST("feed/Order/placeOrder.json")
    Single<PlaceOrderResponse> placeOrder(@Field("user_id") String userId,
                                              @Field("userToken") String userToken,
                                              @Field("wallet") String wallet,
                                              @Field("fields") String fields,
                                              @Field("shipping") int shipping,
                                              @Field("shipping_address") String shippingAddress,
                                              @Field("installments") int installments,
                                              @Field("bank_infos") String bankInfos,
                                              @Field("register_card") String registerCard,
                                              @Field("cardId") String cardId,
                                              @Field("lang") String lang,
                                              @Field("subscriptionTickets") String subscriptionTickets,
                                              @Field("payment_method") String payment_method);

    /**
     * Sends no lang field, unlike most other token endpoints.
     */
    @FormUrlEncoded
    @POST("feed/Order/redeemVoucher.json")
    Single<VoucherResponse> redeemVoucher(@Field("userToken") String userToken,
                                              @Field("voucher") String voucher);

    @GET("feed/Order/history.json")
    Single<HistoryResponse> getOrderHistory(@Query("userToken") String userToken,
                                                @Query("lang") String lang);

    @FormUrlEncoded
    @POST("feed/Order/printOrder.json")
    @Streaming
    Single<ResponseBody> printOrder(@Field("userToken") String userToken,
                                        @Field("orderId") String orderId);

    /**
     * getOdStops and getOdStopsFromOrigin hit the same path; the second narrows the query with
     * origin_stop.
     */
    @GET("feed/Transit/getODStops.json")
    Single<ODStationResponse> getOdStops(@Query("network_id") String networkId,
                                             @Query("lang") String lang);

    @GET("feed/Transit/getODStops.json")
    Single<ODStationResponse> getOdStopsFromOrigin(@Query("network_id") String networkId,
                                                       @Query("origin_stop") String origin_stop,
                                                       @Query("lang") String lang);

    @GET("feed/Subscriptions/list.json")
    Single<SubscriptionsResponse> listSubscriptions(@Query("userToken") String userToken);

    /**
     * cardId is an int here but a String in unregisterCard and placeOrder, so callers must convert
     * between them.
     */
    @FormUrlEncoded
    @POST("feed/Subscriptions/updateCard.json")
    Single<UpdateCardResponse> updateCard(@Field("userToken") String userToken,
                                              @Field("subscriptionId") String subscriptionId,
                                              @Field("cardId") int cardId);

    /**
     * Coordinates are doubles rendered by String.valueOf, so 48.85 is sent as 48.85 and 2 as 2.0.
     */
    @FormUrlEncoded
    @POST("feed/Intelligence/sendGeolocation.json")
    Single<LocationResponse> sendGeolocation(@Field("userToken") String userToken,
                                                 @Field("lat") double lat,
                                                 @Field("lng") double lng,
                                                 @Field("action") String action,
                                                 @Field("lang") String lang);

    /**
     * Sends a JSON body with an explicit content type, like createProfile.
     */
    @Headers("Content-Type: application/json")
    @POST("feed/Ticket/punchTicket.json")
    Single<ValidationResponse> punchTicket(@Body ValidationPostBody validationPostBody);

    /**
     * The full generic type BaseResponse<ErrorBody> is kept in the signature so the converter can
     * build the nested body.
     */
    @GET("feed/tests/error.json")
    Single<BaseResponse<ErrorBody>> getTestError(@Query("format") String format);

    /**
     * Same path as placeOrder, but it sends one converter-serialized PlaceOrderOdBody instead of
     * form fields and declares no Content-Type header.
     */
    @POST("feed/Order/placeOrder.json")
    Single<PlaceOrderResponse> placeOrderOd(@Body PlaceOrderOdBody placeOrderOdBody);
}
