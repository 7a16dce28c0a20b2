package in.brilarel.bhiwandisocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.brilarel.bhiwandisocial.rest.NetworkController;
import in.brilarel.bhiwandisocial.rest.ResponseListener;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.junit.Test;

import retrofit2.Response;

public class NetworkControllerTest extends AppTestBase {
    final AtomicReference<Response> answer = new AtomicReference<>();
    final AtomicReference<Throwable> failure = new AtomicReference<>();

    /** Keeps what the call hands back; throws what it is given from onResponseSuccess. */
    private ResponseListener listener(final JSONException toThrow) {
        return new ResponseListener() {
            @Override
            public void onResponseSuccess(Response response) throws IOException, JSONException {
                answer.set(response);
                if (toThrow != null) {
                    throw toThrow;
                }
            }

            @Override
            public void onResponseFailure(Throwable t) {
                failure.set(t);
            }
        };
    }

    @Test
    public void callsReachTheBackendAndHandBackTheParsedAnswer() {
        NetworkController.getInstance().getgroup(PHONE, "2", listener(null));
        waitFor("the groups", () -> answer.get() != null);
        JsonArray groups = ((JsonObject) answer.get().body()).getAsJsonArray("group_data");
        assertEquals(2, groups.size());
        assertEquals("Pune Photography", groups.get(0).getAsJsonObject().get("group_title").getAsString());
        assertEquals("null", groups.get(0).getAsJsonObject().get("act").getAsString());

        answer.set(null);
        NetworkController.getInstance().getpost(PHONE, "1", listener(null));
        waitFor("the feed", () -> answer.get() != null);
        assertEquals("8", ((JsonObject) answer.get().body()).getAsJsonArray("post_data").get(0).getAsJsonObject().get("post_id").getAsString());
        assertEquals(null, failure.get());
    }

    @Test
    public void failuresAndTheListenersExceptionsReachOnResponseFailure() throws Exception {
        JSONException broken = new JSONException("No value for group_data");
        NetworkController.getInstance().getgroup(PHONE, "1", listener(broken));
        waitFor("the failure", () -> failure.get() != null);
        assertEquals(broken, failure.get());

        failure.set(null);
        answer.set(null);
        stopBackend();
        NetworkController.getInstance().getgroup(PHONE, "1", listener(null));
        waitFor("the failure", () -> failure.get() != null);
        assertTrue(failure.get() instanceof IOException);
        assertEquals(null, answer.get());
    }
}
