package in.brilarel.bhiwandisocial;

import android.graphics.Bitmap;

/**
 * Holds one group's display data for the group list. The title, image reference, id, post and
 * member counts and an "act" value are kept as strings exactly as given, and a decoded icon can be
 * stored beside them. The class only stores and returns values; it checks and converts nothing.
 */
public class GroupFeed {

    /**
     * The counts are strings, so any parsing or number formatting is left to the callers.
     */
    private String group_title, group_image, group_id, group_total_posts, group_total_members, group_act;

    /**
     * Null until setGroupIconBitmap is called.
     */
    private Bitmap group_icon_bitmap;

    public GroupFeed() {
    }


    public String getGroupTitle() {
        return group_title;
    }

    public void setGroupTitle(String group_title) {
        this.group_title = group_title;
    }

    /**
     * The icon field stores the group_image string, and the decoded image is kept apart in
     * group_icon_bitmap.
     */
    public String getGroupIcon() {
        return group_image;
    }

    public void setGroupIcon(String group_image) {
        this.group_image = group_image;
    }

    public String getGroupID() {
        return group_id;
    }

    public void setGroupID(String group_id) {
        this.group_id = group_id;
    }


    public String getGroupTotalPosts() {
        return group_total_posts;
    }

    public void setGroupTotalPosts(String group_total_posts) {
        this.group_total_posts = group_total_posts;
    }

    public String getGroupTotalMembers() {
        return group_total_members;
    }

    public void setGroupTotalMembers(String group_total_members) {
        this.group_total_members = group_total_members;
    }

    public String getGroupAct() {
        return group_act;
    }

    public void setGroupAct(String group_act) {
        this.group_act = group_act;
    }

    public Bitmap getGroupIconBitmap() {
        return group_icon_bitmap;
    }

    public void setGroupIconBitmap(Bitmap group_icon_bitmap) {
        this.group_icon_bitmap = group_icon_bitmap;
    }

}
