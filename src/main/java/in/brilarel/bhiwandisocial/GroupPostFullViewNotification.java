/*
 * Shows one group post in full, opened with post_id and unique_id intent extras. onCreate shows a
 * spinner dialog, sets up a one-column RecyclerView and calls getData, which downloads the post as
 * JSON on a background thread. parseJSON copies every entry into the static arrays of
 * GroupPostSingleURL and starts two image tasks, each given this activity: GetBitmapSingleN on the
 * post image URLs and GetBitmapuserlargeN on the user image URLs. showData builds
 * GroupPostSingleAdapter from the same arrays, and pull-to-refresh runs the whole path again.
 */
package in.brilarel.bhiwandisocial;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPostFullViewNotification extends AppCompatActivity {

    private List<PostsFeed> albumList;
    private GroupPostSingleAdapter adapter;
    private GroupPostSingleURL groupPostSingleURL;
    String name = null;
    String post_id,user_phone_number,unique_id;
    public SpotsDialog progressDialog;
    private int progressStatus = 0;
    private RecyclerView recyclerView;
    public ProgressDialog pd;
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.group_post_full_view_notification );
        Intent i = getIntent();

        // Either extra is null if the launching intent did not supply it.
        post_id= i.getStringExtra("post_id");
        unique_id=i.getStringExtra("unique_id");

        user_phone_number = getSharedPreferences("myloginapp", Context.MODE_PRIVATE).getString("phone", "Not Available");
        // The dialog is shown here and again in onPreExecute. Only onPostExecute dismisses it, and
        // it does so on success and on failure alike.
        pd = new ProgressDialog(this, R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();
        progressStatus = 0;
        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter is still null here, so the list is empty until showData sets one built from the
        // parsed arrays.
        recyclerView.setAdapter(adapter);
        // The task's onPostExecute runs on the main thread after onCreate returns, so
        // mSwipeRefreshLayout is assigned by the time it is used.
        getData();
        mSwipeRefreshLayout = findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_color_pressed, R.color.fab_color_pressed, R.color.fab_color_pressed);
                getData();
            }
        } );
    }
    public void getData() {
        class GetData extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // This makes swipe refreshes show the dialog too; on the first load it is already
                // visible from onCreate.
                pd.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                pd.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                parseJSON(s);
            }

            @Override
            protected String doInBackground(Void... params) {
                try{
                    // The request is keyed only by the two intent extras; the stored phone number
                    // read in onCreate is not part of it.
                    URL url = new URL("http://app-backend.example/api/notification_data_full_view.php?post_id="+post_id+unique_id);

                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String json;
                    while((json = bufferedReader.readLine())!= null){
                        sb.append(json + "\n");
                    }
                    return sb.toString().trim();
                }catch(Exception e){
                    return null;
                }
            }
        }
        GetData gd = new GetData();
        gd.execute();
    }

    public void showData() {
        // Every array passed here comes from the one GroupPostSingleURL allocation made in
        // parseJSON, so index i describes the same entry in each.
        adapter = new GroupPostSingleAdapter(GroupPostSingleURL.names, GroupPostSingleURL.post_content, GroupPostSingleURL.urls, GroupPostSingleURL.uimage, GroupPostSingleURL.post_id, GroupPostSingleURL.post_time, GroupPostSingleURL.post_likes, GroupPostSingleURL.bitmaps, GroupPostSingleURL.ubitmaps);
        recyclerView.setAdapter(adapter);
    }

    private void parseJSON(String json){
        // The download failed; there is nothing to parse
        if (json == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray result = jsonObject.getJSONArray("post_data");
            // The static arrays are written by index right after this call, so constructing with
            // result.length() must leave each of them at least that long; an empty JSON array
            // yields no rows.
            groupPostSingleURL = new GroupPostSingleURL(result.length());
            // Each getter catches its own JSONException, so a missing key affects only its own
            // slot. For example, an entry without "likes_counter" gets post_likes[i] = null while
            // its other fields are kept.
            for(int i = 0; i < result.length(); i++){
                JSONObject j = result.getJSONObject(i);
                GroupPostSingleURL.names[i] = getName(j);
                GroupPostSingleURL.urls[i] = getURL(j);
                GroupPostSingleURL.post_content[i] = getPostContent(j);
                GroupPostSingleURL.post_id[i] = getPostid(j);
                GroupPostSingleURL.post_time[i] = getPosttime(j);
                GroupPostSingleURL.post_likes[i] = getPostlikes(j);
                GroupPostSingleURL.uimage[i] =getUimage(j);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Without the post the image tasks would read the arrays of an earlier post
            return;
        }
        // Both tasks start after the loop, so they see the post image and user image URL arrays
        // fully filled for this load.
        GetBitmapSingleN gb = new GetBitmapSingleN(this,this, GroupPostSingleURL.urls);
        gb.execute();
        GetBitmapuserlargeN gbu = new GetBitmapuserlargeN(this,this, GroupPostSingleURL.uimage);
        gbu.execute();

    }
    public String getName(JSONObject j){
        String name = null;
        try {
            name = j.getString("user_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    private String getPostContent(JSONObject j){
        String post_content = null;
        try {
            post_content = j.getString("post_content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_content;
    }

    private String getURL(JSONObject j){
        String url = null;
        try {
            url = j.getString("post_image");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }
    private String getUimage(JSONObject j){
        String userimage = null;
        try {
            userimage = j.getString("user_image");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userimage;
    }
    private String getPostid(JSONObject j){
        String post_id = null;
        try {
            post_id = j.getString("post_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_id;
    }
    private String getPosttime(JSONObject j){
        String post_time = null;
        try {
            post_time = j.getString("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_time;
    }

    private String getPostlikes(JSONObject j){
        String post_like = null;
        try {
            post_like = j.getString("likes_counter");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_like;
    }
}
