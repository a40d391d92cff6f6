/*
 * One day's fitness record: its time range, its activity list and three optional figures. Steps
 * and calories can be set after construction; distance and activities arrive only through the
 * fields.
 */
package watch.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * The fitness figures of one day. A figure the phone did not record is null.
 */
public class DailyFitnessDataSummary {

    private long startTime;
    private long endTime;
    /**
     * Starts as an empty list, so a day built through either constructor has a non-null list to
     * loop over.
     */
    private List<ActivitiesData> activities = new ArrayList<>();
    private StepHistory steps;
    private CaloriesData calories;
    private DistanceData distance;

    /**
     * For Gson, so that a day without activities in the JSON keeps the empty list.
     */
    private DailyFitnessDataSummary() {
    }

    public DailyFitnessDataSummary(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this day.
     */
    public List<ActivitiesData> getActivities() {
        return activities;
    }

    public StepHistory getSteps() {
        return steps;
    }

    public void setSteps(StepHistory steps) {
        this.steps = steps;
    }

    public CaloriesData getCalories() {
        return calories;
    }

    public void setCalories(CaloriesData calories) {
        this.calories = calories;
    }

    public DistanceData getDistance() {
        return distance;
    }
}
