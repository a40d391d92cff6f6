/*
 * Names the two distance units with the short label shown beside a distance: km or mi.
 */
package watch.richface.shared.settings.enums;

/**
 * Units for distances, stored by name.
 */
public enum DistanceUnit {
    KM("km"),
    MILES("mi");

    private final String shortCode;

    DistanceUnit(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getShortCode() {
        return shortCode;
    }
}
