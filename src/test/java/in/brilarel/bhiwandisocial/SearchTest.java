package in.brilarel.bhiwandisocial;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.SearchView;

import in.brilarel.bhiwandisocial.model.Movie;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTestBase {

    @Test
    public void aNamePartListsTheUsersAndATappedUserOpensTheirPosts() {
        SearchUser search = Robolectric.buildActivity(SearchUser.class).setup().get();
        ((SearchView) search.findViewById(R.id.search_pro)).setQuery("SHA", true);
        ListView list = (ListView) search.findViewById(R.id.list);
        waitFor("the users found", () -> list.getChildCount() == 2);
        assertEquals("Asha Patil", ((Movie) list.getAdapter().getItem(0)).getTitle());
        assertEquals("Ravi Shaikh | 9000000002", texts(list.getChildAt(1)).replace("(picture) | ", ""));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = nextStartedActivity();
        assertEquals(UserProfileSearch.class.getName(), intent.getComponent().getClassName());
        assertEquals("9000000002", intent.getStringExtra("user_phone_number"));

        UserProfileSearch profile = Robolectric.buildActivity(UserProfileSearch.class, intent).setup().get();
        RecyclerView posts = (RecyclerView) profile.findViewById(R.id.recycler_view);
        waitFor("the user's posts", () -> posts.getAdapter() != null);
        assertEquals(3, posts.getAdapter().getItemCount());
        assertEquals("(picture) | Ravi Shaikh | Shop closed on Monday for Diwali.", texts(row(posts, 0)));
        assertEquals("(picture) | Ravi Shaikh | New looms arrived at the market today.", texts(row(posts, 2)));
    }
}
