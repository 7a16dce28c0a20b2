package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

/**
 * One post row of the group and single post adapters; the post content is kept as groupid and the
 * author's unique id as post_email.
 */
public class PostsFeed {
    private String name;
    private String url;
    private String uimage;
    private String post_id;
    private String post_time;
    private String groupid;
    private String u_mail;
    private String post_likes;
    private Bitmap image;
    private Bitmap u_image;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getPost_email() {
        return u_mail;
    }

    public void setPost_email(String post_email) {
        this.u_mail = post_email;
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
