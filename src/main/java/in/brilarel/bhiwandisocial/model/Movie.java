package in.brilarel.bhiwandisocial.model;

/**
 * One user found by the search: name, picture address and phone number (kept as email).
 */
public class Movie {
    /**
     * All three are null until they are set, and CustomListAdapter trims thumbnailUrl, so it must
     * be set before a row shows.
     */
    private String title, thumbnailUrl, email;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
