/*
 * Holds the request address and JSON key names for the user's group list, plus static parallel
 * arrays, one per group field, that the constructor sizes.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class GroupProfileURL {

    /**
     * The user's phone number is appended after the trailing parameter name.
     */
    public static final String GET_URL = "http://community.example/api/group_profile_data.php?user_phone_number=";

    public static final String TAG_JSON_ARRAY = "group_data";
    public static final String TAG_GROUP_IMAGE_ICON = "group_image";
    public static final String TAG_GROUP_TITLE = "group_title";
    public static final String TAG_ACT = "act";
    public static final String TAG_GROUP_ID = "group_id";
    public static final String TAG_GROUP_TOTAL_POSTS="group_total_posts";
    public static final String TAG_GROUP_TOTAL_MEMBERS="group_total_members";
    public static String[] group_title;
    public static String[] group_image;
    public static String[] group_act;
    public static String[] group_id;
    public static String[] group_total_posts;
    public static String[] group_total_members;
    public static Bitmap[] group_icon_bitmaps;

    /**
     * Each call replaces all seven static arrays with new empty ones of length size, for every
     * reader at once.
     */
    public GroupProfileURL(int size) {
        group_title = new String[size];
        group_image = new String[size];
        group_id = new String[size];
        group_total_posts = new String[size];
        group_total_members = new String[size];
        group_act=new String[size];
        group_icon_bitmaps = new Bitmap[size];
    }

}
