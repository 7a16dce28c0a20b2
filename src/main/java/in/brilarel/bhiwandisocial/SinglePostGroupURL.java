/*
 * Holds parallel arrays for a list of group posts, with each post at the same index in every
 * array. The fields are static, so each construction replaces the arrays every caller sees, and
 * the new slots start as null.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class SinglePostGroupURL {

    public static String[] names;
    public static String[] urls;
    public static String[] uimage;
    public static String[] post_content;
    public static String[] post_id;
    public static String[] post_time;
    public static String[] post_likes;
    public static Bitmap[] bitmaps;
    public static Bitmap[] ubitmaps;

    public SinglePostGroupURL(int size) {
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
