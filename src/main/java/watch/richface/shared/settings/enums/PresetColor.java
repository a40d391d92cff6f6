/*
 * Numbers the six colour presets and finds a preset from its stored number.
 */
package watch.richface.shared.settings.enums;

/**
 * The colour presets by their stored id.
 */
public enum PresetColor {
    PRESET_1(0),
    PRESET_2(1),
    PRESET_3(2),
    PRESET_4(3),
    PRESET_5(4),
    PRESET_6(5);

    private final int id;

    PresetColor(int id) {
        this.id = id;
    }

    /**
     * Unknown ids fall back to PRESET_1.
     */
    public static PresetColor getPresetColorById(int id) {
        // Each id equals the ordinal, so 3 gives PRESET_4, while -1 or 6 match nothing.
        for (PresetColor presetColor : PresetColor.values()) {
            if (presetColor.id == id) {
                return presetColor;
            }
        }
        return PRESET_1;
    }
}
