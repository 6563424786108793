package app.model;

/**
 * One quiz type in the simulated menu.
 */
public class SimulatedMenuItem {

    // Icon resource
    public int b;
    private final String text;
    private final String extra;

    public SimulatedMenuItem(int icon, String text, String extra) {
        this.b = icon;
        this.text = text;
        this.extra = extra;
    }

    public String a() {
        return text;
    }
}
