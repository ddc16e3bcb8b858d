package api;

import model.PushResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The push server (Retrofit): registers a device's FCM token, with the app, device, subscription
 * (user id, date, signature) and location, each as JSON text (PushHelper builds them).
 */
public interface PushApi {
    /**
     * Posted as form fields to "register" under the base URL. Retrofit leaves a null field out of
     * the body.
     */
    @FormUrlEncoded
    @POST("register")
    Call<PushResponse> register(@Field("app") String app,
                                @Field("device") String device,
                                @Field("subscription") String subscription,
                                @Field("location") String location,
                                @Field("token") String token);
}
