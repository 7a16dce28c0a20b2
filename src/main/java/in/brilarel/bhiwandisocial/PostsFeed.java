/*
 * Holds one post's strings, two image URL strings, two bitmaps and a checked flag behind plain
 * accessors that store and return values without checks.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

/**
 * One post row of the group and single post adapters.
 */
public class PostsFeed {
    private String name;
    private String url;
    private String uimage;
    private String post_id;
    private String post_time;
    private String post_content;
    private String unique_id;
    /**
     * Likes are held as a String, so any counting must parse it first.
     */
    private String post_likes;
    private Bitmap image;
    private Bitmap u_image;
    /**
     * Starts false until setChecked is called.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * url and uimage can be set but have no getters here.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Differs from setUImage only by letter case: this one stores a String, while setUImage stores
     * a Bitmap.
     */
    public void setUimage(String uimage) {
        this.uimage = uimage;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getPost_likes() {
        return post_likes;
    }

    public void setPost_likes(String post_likes) {
        this.post_likes = post_likes;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getUImage() {
        return u_image;
    }

    /**
     * The parameter uimage shadows the String field of that name; the Bitmap goes to u_image, and
     * the URL field is left alone.
     */
    public void setUImage(Bitmap uimage) {
        this.u_image = uimage;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
