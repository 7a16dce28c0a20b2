/*
 * Shows a spinner dialog, fetches every URL in order off the UI thread, then dismisses the dialog
 * and has the notification view redraw. URL i lands in slot i of GroupPostSingleURL.bitmaps, so
 * that array must hold at least urls.length slots before execute runs, or the loop throws
 * ArrayIndexOutOfBoundsException.
 */
package in.brilarel.bhiwandisocial;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the post images of a group post opened from a notification into GroupPostSingleURL.bitmaps, then calls showData.
 */
public class GetBitmapSingleN extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private GroupPostFullViewNotification groupPostFullViewNotification;

    private Context context;

    private String[] urls;

    public GetBitmapSingleN(Context context, GroupPostFullViewNotification groupPostFullViewNotification, String[] urls) {
        this.context = context;
        this.urls = urls;
        this.groupPostFullViewNotification = groupPostFullViewNotification;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Built on the activity passed in, not on the context field.
        pd = new ProgressDialog(groupPostFullViewNotification,R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        pd.dismiss();
        // Runs on the UI thread after every slot has been tried, whether or not each download
        // succeeded.
        groupPostFullViewNotification.showData();
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int i = 0; i < urls.length; i++) {
            // A failed download stores null here and does not stop the loop.
            GroupPostSingleURL.bitmaps[i] = getImage(urls[i]);
        }
        return null;
    }

    /**
     * A bad URL, a network error or an undecodable stream give null.
     */
    private Bitmap getImage(String urlsImage) {
        Bitmap image = null;
        try {
            InputStream in = new URL(urlsImage).openConnection().getInputStream();
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            // image stays null if the download fails
        }
        return image;
    }
}
