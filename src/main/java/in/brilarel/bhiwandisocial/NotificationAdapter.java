/*
 * Turns the parallel notification arrays into a list of rows. The constructor copies element i of
 * each array into one NotificationVariables item. onBindViewHolder writes that item's picture,
 * name, time, unique id and post id into a notification_layout row. Tapping the name opens
 * PostActivityFullView for the post shown in that row.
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

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public RadioGroup rd1;
    public NotificationActivity notificationActivity;
    private NotificationURL notificationURL;
    private List<NotificationVariables> albumList;
    ConnectionDetector cd;
    Context context;
    public String R1;

    //Creating a RecyclerView
    private RecyclerView recyclerView;
    private ProgressDialog pDialog;

    private NotificationAdapter adapter;
    String post_id;
    public Context mContext;
    String name = null;
    AlertDialogManager alert = new AlertDialogManager();


    /**
     * Filled once in the constructor and never changed here, so getItemCount stays fixed for the
     * adapter's life.
     */
    List<NotificationVariables> items = new ArrayList<>();
    NotificationVariables item;
    String email;
    boolean error;
    String user_email;
    /**
     * Loops over names.length, so every other array must be at least that long; values are copied
     * into items, so later reassignment of array slots does not change the rows.
     */
    public NotificationAdapter(String[] names, String[] uimage, Bitmap[] ubitmaps,String[] post_time,String[] post_id,String[] unique_id) {
        for (int i = 0; i < names.length; i++) {
            item = new NotificationVariables();
            item.setName(names[i]);
            item.setUimage(uimage[i]);
            item.setUImage(ubitmaps[i]);
            item.setPost_time(post_time[i]);
            item.setPost_id(post_id[i]);
            item.setUnique_id(unique_id[i]);
            items.add(item);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        //Initializing Views

        public ImageView ivUserProfile;
        public TextView ivUserLikes_text;
        public TextView title;
        public TextView textViewpost_id;
        public TextView pmail;

        public ViewHolder(View itemView) {
            super(itemView);

            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            ivUserLikes_text = itemView.findViewById(R.id.ivUserLikes_text);
            title = itemView.findViewById(R.id.title);
            textViewpost_id = itemView.findViewById(R.id.pid);
            pmail = itemView.findViewById(R.id.pmail);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout,null, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NotificationVariables list = items.get(position);
        // A null bitmap, as when an image has not loaded, leaves the picture empty.
        holder.ivUserProfile.setImageBitmap(list.getUImage());
        holder.ivUserLikes_text.setText(list.getName());
        holder.title.setText(list.getPost_time());
        // The unique id and post id go into views of their own so the click handler can read them
        // back.
        holder.pmail.setText(list.getUnique_id());
        holder.textViewpost_id.setText(list.getPost_id());
        // The extras are read from the holder's views at click time, so a recycled holder sends
        // the values of the row it currently shows.
        holder.ivUserLikes_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), PostActivityFullView.class);
                i.putExtra("post_id", holder.textViewpost_id.getText().toString());
                i.putExtra("unique_id", holder.pmail.getText().toString());
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

}
