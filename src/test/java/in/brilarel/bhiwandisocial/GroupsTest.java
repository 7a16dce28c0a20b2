package in.brilarel.bhiwandisocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import in.brilarel.bhiwandisocial.model.GroupDatum;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GroupsTest extends AppTestBase {

    private static List<String> titles(GroupActivity groups) {
        List<String> titles = new ArrayList<>();
        for (GroupDatum group : groups.group_list) {
            if (group.getType().equals("currnt")) {
                titles.add(group.getGroupTitle());
            }
        }
        return titles;
    }

    /** Scrolls to the end of the group list until it holds count groups and no loading row. */
    private static void waitForGroups(GroupActivity groups, int count) {
        RecyclerView list = (RecyclerView) groups.findViewById(R.id.recycler_view);
        waitFor(count + " groups", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return titles(groups).size() == count && groups.group_list.size() == count;
        });
    }

    @Test
    public void groupsLoadPageByPageWithTheMemberMarkAndOpenTheirPosts() {
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        waitForGroups(groups, 7);
        assertEquals(Arrays.asList("Bhiwandi Traders", "Powerloom Workers", "Kalyan Book Club", "Thane Cyclists",
                "Nagpur Food Lovers", "Pune Photography", "Mumbai Startups"), titles(groups));
        RecyclerView list = (RecyclerView) groups.findViewById(R.id.recycler_view);
        assertNotNull(((ImageView) row(list, 2).findViewById(R.id.joinsymbol)).getDrawable());
        assertNull(((ImageView) row(list, 3).findViewById(R.id.joinsymbol)).getDrawable());

        row(list, 0).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(GroupPostFetch.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("group_id"));
        GroupPostFetch group = Robolectric.buildActivity(GroupPostFetch.class, intent).setup().get();
        assertEquals("Bhiwandi Traders", texts(group.findViewById(R.id.ivGroup_title)));
        RecyclerView posts = (RecyclerView) group.findViewById(R.id.recycler_view);
        waitFor("the group's posts", () -> posts.getAdapter() != null);
        assertEquals(2, posts.getAdapter().getItemCount());
        View first = row(posts, 0);
        assertEquals("(picture) | Ravi Shaikh | Shop closed on Monday for Diwali.", texts(first));

        first.findViewById(R.id.thumbnail).performClick();
        intent = nextStartedActivity();
        assertEquals(PostActivityGroupFullView.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("10", "u2"), Arrays.asList(intent.getStringExtra("post_id"), intent.getStringExtra("unique_id")));
    }

    @Test
    public void aNewGroupShowsAfterReturnAndAnEmptyTitleIsRefused() {
        ActivityController<GroupActivity> controller = Robolectric.buildActivity(GroupActivity.class).setup();
        GroupActivity groups = controller.get();
        waitForGroups(groups, 7);
        groups.findViewById(R.id.fab).performClick();
        Intent intent = nextStartedActivity();
        controller.pause().stop();

        CreateNewGroupActivity create = Robolectric.buildActivity(CreateNewGroupActivity.class, intent).setup().get();
        create.findViewById(R.id.btnCreate).performClick();
        assertEquals("Please enter a group title", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(create.isFinishing());
        assertEquals(7, rows("groups.tsv").size());

        ((EditText) create.findViewById(R.id.group_title)).setText("Bhiwandi Runners");
        create.findViewById(R.id.btnCreate).performClick();
        waitFor("the group to be made", create::isFinishing);
        assertEquals(Arrays.asList("Bhiwandi Runners", PHONE), Arrays.asList(row("groups.tsv", "8")[1], row("groups.tsv", "8")[3]));

        controller.restart().start().resume();
        waitForGroups(groups, 8);
        assertEquals("Bhiwandi Runners", titles(groups).get(7));
    }

    @Test
    public void anErrorAnswerKeepsTheNewGroupScreenOpenWithItsMessage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", 0).edit().putString("phone", "9999999999").commit();
        CreateNewGroupActivity create = Robolectric.buildActivity(CreateNewGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.group_title)).setText("Nobody's Group");
        create.findViewById(R.id.btnCreate).performClick();
        waitFor("the answer", () -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        assertEquals(7, rows("groups.tsv").size());
    }

    @Test
    public void aFailedImageLeavesItsSlotEmptyAndTheListStillShows() throws Exception {
        stopBackend();
        Path posts = data.resolve("posts.tsv");
        Files.write(posts, new String(Files.readAllBytes(posts), "UTF-8").replace("images/p9.png", "images/p9.gif").getBytes("UTF-8"));
        launchBackend();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPostFetch.class).putExtra("group_id", "1");
        GroupPostFetch group = Robolectric.buildActivity(GroupPostFetch.class, intent).setup().get();
        RecyclerView list = (RecyclerView) group.findViewById(R.id.recycler_view);
        waitFor("the group's posts", () -> list.getAdapter() != null);
        assertEquals("(picture) | Ravi Shaikh | Shop closed on Monday for Diwali.", texts(row(list, 0)));
        assertEquals("Asha Patil | Cotton prices are up this week.", texts(row(list, 1)));
    }
}
