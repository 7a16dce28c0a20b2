/*
 * Downloads bitmaps for GroupPostFullViewNotification in the background and stores each one in the
 * static GroupPostSingleURL.ubitmaps array at its URL's index. A themed spinner dialog is shown
 * over the activity in onPreExecute. After the loop, onPostExecute dismisses it on the UI thread
 * and calls showData so the activity can display the group post from the array.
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

public class GetBitmapuserlargeN extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private GroupPostFullViewNotification groupPostFullViewNotification;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetBitmapuserlargeN(Context context, GroupPostFullViewNotification groupPostFullViewNotification, String[] uimage) {
        this.context = context;
        this.urls = uimage;
        this.groupPostFullViewNotification = groupPostFullViewNotification;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(groupPostFullViewNotification,R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();
        progressStatus = 0;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        pd.dismiss();
        // Because this follows doInBackground, showData sees each slot for urls assigned, with
        // null for images that failed to load.
        groupPostFullViewNotification.showData();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // For example, two URLs where the first is malformed give slot 0 null and slot 1 the
            // decoded bitmap.
            GroupPostSingleURL.ubitmaps[i] = getImage(urls[i]);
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


        // Null covers a malformed URL, a network error and an unreadable image alike, so the
        // caller cannot tell them apart.
        return image;

    }
}
