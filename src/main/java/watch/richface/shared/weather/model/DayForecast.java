/*
 * Holds one day of the forecast list in CurrentWeatherData as public fields.
 */
package watch.richface.shared.weather.model;

/**
 * The forecast of one day: temperatures in Celsius, the icon index and the day's time in ms.
 */
public class DayForecast {

    public double max;
    public double min;
    public int symbolIcon;
    public long timestamp;
}
