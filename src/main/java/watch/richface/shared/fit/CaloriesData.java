/*
 * Mutable holder of one day's calories, 0 until set. hasCalories counts a day only when this is
 * above 0.
 */
package watch.richface.shared.fit;

/**
 * The calories of one day.
 */
public class CaloriesData {

    private float calories;

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }
}
