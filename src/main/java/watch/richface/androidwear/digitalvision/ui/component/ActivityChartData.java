/*
 * Holds static helpers only, and every read of ConfigData.get().fitnessDataSummary checks it for
 * null first. Each chart builder turns the day summaries into BarData entries keyed 0, 1, 2 in
 * summary order, titled with the day name from TimeUtil.getWeekName. Steps, calories and
 * activities are written into the caller's array, while distance values are converted to the
 * configured unit first. hasData tests the same condition the builders check before filling, so a
 * chart without data comes back empty.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.util.SparseArray;

import java.util.Calendar;
import java.util.List;

import watch.richface.androidwear.digitalvision.util.BarData;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.time.TimeUtil;

/**
 * Builds the bars of one fitness metric from ConfigData.fitnessDataSummary, for the small chart of
 * ActivityViewComponent2 and the full-screen chart of ActivityViewComponent.
 */
public class ActivityChartData {

    /**
     * No instances are made; all access goes through the static methods.
     */
    private ActivityChartData() {
    }

    /**
     * Returns false when there is no fitness summary. Each option checks only its own metric, so
     * data for other metrics does not count.
     */
    public static boolean hasData(WatchOption option) {
        // Stays false for any option outside the six metric cases.
        boolean hasActivities = false;
        switch (option) {
            case STEPS:
                hasActivities = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasSteps();
                break;
            case CALORIES:
                hasActivities = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasCalories();
                break;
            case DISTANCE:
                hasActivities = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasDistances();
                break;
            case ACTIVITY_WALKING:
                // Activity options look up a fixed type string. The same strings are matched
                // against ActivitiesData.getType() when the bars are built.
                hasActivities = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("walking");
                break;
            case ACTIVITY_RUNNING:
                hasActivities = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("running");
                break;
            case ACTIVITY_BIKING:
                hasActivities = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("biking");
                break;
        }
        return hasActivities;
    }

    /**
     * Fills data with the bars of the option. Any option other than the six known ones falls back
     * to the steps chart.
     */
    public static SparseArray<BarData> getData(WatchOption option, SparseArray<BarData> data) {
        // Example: ACTIVITY_RUNNING builds from the "running" entries, while any non-metric option
        // draws steps, even though hasData returns false for that option.
        switch (option) {
            case CALORIES:
                return getCaloriesData(data);
            case DISTANCE:
                return getDistanceData(data);
            case ACTIVITY_WALKING:
                return getActivityData("walking", data);
            case ACTIVITY_RUNNING:
                return getActivityData("running", data);
            case ACTIVITY_BIKING:
                return getActivityData("biking", data);
            default:
                return getStepsData(data);
        }
    }

    /**
     * Clears and refills the given array, so each call returns that same array instance. The
     * array stays empty when there is no summary or the type is absent. Keys run 0..n-1 in the
     * order of getDataSummaries().
     */
    private static SparseArray<BarData> getActivityData(String activityType, SparseArray<BarData> data) {
        // Cleared first, so bars from an earlier metric never remain when this one has fewer days
        // or no data.
        data.clear();
        // The type must appear somewhere in the summary; otherwise no days are listed at all.
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity(activityType)) {
            // One Calendar is reused for every day's name.
            Calendar calendar = Calendar.getInstance();
            int i = 0;
            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String title = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), calendar);
                float value = 0;
                String formatedValue = null;
                List<ActivitiesData> activities = dailyFitnessDataSummary.getActivities();
                for (ActivitiesData activitiesData : activities) {
                    // If several entries match the type, the last one wins. Days with no match get
                    // value 0 and a null label.
                    if(activitiesData.getType().equals(activityType)) {
                        value = activitiesData.getValue();
                        // The value is cast to long before formatting, so any fraction is dropped:
                        // 12.7 formats as 12.
                        formatedValue = TimeUtil.formatTimeUnit((long) value);
                    }

                }
                // The running index is both the array key and the third BarData argument, so keys
                // stay dense even when some days are empty.
                BarData barData = new BarData(value, formatedValue, i, title, "");
                data.put(i, barData);
                i++;
            }
        }
        return data;
    }

    /**
     * Uses the given array in the same way as getActivityData. A day with no step history gets a
     * 0 bar.
     */
    private static SparseArray<BarData> getStepsData(SparseArray<BarData> data) {
        data.clear();
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasSteps()) {
            int i = 0;
            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String title = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), Calendar.getInstance());
                // Example: three days with steps 5000, none and 8000 give the bars 0 → 5000, 1 → 0
                // and 2 → 8000.
                int value = dailyFitnessDataSummary.getSteps() != null ? dailyFitnessDataSummary.getSteps().getStepsCount() : 0;
                BarData barData = new BarData(value, null, i, title, "");
                data.put(i, barData);
                i++;
            }
        }
        return data;
    }

    /**
     * Uses the given array in the same way as getActivityData. A day with no calories entry gets
     * a 0 bar.
     */
    private static SparseArray<BarData> getCaloriesData(SparseArray<BarData> data) {
        data.clear();
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasCalories()) {
            int i = 0;
            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String title = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), Calendar.getInstance());
                // Null calories give a 0 bar instead of skipping the day, so every day in the
                // summary still gets a key.
                float value = dailyFitnessDataSummary.getCalories() != null ? dailyFitnessDataSummary.getCalories().getCalories() : 0;
                BarData barData = new BarData(value, null, i, title, "");
                data.put(i, barData);
                i++;
            }
        }
        return data;
    }

    /**
     * With no distance data this returns the cleared given array. Otherwise it returns a new
     * array, so the given array stays empty.
     */
    private static SparseArray<BarData> getDistanceData(SparseArray<BarData> data) {
        data.clear();
        // Starts as the caller's array, so the no-data path returns that array cleared.
        SparseArray<BarData> distanceData = data;
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasDistances()) {
            distanceData = new SparseArray<>();
            Calendar calendar = Calendar.getInstance();

            // The unit is read once per rebuild, so every bar uses the same conversion.
            boolean isKm = ConfigData.get().distanceUnit.equals(DistanceUnit.KM.toString());

            int i = 0;
            for (DailyFitnessDataSummary dailyFitnessDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String title = TimeUtil.getWeekName(dailyFitnessDataSummary.getStartTime(), calendar);
                // A missing distance becomes 0 before conversion.
                float value = dailyFitnessDataSummary.getDistance() != null ? dailyFitnessDataSummary.getDistance().getDistance() : 0;
                if (isKm) {
                    // Every unit setting other than the KM string falls through to the miles
                    // conversion.
                    value = DistanceUtil.convertDistanceInKm(value);
                } else {
                    value = DistanceUtil.convertDistanceInMiles(value);
                }
                BarData barData = new BarData(value, null, i, title, "");
                distanceData.put(i, barData);
                i++;
            }
        }
        return distanceData;
    }
}
