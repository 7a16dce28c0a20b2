package in.brilarel.bhiwandisocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class OfflineTest extends AppTestBase {

    @Test
    public void withNoConnectionTheScreensShowTheAlertSendNothingAndComeBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try (ServerSocket proxy = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            for (Class<? extends Activity> screen : Arrays.asList(HomePage.class, GroupActivity.class, NotificationActivity.class, SearchUser.class)) {
                Robolectric.buildActivity(screen).setup().pause().stop().restart().start().resume();
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(screen.getSimpleName(), alert.isShowing());
                assertEquals("Internet Connection Error", shadowOf(alert).getTitle().toString());
                alert.dismiss();
            }
            settle();
            proxy.setSoTimeout(300);
            try {
                proxy.accept();
                throw new AssertionError("a screen sent a request with no connection");
            } catch (SocketTimeoutException expected) {
                // nothing was sent
            }
        }
    }
}
