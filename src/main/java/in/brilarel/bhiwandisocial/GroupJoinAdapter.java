/*
 * Lists group join requests in a RecyclerView. The constructor turns six parallel arrays into one
 * GroupJoinVariables per index. Each bound row shows that entry's user bitmap, user name, group
 * name, unique id and post id. This class fills the item list only in its constructor, so showing
 * new data takes a new adapter.
 */
package in.brilarel.bhiwandisocial;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class GroupJoinAdapter extends RecyclerView.Adapter<GroupJoinAdapter.ViewHolder> {
    private List<GroupJoinVariables> albumList;
    private RecyclerView recyclerView;
    GroupJoinVariables item;
    private ProgressDialog pDialog;
    private GroupJoinAdapter adapter;
    List<GroupJoinVariables> items;
    String name = null;
    private GroupJoinRequestURL groupJoinRequestURL;
    public GroupRequestFragment groupRequestFragment;
    public Context mContext;
    AlertDialogManager alert = new AlertDialogManager();
    public RadioGroup rd1;
    public String R1, email;
    boolean error;
    String post_id,user_email;
    Context context;
    ConnectionDetector cd;

    /**
     * The arrays are read at the same index up to names.length, so each one must be at least as
     * long as names or an ArrayIndexOutOfBoundsException is thrown. Example: names of length 3
     * reads indices 0 to 2 of all six arrays.
     */
    public GroupJoinAdapter(String[] names, String[] uimage, Bitmap[] uimages, String[] group_name, String[] post_id,String[] unique_id) {
        items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // A new object is made on each pass, so the reused item field ends up holding only the
            // last entry.
            item = new GroupJoinVariables();
            item.setName(names[i]);
            item.setUimage(uimage[i]);
            item.setUImage(uimages[i]);
            item.setGroup_Name(group_name[i]);
            item.setPost_id(post_id[i]);
            item.setUnique_id(unique_id[i]);
            items.add(item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied to the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_join_layout, null, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GroupJoinVariables list = items.get(position);
        // The row image comes from the Bitmap array; the uimage string is stored but not
        // displayed.
        holder.ivUserProfile.setImageBitmap(list.getUImage());
        holder.ivUserLikes_text.setText(list.getName());
        holder.group_name.setText(list.getGroup_Name());
        // The pmail view shows the unique id.
        holder.pmail.setText(list.getUnique_id());
        holder.textViewpost_id.setText(list.getPost_id());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivUserProfile;
        public ImageButton btncheck;
        public ImageButton btncross;
        public TextView ivUserLikes_text;
        public TextView group_name;
        public TextView pmail;
        public TextView textViewpost_id;

        public ViewHolder(View itemView) {
            super(itemView);
            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            ivUserLikes_text = itemView.findViewById(R.id.ivUserLikes_text);
            group_name = itemView.findViewById(R.id.group_name);
            textViewpost_id = itemView.findViewById(R.id.pid);
            pmail = itemView.findViewById(R.id.pmail);
            btncheck = itemView.findViewById(R.id.btncheck);
            btncross = itemView.findViewById(R.id.btncross);
        }
    }
}
