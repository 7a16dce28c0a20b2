package in.brilarel.bhiwandisocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationsTest extends AppTestBase {

    /** Waits for the list to hold count rows. */
    private static RecyclerView listOf(View screen, int count) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Opens the activity that tapping the name in a row starts, and returns its single row. */
    private static String openedPost(View row, Class<?> screen, String postId, String uniqueId) {
        row.findViewById(R.id.ivUserLikes_text).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(postId, uniqueId), Arrays.asList(intent.getStringExtra("post_id"), intent.getStringExtra("unique_id")));
        View opened = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), intent).setup().get().getWindow().getDecorView();
        RecyclerView list = listOf(opened, 1);
        waitFor("the post's pictures", () -> texts(row(list, 0)).startsWith("(picture) | "));
        return texts(row(list, 0));
    }

    @Test
    public void notificationsOfTheUserOpenTheirPost() {
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = listOf(notifications.getWindow().getDecorView(), 2);
        assertEquals("(picture) | Ravi Shaikh | 20 hours ago", texts(row(list, 0)));
        assertEquals("(picture) | Asha Patil | 1 day ago | Fresh jalebi at the corner shop. | (picture) | Like | 5 likes | (picture) | (picture)",
                openedPost(row(list, 0), PostActivityFullView.class, "5", "u1"));
    }

    /** The list of notifications, NotificationActivity's or the group tab's, of a new screen. */
    private static RecyclerView notifications(boolean group) {
        if (group) {
            return (RecyclerView) Robolectric.buildActivity(GroupNotificationTab.class).setup().get()
                    .getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        }
        return (RecyclerView) Robolectric.buildActivity(NotificationActivity.class).setup().get().findViewById(R.id.recycler_view);
    }

    /** After both lists have shown notifications, a dead backend and an answer with no list leave a new one empty. */
    @Test
    public void aDeadBackendOrAnAnswerWithoutTheListLeavesTheNotificationsEmpty() throws Exception {
        for (boolean group : new boolean[]{false, true}) {
            RecyclerView list = notifications(group);
            waitFor("the notifications", () -> list.getAdapter() != null);
        }
        stopBackend();
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                answerAllWith("{\"error\":true}");
            }
            for (boolean group : new boolean[]{false, true}) {
                RecyclerView list = notifications(group);
                settle();
                assertNull((group ? "group" : "user") + " notifications in round " + round, list.getAdapter());
            }
        }
    }

    @Test
    public void groupTabsShowGroupNotificationsAndJoinRequests() {
        GroupNotificationTab tabs = Robolectric.buildActivity(GroupNotificationTab.class).setup().get();
        assertEquals(2, ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount());
        Fragment notifications = tabs.getSupportFragmentManager().getFragments().get(0);
        Fragment requests = tabs.getSupportFragmentManager().getFragments().get(1);

        RecyclerView joins = listOf(requests.getView(), 3);
        assertEquals("(picture) | Meena Joshi | Bhiwandi Traders | (picture) | (picture)", texts(row(joins, 0)));
        assertEquals("(picture) | Ravi Shaikh | Powerloom Workers | (picture) | (picture)", texts(row(joins, 2)));

        RecyclerView list = listOf(notifications.getView(), 2);
        assertEquals("(picture) | Ravi Shaikh | 3 days ago", texts(row(list, 0)));
        assertEquals("(picture) | Ravi Shaikh | 3 days ago | Shop closed on Monday for Diwali. | (picture) | Like | 2 likes | (picture) | (picture)",
                openedPost(row(list, 0), GroupPostFullViewNotification.class, "10", "u2"));
    }
}
