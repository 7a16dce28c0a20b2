/*
 * Downloads one bitmap per URL on a background thread and stores each in the static
 * PostgridURLSearch.bitmaps array at the URL's index, while a themed spinner dialog is shown over
 * the UserProfileSearch activity. AsyncTask runs onPreExecute and onPostExecute on the UI thread
 * around doInBackground, so the dialog is dismissed and showData is called only after every URL
 * has been tried.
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

public class GetBitmapgridsearch extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private UserProfileSearch userProfileSearch;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetBitmapgridsearch(Context context, UserProfileSearch userProfileSearch, String[] urls) {
        this.context = context;
        this.urls = urls;
        this.userProfileSearch = userProfileSearch;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(userProfileSearch,R.style.MyTheme);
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
        // showData runs after the loop has finished, so it reads a fully written array, with null
        // in any slot whose image failed to load.
        userProfileSearch.showData();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // Index i pairs urls[i] with slot i, so the target array needs at least urls.length
            // slots; an empty urls array writes nothing.
            PostgridURLSearch.bitmaps[i] = getImage(urls[i]);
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


        // Null if the URL is malformed, the connection or read fails, or the bytes do not decode
        // as an image.
        return image;

    }
}
