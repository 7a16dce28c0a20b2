package in.brilarel.bhiwandisocial;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): starts the backend stand-in, logs in as the seed user, opens a
 * screen of the app (-Dscreen, HomePage by default, with -Dextras=key=value,... and -Dquery for
 * the search) and prints the rows it shows. Not run by `mvn test`: its name does not end in Test.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "HomePage");
        Class<? extends Activity> type = Class.forName("in.brilarel.bhiwandisocial." + screen).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (System.getProperty("query") != null) {
            ((SearchView) activity.findViewById(R.id.search_pro)).setQuery(System.getProperty("query"), true);
        }
        ViewGroup list = null;
        for (int id : new int[]{R.id.recycler_view, R.id.list, R.id.comments_list}) {
            if (list == null) {
                list = (ViewGroup) activity.findViewById(id);
            }
        }
        // Waits until the rows stop changing, for at most ten rounds
        int shown = -1;
        for (int round = 0, quiet = 0; quiet < 2 && round < 10; round++) {
            settle();
            int now = list == null ? 0 : list.getChildCount();
            quiet = now == shown ? quiet + 1 : 0;
            shown = now;
        }
        System.out.println(screen + " shows " + shown + " rows:");
        for (int i = 0; i < shown; i++) {
            View row = list.getChildAt(i);
            String text = texts(row);
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
    }
}
