/*
 * Shows a single post in full, chosen by the post_id and unique_id extras that NotificationAdapter
 * sends. onCreate sets up the list, pull-to-refresh and the ivSearch button, then calls getData.
 * getData downloads JSON in the background and passes it to parseJSON on the main thread.
 * parseJSON sizes SinglePostURL, fills its static arrays, then starts two image tasks, one for
 * post images and one for user images. showData builds PostAdapterGroupGridSingle from those
 * arrays and their bitmaps, so it must follow parseJSON.
 */
package in.brilarel.bhiwandisocial;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import dmax.dialog.SpotsDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostActivityFullView extends AppCompatActivity {
    private List<PostsFeed> albumList;
    String user_phone_number;
    String post_id;
    //Creating Views
    private RecyclerView recyclerView;
    public ImageView ivSearch;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SinglePostURL singlePostURL;
    //Creating an RecyclerView Adapter
    private PostAdapterGroupGridSingle adapter;
    String name = null;
    public ProgressDialog pd;
    public SpotsDialog progressDialog;
    String unique_id;

    private int progressStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.post_layout_grid_view_large_item);
        Intent i = getIntent();

        // Both extras come from the intent; if the screen is opened without them they are null and
        // appear as the text "null" in the request address.
        post_id = i.getStringExtra("post_id");
        unique_id = i.getStringExtra("unique_id");
        SharedPreferences sp = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        user_phone_number = sp.getString("phone", "Not Available");
        // Shown here and again in GetData.onPreExecute; only onPostExecute dismisses it.
        pd = new ProgressDialog(this, R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();
        progressStatus = 0;
        recyclerView = findViewById(R.id.recycler_view);
        ivSearch = findViewById(R.id.ivSearch);
        // A single column, so the grid behaves as a vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter is still null here, so nothing is shown until showData sets one.
        recyclerView.setAdapter(adapter);
        // Returns at once; mSwipeRefreshLayout is assigned below before onPostExecute can use it,
        // since that runs later on this same main thread.
        getData();

        mSwipeRefreshLayout = findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Colours are set on each pull before reloading; onPostExecute turns the
                        // refresh indicator off.
                        mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_color_pressed, R.color.fab_color_pressed,
                                R.color.fab_color_pressed);
                        // refresh the list
                        getData();

                    }
                }
        );
        // Tapping ivSearch opens NotificationActivity.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent search_page = new Intent(PostActivityFullView.this, NotificationActivity.class);
                startActivity(search_page);


            }
        });



    }

    /**
     * Starts a new background task on each call; its text result, or null on failure, goes to
     * parseJSON.
     */
    public void getData() {
        class GetData extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dialog is dismissed and refreshing stopped before parsing, so both end even
                // if parsing fails or returns early.
                pd.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                parseJSON(s);
            }

            @Override
            protected String doInBackground(Void... params) {
                BufferedReader bufferedReader = null;
                try {
                    // The two extras are appended one after the other as the post_id value with
                    // nothing between them, so post_id "12" and unique_id "7" give "post_id=127".
                    URL url = new URL("http://townsocial.example/townsocial/grid_data_full_view.php?post_id="
                            + post_id+unique_id);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    // Error statuses make getInputStream throw, which ends in the null return
                    // below.
                    bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String json;
                    while ((json = bufferedReader.readLine()) != null) {

                        // Lines are rejoined with newlines and the last one is trimmed off, giving
                        // the whole body as one string.
                        sb.append(json + "\n");
                    }
                    return sb.toString().trim();
                } catch (Exception e) {
                    // Any exception yields null, which parseJSON skips.
                    return null;
                }
            }
        }
        GetData gd = new GetData();
        gd.execute();
    }

    /**
     * Reads nine of SinglePostURL's arrays, including the two bitmap arrays the image tasks fill,
     * so it must follow parseJSON and shows whatever bitmaps are loaded at that moment.
     */
    public void showData() {

        adapter = new PostAdapterGroupGridSingle(SinglePostURL.names, SinglePostURL.post_content, SinglePostURL.urls,
                SinglePostURL.uimage, SinglePostURL.post_id, SinglePostURL.post_time,SinglePostURL.post_likes,SinglePostURL.bitmaps,SinglePostURL.ubitmaps);

        recyclerView.setAdapter(adapter);

    }

    private void parseJSON(String json) {
        // The download failed; there is nothing to parse
        if (json == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-array "post_data" key throws, and the catch below returns before
            // any image task starts.
            JSONArray result = jsonObject.getJSONArray("post_data");

            // Given the row count before the loop writes each of SinglePostURL's static arrays by
            // index.
            singlePostURL = new SinglePostURL(result.length());
            JSONObject j = null;
            for (int i = 0; i < result.length(); i++) {
                j = result.getJSONObject(i);
                // Each getter catches its own error, so a missing field leaves null in that slot
                // and the loop goes on.
                SinglePostURL.names[i] = getName(j);
                SinglePostURL.urls[i] = getURL(j);
                SinglePostURL.post_content[i] = getPostContent(j);
                SinglePostURL.post_id[i] = getPostid(j);
                SinglePostURL.post_time[i] = getPosttime(j);
                SinglePostURL.post_likes[i] = getPostlikes(j);
                SinglePostURL.uimage[i] = getUimage(j);


            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Without the post the image tasks would read the arrays of an earlier post
            return;
        }
        // Load the post and user images
        GetBitmapSingle gb = new GetBitmapSingle(this,PostActivityFullView.this, SinglePostURL.urls);
        gb.execute();
        GetBitmapuserlarge gbu = new GetBitmapuserlarge(this,PostActivityFullView.this, SinglePostURL.uimage);
        gbu.execute();
    }
    /*
     * The following methods read single fields from a JSON Object
     */

    public String getName(JSONObject j) {
        String name = null;
        try {
            name = j.getString("user_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    private String getPostContent(JSONObject j) {
        String post_content = null;
        try {
            post_content = j.getString("post_content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_content;
    }

    /**
     * The post picture address comes from "post_image" and feeds the post image task.
     */
    private String getURL(JSONObject j) {
        String url = null;
        try {
            url = j.getString("post_image");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    private String getUimage(JSONObject j) {
        String userimage = null;
        try {
            userimage = j.getString("user_image");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userimage;
    }

    /**
     * A local variable, so the activity's post_id field taken from the intent is left untouched.
     */
    private String getPostid(JSONObject j) {
        String post_id = null;
        try {
            post_id = j.getString("post_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_id;
    }

    private String getPosttime(JSONObject j) {
        String post_time = null;
        try {
            post_time = j.getString("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_time;
    }

    /**
     * The like count is read from "likes_counter" and kept as text, not as a number.
     */
    private String getPostlikes(JSONObject j) {
        String post_like = null;
        try {
            post_like = j.getString("likes_counter");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_like;
    }
}
