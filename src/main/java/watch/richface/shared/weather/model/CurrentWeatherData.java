/*
 * Holds the weather the phone sends and converts the current temperature to the chosen unit.
 */
package watch.richface.shared.weather.model;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;

/**
 * The phone's current weather and forecast. Temperatures arrive in Celsius; the watch writes its
 * unit into {@link #unit} before reading {@link #getCurrentTemp()}.
 */
public class CurrentWeatherData {

    public double temperature;
    /**
     * Index into the weather_images array.
     */
    public int symbol;
    public String city;
    public String weatherText;
    public List<DayForecast> dayForecasts = new ArrayList<>();
    /**
     * A WeatherUnit name.
     */
    public String unit;

    /**
     * The temperature in {@link #unit}, resolved like the unit's short code (unknown names are
     * Celsius), with one decimal.
     */
    public float getCurrentTemp() {
        // Fahrenheit is 32 + 1.8 * Celsius, e.g. 21.37 gives 70.466; a null unit stays Celsius.
        double value = WeatherUnit.CELSIUS == WeatherUnit.getUnitTimeByName(unit) ? temperature : 32 + 1.8 * temperature;
        // Scaling by ten before rounding keeps one decimal: 70.466 becomes 705, then 70.5.
        return Math.round(value * 10) / 10f;
    }
}
