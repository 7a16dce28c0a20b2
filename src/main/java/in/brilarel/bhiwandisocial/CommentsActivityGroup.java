/*
 * Loads and lists the comments of the post whose id arrives in the intent. getData fetches the
 * reply on a background thread. parseJSON copies each comment into the static arrays of
 * CommentsURLGroup, then starts GetGroupUserIconBitmap on the author image URLs. showData rebuilds
 * the rows from those same arrays, so it depends on parseJSON having sized and filled them first.
 */
package in.brilarel.bhiwandisocial;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comments of one post (extra post_id), each with its author's name and icon.
 */
public class CommentsActivityGroup extends AppCompatActivity {
    /**
     * Only assigned; constructing it is what reallocates the shared static arrays.
     */
    private CommentsURLGroup commentsURLGroup;
    private LinearLayout comments_list;
    String post_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_group);
        post_id = getIntent().getStringExtra("post_id");
        comments_list = findViewById(R.id.comments_list);
        getData();
    }

    public void getData() {
        // The id is URI-encoded and appended straight after GET_URL, which ends with the post_id
        // query key.
        final String url = CommentsURLGroup.GET_URL + Uri.encode(post_id);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return new ServiceHandler().makeServiceCall(url, ServiceHandler.GET, null);
            }

            @Override
            protected void onPostExecute(String s) {
                // onPostExecute runs on the UI thread, so parsing and the icon task start there.
                parseJSON(s);
            }
        }.execute();
    }

    public void showData() {
        // Clearing first lets a repeat call redraw the list instead of appending a second copy.
        comments_list.removeAllViews();
        // All four arrays get one length from the CommentsURLGroup constructor, so user_name's
        // length also bounds the other arrays.
        for (int i = 0; i < CommentsURLGroup.user_name.length; i++) {
            View row = getLayoutInflater().inflate(R.layout.comment_item, comments_list, false);
            ((ImageView) row.findViewById(R.id.ivUserProfile)).setImageBitmap(CommentsURLGroup.user_icon_bitmaps[i]);
            ((TextView) row.findViewById(R.id.ivUsername)).setText(CommentsURLGroup.user_name[i]);
            ((TextView) row.findViewById(R.id.title)).setText(CommentsURLGroup.comments[i]);
            comments_list.addView(row);
        }
    }

    private void parseJSON(String json) {
        // The download failed; there is nothing to parse
        if (json == null) {
            return;
        }
        try {
            JSONArray result = new JSONObject(json).getJSONArray(CommentsURLGroup.TAG_JSON_ARRAY);
            // Building the holder reallocates every static array at the reply's length, dropping
            // earlier comments; an empty reply leaves zero-length arrays.
            commentsURLGroup = new CommentsURLGroup(result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject j = result.getJSONObject(i);
                CommentsURLGroup.user_name[i] = j.getString(CommentsURLGroup.TAG_USER_NAME);
                CommentsURLGroup.comments[i] = j.getString(CommentsURLGroup.TAG_COMMENT);
                CommentsURLGroup.user_image[i] = j.getString(CommentsURLGroup.TAG_USER_IMAGE);
            }
            // The icon download starts only once every row is stored, and it receives the author
            // image URL array.
            new GetGroupUserIconBitmap(this, this, CommentsURLGroup.user_image).execute();
        } catch (JSONException e) {
            // Bad JSON or a missing key ends parsing here, so no icon download starts.
            e.printStackTrace();
        }
    }
}
