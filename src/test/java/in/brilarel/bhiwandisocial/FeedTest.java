package in.brilarel.bhiwandisocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import in.brilarel.bhiwandisocial.model.PostDatum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FeedTest extends AppTestBase {
    HomePage home;
    RecyclerView list;
    PostAdapter adapter;

    private void openFeed() {
        home = Robolectric.buildActivity(HomePage.class).setup().get();
        list = (RecyclerView) home.findViewById(R.id.recycler_view);
        adapter = (PostAdapter) list.getAdapter();
        // Waiting on the number of real posts rather than on the item count keeps a loading row
        // from satisfying the wait.
        waitFor("the first page", () -> posts().size() == 5);
    }

    private List<String> posts() {
        List<String> ids = new ArrayList<>();
        // Loading rows have type load and no id, so only currnt entries are listed.
        for (PostDatum post : adapter.items) {
            if (post.getType().equals("currnt")) {
                ids.add(post.getPostId());
            }
        }
        return ids;
    }

    @Test
    public void pagesLoadAtTheEndOfTheListUntilAnEmptyPage() {
        openFeed();
        // Newest first: the first page holds ids 8 down to 4.
        assertEquals(Arrays.asList("8", "7", "6", "5", "4"), posts());
        assertTrue(texts(row(list, 0)).contains("Asha Patil | 2 hours ago | Our street festival starts tonight."));

        // Showing the last row is what asks for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Eight posts means page 2 brought ids 3 to 1.
        waitFor("the second page", () -> posts().size() == 8);
        assertEquals(Arrays.asList("8", "7", "6", "5", "4", "3", "2", "1"), posts());

        // Page 3 is empty: the list stays as it is and no further page is asked for
        waitFor("page 3 to be asked for", () -> {
            // The end of the list is shown again on every check until the feed's page counter
            // reaches 3.
            list.scrollToPosition(adapter.getItemCount() - 1);
            return home.current_page == 3;
        });
        // Scrolling away and back to the end after the empty page must not move the counter past
        // 3.
        settle();
        list.scrollToPosition(0);
        settle();
        list.scrollToPosition(adapter.getItemCount() - 1);
        settle();
        assertEquals(3, home.current_page);
        assertEquals(Arrays.asList("8", "7", "6", "5", "4", "3", "2", "1"), posts());
        // Eight items equal the eight posts, so no loading row remains.
        assertEquals("no loading row is left", 8, adapter.getItemCount());
    }

    @Test
    public void likeAndDoubleTapLikeSendTheNewCount() {
        openFeed();
        View first = row(list, 0);
        ((CheckBox) first.findViewById(R.id.btnCustomCheckBoxLike)).performClick();
        assertEquals("10 likes", likesShown(first));
        waitFor("post 8's new count", () -> likes("8").equals("10"));

        View second = row(list, 1);
        View image = second.findViewById(R.id.thumbnail);
        image.performClick();
        settle();
        assertEquals("a single tap likes nothing", "2", likes("7"));
        // Two taps in a row count as a double tap, which likes the post and also checks its box.
        image.performClick();
        image.performClick();
        waitFor("post 7's new count", () -> likes("7").equals("3"));
        assertTrue(((CheckBox) second.findViewById(R.id.btnCustomCheckBoxLike)).isChecked());
        assertEquals("3 likes", likesShown(second));
    }

    @Test
    public void reportNeedsAReasonAndRemovesThePost() {
        openFeed();
        row(list, 0).findViewById(R.id.btnReport).performClick();
        // The report dialog is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing OK with no reason picked must leave the dialog open and store nothing.
        dialog.findViewById(R.id.customDialogOk).performClick();
        settle();
        assertTrue(dialog.isShowing());
        assertTrue(rows("reports.tsv").isEmpty());
        assertEquals(5, posts().size());

        ((RadioButton) dialog.findViewById(R.id.report_spam)).performClick();
        dialog.findViewById(R.id.customDialogOk).performClick();
        assertFalse(dialog.isShowing());
        waitFor("the post to leave the list", () -> !posts().contains("8"));
        // The stored report row holds the post id, the reason text and the reporting phone number.
        assertEquals(Arrays.asList("8", "Spam", PHONE), Arrays.asList(rows("reports.tsv").get(0)));
    }

    @Test
    public void commentsOpenTheCommentsOfThePost() {
        openFeed();
        row(list, 0).findViewById(R.id.btnComments).performClick();
        // Under Robolectric the click only records the intent, so the activity is built from that
        // intent below to keep its extras.
        Intent intent = nextStartedActivity();
        assertEquals(CommentsActivityGroup.class.getName(), intent.getComponent().getClassName());

        CommentsActivityGroup comments = Robolectric.buildActivity(CommentsActivityGroup.class, intent).setup().get();
        LinearLayout rows = (LinearLayout) comments.findViewById(R.id.comments_list);
        waitFor("the comments", () -> rows.getChildCount() == 3);
        // Each row reads as picture, commenter name, then text, as texts joins them.
        assertEquals("(picture) | Ravi Shaikh | See you there!", texts(rows.getChildAt(0)));
        assertEquals("(picture) | Asha Patil | From 7 pm, near the temple.", texts(rows.getChildAt(2)));
    }
}
