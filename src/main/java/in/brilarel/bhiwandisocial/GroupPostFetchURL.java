/*
 * Keeps the endpoint, the JSON key names and the shared static arrays for a grid of group posts.
 * Because the arrays are static, constructing an instance with a size reallocates all six for
 * every reader and drops their earlier contents.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class GroupPostFetchURL {

    /**
     * Callers append the phone number right after the trailing "=".
     */
    public static final String GET_URL ="http://app-backend.example/api/group_post_fetch_grid.php?user_phone_number=";
    public static final String TAG_JSON_ARRAY="post_data";
    public static final String TAG_IMAGE_URL = "post_image";
    public static final String TAG_IMAGE_NAME = "user_name";
    public static final String TAG_POST_CONTENT = "post_content";
    public static final String TAG_POST_ID = "post_id";
    public static final String TAG_UNIQUE_ID = "unique_id";

    public static String [] names;
    public static String [] urls;
    public static String [] post_content;
    public static String [] post_id;
    public static String [] unique_id;
    public static Bitmap[] bitmaps;

    public GroupPostFetchURL(int size){
        names = new String[size];
        urls = new String[size];
        post_content = new String[size];
        post_id = new String[size];
        unique_id = new String[size];
        bitmaps = new Bitmap[size];
    }

}
