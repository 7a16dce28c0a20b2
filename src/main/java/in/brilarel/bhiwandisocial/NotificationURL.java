/*
 * Holds the request address, the JSON keys and a set of static parallel arrays for the
 * notification list, where index i of every array belongs to the same notification.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class NotificationURL {


    //Notification data url
    public static final String GET_URL = "http://townsocial.example/townsocial/notification_data.php?user_phone_number=";


    //Tag values to read from json
    public static final String TAG_JSON_ARRAY = "notification_data";
    public static final String TAG_POST_ID = "post_id";
    public static final String TAG_USER_IMAGE = "user_image";
    public static final String TAG_IMAGE_NAME = "user_name";
    public static final String TAG_POST_TIME = "time";
    public static final String TAG_UNIQUE_ID = "unique_id";



    /**
     * Static, so one set of arrays is shared by every reader and holds only the most recently
     * parsed list.
     */
    public static String[] uimage;
    public static String[] urls;
    public static String[] names;
    public static String[] post_content;
    public static String[] post_id;
    public static String[] post_time;
    public static String[] post_likes;
    public static String[] unique_id;
    public static Bitmap[] bitmaps;
    public static Bitmap[] ubitmaps;





    //Constructor to initialize values
    public NotificationURL(int length) {
        // Each construction replaces all ten arrays with new ones of the given length, filled with
        // nulls, discarding the previous list.
        names = new String[length];
        urls = new String[length];
        uimage = new String[length];
        post_content = new String[length];
        post_id = new String[length];
        post_time = new String[length];
        post_likes = new String[length];
        unique_id = new String[length];
        bitmaps = new Bitmap[length];
        ubitmaps = new Bitmap[length];
    }
}
