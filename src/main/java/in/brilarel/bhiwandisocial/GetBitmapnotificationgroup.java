/*
 * Downloads user images for GroupNotificationFragment in the background and writes each bitmap
 * into the static GroupNotificationURL.ubitmaps array at its URL's index. The progress dialog
 * takes the fragment's host activity as its context. After every URL has been tried, onPostExecute
 * dismisses the dialog on the UI thread and hands control back to the fragment through showData,
 * which reads the filled array.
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

public class GetBitmapnotificationgroup extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private GroupNotificationFragment groupNotificationFragment;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetBitmapnotificationgroup(Context context, GroupNotificationFragment groupNotificationFragment, String[] uimage) {
        this.context = context;
        this.urls = uimage;
        this.groupNotificationFragment = groupNotificationFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The fragment must be attached when the task starts; getActivity() returns null otherwise
        // and the dialog has no valid context.
        pd = new ProgressDialog(groupNotificationFragment.getActivity(),R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        progressStatus = 0;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        pd.dismiss();
        // Called after doInBackground returns, so each slot written by the loop is visible to
        // showData.
        groupNotificationFragment.showData();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // Slot i receives the image from urls[i]; ubitmaps must be at least urls.length long,
            // or the write throws ArrayIndexOutOfBoundsException.
            GroupNotificationURL.ubitmaps[i] = getImage(urls[i]);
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


        // Returns null for a bad URL, a failed connection or undecodable data, letting the loop
        // continue.
        return image;

    }
}
