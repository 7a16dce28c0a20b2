/*
 * Declares Retrofit GET endpoints keyed by phone number. Each method returns an unexecuted Call
 * whose body is parsed into a Gson JsonObject, so callers must execute or enqueue it.
 */
package in.brilarel.bhiwandisocial.rest;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiListener {
    @GET("post_grid_data.php")
    Call<JsonObject> getPostbyuser(@Query("user_phone_number") String phone_number);
    @GET("post_feed_data.php")
    Call<JsonObject> getpost_data(@Query("phone_number") String phone_number, @Query("page_no") String page_no);
    @GET("group_profile_data.php")
    Call<JsonObject> getgroup_data(@Query("user_phone_number") String phone_number, @Query("page_no") String page_no);
    @GET("profile.php")
    Call<JsonObject> getuser_profile(@Query("user_phone_number") String phone_number);
    @GET("update_gcm.php")
    Call<JsonObject> update_gcm(@Query("phone_number") String phone_number, @Query("gcm_id") String gcm_id);

}
