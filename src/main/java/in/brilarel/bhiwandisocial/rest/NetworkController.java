/*
 * Builds one Retrofit client over ApiListener, created lazily behind a synchronized getInstance.
 * Each public endpoint method only creates its call and hands it to enqueue, so enqueue is the
 * single place that routes results to a ResponseListener. Gson converts every reply into a
 * JsonObject.
 */
package in.brilarel.bhiwandisocial.rest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.Executor;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of ApiListener. Each call hands its Response to the listener on the main
 * thread; a failed call, and an IOException or JSONException thrown by the listener, go to
 * onResponseFailure.
 */
public class NetworkController {

    /**
     * Retrofit requires a base url that ends in /, and the relative endpoint paths of ApiListener
     * resolve against it.
     */
    public static final String BASE_URL = "http://community.example/api/";
    private static NetworkController instance;
    private final ApiListener api;

    private NetworkController() {
        // Every call's callbacks run through the executor built on this handler, so listeners may
        // touch views.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .build()
                .create(ApiListener.class);
    }

    /**
     * synchronized keeps two threads from building two clients on first use.
     */
    public static synchronized NetworkController getInstance() {
        if (instance == null) {
            instance = new NetworkController();
        }
        return instance;
    }

    public void getpostbyuser(String phone_number, ResponseListener listener) {
        enqueue(api.getPostbyuser(phone_number), listener);
    }

    public void getpost(String phone_number, String page_no, ResponseListener listener) {
        enqueue(api.getpost_data(phone_number, page_no), listener);
    }

    public void getgroup(String phone_number, String page_no, ResponseListener listener) {
        enqueue(api.getgroup_data(phone_number, page_no), listener);
    }

    public void getuser_profile(String phone_number, ResponseListener listener) {
        enqueue(api.getuser_profile(phone_number), listener);
    }

    public void update_gcm(String phone_number, String gcm_id, ResponseListener listener) {
        enqueue(api.update_gcm(phone_number, gcm_id), listener);
    }

    /**
     * Returns at once; the callback runs later on the main thread through the executor set above.
     */
    private void enqueue(Call<JsonObject> call, final ResponseListener listener) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Retrofit calls onResponse for HTTP error codes too, so the listener also
                    // receives non-2xx responses here and has to check them itself.
                    listener.onResponseSuccess(response);
                } catch (IOException | JSONException e) {
                    // Only these two checked exceptions are caught; a runtime exception thrown by
                    // the listener propagates out of the callback.
                    listener.onResponseFailure(e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and conversion failures, such as a body that isn't a JSON object,
                // arrive here.
                listener.onResponseFailure(t);
            }
        });
    }
}
