/*
 * Lists the user's groups in a RecyclerView with endless loading and an ad in every fifth row.
 * Each GroupDatum whose type is "currnt" becomes a group row, and any other type becomes a loading
 * row. getItemViewType also sets the shared countitem flag for positions 0, 5, 10 and so on.
 * onCreateViewHolder, the ViewHolder constructor and onBindViewHolder read that flag to pick the
 * ad layout, find the AdView and load an ad, so they rely on getItemViewType having just run for
 * the same position. Binding the last row asks the listener for more data until notifyDataChanged
 * clears isLoading.
 */
package in.brilarel.bhiwandisocial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import dmax.dialog.SpotsDialog;

import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;
import in.brilarel.bhiwandisocial.model.GroupDatum;

import java.util.List;

public class GroupProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private RecyclerView recyclerView;
    public Context mContext;
    OnLoadMoreListener loadMoreListener;
    /**
     * View type ids: 0 for a group row, 1 for a loading row.
     */
    public final int TYPE_list = 0, TYPE_LOAD = 1;
    String name = null;
    AlertDialogManager alert = new AlertDialogManager();
    private GroupProfileAdapter adapter;
    private GroupProfileURL groupProfileURL;
    public SpotsDialog progressDialog;
    List<GroupDatum> items;
    String post_id, email, user_email;
    /**
     * isLoading blocks repeat load requests while one is pending; isMoreDataAvailable starts true.
     */
    boolean error, isLoading, isMoreDataAvailable = true;
    Context context;
    ConnectionDetector cd;
    GroupFeed item;
    // Set by getItemViewType: 1 when the row at that position carries an ad
    private int countitem = 0;
    public GroupActivity groupActivity;

    /**
     * Keeps a reference to the caller's list, so the caller can add items to it and then call
     * notifyDataChanged.
     */
    public GroupProfileAdapter(List<GroupDatum> group_list) {
        this.items = group_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_list) {
            if (countitem == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.groupprofilewithad, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_profile_layout, parent, false);
            }
            viewHolder = new ViewHolder(view);
        } else if (viewType == TYPE_LOAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            viewHolder = new LoadHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are kept out of the recycle pool, so one inflated with the ad layout is not
        // reused for a plain row or the reverse.
        holder.setIsRecyclable(false);
        // With 10 items, binding position 9 sets isLoading and calls onLoadMore once; later binds
        // skip this until notifyDataChanged resets isLoading.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // This call also resets countitem for this position, so the ad check below matches it.
        if (getItemViewType(position) == TYPE_list) {
            ((ViewHolder) holder).bind(position);
            if (countitem == 1) {
                // Rows at positions divisible by five get a fresh ad request on every bind.
                AdRequest adRequest = new AdRequest.Builder().build();

                ((ViewHolder) holder).adView.loadAd(adRequest);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and so on set countitem to 1; every other position sets it to 0.
        if (position % 5 == 0) {
            countitem = 1;
        } else {
            countitem = 0;
        }
        // Only the exact string "currnt" gives a group row; a null type throws
        // NullPointerException.
        return items.get(position).getType().equals("currnt") ? TYPE_list : TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * Call this after changing the list; clearing isLoading lets the next bind of the last row
     * request another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;


    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivUserProfile;
        public ImageView joinsymbol;
        public TextView ivGroup_title;
        public TextView text_gid,text_total_posts,text_total_members;
        boolean error;
        private AdView adView;
        public ViewHolder(View itemView) {
            super(itemView);
            // The ads2 view is looked up only when the holder is built for an ad row.
            if (countitem == 1) {
                adView = itemView.findViewById(R.id.ads2);
            }
            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            joinsymbol = itemView.findViewById(R.id.joinsymbol);
            ivGroup_title = itemView.findViewById(R.id.ivGroup_title);
            text_total_posts=itemView.findViewById(R.id.text_total_posts);
            text_total_members=itemView.findViewById(R.id.text_total_members);
            text_gid = itemView.findViewById(R.id.text_gid);
        }

            public void bind(int position){
                final GroupDatum list = items.get(position);
                ivGroup_title.setText(list.getGroupTitle());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon is taken from the view's drawing cache and passed as the
                        // BitmapImage extra, along with the group id and title, to GroupPostFetch.
                        ivUserProfile.buildDrawingCache();
                        Bitmap bitmap = ivUserProfile.getDrawingCache();
                        Intent i = new Intent(v.getContext(), GroupPostFetch.class);
                        i.putExtra("group_id", text_gid.getText().toString());
                        i.putExtra("BitmapImage", bitmap);
                        i.putExtra("group_title", ivGroup_title.getText().toString());
                        v.getContext().startActivity(i);
                    }
                });

                // Glide loads the icon asynchronously and caches the source data on disk.
                Glide.with(itemView.getContext()).load(list.getGroupImage()).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivUserProfile);
                text_gid.setText(list.getGroupId());
                text_total_posts.setText(list.getGroupTotalPosts());
                text_total_members.setText(list.getGroupTotalMembers());

                // act arrives as the text "null" when there is none; in that case the join icon is
                // cleared, otherwise the group post icon is shown.
                if (list.getAct().equals("null")) {
                    joinsymbol.setImageResource(0);
                } else {
                    joinsymbol.setImageResource(R.drawable.ic_group_post);
                }

            }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
            // The spinner starts hidden.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called from binding when the last row is shown and more data may exist.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


}
