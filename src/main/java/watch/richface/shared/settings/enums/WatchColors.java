/*
 * Defines the background colour choices, each bundling three adjustment values, a title string
 * resource and a packed preview colour. Name and ordinal lookups both fall back to WATCH_COLOR_1,
 * whose three adjustments are all zero.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum WatchColors {
    WATCH_COLOR_1(0, 0, 0, R.string.title_settings_bg_color_1, Color.parseColor("#2B85E1")),
    WATCH_COLOR_2(-70, 0, 0, R.string.title_settings_bg_color_2, Color.parseColor("#30DC69")),
    WATCH_COLOR_3(150, 0, 0, R.string.title_settings_bg_color_3, Color.parseColor("#E82220")),
    WATCH_COLOR_4(-150, 0, 0, R.string.title_settings_bg_color_4, Color.parseColor("#E0DD2D")),
    WATCH_COLOR_5(0, -100, 0, R.string.title_settings_bg_color_5, Color.parseColor("#777777")),
    WATCH_COLOR_6(170, 0, 0, R.string.title_settings_bg_color_6, Color.parseColor("#E66C2B"));

    /**
     * The three adjustments are kept exactly as given, and this enum applies no range checks to
     * them.
     */
    private int hueValue;
    private int satValue;
    private int brightValue;
    private int resourceId;
    private int colorId;

    WatchColors(int hueValue, int satValue, int brightValue, int resourceId, int colorId) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightValue = brightValue;
        this.resourceId = resourceId;
        this.colorId = colorId;
    }

    public int getHueValue() {
        return hueValue;
    }

    /**
     * Setters change the shared constant itself, so every later reader of that entry in the
     * running process sees the change.
     */
    public void setHueValue(int hueValue) {
        this.hueValue = hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public void setSatValue(int satValue) {
        this.satValue = satValue;
    }

    public int getBrigthValue() {
        return brightValue;
    }

    public void setBrigthValue(int brightValue) {
        this.brightValue = brightValue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public static WatchColors getByName(String name) {
        for (WatchColors color : WatchColors.values()) {
            if (color.name().equals(name)) {
                return color;
            }
        }
        return WATCH_COLOR_1;
    }

    /**
     * The ordinal follows declaration order from 0, so WATCH_COLOR_6 is 5, and any value outside 0
     * to 5 returns WATCH_COLOR_1.
     */
    public static WatchColors getByOrdinal(int ordinal) {
        for (WatchColors color : WatchColors.values()) {
            if (color.ordinal() == ordinal) {
                return color;
            }
        }
        return WATCH_COLOR_1;
    }

    /**
     * Despite the name, this returns the packed colour int from Color.parseColor, not a resource
     * id.
     */
    public int getColorId() {
        return colorId;
    }
}
