/*
 * Read-only holder of one activity. Nothing in the class sets its fields, so a new instance holds
 * a null type and 0.
 */
package watch.richface.shared.fit;

/**
 * One activity of a period: its type ("walking", "running", "biking") and its duration in
 * milliseconds.
 */
public class ActivitiesData {

    private String type;
    private float value;

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }
}
