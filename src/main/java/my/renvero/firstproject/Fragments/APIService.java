/*
 * Declares one Retrofit call: a POST of a Sender body as JSON to fcm/send, resolved against the
 * Retrofit instance's base URL, with fixed content-type and authorization headers, returning a
 * MyResponse.
 */
package my.renvero.firstproject.Fragments;

import my.renvero.firstproject.Notifications.MyResponse;
import my.renvero.firstproject.Notifications.Sender;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIService {

    @Headers({
            "Content-Type:application/json",
            "Authorization:key=YOUR_FCM_SERVER_KEY"

    })

    @POST("fcm/send")
    Call<MyResponse> sendNotification(@Body Sender body);
}
