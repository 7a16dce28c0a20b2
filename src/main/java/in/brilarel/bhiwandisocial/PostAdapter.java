/*
 * Feeds a RecyclerView with posts from a list of PostDatum, showing each one as a post card or,
 * when its type is not "currnt", as a loading row. Even positions use the layout with an ad
 * banner. That choice goes through the shared countitem flag, which getItemViewType sets and which
 * view creation, the holder constructor and binding read afterwards. Binding the last row asks the
 * OnLoadMoreListener for more data, once per notifyDataChanged cycle. Each card opens comments,
 * reports the post through SendReportData and removes it on success, and sends likes through
 * Likescounter; adapter fields carry post_id and reason from the click to the background task.
 */
package in.brilarel.bhiwandisocial;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;
import in.brilarel.bhiwandisocial.model.PostDatum;
import in.brilarel.www.sparbutton.SparkButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  List<PostDatum> items;
  Context context;
  /**
   * View type for entries whose type string is "currnt"; every other entry gets TYPE_LOAD.
   */
  public final int TYPE_list = 0;
  public final int TYPE_LOAD = 1;
  /**
   * Parity flag of the last position passed to getItemViewType: 1 for even, 0 for odd.
   */
  int countitem=0;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeated onLoadMore calls until notifyDataChanged clears it; when
     * isMoreDataAvailable is false, the last row no longer asks for more.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

  /**
   * Stores the caller's list reference itself, so removals after a report change that same list.
   */
  public PostAdapter(List<PostDatum> post_list) {
    super();
    this.items = post_list;
  }
    @Override
    public int getItemViewType(int position){

        // Side effect that onCreateViewHolder and onBindViewHolder rely on; for example, position
        // 4 sets countitem to 1 and position 5 sets it to 0.
        if(position%2==0){
          countitem=1;
        }else{
          countitem=0;
        }
      return (items.get(position).getType().equals("currnt")) ? TYPE_list : TYPE_LOAD;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_list) {
          // The ad layout is chosen only when the most recently queried position was even; this
          // depends on the view type being queried just before creation.
          if(countitem==1){
             view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.postwithadd, parent, false);
          }else {
            view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_layout, parent, false);
          }
            holder = new ViewHolder(view);
        } else if (viewType == TYPE_LOAD) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading,
                            parent,
                            false);
            holder = new LoadHolder(view);
        }
        return holder;
    }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Holders never go back to the recycled pool, so each row keeps its own views, listeners and
    // loaded ad.
    holder.setIsRecyclable(false);
    // With 20 items, binding position 19 triggers the request. isLoading is set before the call so
    // later binds of that row do not fire it again.
    if(position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
      isLoading = true;
      loadMoreListener.onLoadMore();
    }

    if (getItemViewType(position) == TYPE_list) {
      ((PostAdapter.ViewHolder) holder).bind(position);

      // getItemViewType just refreshed countitem for this position, so an ad is requested for even
      // positions; adView was only looked up when the flag was 1 during construction.
      if(countitem==1){
        AdRequest adRequest = new AdRequest.Builder().build();
        ((ViewHolder) holder).adView.loadAd(adRequest);

      }

    }

  }

    /**
     * Report dialog views, written each time a dialog opens, so validationSuccess always checks
     * the dialog opened most recently.
     */
    public RadioGroup reportGroup;
    public Button customDialogCancel, customDialogOk;
    String name = null;
    AlertDialogManager alert = new AlertDialogManager();
    public SpotsDialog progressDialog;
    public Context mContext;
    private ProgressDialog pDialog;
    private List<PostsFeed> albumList;
    private RecyclerView recyclerView;
    private PostAdapter adapter;

    private CardURL cardURL;

    public HomePage homePage;

    ConnectionDetector cd;
    LinearLayout liner;
    int position;

    /**
     * Post targeted by the latest like or report click; the background tasks copy post_id when
     * they are constructed.
     */
    String post_id, post_user_name;





    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Refreshes every row, then clears isLoading so that the next binding of the last row can
     * request more again.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {


        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Known menu ids show a short toast and return true to mark the click handled; any
            // other id returns false.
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

    /**
     * Builds a popup anchored to the given view from menu_post and routes its clicks to
     * MyMenuItemClickListener.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_post, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }
  @Override
  public int getItemCount() {
    return items.size();
  }

    class ViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        public ImageView imageView;
        public TextView textViewName,textViewContent,ivPostime,pmail;
        public TextView textViewpost_id;
      LinearLayout liner;
        String likeby;
        public ImageView ivUserProfile;
        public TextSwitcher tsLikesCounter;
        public CheckBox btnCustomCheckBoxLike;
        public ImageButton btnComments,btnReport;
        int count;
        private int counter = 0;
        private boolean clicked = false;
        SparkButton sparkButton;
        RelativeLayout heartview;
        String postid,counter_plus;
        boolean error;
        AdView adView;


        /**
         * Endpoint that Likescounter posts each like to.
         */
        private String URL_FOR_LIKES_COUNTER = "http://app-backend.example/api/likes_data.php";


        public ViewHolder(View itemView) {
            super(itemView);

          // Only the ad layout contains the ads2 banner, so it is looked up only when the flag
          // shows that layout was inflated.
          if(countitem==1){
            adView = itemView.findViewById(R.id.ads2);
          }
            setIsRecyclable(false);

            // Views
            imageView = itemView.findViewById(R.id.thumbnail);
            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            textViewName = itemView.findViewById(R.id.ivUsername);
            textViewContent = itemView.findViewById(R.id.title);
            textViewpost_id = itemView.findViewById(R.id.pid);
            ivPostime = itemView.findViewById(R.id.ivPostime);
            btnCustomCheckBoxLike = itemView.findViewById(R.id.btnCustomCheckBoxLike);
            tsLikesCounter = itemView.findViewById(R.id.tsLikesCounter);
            btnComments = itemView.findViewById(R.id.btnComments);
            btnReport = itemView.findViewById(R.id.btnReport);
            pmail=itemView.findViewById(R.id.pmail);
            heartview=itemView.findViewById(R.id.heartview);
            liner=itemView.findViewById(R.id.liner);

          // Each new holder re-reads the stored phone number into the adapter-wide field that
          // requests send; the value is "Not Available" when none is stored.
          PostAdapter.this.user_phone_number = itemView.getContext().getSharedPreferences("myloginapp", Context.MODE_PRIVATE)
              .getString("phone", "Not Available");
          sparkButton = itemView.findViewById(R.id.heart_button) ;

        }
        /**
         * Shows the stored counter as it is, without the +1 that bind adds for liked posts.
         */
        public void updateLikes(ViewHolder holder, int position) {
          PostDatum list =  items.get(position);
            tsLikesCounter = itemView.findViewById(R.id.tsLikesCounter);
            holder.tsLikesCounter.setText(list.getLikesCounter()+" likes");

        }

      public void bind(final int position) {
        final PostDatum list =  items.get(position);
        // Blank image URLs skip Picasso entirely; non-blank ones are trimmed before loading.
        if(!list.getPostImage().trim().equals(""))
            Picasso.with(itemView.getContext()).load(list.getPostImage().trim()).placeholder(R.drawable.progress_animation).into(imageView);
        if(!list.getUserImage().trim().equals(""))
          Picasso.with(itemView.getContext()).load(list.getUserImage().trim()).fit().into(ivUserProfile);
        textViewName.setText(list.getUserName());
        pmail.setText(list.getPostId());
        textViewContent.setText(list.getPostContent());
        textViewpost_id.setText(list.getPostId());
        ivPostime.setText(list.getTime());
        tsLikesCounter.setText(list.getLikesCounter()+" likes");
        btnComments.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
           // Opens the comment screen for this post, passing its id as the "post_id" extra.
           Intent i = new Intent(v.getContext(),CommentsActivityGroup.class);
            i.putExtra("post_id",list.getPostId());
            v.getContext().startActivity(i);
          }
        });
        // The bound position goes into the tag and is read back on click, so a report targets the
        // position as it was at bind time.
        btnReport.setTag(position);
        btnReport.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            final int pos = ((Integer) view.getTag());
            final Dialog dialog = new Dialog(view.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_dialog_report);
            reportGroup = dialog.findViewById(R.id.report_group_android);
            customDialogCancel = dialog.findViewById(R.id.customDialogCancel);
            customDialogOk = dialog.findViewById(R.id.customDialogOk);
            // Set before OK is pressed because SendReportData copies post_id and reason when it is
            // constructed.
            post_id = list.getPostId();
            post_user_name = textViewName.getText().toString();
            dialog.setCancelable(true);
            reportGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton reasonButton = dialog.findViewById(checkedId);
                // reason only changes when a radio button is picked. OK is blocked until one is
                // checked, so each report sends the label of the chosen button.
                reason = reasonButton.getText().toString();
              }
            });
            customDialogOk.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(android.view.View v) {
                // With nothing checked, validation fails, the dialog stays open and nothing is
                // sent.
                if (validationSuccess()) {
                  // The toast appears before the server answers; the post is removed later, in
                  // onPostExecute, and only if the response reports no error.
                  new SendReportData().execute(pos);
                  dialog.cancel();
                  Toast.makeText(v.getContext(),"Post Reported!",Toast.LENGTH_LONG).show();
                }




              }
            });
            customDialogCancel.setOnClickListener(new View.OnClickListener() {

              public void onClick(android.view.View v) {

                dialog.cancel();


              }
            });

            dialog.show();
          }
        });
          // A liked post shows its stored count plus one ("12" becomes "13 likes"), and the image
          // and spark button are disabled so a double tap cannot like it again.
          if(items.get(position).getChecked()){
              btnCustomCheckBoxLike.setChecked(true);
            items.get(position).setChecked(true);
                  int newcount = Integer.parseInt(items.get(position).getLikesCounter());
                  int counter = newcount+1;
                  counter_plus = "" + counter;
            tsLikesCounter.setText(counter_plus+" likes");
            imageView.setEnabled(false);
            sparkButton.setEnabled(false);

          }else{
            btnCustomCheckBoxLike.setChecked(false);
            items.get(position).setChecked(false);
            sparkButton.setEnabled(true);
            imageView.setEnabled(true);
          }

        imageView.setTag(position);
        imageView.setOnClickListener(new DoubleClickListener() {

          @Override
          public void onSingleClick(View v) {

          }

          @Override
          public void onDoubleClick(final View v) {

            final int pos = ((Integer) v.getTag());
            // The spark button takes the visibility of the tapped image before it animates.
            sparkButton.setVisibility(v.getVisibility());
            sparkButton.setChecked(true);

              // After a 300 ms delay, checking the checkbox synchronously runs its change
              // listener, which sends the like request. The lines that follow repeat the count
              // display and lock the controls.
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sparkButton.playAnimation();
                  int newcount = Integer.parseInt(items.get(pos).getLikesCounter());
                  btnCustomCheckBoxLike.setChecked(true);
                  btnCustomCheckBoxLike.setEnabled(false);
                    int counter = newcount+1;
                    String counter_plus = "" + counter;
                    tsLikesCounter.setText(counter_plus + " likes");
                    post_id = list.getPostId();
                    post_user_name = textViewName.getText().toString();
                    items.get(pos).setChecked(true);
                    sparkButton.setEnabled(false);
                    imageView.setEnabled(false);
                    // Resets the spark button to unchecked after the animation and clears its
                    // inactive image.
                    sparkButton.setChecked(false);
                    if(!sparkButton.isChecked()) {
                      sparkButton.setInactiveImage(0);

                    }
                }
              }, 300);
            }



        });
        btnCustomCheckBoxLike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
            // Uses the holder's current adapter position rather than the bound one, and does
            // nothing while the holder is detached (NO_POSITION).
            int position = ViewHolder.this.getAdapterPosition(); // gets item position
            if (isChecked && position != RecyclerView.NO_POSITION) {
              // A counter of "7" sends "8". A non-numeric counter makes parseInt throw
              // NumberFormatException. The checkbox is then disabled, so a like cannot be undone.
              int newcount = Integer.parseInt(items.get(position).getLikesCounter());
              int counter = newcount+1;
              String counter_plus = "" + counter;
              btnCustomCheckBoxLike.setEnabled(false);
              tsLikesCounter.setText(counter_plus+" likes");
              post_id = list.getPostId();
              post_user_name = textViewName.getText().toString();
              items.get(position).setChecked(true);
              new Likescounter().execute(counter_plus);
              imageView.setEnabled(false);

            }

          }
        });
      }


        /**
         * Nested in ViewHolder, so its writes to error go to the holder's own error field, not the
         * adapter's.
         */
        private class Likescounter extends AsyncTask<String, Void, Void> {
            // The post liked when the task was made, kept apart from the adapter's post_id
            String post_id = PostAdapter.this.post_id;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected Void doInBackground(String... arg) {
              String counter_plus = arg[0];
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("like_by", user_phone_number));
                params.add(new BasicNameValuePair("post_id", post_id));
              params.add(new BasicNameValuePair("counter", counter_plus));
                // Making a request to post_url and getting response
                ServiceHandler serviceClient = new ServiceHandler();
                String json = serviceClient.makeServiceCall(URL_FOR_LIKES_COUNTER,
                        ServiceHandler.POST, params);
                if (json != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                       error = jsonObj.getBoolean("error");
                          if (error) {
                            Log.e("Add Prediction Error: ", "> " + jsonObj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("JSON Data", "JSON data error!");
                }
                return null;
            }

          @Override
          protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (error) {
            }else{
            }


          }
        }

    }

    public String reason;
    String user_phone_number;
    private String URL_REPORT_ERROR = "http://app-backend.example/api/report_error.php";
    boolean error;
    /**
     * getCheckedRadioButtonId returns -1 when no button is checked, which fails this check.
     */
    private Boolean validationSuccess() {
        boolean status = true;
        // check if any of the fields are vacant
        int selectedId = reportGroup.getCheckedRadioButtonId();

        if (selectedId <= 0) {
            status = false;
        }
        return status;
    }


   /**
    * Inner class of the adapter, so pos and the adapter-level error field carry the result from
    * doInBackground to onPostExecute.
    */
   private class SendReportData extends AsyncTask<Integer, Void, Void> {
        int pos;
        // The post and reason reported when the task was made, kept apart from the adapter's
        String post_id = PostAdapter.this.post_id, reason = PostAdapter.this.reason;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Integer... arg) {

           pos = arg[0];
           // error starts true, so a null reply or unparsable JSON leaves it true and the post
           // stays in the list.
           error = true;


            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("report_error", reason));
            params.add(new BasicNameValuePair("post_id", post_id));
            params.add(new BasicNameValuePair("user_phone_number", user_phone_number));

            // Making a request to post_url and getting response
            ServiceHandler serviceClient = new ServiceHandler();
            String json = serviceClient.makeServiceCall(URL_REPORT_ERROR,
                    ServiceHandler.POST, params);
            if (json != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    error = jsonObj.getBoolean("error");

                    // Parsing json
                    if (error) {
                        Log.e("Add Prediction Error: ", "> " + jsonObj.getString("message"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } else {
                Log.e("JSON Data", "JSON data error!");
            }

            return null;
        }

      @Override
      protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (error) {


        }else{
          // On success, removes the entry at the position captured at click time, then refreshes
          // the whole list and clears isLoading through notifyDataChanged.
          items.remove(pos);
          notifyDataChanged();
        }


      }

   }

  /**
   * Holder for loading rows; its progress bar is hidden as soon as the holder is created.
   */
  static class LoadHolder extends RecyclerView.ViewHolder {
      ProgressBar progressBar;
        public LoadHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
            progressBar.setVisibility(View.GONE);
        }
  }
    /**
     * Callback that the adapter calls when the last row binds while more data is available and no
     * load is pending.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
