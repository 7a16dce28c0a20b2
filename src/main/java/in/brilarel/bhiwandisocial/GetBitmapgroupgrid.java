/*
 * Loads the images for GroupPostFetch in the background, storing the bitmap from urls[i] into slot
 * i of the static GroupPostFetchURL.bitmaps array. A themed spinner is shown on the activity in
 * onPreExecute; onPostExecute, run on the UI thread after the loop, dismisses it and calls
 * showData so the activity can display the array. Downloads run one after another, so the dialog
 * stays up for the total time of all requests.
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

public class GetBitmapgroupgrid extends AsyncTask<Void, Void, Void> {

    public ProgressDialog pd;
    private GroupPostFetch groupPostFetch;
    public SpotsDialog progressDialog;
    private ProgressDialog loading;
    private int progressStatus = 0;

    private Context context;

    private String[] urls;

    public GetBitmapgroupgrid(Context context, GroupPostFetch groupPostFetch, String[] urls) {
        this.context = context;
        this.urls = urls;
        this.groupPostFetch = groupPostFetch;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(groupPostFetch,R.style.MyTheme);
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
        // Each slot for urls has been assigned by now, holding null where the image could not be
        // fetched or decoded.
        groupPostFetch.showData();
    }

    @Override
    protected Void doInBackground(Void... params) {

        //In this method we will get the url from the loop and then
        //Passing the url to getImage and storing the bitmap in array
        for (int i = 0; i < urls.length; i++) {
            // One blocking request per URL, in order; the first urls.length slots of
            // GroupPostFetchURL.bitmaps are overwritten.
            GroupPostFetchURL.bitmaps[i] = getImage(urls[i]);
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


        // Any exception while opening or decoding is swallowed and reported to the caller as null.
        return image;

    }
}
