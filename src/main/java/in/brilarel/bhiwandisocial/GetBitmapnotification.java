/*
 * Retrieves one bitmap per URL for NotificationActivity on a worker thread and saves it in the
 * static NotificationURL.ubitmaps array under the same index. A themed dialog is set up in
 * onPreExecute; onPostExecute dismisses it and calls showData to display the notifications. The
 * task's result type is Void, so showData reads the images from the static array, not from
 * anything AsyncTask passes back.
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

public class GetBitmapnotification extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private NotificationActivity notificationActivity;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetBitmapnotification(Context context, NotificationActivity notificationActivity, String[] uimage) {
        this.context = context;
        this.urls = uimage;
        this.notificationActivity = notificationActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(notificationActivity,R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        progressStatus = 0;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        pd.dismiss();
        // Reached on the UI thread only after the loop, so the array is complete when showData
        // reads it.
        notificationActivity.showData();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // For example, three URLs where the second fails leave slots 0 to 2 holding a bitmap,
            // null and a bitmap.
            NotificationURL.ubitmaps[i] = getImage(urls[i]);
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


        // Any exception from URL parsing, connecting or decoding ends here with null.
        return image;

    }
}
