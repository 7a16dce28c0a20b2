/*
 * Fetches, parses and lists join requests in a one-column list. getData queries by the phone
 * number saved at login. parseJSON stores each request in the static arrays of GroupJoinRequestURL
 * and starts GetBitmapgroupjoin with the requesters' image URLs and this fragment. showData builds
 * a GroupJoinAdapter over those arrays, and pull-to-refresh runs getData again.
 */
package in.brilarel.bhiwandisocial;

import android.content.Context;
import android.net.Uri;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The requests to join the groups that the logged-in user owns.
 */
public class GroupRequestFragment extends Fragment {
    private GroupJoinAdapter groupJoinAdapter;
    /**
     * Only assigned; creating it prepares the static arrays for the new reply.
     */
    private GroupJoinRequestURL groupJoinRequestURL;
    String user_phone_number;
    private RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.group_notification_fragment, container, false);
        // Prefs are read through the host activity, which is attached while onCreateView runs;
        // "Not Available" is used when no phone was saved.
        user_phone_number = getActivity().getSharedPreferences("myloginapp", Context.MODE_PRIVATE).getString("phone", "Not Available");
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // One column makes the grid a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout = rootView.findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_color_pressed, R.color.fab_color_pressed, R.color.fab_color_pressed);
                getData();
            }
        });
        // The first fetch starts as the view is built, before it is returned.
        getData();
        return rootView;
    }

    public void getData() {
        // Only the phone number goes in the query, URI-encoded after GET_URL.
        final String url = GroupJoinRequestURL.GET_URL + Uri.encode(user_phone_number);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return new ServiceHandler().makeServiceCall(url, ServiceHandler.GET, null);
            }

            @Override
            protected void onPostExecute(String s) {
                // Stopping the spinner first ends it even when the reply is null or bad.
                mSwipeRefreshLayout.setRefreshing(false);
                parseJSON(s);
            }
        }.execute();
    }

    public void showData() {
        // The adapter takes the arrays in its own order, with the bitmap array third, which
        // differs from the order parseJSON fills them.
        groupJoinAdapter = new GroupJoinAdapter(GroupJoinRequestURL.names, GroupJoinRequestURL.uimage, GroupJoinRequestURL.ubitmaps,
                GroupJoinRequestURL.group_name, GroupJoinRequestURL.post_id, GroupJoinRequestURL.unique_id);
        recyclerView.setAdapter(groupJoinAdapter);
    }

    private void parseJSON(String json) {
        // The download failed; there is nothing to parse
        if (json == null) {
            return;
        }
        try {
            JSONArray result = new JSONObject(json).getJSONArray(GroupJoinRequestURL.TAG_JSON_ARRAY);
            // Indexes up to result.length() - 1 are written below, so this constructor must size
            // every array at least that long.
            groupJoinRequestURL = new GroupJoinRequestURL(result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject j = result.getJSONObject(i);
                GroupJoinRequestURL.names[i] = j.getString(GroupJoinRequestURL.TAG_IMAGE_NAME);
                GroupJoinRequestURL.uimage[i] = j.getString(GroupJoinRequestURL.TAG_USER_IMAGE);
                GroupJoinRequestURL.group_name[i] = j.getString(GroupJoinRequestURL.TAG_GROUP_NAME);
                GroupJoinRequestURL.post_id[i] = j.getString(GroupJoinRequestURL.TAG_POST_ID);
                GroupJoinRequestURL.unique_id[i] = j.getString(GroupJoinRequestURL.TAG_UNIQUE_ID);
            }
            // The host activity is the context, and this fragment is the owner passed to the image
            // task.
            new GetBitmapgroupjoin(getActivity(), this, GroupJoinRequestURL.uimage).execute();
        } catch (JSONException e) {
            // A parse error stops the loop; no image task starts, and the list stays unchanged.
            e.printStackTrace();
        }
    }
}
