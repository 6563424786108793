package app.model;

/**
 * One quiz type in the simulated menu.
 */
public class SimulatedMenuItem {

    // Icon resource
    public int icon;
    private final String text;
    private final String extra;

    public SimulatedMenuItem(int icon, String text, String extra) {
        this.icon = icon;
        this.text = text;
        this.extra = extra;
    }

    public String getText() {
        return text;
    }
}
