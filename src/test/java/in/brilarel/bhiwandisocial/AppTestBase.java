package in.brilarel.bhiwandisocial;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
    private HttpServer answering;

    @Before
    public void startBackend() throws Exception {
        // A fresh copy for each test, so writes made by one test never reach the next.
        data = Files.createTempDirectory("backend");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/backend/data"))) {
            for (Path file : files) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        launchBackend();
        // commit rather than apply, so the number is stored before any activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", 0).edit().putString("phone", PHONE).commit();
    }

    /** Starts the stand-in on the data folder as it is now. */
    void launchBackend() throws Exception {
        backend = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/backend/BackendServer.java", "0", data.toString()).redirectErrorStream(true).start();
        // Blocks until the first output line, which must end with the port after its last space:
        // "listening on 41234" gives 41234.
        String line = new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
    }

    @After
    public void stopBackend() throws InterruptedException {
        backend.destroy();
        backend.waitFor();
        if (answering != null) {
            answering.stop(0);
        }
    }

    /** Puts a server that gives every request this one answer in the stand-in's place. */
    void answerAllWith(String body) throws IOException {
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        answering.start();
        System.setProperty("http.proxyPort", String.valueOf(answering.getAddress().getPort()));
    }

    /** Runs the main looper, and lets time pass, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        // A condition that is still false after 20 seconds fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // idleFor moves Robolectric's clock 50 ms and runs the tasks due; the sleep gives real
            // background threads time to finish.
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
        // About 1.5 seconds of real time, with the main looper running throughout.
        waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }

    /** The row view at a position of a list, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The scroll takes effect only while the looper runs.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The text last set on a likes counter. Robolectric's ViewAnimator shadow keeps the shown child
     * apart from the real field that getNextView reads, so every setText lands in the second child.
     */
    static String likesShown(View row) {
        return ((TextView) ((TextSwitcher) row.findViewById(R.id.tsLikesCounter)).getNextView()).getText().toString();
    }

    static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The likes of a post as the stand-in holds them. */
    String likes(String postId) {
        // The likes are in the seventh column of posts.tsv; with no matching row this throws
        // NullPointerException.
        return row("posts.tsv", postId)[6];
    }

    /** The rows of a data file of the stand-in, header left out, columns split. */
    List<String[]> rows(String file) {
        try {
            List<String> lines = Files.readAllLines(data.resolve(file));
            List<String[]> rows = new ArrayList<>();
            // The first line is the header; a file with no lines at all makes subList throw.
            for (String line : lines.subList(1, lines.size())) {
                // A limit of -1 keeps trailing empty columns, so "a\t\t" gives three columns.
                rows.add(line.split("\t", -1));
            }
            return rows;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first row of a data file whose first column is key. */
    String[] row(String file, String key) {
        for (String[] row : rows(file)) {
            if (row[0].equals(key)) {
                return row;
            }
        }
        // Null when no row has that key.
        return null;
    }

    /** What a row shows: its visible texts joined by " | ", and "(picture)" for each image shown. */
    static String texts(View view) {
        // A hidden or gone view counts as nothing, and so do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons and check boxes are TextViews too, so their text is shown.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ImageView) {
            // A null bitmap still makes a drawable, one with no size
            return ((ImageView) view).getDrawable() != null && ((ImageView) view).getDrawable().getIntrinsicWidth() > 0 ? "(picture)" : "";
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
