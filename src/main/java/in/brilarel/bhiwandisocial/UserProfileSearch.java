/*
 * Loads the posts of one user, named by the phone number in the launching intent, into a
 * two-column grid. getData fetches JSON off the main thread through ServiceHandler, parseJSON
 * copies each entry into the static arrays of PostgridURLSearch, and then GetBitmapgridsearch is
 * started with the stored urls. showData builds the adapter from those same static arrays. A pull
 * to refresh runs the same fetch again and stops the spinner once the reply arrives.
 */
package in.brilarel.bhiwandisocial;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The posts of the user picked in SearchUser, shown as a grid.
 */
public class UserProfileSearch extends AppCompatActivity {
    private RecyclerView recyclerView;
    private GroupPostAdapter adapter;
    private PostgridURLSearch postgridURLSearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    String user_phone_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_group_full_view);
        // The number is the only input for the request, and getData reads it again on each
        // refresh.
        user_phone_number = getIntent().getStringExtra("user_phone_number");

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout = findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The colors are set inside the listener, so they only take effect once a pull has
                // already started.
                mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_color_pressed, R.color.fab_color_pressed, R.color.fab_color_pressed);
                getData();
            }
        });
        getData();
    }

    public void getData() {
        // Uri.encode escapes the number so that characters such as + or a space can't break the
        // address; the result is appended to GET_URL as it stands.
        final String url = PostgridURLSearch.GET_URL + Uri.encode(user_phone_number);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs on a background thread; a null result means the request failed.
                return new ServiceHandler().makeServiceCall(url, ServiceHandler.GET, null);
            }

            @Override
            protected void onPostExecute(String s) {
                // The spinner is stopped even when s is null, so a failed refresh doesn't leave it
                // spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                parseJSON(s);
            }
        }.execute();
    }

    public void showData() {
        adapter = new GroupPostAdapter(PostgridURLSearch.names, PostgridURLSearch.post_content, PostgridURLSearch.urls,
                PostgridURLSearch.post_id, PostgridURLSearch.unique_id, PostgridURLSearch.bitmaps);
        recyclerView.setAdapter(adapter);
    }

    private void parseJSON(String json) {
        // The download failed; there is nothing to parse
        if (json == null) {
            return;
        }
        try {
            JSONArray result = new JSONObject(json).getJSONArray(PostgridURLSearch.TAG_JSON_ARRAY);
            // A new PostgridURLSearch is built with the reply's length before the loop writes
            // indexes 0 to length-1 of its static arrays.
            postgridURLSearch = new PostgridURLSearch(result.length());
            // Entry i of the JSON array fills slot i of every array, which keeps the arrays
            // parallel.
            for (int i = 0; i < result.length(); i++) {
                JSONObject j = result.getJSONObject(i);
                PostgridURLSearch.names[i] = j.getString(PostgridURLSearch.TAG_IMAGE_NAME);
                PostgridURLSearch.urls[i] = j.getString(PostgridURLSearch.TAG_IMAGE_URL);
                PostgridURLSearch.post_content[i] = j.getString(PostgridURLSearch.TAG_POST_CONTENT);
                PostgridURLSearch.post_id[i] = j.getString(PostgridURLSearch.TAG_POST_ID);
                PostgridURLSearch.unique_id[i] = j.getString(PostgridURLSearch.TAG_USER_UNIQUE_ID);
            }
            // Image loading starts only after every text field has been filled, and it uses the
            // urls just stored.
            new GetBitmapgridsearch(this, this, PostgridURLSearch.urls).execute();
        } catch (JSONException e) {
            // A missing key or a malformed reply stops the parse at that point, and no image load
            // starts.
            e.printStackTrace();
        }
    }
}
