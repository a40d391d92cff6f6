/*
 * Read-only totals for one period; nothing in the class sets its fields.
 */
package watch.richface.shared.fit;

import java.util.List;

/**
 * The totals of a period (today, the week or the month): duration in milliseconds, distance in
 * metres.
 */
public class TotalDataSummary {

    private long duration;
    private float distance;
    private float calories;
    private int steps;
    /**
     * Unlike the daily list, this has no initial value, so it is null unless the totals arrived
     * with one. Check it before looping.
     */
    private List<ActivitiesData> activities;

    public long getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }

    public List<ActivitiesData> getActivities() {
        return activities;
    }
}
