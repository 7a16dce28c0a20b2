package in.brilarel.bhiwandisocial;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FullViewsTest extends AppTestBase {

    /**
     * Opens a full view of a post as the app does, then checks the post and its likes, likes it,
     * reports it and opens its comments.
     */
    private void likeReportAndComment(Class<? extends Activity> screen, String postId, String uniqueId, String shown, int likes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("post_id", postId).putExtra("unique_id", uniqueId);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor("the post with its pictures", () -> list.getAdapter() != null && texts(row(list, 0)).startsWith("(picture) | "));
        View row = row(list, 0);
        assertEquals(shown, texts(row));
        assertEquals(likes + " likes", likesShown(row));

        ((CheckBox) row.findViewById(R.id.btnCustomCheckBoxLike)).performClick();
        waitFor("the new count", () -> likes(postId).equals(String.valueOf(likes + 1)));

        row.findViewById(R.id.btnReport).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.report_abusive)).performClick();
        dialog.findViewById(R.id.customDialogOk).performClick();
        waitFor("the report", () -> rows("reports.tsv").size() == 1);
        assertEquals(Arrays.asList(postId, "Abusive content", PHONE), Arrays.asList(rows("reports.tsv").get(0)));

        row.findViewById(R.id.btnComments).performClick();
        Intent comments = nextStartedActivity();
        assertEquals(CommentsActivityGroup.class.getName(), comments.getComponent().getClassName());
        assertEquals(postId, comments.getStringExtra("post_id"));
    }

    @Test
    public void postFullView() {
        likeReportAndComment(PostActivityFullView.class, "8", "u1",
                "(picture) | Asha Patil | 2 hours ago | Our street festival starts tonight. | (picture) | Like | 9 likes | (picture) | (picture)", 9);
    }

    @Test
    public void groupPostFullView() {
        likeReportAndComment(PostActivityGroupFullView.class, "11", "u3",
                "(picture) | Meena Joshi | 2 days ago | Union meeting at 6 pm on Friday. | (picture) | Like | 6 likes | (picture) | (picture)", 6);
    }

    @Test
    public void groupPostFullViewFromANotification() {
        likeReportAndComment(GroupPostFullViewNotification.class, "9", "u1",
                "(picture) | Asha Patil | 6 days ago | Cotton prices are up this week. | (picture) | Like | 4 likes | (picture) | (picture)", 4);
    }
}
