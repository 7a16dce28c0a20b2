/*
 * Keeps one growing list of PostDatum rows that PostAdapter draws. Without a connection, only an
 * alert appears and no views are wired up. Otherwise, the first load and each pull-to-refresh ask
 * for page 1. The adapter's load-more callback appends a "load" placeholder row, raises
 * current_page and asks for the next page. removeLoader drops that placeholder when the page
 * answers, on success or failure.
 */
package in.brilarel.bhiwandisocial;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;
import in.brilarel.bhiwandisocial.model.PostDatum;
import in.brilarel.bhiwandisocial.rest.NetworkController;
import in.brilarel.bhiwandisocial.rest.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Response;

/**
 * The feed: posts fetched page by page for the phone number saved at login, with pull-to-refresh
 * and endless scrolling; liking, reporting and comments go through PostAdapter.
 */
public class HomePage extends AppCompatActivity {
    /**
     * The adapter is given this same list, so changes here show once the adapter is notified.
     */
    private List<PostDatum> post_list;
    private PostAdapter adapter;
    private RecyclerView recyclerView;
    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Number of the last page asked for, counting from 1.
     */
    int current_page = 1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    String user_phone_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        post_list = new ArrayList<>();
        SharedPreferences myloginapp = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        user_phone_number = myloginapp.getString("phone", "Not Available");

        cd = new ConnectionDetector(getApplicationContext());
        // Offline, recyclerView and mSwipeRefreshLayout stay null and nothing is loaded.
        if (!cd.isConnectingToInternet()) {
            alert.showAlertDialog(HomePage.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        } else {
            recyclerView = findViewById(R.id.recycler_view);
            mSwipeRefreshLayout = findViewById(R.id.swifeRefresh);
            // Posted so the first load runs after onCreate returns and the layout is attached.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    current_page = 1;
                    Viewpostlist(current_page);
                }
            });

            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new PostAdapter(post_list);
            recyclerView.setAdapter(adapter);

            adapter.setLoadMoreListener(new PostAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Deferred so the placeholder is inserted outside the RecyclerView's own
                    // scroll or layout pass, where changing the adapter is not allowed.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The page is raised before the request: after page 1, the first
                            // load-more asks for page 2.
                            current_page++;
                            loadMore(current_page);
                        }
                    });
                }
            });

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_color_pressed, R.color.fab_color_pressed, R.color.fab_color_pressed);
                    recyclerView.smoothScrollToPosition(0);
                    current_page = 1;
                    Viewpostlist(current_page);
                }
            });
        }
    }

    /**
     * Loads one page of posts; page 1 replaces post_list, a later page is added to the end, and an
     * empty later page leaves the list as it is.
     */
    void Viewpostlist(final int current) {
        mSwipeRefreshLayout.setRefreshing(true);
        NetworkController.getInstance().getpost(user_phone_number, String.valueOf(current), new ResponseListener() {
            @Override
            public void onResponseSuccess(Response baseResponse) throws JSONException {
                // The placeholder is removed first, on success and failure alike, so new rows are
                // appended after the real last post.
                removeLoader(current);
                // A non-success HTTP status skips straight to stopping the spinner, leaving the
                // list as it was.
                if (baseResponse.isSuccessful()) {
                    // The body is cast to a Gson JsonObject and mapped onto PostgridURL to get the
                    // page's posts.
                    List<PostDatum> page = new Gson().fromJson((JsonObject) baseResponse.body(), PostgridURL.class).getPostData();
                    if (page == null) {
                        // A reply without a post list becomes a JSONException before post_list is
                        // cleared or extended.
                        throw new JSONException("No value for post_data");
                    }
                    // Clearing waits for a successful reply, so a failed refresh keeps the old
                    // posts on screen.
                    if (current == 1) {
                        post_list.clear();
                    }
                    if (!page.isEmpty()) {
                        post_list.addAll(page);
                        adapter.notifyDataChanged();
                    }
                    // A full redraw also covers page 1 coming back empty after the clear.
                    adapter.notifyDataSetChanged();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponseFailure(Throwable throwable) {
                removeLoader(current);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Takes away the "load" row that loadMore added for a later page, once that page is answered.
     */
    private void removeLoader(int current) {
        // Example: the list holds rows p1 to p10 plus a placeholder, page 2 answers, and the row
        // at index 10 is removed. The type check stops a real post from being taken out.
        if (current > 1 && !post_list.isEmpty() && post_list.get(post_list.size() - 1).getType().equals("load")) {
            post_list.remove(post_list.size() - 1);
            // The new size equals the removed row's old index, since that row was last.
            adapter.notifyItemRemoved(post_list.size());
        }
    }

    /**
     * Adds a "load" row at the end before asking for the next page.
     */
    private void loadMore(int currentpage) {
        // The placeholder row carries type "load", the mark removeLoader checks for.
        post_list.add(new PostDatum("load"));
        adapter.notifyItemInserted(post_list.size() - 1);
        Viewpostlist(currentpage);
    }
}
