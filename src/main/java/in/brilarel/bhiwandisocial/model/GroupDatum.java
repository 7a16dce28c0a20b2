package in.brilarel.bhiwandisocial.model;

import in.brilarel.bhiwandisocial.GroupFeed;

/**
 * One row of the group list: a group from GroupFeed, or a "load" placeholder row, told apart by
 * its type ("currnt" or "load").
 */
public class GroupDatum extends GroupFeed {

    private String type;

    public GroupDatum(int index, String type, String act, String group_id, String title, String image,
                      String total_posts, String total_members) {
        // Only type is kept here; the group fields go through the GroupFeed setters.
        this.type = type;
        setGroupAct(act);
        setGroupID(group_id);
        setGroupTitle(title);
        setGroupIcon(image);
        setGroupTotalPosts(total_posts);
        setGroupTotalMembers(total_members);
    }

    public String getType() {
        return type;
    }

    /**
     * These getters return the same values as the GroupFeed getters they call.
     */
    public String getAct() {
        return getGroupAct();
    }

    public String getGroupId() {
        return getGroupID();
    }

    public String getGroupImage() {
        return getGroupIcon();
    }
}
