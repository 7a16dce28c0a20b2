/*
 * Holds the request address and JSON key names for fetching a single group post, plus static
 * parallel arrays, one per post field, in the same shapes that GroupPostSingleAdapter's
 * constructor takes.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class GroupPostSingleURL {

    /**
     * The post id is appended after the trailing post_id= to form the request.
     */
    public static final String GET_URL = "http://community.example/api/notification_data_full_view.php?post_id=";

    public static final String TAG_JSON_ARRAY = "post_data";
    public static final String TAG_IMAGE_URL = "post_image";
    public static final String TAG_IMAGE_NAME = "user_name";
    public static final String TAG_USER_IMAGE = "user_image";
    public static final String TAG_POST_CONTENT = "post_content";
    public static final String TAG_POST_ID = "post_id";
    public static final String TAG_POST_TIME = "time";
    public static final String TAG_POST_LIKES = "likes_counter";
    public static String[] names;
    public static String[] urls;
    public static String[] uimage;
    public static String[] post_content;
    public static String[] post_id;
    public static String[] post_time;
    public static String[] post_likes;
    public static Bitmap[] bitmaps;
    public static Bitmap[] ubitmaps;

    /**
     * Each call replaces all nine static arrays with new empty ones of length size, so earlier
     * contents are dropped for every reader at once.
     */
    public GroupPostSingleURL(int size) {
        names = new String[size];
        urls = new String[size];
        uimage = new String[size];
        post_content = new String[size];
        post_id = new String[size];
        post_time = new String[size];
        post_likes = new String[size];
        bitmaps = new Bitmap[size];
        ubitmaps = new Bitmap[size];

    }

}
