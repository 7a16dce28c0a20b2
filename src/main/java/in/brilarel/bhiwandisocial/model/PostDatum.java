/*
 * Gson fills the seven annotated fields from a post's JSON keys, and all of them are kept as
 * strings, even the counts and times. type and checked are transient, so Gson neither reads nor
 * writes them and they keep their Java values.
 */
package in.brilarel.bhiwandisocial.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "post_data" array, as Gson maps it; type is "currnt" for a post and "load" for
 * the loading row, and checked marks a post liked on this screen.
 */
public class PostDatum {

    @SerializedName("post_id")
    @Expose
    private String postId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("post_image")
    @Expose
    private String postImage;
    @SerializedName("post_content")
    @Expose
    private String postContent;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("likes_counter")
    @Expose
    private String likesCounter;
    /**
     * Gson builds posts through the no-argument constructor, so parsed posts keep this initializer
     * and count as posts; only the one-argument constructor sets another type.
     */
    private transient String type = "currnt";
    /**
     * Starts false for every post, whatever the server sends.
     */
    private transient boolean checked;

    public PostDatum() {
    }

    /**
     * Used for rows that carry no data, so all their other getters return null.
     */
    public PostDatum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getPostId() {
        return postId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getTime() {
        return time;
    }

    public String getLikesCounter() {
        return likesCounter;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
