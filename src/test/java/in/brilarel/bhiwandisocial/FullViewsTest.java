package in.brilarel.bhiwandisocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FullViewsTest extends AppTestBase {

    /** Opens a full view of a post as the app does and returns its list. */
    private static RecyclerView open(Class<? extends Activity> screen, String postId, String uniqueId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("post_id", postId).putExtra("unique_id", uniqueId);
        return (RecyclerView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.recycler_view);
    }

    /**
     * Opens a full view of a post, then checks the post and its likes, likes it, reports it (the
     * report names the reporter's phone, or the author of a group post) and opens its comments.
     */
    private void likeReportAndComment(Class<? extends Activity> screen, String postId, String uniqueId, String shown, int likes, String reporter) {
        RecyclerView list = open(screen, postId, uniqueId);
        waitFor("the post with its pictures", () -> list.getAdapter() != null && texts(row(list, 0)).startsWith("(picture) | "));
        View row = row(list, 0);
        assertEquals(shown, texts(row));
        assertEquals(likes + " likes", likesShown(row));

        ((CheckBox) row.findViewById(R.id.btnCustomCheckBoxLike)).performClick();
        waitFor("the new count", () -> likes(postId).equals(String.valueOf(likes + 1)));
        assertEquals("the row bound again", (likes + 1) + " likes", likesShown(row(list, 0)));

        row.findViewById(R.id.btnReport).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.report_abusive)).performClick();
        dialog.findViewById(R.id.customDialogOk).performClick();
        waitFor("the report", () -> rows("reports.tsv").size() == 1);
        assertEquals(Arrays.asList(postId, "Abusive content", reporter), Arrays.asList(rows("reports.tsv").get(0)));

        row.findViewById(R.id.btnComments).performClick();
        Intent comments = nextStartedActivity();
        assertEquals(CommentsActivityGroup.class.getName(), comments.getComponent().getClassName());
        assertEquals(postId, comments.getStringExtra("post_id"));
    }

    @Test
    public void postFullView() {
        likeReportAndComment(PostActivityFullView.class, "8", "u1",
                "(picture) | Asha Patil | 2 hours ago | Our street festival starts tonight. | (picture) | Like | 9 likes | (picture) | (picture)", 9, PHONE);
    }

    @Test
    public void groupPostFullView() {
        likeReportAndComment(PostActivityGroupFullView.class, "11", "u3",
                "(picture) | Meena Joshi | 2 days ago | Union meeting at 6 pm on Friday. | (picture) | Like | 6 likes | (picture) | (picture)", 6, PHONE);
    }

    @Test
    public void groupPostFullViewFromANotification() {
        likeReportAndComment(GroupPostFullViewNotification.class, "9", "u1",
                "(picture) | Asha Patil | 6 days ago | Cotton prices are up this week. | (picture) | Like | 4 likes | (picture) | (picture)", 4, "Asha Patil");
    }

    /** After each full view has shown a post, a dead backend and an answer with no post leave a new one empty. */
    @Test
    public void aDeadBackendOrAnAnswerWithoutThePostLeavesTheFullViewEmpty() throws Exception {
        List<Class<? extends Activity>> screens = Arrays.asList(PostActivityFullView.class, PostActivityGroupFullView.class, GroupPostFullViewNotification.class);
        for (Class<? extends Activity> screen : screens) {
            RecyclerView list = open(screen, "8", "u1");
            waitFor("the post", () -> list.getAdapter() != null);
        }
        stopBackend();
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                answerAllWith("{\"error\":true}");
            }
            for (Class<? extends Activity> screen : screens) {
                RecyclerView list = open(screen, "9", "u1");
                settle();
                assertNull(screen.getSimpleName() + " in round " + round, list.getAdapter());
            }
        }
    }

    /**
     * A row bound to another post shows that post's like, and a bind sends no like: post 8 is liked,
     * its row is bound to post 7, then to post 8 again.
     */
    @Test
    public void aRowBoundToAnotherPostShowsItsLikeAndLikesNothingByItself() {
        PostAdapterGroupGridSingle adapter = new PostAdapterGroupGridSingle(new String[]{"Asha Patil", "Ravi Shaikh"}, new String[]{"a", "b"},
                new String[2], new String[2], new String[]{"8", "7"}, new String[2], new String[]{"9", "2"}, new Bitmap[2], new Bitmap[2]);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        CheckBox like = (CheckBox) holder.itemView.findViewById(R.id.btnCustomCheckBoxLike);
        adapter.onBindViewHolder(holder, 0);
        like.performClick();
        waitFor("post 8's like", () -> likes("8").equals("10"));

        adapter.onBindViewHolder(holder, 1);
        assertTrue("post 7 can be liked", like.isEnabled() && !like.isChecked());
        adapter.onBindViewHolder(holder, 0);
        assertFalse(like.isEnabled());
        settle();
        assertEquals("2", likes("7"));
        assertFalse(adapter.items.get(1).getChecked());
    }
}
