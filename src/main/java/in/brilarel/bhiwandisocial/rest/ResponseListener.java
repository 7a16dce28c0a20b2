/*
 * Callback pair for Retrofit results. The success handler may throw IOException or JSONException,
 * and the failure handler gets the Throwable.
 */
package in.brilarel.bhiwandisocial.rest;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.Response;

public interface ResponseListener {
        void onResponseSuccess(Response response) throws IOException, JSONException;
        void onResponseFailure(Throwable t);
}
