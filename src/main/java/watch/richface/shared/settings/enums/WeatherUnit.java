/*
 * Names the two temperature units with the degree label shown after a value.
 */
package watch.richface.shared.settings.enums;

/**
 * Temperature units, stored by name. Weather data always arrives in Celsius.
 */
public enum WeatherUnit {
    CELSIUS("\u00B0C"),
    FAHRENHEIT("\u00B0F");

    private final String shortCode;

    WeatherUnit(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getShortCode() {
        return shortCode;
    }

    /**
     * Null or unknown names fall back to CELSIUS.
     */
    public static WeatherUnit getUnitTimeByName(String name) {
        // CurrentWeatherData.getCurrentTemp relies on this fallback: any name but FAHRENHEIT keeps
        // the temperature in Celsius.
        for (WeatherUnit unit : WeatherUnit.values()) {
            if (unit.name().equals(name)) {
                return unit;
            }
        }
        return CELSIUS;
    }
}
