/*
 * One join-request row: user name, group name, post id, unique id, an image string, a decoded
 * image and a comments field. The getters and setters only store and return values.
 */
package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

public class GroupJoinVariables {

    private String name,uimage,comments,post_id,unique_id,group_name;
    /**
     * getUimage returns the string in uimage, while getUImage returns this Bitmap; the two names
     * differ only in the case of one letter.
     */
    private Bitmap u_image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_Name() {
        return group_name;
    }

    public void setGroup_Name(String group_name) {
        this.group_name = group_name;
    }

    public String getUimage() {
        return uimage;
    }

    public void setUimage(String uimage) {
        this.uimage = uimage;
    }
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
        this. comments = comments;
    }
}
