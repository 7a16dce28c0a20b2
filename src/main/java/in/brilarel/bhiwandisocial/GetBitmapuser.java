/*
 * Downloads a bitmap for each URL in the background and writes it into the static CardURL.ubitmaps
 * array by index, showing a themed spinner dialog over HomePage while it works. onPostExecute only
 * dismisses the dialog and calls nothing on HomePage, so any code that displays CardURL.ubitmaps
 * has to run separately once the task has finished.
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

public class GetBitmapuser extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private HomePage homePage;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetBitmapuser(Context context, HomePage homePage, String[] uimage) {
        this.context = context;
        this.urls = uimage;
        this.homePage = homePage;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(homePage,R.style.MyTheme);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();
        progressStatus = 0;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Dismissal is the only completion step here, performed on the UI thread after all URLs
        // have been tried.
        pd.dismiss();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // The uimage array passed in is walked in order; the first urls.length slots of
            // CardURL.ubitmaps are replaced, with null for any failure.
            CardURL.ubitmaps[i] = getImage(urls[i]);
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


        // Null if the URL cannot be parsed, the request fails or the response is not an image
        // BitmapFactory can decode.
        return image;

    }
}
