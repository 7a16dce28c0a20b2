/*
 * Fetches user icon bitmaps for CommentsActivityGroup off the UI thread, writing each result into
 * the static CommentsURLGroup.user_icon_bitmaps array at the same index as its URL. A themed
 * progress dialog is built before the work starts and dismissed afterwards, and then showData is
 * called on the activity so it can render the icons. GetGroupUserIconBitmap fills the same array
 * in the same way.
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

public class GetBitmapgroupcomments extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private CommentsActivityGroup commentsActivityGroup;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetBitmapgroupcomments(Context context, CommentsActivityGroup commentsActivityGroup, String[] urls) {
        this.context = context;
        this.urls = urls;
        this.commentsActivityGroup = commentsActivityGroup;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(commentsActivityGroup,R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        progressStatus = 0;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        pd.dismiss();
        // Called on the UI thread only after doInBackground returns, so every slot from 0 to
        // urls.length - 1 has been written, possibly with null.
        commentsActivityGroup.showData();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // The static array must be at least as long as urls, otherwise the write past its end
            // throws ArrayIndexOutOfBoundsException on the worker thread.
            CommentsURLGroup.user_icon_bitmaps[i] = getImage(urls[i]);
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


        // A failed download or undecodable response yields null instead of an exception, so one
        // bad URL does not stop the others.
        return image;

    }
}
