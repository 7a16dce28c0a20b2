/*
 * Holds the comments endpoint, the JSON keys and four static parallel arrays. Each new instance
 * reallocates all four at one length, so index i in every array describes the same comment.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class CommentsURLGroup {

    /**
     * The post id is appended directly after this prefix.
     */
    public static final String GET_URL = "http://community.example/api/comments_data.php?post_id=";
    public static final String TAG_JSON_ARRAY = "comments_data";
    public static final String TAG_USER_NAME = "user_name";
    public static final String TAG_COMMENT = "comment";
    public static final String TAG_USER_IMAGE = "user_image";

    public static String[] user_name;
    public static String[] comments;
    public static String[] user_image;
    public static Bitmap[] user_icon_bitmaps;

    public CommentsURLGroup(int size) {
        user_name = new String[size];
        comments = new String[size];
        user_image = new String[size];
        user_icon_bitmaps = new Bitmap[size];
    }

}
