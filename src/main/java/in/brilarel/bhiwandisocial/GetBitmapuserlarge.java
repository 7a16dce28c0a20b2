/*
 * Fetches bitmaps for PostActivityFullView on a worker thread and stores each in the static
 * SinglePostURL.ubitmaps array at the index of its URL. A themed spinner is shown on the activity
 * before the downloads, and onPostExecute dismisses it and calls showData so the activity draws
 * the post from the filled array. Downloads run one by one, in the order of the urls array.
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

public class GetBitmapuserlarge extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private PostActivityFullView postActivityFullView;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetBitmapuserlarge(Context context, PostActivityFullView postActivityFullView, String[] uimage) {
        this.context = context;
        this.urls = uimage;
        this.postActivityFullView = postActivityFullView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(postActivityFullView,R.style.MyTheme);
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
        // Runs on the UI thread after the loop, so showData reads slots that are all written, null
        // where loading failed.
        postActivityFullView.showData();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // The URLs come from the constructor's uimage array; SinglePostURL.ubitmaps needs room
            // for each of them or the write throws.
            SinglePostURL.ubitmaps[i] = getImage(urls[i]);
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


        // Exceptions from opening or decoding the stream are caught, and the caller gets null.
        return image;

    }
}
