/*
 * Fetches user icon bitmaps for CommentsActivityGroup on a worker thread and writes each into the
 * static CommentsURLGroup.user_icon_bitmaps array at its URL's index. These are the same array
 * slots GetBitmapgroupcomments fills. A themed progress dialog is built in onPreExecute;
 * onPostExecute dismisses it and calls showData so the activity can render the comment icons from
 * the array.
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

public class GetGroupUserIconBitmap extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private CommentsActivityGroup commentsActivityGroup;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetGroupUserIconBitmap(Context context, CommentsActivityGroup commentsActivityGroup, String[] urls) {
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
        // Called after the loop on the UI thread, so showData reads slots that have all been
        // assigned, null where an icon failed.
        commentsActivityGroup.showData();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // For example, urls of length three write slots 0, 1 and 2; the array must have at
            // least that many slots.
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


        // Null results from a malformed URL, a failed connection or data that cannot be decoded as
        // a bitmap.
        return image;

    }
}
