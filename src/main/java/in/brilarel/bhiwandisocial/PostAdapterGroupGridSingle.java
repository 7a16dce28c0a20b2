/*
 * Shows a list of group posts in a RecyclerView, building one PostsFeed per index from parallel
 * arrays and binding each to a post_layout row. Each bind wires up a comments button that opens
 * CommentsActivityGroup, a report button that opens a reason dialog, and a like checkbox. A double
 * tap on the image also marks the post liked, and either way the row shows one more than the
 * stored count. Likes and reports go to the server through AsyncTasks that copy the post id and
 * value from shared fields when they are constructed, so those fields must be set before each task
 * is created. The phone number read from shared preferences is sent with both.
 */
package in.brilarel.bhiwandisocial;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import in.brilarel.bhiwandisocial.helper.AlertDialogManager;
import in.brilarel.bhiwandisocial.helper.ConnectionDetector;
import in.brilarel.www.sparbutton.SparkButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PostAdapterGroupGridSingle extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    String name = null;
    private List<PostsFeed> albumList;
    public RadioGroup reportGroup;
    public Button customDialogCancel;
    public Button customDialogOk;
    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();
    private RecyclerView recyclerView;
    public PostActivityGroupFullView postActivityGroupFullView;
    public SpotsDialog progressDialog;
    private PostAdapterGroupGridSingle adapter;
    // url to report a post
    private String URL_REPORT_ERROR = "http://social-host.example/app/report_error_group.php";
    /**
     * Written by the report and like handlers just before a task is created; the tasks copy
     * post_id at construction, so later clicks on other rows do not change what an already created
     * task sends.
     */
    String post_id, post_user_name;
    /**
     * Set from the report response's error flag; the like task writes the holder's own error field
     * instead.
     */
    boolean error;
    private ProgressDialog pDialog;
    /**
     * Label of the radio button last checked in a report dialog; it carries over between dialogs,
     * but a report is only sent when the current dialog has a checked button, and checking one
     * sets this.
     */
    public String reason;
    private SinglePostGroupURL singlePostGroupURL;

    /**
     * Filled by every ViewHolder from the myloginapp preferences key phone, or Not Available when
     * absent, and sent as like_by and user_phone_number.
     */
    String user_phone_number;

/**
 * Index i of every array makes item i, so each array must be at least as long as post_name or an
 * ArrayIndexOutOfBoundsException is thrown; extra entries are ignored.
 */
