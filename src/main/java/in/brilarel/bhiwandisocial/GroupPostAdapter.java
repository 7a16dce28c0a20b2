/*
 * Adapts group posts, given as parallel arrays, for a RecyclerView. The constructor packs index i
 * of each array into one PostsFeed. onBindViewHolder copies that item's image, name, content and
 * ids into a row, and tapping the image opens PostActivityGroupFullView for that post. A popup
 * menu inflated from menu_post is handled by MyMenuItemClickListener.
 */
package in.brilarel.bhiwandisocial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class GroupPostAdapter extends RecyclerView.Adapter<GroupPostAdapter.ViewHolder> {
    private Context mContext;
    private List<PostsFeed> postList;
    String user_phone_number,post_id;
    private PostgridURL postgridURL;
    List<PostsFeed> items=new ArrayList<>();
    private RecyclerView recyclerView;
    private GroupPostAdapter adapter;
    public UserProfileSearch userProfile;
    ConnectionDetector cd;
    String name = null,email;
    AlertDialogManager alert = new AlertDialogManager();
    public SpotsDialog progressDialog;

    /**
     * name.length sets the number of rows. Every other array must be at least that long or the
     * loop throws ArrayIndexOutOfBoundsException, and extra entries in longer arrays are ignored.
     */
    public GroupPostAdapter(String[]name, String[]post_content, String[]urls, String[]post_id,String[] unique_id,Bitmap[]images) {
        for(int i=0;i<name.length;i++){
            PostsFeed item=new PostsFeed();
            item.setName(name[i]);
            item.setUrl(urls[i]);
            item.setPost_id(post_id[i]);
            item.setPost_content(post_content[i]);
            item.setUnique_id(unique_id[i]);
            // A null bitmap is stored as is; onBindViewHolder then passes null to setImageBitmap,
            // which leaves the thumbnail empty.
            item.setImage(images[i]);
            items.add(item);
        }
    }
    class ViewHolder extends  RecyclerView.ViewHolder{
        public ImageView imageView,ivUserProfile;
        public TextView textViewName;
        public TextView textViewContent,textViewpost_id,pemail,ivPostime;
        public CheckBox btnCustomCheckBoxLike;
        public ImageButton btnReport,btnComments;
         public TextSwitcher tsLikesCounter;
        String postid,likeby,counter_plus;
        private String URL_FOR_LIKES_COUNTER = "http://app-backend.example/api/likes_data.php";
        private int counter = 0;
        private boolean clicked = false;
        boolean error;
        public ViewHolder(View itemView){
            super(itemView);
            imageView = itemView.findViewById(R.id.thumbnail);
            ivUserProfile=itemView.findViewById(R.id.ivUserProfile);
            textViewName = itemView.findViewById(R.id.ivUsername);
            textViewContent = itemView.findViewById(R.id.title);
            textViewpost_id=itemView.findViewById(R.id.pid);
            pemail = itemView.findViewById(R.id.pemail);
            ivPostime = itemView.findViewById(R.id.ivPostime);
            btnCustomCheckBoxLike = itemView.findViewById(R.id.btnCustomCheckBoxLike);
            btnReport= itemView.findViewById(R.id.btnReport);
            tsLikesCounter = itemView.findViewById(R.id.tsLikesCounter);
            btnComments = itemView.findViewById(R.id.btnComments);
            // This writes the adapter's field, not a holder field. Each new holder rereads the
            // stored phone, with "Not Available" as the fallback.
            user_phone_number = itemView.getContext().getSharedPreferences("myloginapp", Context.MODE_PRIVATE).getString("phone", "Not Available");
        }

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_layout_grid_single_item, null, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes items in constructor order, so row i shows the entry built from index i
        // of the original arrays.
        PostsFeed list =  items.get(position);
        holder.imageView.setImageBitmap(list.getImage());
        holder.textViewName.setText(list.getName());
        holder.textViewContent.setText(list.getPost_content());
        // The post id and unique id are kept in the row's own TextViews because the click listener
        // below reads them back from there.
        holder.textViewpost_id.setText(list.getPost_id());
        holder.pemail.setText(list.getUnique_id());
        // The listener reads the ids from the holder's views at click time rather than capturing
        // list. After the holder is recycled and rebound, it therefore sends the ids of the item
        // it currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(),PostActivityGroupFullView.class);
                i.putExtra("post_id", holder.textViewpost_id.getText().toString());
                i.putExtra("unique_id", holder.pemail.getText().toString());
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_post, popup.getMenu());
        // Item clicks go to MyMenuItemClickListener, which shows a short Toast for each of the two
        // ids it knows.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returning true reports the click as handled; any other id passes through the empty
            // default and returns false.
            switch (menuItem.getItemId()) {
                case R.id.action_add_favourite:
                    Toast.makeText(mContext, "Add to favourite", Toast.LENGTH_SHORT).show();
                    return true;
                case R.id.action_play_next:
                    Toast.makeText(mContext, "Play next", Toast.LENGTH_SHORT).show();
                    return true;
                default:
            }
            return false;
        }
    }
}
