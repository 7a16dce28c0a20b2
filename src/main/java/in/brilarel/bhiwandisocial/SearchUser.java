/*
 * Searches users by name and lists the matches, and picking one opens that user's profile. When a
 * connection is present, submitting a query runs LoadSearchList. Its onPreExecute attaches a
 * CustomListAdapter over user_profile and shows a progress dialog, and its onPostExecute queues a
 * Volley request for the encoded name. The response replaces user_profile and refreshes the list,
 * and a tapped row's phone number is passed to UserProfileSearch.
 */
package in.brilarel.bhiwandisocial;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import in.brilarel.bhiwandisocial.adapter.CustomListAdapter;
import in.brilarel.bhiwandisocial.app.AppController;
import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;
import in.brilarel.bhiwandisocial.helper.JSONParser;
import in.brilarel.bhiwandisocial.model.Movie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUser extends AppCompatActivity {
    private static final String TAG = SearchUser.class.getSimpleName();
    /**
     * Base of the search request; the URL-encoded query is appended to it.
     */
    private static final String url = "http://social-host.example/app/user_search.php?user_name=";
    private ProgressDialog pDialog;
    RelativeLayout relative_scroll;
    SearchView search_pro;
    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();
    ArrayList<HashMap<String, String>> searchList;
    // JSON Node names
    private static final String EMAIL = "email";
    private static final String USER_NAME = "name";
    private static final String THUMBNAIL = "image";
    private static final String URL_SEARCH_LIST = "http://www.studio-host.example/app/user_search.php?user_name=";
    JSONParser jsonParser = new JSONParser();
    String user_name;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView lv;
    /**
     * The same list instance is kept for the activity's life, so each search's new adapter shows
     * it, and clearing it drops the previous results.
     */
    private List<Movie> user_profile = new ArrayList<Movie>();
    private ListView listView;
    private CustomListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_user);


        // creating connection detector class instance
        cd = new ConnectionDetector(getApplicationContext());

        // get Internet status
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(SearchUser.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);

        } else {
            // Listeners are set only if a connection is present at creation; otherwise the search
            // view gets no query listener.
            search_pro = findViewById(R.id.search_pro);
            search_pro.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    user_name = query;
                    // execute runs onPreExecute on this thread before returning, so listView is
                    // already assigned when the next statement uses it.
                    new LoadSearchList().execute();
                    // on selecting a user
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Starting new intent
                            Intent i = new Intent(getApplicationContext(), UserProfileSearch.class);
                            listView.getItemAtPosition(position).toString();
                            // The phone number comes from the tapped row's email_list text, not
                            // from the list item object.
                            TextView textView = view.findViewById(R.id.email_list);
                            String user_phone_number = textView.getText().toString();
                            i.putExtra("user_phone_number", user_phone_number);
                            // starting new activity
                            startActivity(i);
                        }
                    });
                    // Returning false also lets SearchView run its default submit action.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone starts no search.
                    return false;
                }
            });

        }
    }


    class LoadSearchList extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Looked up again on each search, and the same view gets a fresh adapter each time.
            listView = findViewById(R.id.list);

            adapter = new CustomListAdapter(SearchUser.this, user_profile);
            listView.setAdapter(adapter);
            // A new dialog is made for each search; hidePDialog dismisses and clears it when the
            // request succeeds or fails.
            pDialog = new ProgressDialog(SearchUser.this);
            pDialog.setMessage("Loading...");
            pDialog.show();


        }

        @Override
        protected String doInBackground(String... args) {

            // No background work happens here; the request is queued to Volley in onPostExecute,
            // and Volley fetches it on its own threads.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // onPostExecute already runs on the UI thread, so the Runnable executes at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Uri.encode escapes the query, so a b becomes a%20b and spaces or symbols
                    // survive in the query string.
                    JsonArrayRequest movieReq = new JsonArrayRequest(url + Uri.encode(user_name), new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d(TAG, response.toString());
                            hidePDialog();
                            // Cleared only on success, so a failed request leaves the previous
                            // results on screen.
                            user_profile.clear();
                            //Parsing json
                            for (int i = 0; i < response.length(); i++) {
                                try {

                                    // A row missing any of the three keys throws JSONException and
                                    // is skipped; later rows are still added.
                                    JSONObject obj = response.getJSONObject(i);
                                    Movie movie = new Movie();
                                    movie.setTitle(obj.getString(USER_NAME));
                                    movie.setThumbnailUrl(obj.getString(THUMBNAIL));
                                    // The phone number is stored through setEmail.
                                    movie.setEmail(obj.getString("user_phone_number"));
                                    // adding movie to movies array
                                    user_profile.add(movie);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // notifying list adapter about data changes
                            // so that it renders the list view with updated data
                            adapter.notifyDataSetChanged();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d(TAG, "Error: " + error.getMessage());
                            // On failure only the dialog is closed; no message is shown.
                            hidePDialog();

                        }
                    });

                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(movieReq);

                }

                private void hidePDialog() {
                    // Nulling the field makes a second call a no-op.
                    if (pDialog != null) {
                        pDialog.dismiss();
                        pDialog = null;
                    }
                }
            });
        }
    }

}
