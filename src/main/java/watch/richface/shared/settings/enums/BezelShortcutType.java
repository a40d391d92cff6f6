/*
 * Names the bezel shortcut actions and turns a stored name back into one, with SETTINGS as the
 * fallback.
 */
package watch.richface.shared.settings.enums;

/**
 * Actions a bezel corner can start, stored by name.
 */
public enum BezelShortcutType {
    ALARM,
    SETTINGS,
    FLASHLIGHT;

    /**
     * Null or unknown names fall back to SETTINGS.
     */
    public static BezelShortcutType getShortcutByName(String name) {
        for (BezelShortcutType type : BezelShortcutType.values()) {
            // toString is not overridden, so this compares the constant's name.
            if (type.toString().equals(name)) {
                return type;
            }
        }
        return SETTINGS;
    }
}
