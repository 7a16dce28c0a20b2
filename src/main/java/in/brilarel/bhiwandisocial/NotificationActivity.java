/*
 * Shows the signed-in user's notification list. onCreate reads the stored phone number and checks
 * for a connection. When one is present, it sets up the list, the search button and
 * pull-to-refresh, then calls getData. getData downloads JSON on a background thread and passes it
 * to parseJSON on the main thread, which sizes and fills NotificationURL's static arrays and
 * starts GetBitmapnotification with the user image addresses. showData turns those arrays into a
 * NotificationAdapter, so it must run only after parseJSON has filled them; the arrays are shared
 * by every reader of NotificationURL.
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import dmax.dialog.SpotsDialog;

import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    private List<NotificationVariables> albumList;
    ConnectionDetector cd;
    //Creating Views
    private RecyclerView recyclerView;
    public ImageView ivSearch;
    public SpotsDialog progressDialog;
    public ProgressDialog pd;
    String post_id;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Phone number saved under "phone" in the "myloginapp" preferences; it is the only query value
     * getData sends.
     */
    String user_phone_number;
    /**
     * Holds the object built in parseJSON; its constructor replaces NotificationURL's static
     * arrays, and the data is read through those static fields, not through this reference.
     */
    private NotificationURL notificationURL;
    //Creating an RecyclerView Adapter
    private NotificationAdapter notificationAdapter;
    String name = null;
    AlertDialogManager alert = new AlertDialogManager();

    private int progressStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);
        SharedPreferences sp = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        // When no phone is stored, the literal "Not Available" is used and sent to the server in
        // place of a number.
        user_phone_number = sp.getString("phone", "Not Available");
        // Without a connection only the alert is shown; none of the views, listeners or the dialog
        // in the else branch are set up, so getData is never called from this screen.
        cd = new ConnectionDetector(getApplicationContext());
        // Check if Internet present
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(NotificationActivity.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        } else {
            // The dialog is built and shown here and shown again by GetData.onPreExecute; only
            // onPostExecute dismisses it.
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setIndeterminate(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
            progressStatus = 0;
            recyclerView = findViewById(R.id.recycler_view);
            ivSearch = findViewById(R.id.ivSearch);
            // A grid with one column, so rows stack like a plain vertical list.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // notificationAdapter is still null at this point, so the list stays empty until
            // showData attaches an adapter.
            recyclerView.setAdapter(notificationAdapter);
            // getData only starts the task and returns; mSwipeRefreshLayout is assigned below
            // before onPostExecute can use it, since onPostExecute runs later on this same main
            // thread.
            getData();

            mSwipeRefreshLayout = findViewById(R.id.swifeRefresh);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The colours are set on each pull before reloading; getData's onPostExecute
                    // turns the refresh indicator off.
                    mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_color_pressed, R.color.fab_color_pressed,
                            R.color.fab_color_pressed);
                    // refresh the list
                    getData();

                }
            });
            ivSearch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent search_page = new Intent(NotificationActivity.this, SearchUser.class);
                    startActivity(search_page);


                }
            });
        }

    }

    /**
     * Starts one background download of the user's notifications; each call, from onCreate or from
     * a pull, runs a new task whose result goes to parseJSON.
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
                // Dismissing the dialog and stopping the refresh spinner come before parsing, so
                // both end even when the response is null or not valid JSON.
                pd.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                parseJSON(s);
            }

            @Override
            protected String doInBackground(Void... params) {
                BufferedReader bufferedReader = null;
                try {
                    // The phone number is URL-encoded before being appended, so "+1 555" becomes
                    // "%2B1+555" and the default "Not Available" becomes "Not+Available".
                    URL url = new URL(NotificationURL.GET_URL + URLEncoder.encode(user_phone_number, "UTF-8"));

                    HttpURLConnection con = (HttpURLConnection) url.openConnection();

                    StringBuilder sb = new StringBuilder();

                    // getInputStream throws for HTTP error statuses, which the catch below turns
                    // into a null result.
                    bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));

                    String json;
                    while ((json = bufferedReader.readLine()) != null) {

                        // Each line gets its newline back and trim removes the last one, so the
                        // body reaches parseJSON as one string.
                        sb.append(json + "\n");
                    }

                    return sb.toString().trim();
                } catch (Exception e) {
                    // Any failure, from a bad URL to a dropped connection, yields null, which
                    // parseJSON treats as nothing to show.
                    return null;
                }
            }
        }

        GetData gd = new GetData();
        gd.execute();
    }

    /**
     * Builds the adapter from NotificationURL's static arrays, including ubitmaps, so it must run
     * after parseJSON has sized and filled them; a bitmap slot still null shows as an empty
     * picture.
     */
    public void showData() {

        notificationAdapter = new NotificationAdapter(NotificationURL.names, NotificationURL.uimage,
                NotificationURL.ubitmaps, NotificationURL.post_time, NotificationURL.post_id, NotificationURL.unique_id);

        recyclerView.setAdapter(notificationAdapter);

    }
    private void parseJSON(String json) {
        // The download failed; there is nothing to parse
        if (json == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Throws JSONException if the top-level object lacks this array; the catch below then
            // returns before the image task starts.
            JSONArray result = jsonObject.getJSONArray(NotificationURL.TAG_JSON_ARRAY);

            // Sizing the arrays to the row count makes every index written in the loop valid; an
            // empty array gives zero-length arrays and so an empty list.
            notificationURL = new NotificationURL(result.length());
            JSONObject j = null;
            for (int i = 0; i < result.length(); i++) {
                j = result.getJSONObject(i);
                // Each field getter catches its own error, so a row missing a field keeps its
                // place with null in that slot instead of ending the loop.
                NotificationURL.names[i] = getName(j);
                NotificationURL.post_time[i] = getPosttime(j);
                NotificationURL.post_id[i] = getPostid(j);
                NotificationURL.uimage[i] = getUimage(j);
                NotificationURL.unique_id[i] = getUniqueId(j);


            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Without the list the image task would read the arrays of an earlier one
            return;
        }
        // Load the user images; the adapter is built once they are ready
        GetBitmapnotification gb = new GetBitmapnotification(this, NotificationActivity.this, NotificationURL.uimage);
        gb.execute();
    }
    /*
     * The following methods read single fields from a JSON Object
     */

    public String getName(JSONObject j) {
        String name = null;
        try {
            name = j.getString(NotificationURL.TAG_IMAGE_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    private String getPosttime(JSONObject j) {
        String post_time = null;
        try {
            post_time = j.getString(NotificationURL.TAG_POST_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_time;
    }

    private String getUimage(JSONObject j) {
        String userimage = null;
        try {
            userimage = j.getString(NotificationURL.TAG_USER_IMAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userimage;
    }

    private String getPostid(JSONObject j) {
        // Unlike the other getters, this writes the activity's post_id field, so after parseJSON
        // the field holds the last row's id, or null if that row had none.
        post_id = null;
        try {
            post_id = j.getString(NotificationURL.TAG_POST_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post_id;
    }
    /**
     * Reads the id that NotificationAdapter shows in pmail and sends as the "unique_id" extra;
     * returns null when the field is absent.
     */
    public String getUniqueId(JSONObject j){
        String unique_id = null;
        try {
            unique_id = j.getString(NotificationURL.TAG_UNIQUE_ID);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return unique_id;
    }
}
