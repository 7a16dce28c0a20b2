/*
 * Holds one notification row's values; NotificationAdapter fills it from the parallel arrays and
 * reads it back when binding a view.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class NotificationVariables {
    private String name;
    /**
     * Address of the user image as text; the loaded picture is kept separately in u_image.
     */
    private String uimage;
    private String post_id;
    private String unique_id;
    /**
     * NotificationAdapter does not set this, so it stays null for rows built there.
     */
    private String comments;
    private String post_time;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }


    public String getUimage() {
        return uimage;
    }

    public void setUimage(String uimage) {
        this.uimage = uimage;
    }

    /**
     * setUImage and getUImage handle this bitmap, while setUimage and getUimage handle the text
     * address; only the letter case tells them apart.
     */
    private Bitmap u_image;

    public Bitmap getUImage() {
        return u_image;
    }

    public void setUImage(Bitmap uimage) {
        this.u_image = uimage;
    }


    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
