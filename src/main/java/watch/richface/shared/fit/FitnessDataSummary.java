/*
 * Holds the phone's fitness data as received and answers presence questions about it. Each has...
 * check scans the day list from the first day and stops at the first match, which tells the caller
 * whether a chart or figure has anything to show.
 */
package watch.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's fitness summary: the last days, oldest first, and the totals of today, the week and
 * the month.
 */
public class FitnessDataSummary {

    /**
     * Starts empty, so every has... check returns false until days are filled in.
     */
    private List<DailyFitnessDataSummary> dataSummaries = new ArrayList<>();
    private TotalDataSummary todayDataSummary;
    private TotalDataSummary weekDataSummary;
    private TotalDataSummary monthDataSummary;

    public List<DailyFitnessDataSummary> getDataSummaries() {
        return dataSummaries;
    }

    public TotalDataSummary getTodayDataSummary() {
        return todayDataSummary;
    }

    public TotalDataSummary getWeekDataSummary() {
        return weekDataSummary;
    }

    public TotalDataSummary getMonthDataSummary() {
        return monthDataSummary;
    }

    public boolean hasTodayData() {
        // Checks only today's totals: they can be present while the day list is empty, and the
        // other way round.
        return todayDataSummary != null;
    }

    /**
     * Whether some day has steps above zero; the same for calories and distance below.
     */
    public boolean hasSteps() {
        for (DailyFitnessDataSummary day : dataSummaries) {
            // A day whose figure is null counts as having none. Example: steps of 0, null and 120
            // return true at the third day.
            if (day.getSteps() != null && day.getSteps().getStepsCount() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCalories() {
        for (DailyFitnessDataSummary day : dataSummaries) {
            if (day.getCalories() != null && day.getCalories().getCalories() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDistances() {
        for (DailyFitnessDataSummary day : dataSummaries) {
            if (day.getDistance() != null && day.getDistance().getDistance() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether some day has an activity of that type.
     */
    public boolean hasActivity(String type) {
        for (DailyFitnessDataSummary day : dataSummaries) {
            for (ActivitiesData activitiesData : day.getActivities()) {
                // equals is called on type, so a null argument throws. A stored activity with a
                // null type simply does not match.
                if (type.equals(activitiesData.getType())) {
                    return true;
                }
            }
        }
        return false;
    }
}
