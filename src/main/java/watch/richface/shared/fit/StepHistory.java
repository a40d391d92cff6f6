/*
 * Mutable holder of a day's steps. hasSteps counts the day only when this is above 0.
 */
package watch.richface.shared.fit;

/**
 * The steps of one day.
 */
public class StepHistory {

    private int stepsCount;

    public int getStepsCount() {
        return stepsCount;
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
    }
}
