/*
 * Lists group notifications in a RecyclerView, built once in the constructor from six parallel
 * arrays. Each row shows the poster's bitmap, name, post time, unique id and post id. Tapping the
 * name opens GroupPostFullViewNotification for that post. The ids passed on are read from the
 * row's text views at tap time, so the values sent are the ones onBindViewHolder last set.
 */
package in.brilarel.bhiwandisocial;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class GroupNotificationAdapter extends RecyclerView.Adapter<GroupNotificationAdapter.ViewHolder> {
    private List<NotificationVariables> albumList;
    private RecyclerView recyclerView;
    NotificationVariables item;
    private ProgressDialog pDialog;
    private GroupNotificationAdapter adapter;
    List<NotificationVariables> items;
    String name = null;
    private GroupNotificationURL groupNotificationURL;
    public GroupNotificationFragment groupNotificationFragment;
    public Context mContext;
    AlertDialogManager alert = new AlertDialogManager();
    public RadioGroup rd1;
    public String R1, email;
    boolean error;
    String post_id,user_email;
    Context context;
    ConnectionDetector cd;

    /**
     * names.length sets the row count, and every other array must be at least that long, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public GroupNotificationAdapter(String[] names, String[] uimage, Bitmap[] uimages, String[] post_time, String[] post_id,String[] unique_id) {
        items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            item = new NotificationVariables();
            item.setName(names[i]);
            item.setUimage(uimage[i]);
            item.setUImage(uimages[i]);
            item.setPost_time(post_time[i]);
            item.setPost_id(post_id[i]);
            item.setUnique_id(unique_id[i]);
            items.add(item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout, null, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NotificationVariables list = items.get(position);
        holder.ivUserProfile.setImageBitmap(list.getUImage());
        holder.ivUserLikes_text.setText(list.getName());
        // The title view holds the post time, not a post title.
        holder.title.setText(list.getPost_time());
        holder.pmail.setText(list.getUnique_id());
        holder.textViewpost_id.setText(list.getPost_id());


        // A new listener is set on each bind and replaces the one from the row's previous
        // position, so a recycled row opens the post it now shows.
        holder.ivUserLikes_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), GroupPostFullViewNotification.class);
                i.putExtra("post_id", holder.textViewpost_id.getText().toString());
                // The pmail text, filled from the unique_id array, is sent under the "unique_id"
                // key.
                i.putExtra("unique_id", holder.pmail.getText().toString());
                v.getContext().startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the five views of notification_layout that onBindViewHolder fills.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivUserProfile;
        public TextView ivUserLikes_text;
        public TextView title;
        public TextView pmail;
        public TextView textViewpost_id;

        public ViewHolder(View itemView) {
            super(itemView);

            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            ivUserLikes_text = itemView.findViewById(R.id.ivUserLikes_text);
            title = itemView.findViewById(R.id.title);
            textViewpost_id = itemView.findViewById(R.id.pid);
            pmail = itemView.findViewById(R.id.pmail);
        }
    }
}
