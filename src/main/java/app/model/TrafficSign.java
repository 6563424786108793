package app.model;

/**
 * One traffic sign as the resource arrays describe it.
 */
public class TrafficSign {

    // Id, 1-based in the catalogue
    public int id;
    // Image resource
    public int image;
    public String code;
    public String name;
    public String classification;
    public String function;
    public String description;
    /**
     * Code, name and function joined: the text that search and the function filter match.
     */
    public String searchText;

    public TrafficSign(int id, int image, String code, String name, String classification, String function, String description) {
        this.id = id;
        this.image = image;
        this.code = code;
        this.name = name;
        this.classification = classification;
        this.function = function;
        this.description = description;
        this.searchText = code + " " + name + " " + function;
    }
}
