/*
 * Shows the signed-in user's group notifications as a list. onCreateView reads the stored phone
 * number, sets up a one-column grid RecyclerView and calls getData, which downloads JSON for that
 * number on a background thread. Back on the main thread, parseJSON copies each entry into the
 * static arrays of GroupNotificationURL and then starts GetBitmapnotificationgroup with this
 * fragment and the user image URLs. showData builds the adapter from those same arrays. A
 * pull-to-refresh runs the whole path again, so each successful refresh replaces the arrays the
 * previous load filled.
 */
package in.brilarel.bhiwandisocial;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dmax.dialog.SpotsDialog;

import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupNotificationFragment extends Fragment {
    private List<NotificationVariables> albumList;
    private GroupNotificationAdapter groupNotificationAdapter;
    private GroupNotificationURL groupNotificationURL;
    String name = null;
    String user_phone_number, post_id;
    AlertDialogManager alert = new AlertDialogManager();
    public SpotsDialog progressDialog;
    private int progressStatus = 0;
    private RecyclerView recyclerView;
    public ProgressDialog pd;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ConnectionDetector cd;
    public ImageView ivSearch;
    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.group_notification_fragment, container, false);
        // If no phone was saved, this falls back to the text "Not Available", and that text is
        // then sent as the query value.
        user_phone_number = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE).getString("phone", "Not Available");
        recyclerView = rootView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter field is still null here, so the list stays empty until showData installs an
        // adapter built from the parsed arrays.
        recyclerView.setAdapter(groupNotificationAdapter);
        // onPostExecute runs later on the main thread, after this method has returned, so
        // mSwipeRefreshLayout below is assigned before the task uses it.
        getData();
        mSwipeRefreshLayout = rootView.findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_color_pressed, R.color.fab_color_pressed, R.color.fab_color_pressed);
                getData();
            }
        } );
        return rootView;
    }
    public void getData() {
        class GetData extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Stops the pull-to-refresh spinner whether or not the download worked, including
                // on the first load where no swipe started it.
                mSwipeRefreshLayout.setRefreshing(false);
                parseJSON(s);
            }

            @Override
            protected String doInBackground(Void... params) {
                try{
                    // The phone number is appended straight after the "=" that ends GET_URL, so
                    // GET_URL must keep ending with the query parameter name.
                    URL url = new URL(GroupNotificationURL.GET_URL+user_phone_number);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String json;
                    // Each line gets a newline appended and the final trim removes the last one,
                    // so parseJSON receives the body as sent, apart from outer whitespace.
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
        // All six arrays come from the same GroupNotificationURL allocation, so they share one
        // length and index i describes the same notification in each.
        groupNotificationAdapter = new GroupNotificationAdapter(GroupNotificationURL.names, GroupNotificationURL.uimage, GroupNotificationURL.ubitmaps, GroupNotificationURL.post_time, GroupNotificationURL.post_id, GroupNotificationURL.unique_id);
        recyclerView.setAdapter(groupNotificationAdapter);
    }

    private void parseJSON(String json){
        // The download failed; there is nothing to parse
        if (json == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray result = jsonObject.getJSONArray(GroupNotificationURL.TAG_JSON_ARRAY);
            // Constructing GroupNotificationURL reallocates every static array to result.length()
            // and drops whatever an earlier load stored; an empty JSON array gives length 0 and an
            // adapter with no rows.
            groupNotificationURL = new GroupNotificationURL(result.length());
            // Each getter catches its own JSONException, so an entry missing one key stores null
            // in that slot and the loop goes on; with three entries where the second lacks "time",
            // post_time becomes [t0, null, t2].
            for(int i = 0; i < result.length(); i++){
                JSONObject j = result.getJSONObject(i);
                GroupNotificationURL.names[i] = getName(j);
                GroupNotificationURL.post_time[i] = getPosttime(j);
                GroupNotificationURL.post_id[i] = getPostid(j);
                GroupNotificationURL.uimage[i] =getUimage(j);
                GroupNotificationURL.unique_id[i] = getUniqueId(j);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Without the list the image task would read the arrays of an earlier one
            return;
        }
        // The task starts only after the loop, so it sees uimage fully populated for this load.
        GetBitmapnotificationgroup gb = new GetBitmapnotificationgroup(getActivity(),this, GroupNotificationURL.uimage);
        gb.execute();
    }
    public String getName(JSONObject j){
        String name = null;
        try {
            name = j.getString(GroupNotificationURL.TAG_IMAGE_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    private String getPosttime(JSONObject j){
        String post_time = null;
        try {
            post_time = j.getString(GroupNotificationURL.TAG_POST_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_time;
    }

    private String getUimage(JSONObject j){
        String userimage = null;
        try {
            userimage = j.getString(GroupNotificationURL.TAG_USER_IMAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userimage;
    }
    private String getPostid(JSONObject j){
        // Unlike the other getters, this writes the post_id field. After parseJSON the field
        // therefore holds the id of the last entry read, or null if that entry had none.
        post_id = null;
        try {
            post_id = j.getString(GroupNotificationURL.TAG_POST_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_id;
    }
    public String getUniqueId(JSONObject j){
        String unique_id = null;
        try {
            unique_id = j.getString(GroupNotificationURL.TAG_UNIQUE_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return unique_id;
    }
}
