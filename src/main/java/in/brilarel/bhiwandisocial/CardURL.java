/*
 * Shared static bitmap array; each new instance replaces it.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class CardURL {

    public static Bitmap[] ubitmaps;

    public CardURL(int size) {
        ubitmaps = new Bitmap[size];
    }

}
