/*
 * Loads group icon bitmaps in the background and writes each into the static
 * GroupProfileURL.group_icon_bitmaps array at the same index as its URL, with a themed spinner
 * shown over GroupActivity meanwhile. onPostExecute only dismisses the dialog; no method on
 * GroupActivity is called here, so showing the icons depends on code elsewhere reading the array
 * after the task ends.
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

public class GetGroupIconBitmap extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private GroupActivity groupActivity;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetGroupIconBitmap(Context context, GroupActivity groupActivity, String[] urls) {
        this.context = context;
        this.urls = urls;
        this.groupActivity = groupActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(groupActivity,R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();
        progressStatus = 0;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the UI thread once every URL has been tried; dismissing the dialog is the only
        // completion signal.
        pd.dismiss();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // group_icon_bitmaps must be at least urls.length long; an empty urls array leaves it
            // untouched.
            GroupProfileURL.group_icon_bitmaps[i] = getImage(urls[i]);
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


        // Returns null instead of throwing, so a single failed icon does not stop the remaining
        // downloads.
        return image;

    }
}
