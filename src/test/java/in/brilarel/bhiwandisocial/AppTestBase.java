package in.brilarel.bhiwandisocial;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in from stubs/ on a fresh copy of its data, points the proxy setting at
 * it and logs in as the seed user, as the app would be after a login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PHONE = "9000000001";
    Path data;
    private Process backend;

    @Before
    public void startBackend() throws Exception {
        data = Files.createTempDirectory("backend");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/backend/data"))) {
            for (Path file : files) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        backend = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/backend/BackendServer.java", "0", data.toString()).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
        RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", 0).edit().putString("phone", PHONE).commit();
    }

    @After
    public void stopBackend() {
        backend.destroy();
    }

    /** Runs the main looper, and lets time pass, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app run for a while with nothing to wait for. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }

    /** The rows of a data file of the stand-in, header left out, columns split. */
    List<String[]> rows(String file) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file)).subList(1, Files.readAllLines(data.resolve(file)).size())) {
            rows.add(line.split("\t", -1));
        }
        return rows;
    }

    /** The first row of a data file whose first column is key. */
    String[] row(String file, String key) throws Exception {
        for (String[] row : rows(file)) {
            if (row[0].equals(key)) {
                return row;
            }
        }
        return null;
    }

    /** What a row shows: its visible texts joined by " | ", and "(picture)" for each image shown. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null ? "(picture)" : "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    sb.append(sb.length() == 0 ? "" : " | ").append(text);
                }
            }
        }
        return sb.toString();
    }
}
