/*
 * Downloads user images for GroupRequestFragment in the background and places each bitmap in the
 * static GroupJoinRequestURL.ubitmaps array at its URL's index. The progress dialog is created
 * against the fragment's host activity. Once every URL has been tried, onPostExecute dismisses the
 * dialog on the UI thread and calls showData on the fragment to display the results.
 */
package in.brilarel.bhiwandisocial;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import dmax.dialog.SpotsDialog;

import java.io.InputStream;
import java.net.URL;

public class GetBitmapgroupjoin extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private GroupRequestFragment groupRequestFragment;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetBitmapgroupjoin(Context context, GroupRequestFragment groupRequestFragment, String[] uimage) {
        this.context = context;
        this.urls = uimage;
        this.groupRequestFragment = groupRequestFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // getActivity() returns null for a detached fragment, so building the dialog depends on
        // the fragment being attached when the task is executed.
        pd = new ProgressDialog(groupRequestFragment.getActivity(),R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        progressStatus = 0;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        pd.dismiss();
        // Runs after the loop completes, so showData sees each slot already written.
        groupRequestFragment.showData();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // The constructor parameter uimage is held as urls; its length sets how many slots are
            // written, so ubitmaps must be at least that long.
            GroupJoinRequestURL.ubitmaps[i] = getImage(urls[i]);
        }

        return null;

    }

    private Bitmap getImage(String urlsImage) {
        URL url = null;
        Bitmap image = null;
        try {
            url = new URL(urlsImage);
            InputStream in = url.openConnection().getInputStream();
            image = BitmapFactory.decodeStream(in);
            in.close();

        } catch (Exception e) {
            // image stays null if the download fails
        }


        // Null signals a malformed URL, a network error or data that BitmapFactory cannot decode.
        return image;

    }
}
