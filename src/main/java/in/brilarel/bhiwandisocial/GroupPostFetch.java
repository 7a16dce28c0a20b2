/*
 * Lists one group's posts in a two-column grid. getData fetches them for group_id and the saved
 * phone number. parseJSON copies each post into the static arrays of GroupPostFetchURL and starts
 * GetBitmapgroupgrid on the image URLs. showData wraps those arrays in a new GroupPostAdapter, and
 * pull-to-refresh repeats the whole path.
 */
package in.brilarel.bhiwandisocial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The posts of one group, opened from a group row with its id, title and icon.
 */
public class GroupPostFetch extends AppCompatActivity {
    private RecyclerView recyclerView;
    private GroupPostAdapter adapter;
    /**
     * Only assigned; constructing it is what prepares the static arrays for a new reply.
     */
    private GroupPostFetchURL groupPostFetchURL;
    SwipeRefreshLayout mSwipeRefreshLayout;
    String user_phone_number, group_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_post_fetch);
        Intent i = getIntent();
        group_id = i.getStringExtra("group_id");
        ((TextView) findViewById(R.id.ivGroup_title)).setText(i.getStringExtra("group_title"));
        ((ImageView) findViewById(R.id.ivUserProfile)).setImageBitmap(i.getParcelableExtra("BitmapImage"));
        // Without a saved login, the literal "Not Available" is sent as the phone value.
        user_phone_number = getSharedPreferences("myloginapp", Context.MODE_PRIVATE).getString("phone", "Not Available");

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout = findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The colours are set inside the listener, so they apply from the first pull on.
                mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_color_pressed, R.color.fab_color_pressed, R.color.fab_color_pressed);
                getData();
            }
        });
        // The first load runs at creation without showing the refresh spinner.
        getData();
    }

    public void getData() {
        // Both values are URI-encoded, so a phone of "98 76" is sent as 98%2076; group_id follows
        // as a second query parameter.
        final String url = GroupPostFetchURL.GET_URL + Uri.encode(user_phone_number) + "&group_id=" + Uri.encode(group_id);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return new ServiceHandler().makeServiceCall(url, ServiceHandler.GET, null);
            }

            @Override
            protected void onPostExecute(String s) {
                // The spinner stops before parsing, so a null or malformed reply still ends it.
                mSwipeRefreshLayout.setRefreshing(false);
                parseJSON(s);
            }
        }.execute();
    }

    public void showData() {
        // A new adapter is built on each call from the arrays as they stand at that moment.
        adapter = new GroupPostAdapter(GroupPostFetchURL.names, GroupPostFetchURL.post_content, GroupPostFetchURL.urls,
                GroupPostFetchURL.post_id, GroupPostFetchURL.unique_id, GroupPostFetchURL.bitmaps);
        recyclerView.setAdapter(adapter);
    }

    private void parseJSON(String json) {
        // The download failed; there is nothing to parse
        if (json == null) {
            return;
        }
        try {
            JSONArray result = new JSONObject(json).getJSONArray(GroupPostFetchURL.TAG_JSON_ARRAY);
            // The loop writes indexes 0 to result.length() - 1 into every static array, so this
            // constructor must size them all to at least that length.
            groupPostFetchURL = new GroupPostFetchURL(result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject j = result.getJSONObject(i);
                GroupPostFetchURL.names[i] = j.getString(GroupPostFetchURL.TAG_IMAGE_NAME);
                GroupPostFetchURL.urls[i] = j.getString(GroupPostFetchURL.TAG_IMAGE_URL);
                GroupPostFetchURL.post_content[i] = j.getString(GroupPostFetchURL.TAG_POST_CONTENT);
                GroupPostFetchURL.post_id[i] = j.getString(GroupPostFetchURL.TAG_POST_ID);
                GroupPostFetchURL.unique_id[i] = j.getString(GroupPostFetchURL.TAG_UNIQUE_ID);
            }
            // The image download starts only after every post's fields are stored.
            new GetBitmapgroupgrid(this, this, GroupPostFetchURL.urls).execute();
        } catch (JSONException e) {
            // Malformed JSON or a missing key stops here; no image download starts, and the grid
            // is left as it was.
            e.printStackTrace();
        }
    }
}
