/*
 * Shows one group post in a single-column list. onCreate reads the post and unique ids from the
 * launching intent and the saved phone from preferences, shows a spinner and starts getData.
 * getData downloads JSON on a background thread and passes it to parseJSON on the UI thread.
 * parseJSON fills the arrays of SinglePostGroupURL, one index per post, then starts two image
 * tasks on the post-image and user-image URLs. showData builds the adapter from those same arrays,
 * read through the class, so it needs parseJSON to have filled them first.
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
import android.widget.ImageView;

import dmax.dialog.SpotsDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  PostActivityGroupFullView extends AppCompatActivity {

    String name = null;
    private RecyclerView recyclerView;
    public ImageView ivSearch;
    public SpotsDialog progressDialog;
    private PostAdapterGroupGridSingle adapter;
    private List<PostsFeed> albumList;
    private int progressStatus = 0;
    public ProgressDialog pd;
    SwipeRefreshLayout mSwipeRefreshLayout;
    String user_phone_number,unique_id,post_id;
    /**
     * Replaced by each parse that gets as far as reading post_data; a null download leaves the
     * previous one in place.
     */
    private SinglePostGroupURL singlePostGroupURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.post_group_full_view);

        Intent i = getIntent();
        post_id = i.getStringExtra("post_id");
        unique_id = i.getStringExtra("unique_id");
        SharedPreferences myloginapp = getSharedPreferences(
                "myloginapp", Context.MODE_PRIVATE);
        // "Not Available" is used when no login was saved.
        user_phone_number= myloginapp.getString("phone", "Not Available");
        pd = new ProgressDialog(this, R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();
        progressStatus = 0;

        recyclerView = findViewById(R.id.recycler_view);
        // A grid with a span count of 1 lays items out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        getData();


        mSwipeRefreshLayout=findViewById(R.id.swifeRefresh);
        // Each pull repeats the whole download; the refresh indicator is stopped in onPostExecute
        // whether or not the download succeeded.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_color_pressed,
                        R.color.fab_color_pressed,
                        R.color.fab_color_pressed);

                getData();


            }
        });

    }

    public void getData(){
        class GetData extends AsyncTask<Void,Void,String>{

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown here as well as in onCreate so that swipe refreshes also display it; the
                // single dismiss in onPostExecute closes it.
                pd.show();


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Runs on the UI thread, so the dialog and the refresh indicator are reset before
                // parsing, even when s is null.
                pd.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                parseJSON(s);
            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    // The query value is post_id and unique_id joined with no separator, so
                    // post_id 12 and unique_id 7 send 127 after URL encoding.
                    URL url = new URL("http://social-app.example/app/grid_data_group_full_view.php?post_id="+URLEncoder.encode(post_id+unique_id, "UTF-8"));
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();

                    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));

                    String json;
                    // readLine strips line ends, so each line gets a newline back; trim then drops
                    // the last one and any surrounding whitespace.
                    while ((json = br.readLine()) != null) {
                        sb.append(json + "\n");
                    }
                    return sb.toString().trim();

                } catch (Exception e) {
                    // Any connection or read error yields null, which parseJSON treats as no data.
                    return null;
                }
            }
        }

        GetData gd = new GetData();
        gd.execute();
    }

    public void showData(){

        // The arrays are read through the class name, so they are the same ones parseJSON filled
        // through the singlePostGroupURL instance.
        adapter = new PostAdapterGroupGridSingle(SinglePostGroupURL.names, SinglePostGroupURL.post_content,SinglePostGroupURL.urls,SinglePostGroupURL.uimage,SinglePostGroupURL.post_id,SinglePostGroupURL.post_time,SinglePostGroupURL.post_likes,SinglePostGroupURL.bitmaps,SinglePostGroupURL.ubitmaps);
        recyclerView.setAdapter(adapter);

    }


    private void parseJSON(String response){
        // The download failed; there is nothing to parse
        if (response == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing post_data key throws and goes to the catch below.
            JSONArray jsonArray = jsonObject.getJSONArray("post_data");

            // Sized to the array length, so each index written in the loop describes the same
            // post; an empty array gives zero-length arrays and no loop passes.
            singlePostGroupURL = new SinglePostGroupURL(jsonArray.length());

            for(int i = 0; i<jsonArray.length(); i++){
                // A non-object entry throws here, leaving the arrays filled only up to the
                // previous index.
                JSONObject json = jsonArray.getJSONObject(i);

                singlePostGroupURL.names[i] = getName(json);
                singlePostGroupURL.urls[i] = getURL(json);
                singlePostGroupURL.post_content[i] = getPostContent(json);
                singlePostGroupURL.post_id[i]=getPostid(json);
                singlePostGroupURL.post_time[i]= getPosttime(json);
                singlePostGroupURL.post_likes[i]= getPostlikes(json);
                singlePostGroupURL.uimage[i]= getUimage(json);


            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Without the post the image tasks would read the arrays of an earlier post
            return;
        }

        // Both image tasks get the URL arrays just filled and are started one after the other,
        // each with the activity passed twice.
        GetBitmapGroupSingle gb = new GetBitmapGroupSingle(this,this,singlePostGroupURL.urls);
        gb.execute();

        GetBitmapGroupuserlarge gbu = new GetBitmapGroupuserlarge(this,this,singlePostGroupURL.uimage);
        gbu.execute();


    }

    /**
     * Each getter below returns null when its key is missing, because getString throws and the
     * exception is only logged, so a post lacking user_name still takes its slot.
     */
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
            // getString turns non-string values into text, so a numeric likes_counter of 5 comes
            // back as "5".
            post_like = j.getString("likes_counter");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_like;
    }

}
