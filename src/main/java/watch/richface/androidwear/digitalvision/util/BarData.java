/*
 * Immutable-except-label value object for one bar of a chart. It stores the bar's numeric y value,
 * a display string for that value, its x position, and the legend text for each axis. Only the
 * formatted label can be replaced after construction.
 */
package watch.richface.androidwear.digitalvision.util;

public class BarData {

    private float yValue;
    private String formattedValue;
    private float xValue;

    private String xLegend;
    private String yLegend;

    public BarData(float yValue, String formattedValue,float xValue, String xLegend, String yLegend) {
        this.yValue = yValue;
        this.formattedValue = formattedValue;
        this.xValue = xValue;
        this.xLegend = xLegend;
        this.yLegend = yLegend;
    }

    public float getyValue() {
        return yValue;
    }

    public float getxValue() {
        return xValue;
    }

    public String getxLegend() {
        return xLegend;
    }

    public String getyLegend() {
        return yLegend;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    /**
     * The only mutator, so a bar's label can be reformatted without touching its numeric y value.
     */
    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }
}
