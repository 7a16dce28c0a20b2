/*
 * Shows a list of group posts in a RecyclerView and lets the user like, comment on or report each
 * one. The constructor copies parallel arrays into PostsFeed items. Binding fills each post_layout
 * row from its item and wires the comment and report buttons, while each ViewHolder wires its own
 * like checkbox. Liking and reporting copy the post id and author name into adapter fields, which
 * the AsyncTasks Likescounter and SendReportData snapshot when created and then POST to the server
 * off the main thread. The report dialog's RadioGroup and chosen reason are also kept in adapter
 * fields that the OK button and validationSuccess read back.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPostSingleAdapter extends RecyclerView.Adapter<GroupPostSingleAdapter.ViewHolder> {

    private List<PostsFeed> albumList;
    ConnectionDetector cd;
    private RecyclerView recyclerView;
    String name = null;
    AlertDialogManager alert = new AlertDialogManager();
    private SinglePostURL singlePostURL;
    private GroupPostSingleAdapter adapter;
    private Context mContext;
    private ProgressDialog pDialog;
    /**
     * Endpoint that SendReportData posts the report reason, post id and author name to.
     */
    private String URL_REPORT_ERROR = "http://community.example/api/report_error_group.php";
    // Controlling the progress dialog
    public SpotsDialog progressDialog;
    /**
     * Rows in display order; filled once by the constructor and then changed in place when a post
     * is liked.
     */
    List<PostsFeed> items = new ArrayList<PostsFeed>();
    /**
     * Shared scratch values: post_id and post_user_name are overwritten by whichever row last
     * opened a report dialog or was liked, and user_phone_number by each ViewHolder built, so the
     * tasks copy what they need when created.
     */
    String post_id, post_user_name, user_phone_number;
    /**
     * Written by SendReportData from the server's reply.
     */
    boolean error;
    /**
     * Rebound each time a report dialog opens, so it refers to the most recently opened dialog;
     * validationSuccess reads it.
     */
    public RadioGroup reportGroup;
    /**
     * Label of the radio button last checked in a report dialog; it keeps its previous value until
     * a new choice is made.
     */
    public String reason;
    public Button customDialogCancel, customDialogOk;
    public GroupPostFullViewNotification groupPostFullViewNotification;

    /**
     * Builds one PostsFeed per name, where post i takes element i of each array; with names of
     * length 3, items gets three posts. Every other array must hold at least names.length entries,
     * or the loop throws ArrayIndexOutOfBoundsException. The like state is left at PostsFeed's own
     * default.
     */
    public GroupPostSingleAdapter(String[] names, String[] post_content, String[] urls, String[] uimage,
                           String[] post_id, String[] post_time, String[] post_likes, Bitmap[] images, Bitmap[] uimages) {

        for (int i = 0; i < names.length; i++) {
            final PostsFeed item = new PostsFeed();
            item.setName(names[i]);
            item.setUrl(urls[i]);
            item.setUimage(uimage[i]);
            item.setPost_id(post_id[i]);
            item.setPost_time(post_time[i]);
            item.setPost_content(post_content[i]);
            item.setImage(images[i]);
            item.setUImage(uimages[i]);
            item.setPost_likes(post_likes[i]);
            items.add(item);
        }
    }


    /**
     * Every row uses post_layout; the adapter has a single view type.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_layout, null, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PostsFeed list = items.get(position);
        holder.imageView.setImageBitmap(list.getImage());
        holder.ivUserProfile.setImageBitmap(list.getUImage());
        holder.textViewName.setText(list.getName());
        holder.textViewContent.setText(list.getPost_content());
        holder.textViewpost_id.setText(list.getPost_id());
        holder.ivPostime.setText(list.getPost_time());
        // The count is kept as a string, so a stored "12" shows as "12 likes".
        holder.tsLikesCounter.setText(list.getPost_likes() + " likes");
        // A recycled holder shows this post's like state, not the last one's
        holder.btnCustomCheckBoxLike.setChecked(list.getChecked());
        // A liked post's box stays disabled so a second tap cannot change it; the box is enabled
        // again when this holder is bound to an unliked post.
        holder.btnCustomCheckBoxLike.setEnabled(!list.getChecked());

        holder.btnComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id is read back from the id TextView this holder last bound, and passed
                // to CommentsActivityGroup as the post_id extra.
                Intent i = new Intent(v.getContext(), CommentsActivityGroup.class);
                i.putExtra("post_id", holder.textViewpost_id.getText().toString());
                v.getContext().startActivity(i);
            }
        });


        holder.btnReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each tap builds a fresh report dialog and points the adapter-wide reportGroup
                // and button fields at its views.
                final Dialog dialog = new Dialog(view.getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.custom_dialog_report);
                reportGroup = dialog.findViewById(R.id.report_group_android);
                customDialogCancel = dialog.findViewById(R.id.customDialogCancel);
                customDialogOk = dialog.findViewById(R.id.customDialogOk);

                // Copied into the shared fields now; SendReportData snapshots them when OK creates
                // it.
                post_id = holder.textViewpost_id.getText().toString();
                post_user_name = holder.textViewName.getText().toString();

                dialog.setCancelable(true);

                // The listener closes over this dialog, so the lookup finds a radio button of the
                // dialog being shown.
                reportGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // find which radio button is selected
                        RadioButton reasonButton = dialog.findViewById(checkedId);
                        // The button's visible label is what gets sent as report_error.
                        reason = reasonButton.getText().toString();
                    }
                });

                customDialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK does nothing until a reason is picked, and the dialog stays open.
                        if (validationSuccess()) {
                            // The task is started, the dialog closed and the toast shown right
                            // away, without waiting for the server's answer.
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


    }

    /**
     * Returns false when the group has no checked button; RadioGroup reports -1 in that case, so
     * any id of 0 or less counts as no choice.
     */
    private Boolean validationSuccess() {
        if (reportGroup.getCheckedRadioButtonId() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returns true only for the two known menu ids, each of which just shows a short
            // toast; any other id returns false.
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
     * Shows menu_post anchored to view, with clicks handled by MyMenuItemClickListener; mContext
     * must hold a valid context before this runs.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_post, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }


    /**
     * Holds one post row's views plus its like state; counter and counter_plus live here, so each
     * row computes its own new like count.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView ivUserProfile;
        public TextView textViewName, textViewContent, textViewpost_id, ivPostime;
        public ImageButton btnReport;
        public ImageButton btnComments;
        public CheckBox btnCustomCheckBoxLike;
        public TextSwitcher tsLikesCounter;
        String likeby, postid;
        /**
         * Endpoint that Likescounter posts each like to.
         */
        private String URL_FOR_LIKES_COUNTER = "http://community.example/api/likes_data_group.php";
        private int counter = 0;
        private boolean clicked = false;
        String counter_plus;
        boolean error;

        public ViewHolder(View itemView) {
            super(itemView);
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
            // Each holder rereads the logged-in phone number from the myloginapp preferences into
            // the adapter field, falling back to "Not Available" when none is stored.
            SharedPreferences prefs = itemView.getContext().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
            user_phone_number = prefs.getString("phone", "Not Available");

            btnCustomCheckBoxLike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                    // A bind that shows an already liked post sends nothing
                    if (isChecked && !items.get(getAdapterPosition()).getChecked()) {
                        // Adds one to the stored count, e.g. "12" gives 13 and then "13"; the
                        // stored count must be a plain integer string or parseInt throws.
                        counter = Integer.parseInt(items.get(getAdapterPosition()).getPost_likes()) + 1;
                        counter_plus = "" + counter;
                        items.get(getAdapterPosition()).setPost_likes(counter_plus);
                        // Marking the item checked before the rebind below keeps the guard from
                        // sending this like a second time.
                        items.get(getAdapterPosition()).setChecked(true);
                        btnCustomCheckBoxLike.setEnabled(false);
                        tsLikesCounter.setText(counter_plus + " likes");
                        // These are the adapter's shared fields; Likescounter copies post_id when
                        // it is created on the next line, so this order matters.
                        post_id = textViewpost_id.getText().toString();
                        post_user_name = textViewName.getText().toString();
                        new Likescounter().execute();
                        // Rebinding every row reapplies the checked and disabled state from items.
                        GroupPostSingleAdapter.this.notifyDataSetChanged();
                    }
                }
            });

        }

        /**
         * Sends one like to the server on a background thread.
         */
        private class Likescounter extends AsyncTask<String, Void, Void> {
            // The post liked when the task was made, kept apart from the adapter's post_id
            String post_id = GroupPostSingleAdapter.this.post_id;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(String... arg) {
                List<NameValuePair> params = new ArrayList<>();
                // like_by and counter are read when the task runs, not when it was made, so they
                // carry the current phone number and this holder's latest counter_plus.
                params.add(new BasicNameValuePair("like_by", user_phone_number));
                params.add(new BasicNameValuePair("post_id", post_id));
                params.add(new BasicNameValuePair("counter", counter_plus));

                ServiceHandler serviceClient = new ServiceHandler();
                String json = serviceClient.makeServiceCall(URL_FOR_LIKES_COUNTER, ServiceHandler.POST,
                        params);
                if (json != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        // This writes the holder's own error flag, which shadows the adapter's; a
                        // reply without a boolean error key throws JSONException, which is only
                        // printed.
                        error = jsonObj.getBoolean("error");
                        // Check for error node in json
                        if (!error) {
                        } else {
                            // Get the error message
                            String errorMsg = jsonObj.getString("message");
                            Log.e("Add Prediction Error: ", "> " + errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else {
                    // A null reply from makeServiceCall is only logged.
                    Log.e("JSON Data", "JSON data error!");

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (!error) {
                } else {

                }
            }
        }
    }

    /**
     * Posts one report on a background thread; the reason, post id and author go as report_error,
     * post_id and post_user_name.
     */
    private class SendReportData extends AsyncTask<String, Void, Void> {
        // The post, its author and the reason when the task was made, kept apart from the adapter's
        String post_id = GroupPostSingleAdapter.this.post_id, post_user_name = GroupPostSingleAdapter.this.post_user_name, reason = GroupPostSingleAdapter.this.reason;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("report_error", reason));
            params.add(new BasicNameValuePair("post_id", post_id));
            params.add(new BasicNameValuePair("post_user_name", post_user_name));

            ServiceHandler serviceClient = new ServiceHandler();
            String json = serviceClient.makeServiceCall(URL_REPORT_ERROR, ServiceHandler.POST,
                    params);
            if (json != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // Here error is the adapter's field, shared by every report sent.
                    error = jsonObj.getBoolean("error");
                    // Check for error node in json
                    if (!error) {
                    } else {
                        // Get the error message
                        String errorMsg = jsonObj.getString("message");
                        Log.e("Add Prediction Error: ", "> " + errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } else {
                // A null reply is only logged; the user has already been shown the toast.
                Log.e("JSON Data", "JSON data error!");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!error) {

            } else {

            }
        }
    }
}
