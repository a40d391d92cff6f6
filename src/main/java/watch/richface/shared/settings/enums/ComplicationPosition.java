/*
 * Names the four complication slots, each with the string key its slot setting is stored under.
 */
package watch.richface.shared.settings.enums;

/**
 * The complication slots. The ordinal is the complication id the host uses, so the order must stay
 * LEFT, RIGHT, TOP, BOTTOM. The key value names the slot's preference and its placeholder position.
 */
public enum ComplicationPosition {

    LEFT("COMPLICATION_LEFT"),
    RIGHT("COMPLICATION_RIGHT"),
    TOP("COMPLICATION_TOP"),
    BOTTOM("COMPLICATION_BOTTOM");

    /**
     * ComplicationConstants uses this value as the preference key of the slot.
     */
    private final String keyValue;

    ComplicationPosition(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