public PostAdapterGroupGridSingle(String[] post_name, String[] post_content, String[] url,
                                      String[] uimage, String[] post_id, String[] post_time,
                                      String[] post_likes, Bitmap[] images, Bitmap[] uimages) {

        for (int i = 0; i < post_name.length; i++) {
            PostsFeed item = new PostsFeed();
            item.setName(post_name[i]);
            item.setUrl(url[i]);
            item.setUimage(uimage[i]);
            item.setPost_id(post_id[i]);
            item.setPost_time(post_time[i]);
            item.setPost_content(post_content[i]);
            item.setImage(images[i]);
            item.setUImage(uimages[i]);
            item.setPost_likes(post_likes[i]);
            // items is already an empty list here because field initialisers run before the
            // constructor body, even though its declaration comes later in the class.
            this.items.add(item);
        }
    }
    /**
     * One holder per visible row; bind rewires every listener each time, since RecyclerView reuses
     * holders for other positions.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
         boolean error;
         /**
          * Like count after this like, as text, sent as the counter parameter; a stored count of
          * 12 gives 13.
          */
         String counter_plus;
         String likeby;
         String postid;
        public ImageView imageView;
        public ImageView ivUserProfile;
        public TextView textViewName;
        public TextView textViewContent, textViewpost_id, ivPostime;
        public CheckBox btnCustomCheckBoxLike;
        public ImageButton btnComments, btnReport;
        public TextSwitcher tsLikesCounter;
        private String URL_FOR_LIKES_COUNTER = "http://social-host.example/app/likes_data_group.php";
        private int counter = 0;
        private boolean clicked = false;
        SparkButton sparkButton;


        public ViewHolder(View itemView) {
            super(itemView);
            //Initializing Views
            imageView = itemView.findViewById(R.id.thumbnail);
            ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
            textViewName = itemView.findViewById(R.id.ivUsername);
            textViewContent = itemView.findViewById(R.id.title);
            textViewpost_id = itemView.findViewById(R.id.pid);
            ivPostime = itemView.findViewById(R.id.ivPostime);
            btnCustomCheckBoxLike = itemView.findViewById(R.id.btnCustomCheckBoxLike);
            btnReport = itemView.findViewById(R.id.btnReport);
            tsLikesCounter = itemView.findViewById(R.id.tsLikesCounter);
            btnComments = itemView.findViewById(R.id.btnComments);
            sparkButton = itemView.findViewById(R.id.heart_button);
            // Every holder reads the same preference, so the shared field holds the same value
            // whichever holder ran last.
            SharedPreferences prefs = itemView.getContext().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
            user_phone_number = prefs.getString("phone", "Not Available");
        }

        public void bind(final int position) {
            final PostsFeed list = items.get(position);
            this.imageView.setImageBitmap(list.getImage());
            this.ivUserProfile.setImageBitmap(list.getUImage());
            this.textViewName.setText(list.getName());
            this.textViewContent.setText(list.getPost_content());
            this.textViewpost_id.setText(list.getPost_id());
            this.ivPostime.setText(list.getPost_time());
            // Shows the stored count; for a liked post the branch below replaces it with the count
            // plus one.
            this.tsLikesCounter.setText(list.getPost_likes() + " likes");

            btnComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(), CommentsActivityGroup.class);
                    // Reads the id back from the TextView set in bind, so it is the post this
                    // holder shows at click time.
                    String post_id = textViewpost_id.getText().toString();
                    i.putExtra("post_id", post_id);
                    v.getContext().startActivity(i);
                }
            });
            btnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A new dialog is built on each click; its radio group and buttons replace the
                    // adapter's fields, so validationSuccess checks this dialog.
                    final Dialog dialog = new Dialog(view.getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.custom_dialog_report);
                    reportGroup = dialog.findViewById(R.id.report_group_android);
                    customDialogCancel = dialog.findViewById(R.id.customDialogCancel);
                    customDialogOk = dialog.findViewById(R.id.customDialogOk);
                    // Captured before any reason is chosen; SendReportData copies post_id when Ok
                    // creates it.
                    post_id = textViewpost_id.getText().toString();
                    post_user_name = textViewName.getText().toString();
                    dialog.setCancelable(true);
                    reportGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // checkedId is the newly checked button within this dialog, so the
                            // lookup finds the button whose label becomes the reason.
                            RadioButton reasonButton = dialog.findViewById(checkedId);
                            reason = reasonButton.getText().toString();
                        }
                    });
                    customDialogOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing happens until a reason is picked; the dialog stays open.
                            if (validationSuccess()) {
                                // Created only after post_id and reason are set, so its field
                                // initialisers copy this report's values; the toast shows at once,
                                // without waiting for the server.
                                new SendReportData().execute();
                                dialog.cancel();
                                Toast.makeText(v.getContext(), "Post Reported!", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    customDialogCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
            // The tag carries the bound position to the double-tap handler and is replaced when
            // the holder is rebound.
            imageView.setTag(position);
            imageView.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                }

                @Override
                public void onDoubleClick(View v) {
                    final int pos = (Integer) v.getTag();
                    sparkButton.setVisibility(v.getVisibility()); // match the image's visibility
                    sparkButton.setChecked(true);
                    // The Handler is made on the UI thread, so the Runnable runs there 300 ms
                    // later.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {

                        public void run() {
                            sparkButton.playAnimation();
                            int newcount = Integer.parseInt(items.get(pos).getPost_likes());
                            int counter = newcount - 1;
                            counter_plus = "" + counter;
                            // If the checkbox was unchecked, this fires the listener set in bind,
                            // which updates the count and starts Likescounter for this post; the
                            // lines below then set the same text again, so a stored 12 shows 13
                            // likes.
                            btnCustomCheckBoxLike.setChecked(true);
                            btnCustomCheckBoxLike.setEnabled(false);
                            int counter1 = newcount + 1;
                            tsLikesCounter.setText(counter1 + " likes");
                            post_id = items.get(pos).getPost_id();
                            post_user_name = textViewName.getText().toString();
                            // Marks the item so later binds of this position restore the liked,
                            // disabled state.
                            items.get(pos).setChecked(true);
                            sparkButton.setEnabled(false);
                            imageView.setEnabled(false);
                            sparkButton.setChecked(false);
                            if (!sparkButton.isChecked()) {
                                sparkButton.setInactiveImage(0);
                            }
                        }
                    }, 300);

                }

            });

            // The listener of this holder's last bind must not see the state set for this post
            btnCustomCheckBoxLike.setOnCheckedChangeListener(null);
            // The stored count does not include this device's like, so a liked post shows one
            // more: a stored 7 shows 8 likes. A non-numeric count makes parseInt throw
            // NumberFormatException.
            if (items.get(position).getChecked()) {
                btnCustomCheckBoxLike.setChecked(true);
                btnCustomCheckBoxLike.setEnabled(false);
                items.get(position).setChecked(true);

                int newcount = Integer.parseInt(items.get(position).getPost_likes());
                int counter = newcount + 1;
                counter_plus = "" + counter;
                tsLikesCounter.setText(counter_plus + " likes");
                imageView.setEnabled(false);
                sparkButton.setEnabled(false);
            } else {
                // Every control is reset because a reused holder may still show the previous
                // post's liked state.
                btnCustomCheckBoxLike.setChecked(false);
                btnCustomCheckBoxLike.setEnabled(true);
                items.get(position).setChecked(false);
                sparkButton.setEnabled(true);
                imageView.setEnabled(true);
            }


            // Attached last, so the setChecked calls above never send a like.
            btnCustomCheckBoxLike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking acts; the box is then disabled, so it cannot be unchecked from
                    // the row.
                    if (isChecked) {

                        int newcount = Integer.parseInt(items.get(position).getPost_likes());
                        int counter = newcount + 1;
                        counter_plus = "" + counter;
                        btnCustomCheckBoxLike.setEnabled(false);
                        tsLikesCounter.setText(counter_plus + " likes");
                        // post_id and counter_plus must both be set before the task is created
                        // below, since Likescounter copies them in its field initialisers.
                        post_id = items.get(position).getPost_id();
                        post_user_name = textViewName.getText().toString();
                        items.get(position).setChecked(true);
                        new Likescounter().execute();
                        imageView.setEnabled(false);


                    }

                }

            });
        }

        /**
         * Sends one like to the server in the background; nothing on screen is updated from the
         * response.
         */
        private class Likescounter extends AsyncTask<String, Void, Void> {
            // The post and count liked when the task was made, kept apart from the fields a bind sets
            String post_id = PostAdapterGroupGridSingle.this.post_id, counter_plus = ViewHolder.this.counter_plus;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Void doInBackground(String... args) {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<>();
                // user_phone_number is read when the task runs, not copied at creation.
                params.add(new BasicNameValuePair("like_by", user_phone_number));
                params.add(new BasicNameValuePair("post_id", post_id));
                params.add(new BasicNameValuePair("counter", counter_plus));
                ServiceHandler serviceClient = new ServiceHandler();
                String json = serviceClient.makeServiceCall(URL_FOR_LIKES_COUNTER, ServiceHandler.POST, params);
                if (json != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        // A missing or non-boolean error key throws JSONException, leaving the
                        // holder's error flag at its previous value.
                        error = jsonObj.getBoolean("error");
                        // checking for error node in json
                        if (error) {
                            String errorMsg = jsonObj.getString("message");
                            Log.e("Add Prediction Error: ", "> " + errorMsg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null reply is only logged; the count already shown stays.
                    Log.e("JSON Data", "JSON data error!");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (!error) {
                }
            }
        }


    }

    /**
     * Posts one report with its reason and the reporter's phone number; the result is only logged.
     */
    private class SendReportData extends AsyncTask<String, Void, Void> {
        // The post and reason reported when the task was made, kept apart from the adapter's
        String post_id = PostAdapterGroupGridSingle.this.post_id, reason = PostAdapterGroupGridSingle.this.reason;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("report_error", reason));
            params.add(new BasicNameValuePair("post_id", post_id));
            params.add(new BasicNameValuePair("user_phone_number", user_phone_number));
            ServiceHandler serviceClient = new ServiceHandler();
            String json = serviceClient.makeServiceCall(URL_REPORT_ERROR, ServiceHandler.POST, params);
            if (json != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // Unlike Likescounter, this sets the adapter's error field.
                    error = jsonObj.getBoolean("error");
                    // checking for error node in json
                    if (error) {
                        String errorMsg = jsonObj.getString("message");
                        Log.e("Add Prediction Error: ", "> " + errorMsg);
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!error) {
            }
        }
    }

    /**
     * Shows a toast for the two menu actions and returns true for them; any other item returns
     * false, leaving it unconsumed.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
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
     * Inflates menu_post into a popup anchored on view and routes its clicks to
     * MyMenuItemClickListener.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_post, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    private Boolean validationSuccess() {
        // Generated view ids are positive and getCheckedRadioButtonId returns -1 when nothing is
        // checked, so this is true only once a reason is picked in the latest dialog.
        return reportGroup.getCheckedRadioButtonId() > 0;
    }

    List<PostsFeed> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_layout, null, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //Binding the data to the Views
        ((ViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from items, which the constructor builds once.
        return items.size();
    }


}
