/*
 * Holds Gson-mapped post_data entries for a grid of posts, plus JSON key names and static parallel
 * arrays for filling the grid by hand. Because the arrays are static, constructing any instance
 * replaces them for every reader.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.brilarel.bhiwandisocial.model.PostDatum;

import java.util.List;

public class PostgridURL {

    @SerializedName("post_data")
    @Expose
    private List<PostDatum> postData = null;
    /**
     * Complete only once the user's phone number is appended.
     */
    public static final String GET_URL = "http://social-host.example/app/post_grid_data.php?user_phone_number=";
    public static final String TAG_JSON_ARRAY = "post_data";
    public static final String TAG_IMAGE_NAME = "user_name";
    public static final String TAG_IMAGE_URL = "post_image";
    public static String[] names;
    public static String[] urls;
    public static String[] post_content;
    public static String[] post_id;
    public static String[] unique_id;
    public static Bitmap[] bitmaps;
    public static final String TAG_POST_CONTENT = "post_content";
    public static final String TAG_POST_ID = "post_id";
    public static final String TAG_USER_UNIQUE_ID = "unique_id";

    /**
     * length sets the size of all six arrays, and each starts with null entries.
     */
    public PostgridURL(int length) {
        names = new String[length];
        urls = new String[length];
        post_content = new String[length];
        post_id = new String[length];
        unique_id = new String[length];
        bitmaps = new Bitmap[length];

    }

    public List<PostDatum> getPostData() {
        return postData;
    }

    public void setPostData(List<PostDatum> postData) {
        this.postData = postData;
    }


}
