/*
 * Holds the endpoint, the JSON key names and the shared parallel arrays for group notifications.
 * The arrays are static, so the size given to the constructor applies to every reader at once.
 * GroupNotificationFragment allocates one instance per load, fills each index from the matching
 * JSON entry and passes the arrays to the adapter.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class GroupNotificationURL {

    public static final String GET_URL ="http://app-backend.example/api/notification_data_group.php?user_phone_number=";
    public static final String TAG_JSON_ARRAY="notification_data";

    public static final String TAG_POST_TIME = "time";
    public static final String TAG_POST_ID = "post_id";
    public static final String TAG_USER_IMAGE = "user_image";
    public static final String TAG_UNIQUE_ID = "unique_id";
    public static final String TAG_IMAGE_NAME = "user_name";

    public static String [] names;
    public static String [] urls;
    public static String [] uimage;
    public static String [] post_content;
    public static String [] post_id;
    public static String [] post_time;
    public static String [] post_likes;
    public static String [] unique_id;
    /**
     * The constructor only allocates the two bitmap arrays, so every entry starts out null.
     */
    public static Bitmap[] bitmaps;
    public static Bitmap[] ubitmaps;

    public GroupNotificationURL(int size){
        names = new String[size];
        urls = new String[size];
        uimage=new String[size];
        post_content = new String[size];
        post_id = new String[size];
        post_time = new String[size];
        post_likes = new String[size];
        unique_id = new String[size];
        bitmaps = new Bitmap[size];
        ubitmaps = new Bitmap[size];
    }

}
