/*
 * Shows the signed-in user's groups as a paged, single-column list, fetched from the server by the
 * phone number saved in the "myloginapp" preferences. Page 1 is requested after the first layout,
 * on pull-to-refresh and on each return to the screen, and it replaces the whole list. Later pages
 * are requested when the adapter asks for more. Each one is appended behind a temporary "load" row
 * that removeLoader takes away when the answer comes. All these paths share current_page,
 * group_list and the adapter. If there is no connection at creation, only an alert is shown and no
 * list is set up.
 */
package in.brilarel.bhiwandisocial;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dmax.dialog.SpotsDialog;

import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;
import in.brilarel.bhiwandisocial.model.GroupDatum;
import in.brilarel.bhiwandisocial.rest.NetworkController;
import in.brilarel.bhiwandisocial.rest.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class GroupActivity extends AppCompatActivity {
    private List<GroupFeed> albumList;
    boolean doubleBackToExitPressedOnce = false;
    private GroupProfileAdapter adapter;
    private RecyclerView recyclerView;
    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();
    public SpotsDialog progressDialog;
    /**
     * Page number sent with the next request. A first load, a refresh or onRestart resets it to 1,
     * and each load-more request raises it by one, so the third load-more after a refresh asks for
     * page 4.
     */
    int current_page = 1;
    String post_id, counter_plus,likeby, postid;
    private int counter = 0;
    private TextView emptyView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public Context context;
    boolean error;
    private boolean clicked = false;
    private GroupProfileURL groupProfileURL;
    RelativeLayout root;
    List<GroupDatum> group_list;
    public ProgressDialog pd;
    public ImageView ivSearch;
    private int progressStatus = 0;
    String user_phone_number;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group);
        group_list = new ArrayList<>();
        SharedPreferences myloginapp = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        // When no phone was saved, the literal "Not Available" is used and sent to the server as
        // the phone number.
        user_phone_number = myloginapp.getString("phone", "Not Available");



        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupActivity.this,CreateNewGroupActivity.class);
                startActivity(intent);
            }
        });


        cd = new ConnectionDetector(getApplicationContext());
        if (!cd.isConnectingToInternet()) {
            alert.showAlertDialog(GroupActivity.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        } else {
            recyclerView = findViewById(R.id.recycler_view);
            emptyView = findViewById(R.id.empty_view);
            root = findViewById(R.id.root);
            ivSearch = findViewById(R.id.ivSearch);
            mSwipeRefreshLayout = findViewById(R.id.swifeRefresh);

            // Posting runs the first load after onCreate returns, by which time the adapter below
            // has been created, so the response handler finds it set.
            mSwipeRefreshLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            current_page = 1;
                            Viewgrouplist(current_page);
                        }
                    }
            );



            // A grid with a span count of 1 lays the groups out in a single column.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            adapter = new GroupProfileAdapter(group_list);
            recyclerView.setAdapter(adapter);

            adapter.setLoadMoreListener(new GroupProfileAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The insert of the loader row is posted so that it runs after the current
                    // layout or scroll pass, during which RecyclerView does not accept item
                    // changes.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            current_page++;
                            //add loading progress view
                            loadMore(current_page);
                        }
                    });
                }
            });

            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            mSwipeRefreshLayout.setColorSchemeResources(R.color.fab_color_pressed,R.color.fab_color_pressed,R.color.fab_color_pressed);
                            recyclerView.smoothScrollToPosition(0);
                            current_page = 1;
                            Viewgrouplist(current_page);
                        }
                    }
            );


            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent search_page = new Intent(GroupActivity.this, GroupNotificationTab.class);
                    startActivity(search_page);
                }
            });
        }
    }


    void Viewgrouplist(final int current) {

        // The swipe spinner is shown for every request, including later pages asked for by
        // load-more.
        mSwipeRefreshLayout.setRefreshing(true);
        NetworkController.getInstance().getgroup(user_phone_number, String.valueOf(current), new ResponseListener() {
            @Override
            public void onResponseSuccess(Response baseResponse) throws IOException, JSONException {
                // The loader row is removed before success is checked, so it also goes away on an
                // unsuccessful HTTP status; the failure callback does the same.
                removeLoader(current);
                if (baseResponse.isSuccessful()) {
                    // The string form of the body must be a JSON object that holds a "group_data"
                    // array; otherwise a JSONException is thrown out of this callback.
                    JSONArray jsonarray = new JSONObject(baseResponse.body().toString()).getJSONArray("group_data");
                    // A first page clears the list only once the answer arrives, so the old rows
                    // stay on screen while a refresh runs and after a failed one.
                    if (current == 1) {
                        group_list.clear();

                    }
                    // An empty later page leaves the list as it is.
                    if (!jsonarray.toString().trim().equals("[]")) {

                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            // The index i counts within this page only, so the rows of page 2 are
                            // numbered from 0 again. getString throws if any key is missing.
                            group_list.add(new GroupDatum(i,"currnt",jsonobject.getString("act"),
                                    jsonobject.getString("group_id"),
                                    jsonobject.getString("group_title"),
                                    jsonobject.getString("group_image"),
                                    jsonobject.getString("group_total_posts"),
                                    jsonobject.getString("group_total_members")));

                        }
                        adapter.notifyDataChanged();
                    }
                    /*because we loaded data newly*/
                    adapter.notifyDataSetChanged();
                }

                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponseFailure(Throwable throwable) {
                removeLoader(current);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Takes away the "load" row that loadMore added for a later page, once that page is answered.
     */
    private void removeLoader(int current) {
        // Removes a row only for later pages, and only when the last row is the marker. Example:
        // 20 groups plus the marker gives size 21; index 20 is removed, and the notified position
        // 20 equals the new size.
        if (current > 1 && !group_list.isEmpty() && group_list.get(group_list.size() - 1).getType().equals("load")) {
            group_list.remove(group_list.size() - 1);
            adapter.notifyItemRemoved(group_list.size());
        }
    }


    private void loadMore(int currentpage) {
        // The marker row has the "load" type that removeLoader looks for and nulls in every group
        // field. It is added last, so it stays the final row until the page is answered.
        group_list.add(new GroupDatum(0,"load",null,null,null,null,null,null));
        adapter.notifyItemInserted(group_list.size() - 1);
        Viewgrouplist(currentpage);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen scrolls to the top and reloads page 1, so groups made in
        // CreateNewGroupActivity show up. With no connection at onCreate no list was set up.
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
        current_page = 1;
        Viewgrouplist(current_page);
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
