package app.items;

/**
 * One topic of the learn list.
 */
public class LearnItem {

    // Image resource
    public int image;
    private final String title;
    private final String imageName;

    public LearnItem(int image, String title, String imageName) {
        this.image = image;
        this.title = title;
        this.imageName = imageName;
    }

    public String getTitle() {
        return title;
    }
}
