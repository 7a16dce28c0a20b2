/*
 * Holds the join-request endpoint, the JSON key names inside "group_join_data", and static arrays
 * that keep one parsed field per request. The URL ends with "user_phone_number=", so the phone
 * number is appended directly to it.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class GroupJoinRequestURL {


    public static final String GET_URL = "http://groupfeed.example/api/notification_group_user_join.php?user_phone_number=";

    public static final String TAG_JSON_ARRAY="group_join_data";
    public static final String TAG_IMAGE_NAME = "user_name";
    public static final String TAG_USER_IMAGE = "user_image";
    public static final String TAG_GROUP_NAME = "group_name";
    public static final String TAG_POST_ID = "post_id";
    public static final String TAG_UNIQUE_ID = "unique_id";
    public static String[] names;
    public static String[] urls;
    public static String[] uimage;
    public static String[] post_content;
    public static String[] post_id;
    public static String[] group_name;
    public static String[] post_likes;
    public static String[] unique_id;
    public static Bitmap[] bitmaps;
    public static Bitmap[] ubitmaps;

    /**
     * Each construction replaces all ten static arrays with new empty ones of the given length.
     * Because the arrays belong to the class and not to the instance, this drops whatever any
     * earlier instance stored.
     */
    public GroupJoinRequestURL(int arrayLength){
        names = new String[arrayLength];
        urls = new String[arrayLength];
        uimage = new String[arrayLength];
        post_content = new String[arrayLength];
        post_id = new String[arrayLength];
        group_name = new String[arrayLength];
        post_likes = new String[arrayLength];
        unique_id = new String[arrayLength];
        bitmaps = new Bitmap[arrayLength];
        ubitmaps = new Bitmap[arrayLength];
    }
}
