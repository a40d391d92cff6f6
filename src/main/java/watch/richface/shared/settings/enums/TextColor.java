/*
 * Defines the selectable text colours, each holding a packed colour int parsed once when the class
 * loads and a title string resource. A constant can be recovered from its name or from its
 * position, and both lookups fall back to TEXT_COLOR_1.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum TextColor {

    TEXT_COLOR_1(Color.parseColor("#333333"), R.string.title_settings_text_color_1),
    TEXT_COLOR_2(Color.parseColor("#ffffff"), R.string.title_settings_text_color_2),
    TEXT_COLOR_3(Color.parseColor("#BDDAE8"), R.string.title_settings_text_color_3),
    TEXT_COLOR_4(Color.parseColor("#C4E3AE"), R.string.title_settings_text_color_4),
    TEXT_COLOR_5(Color.parseColor("#EEEEEE"), R.string.title_settings_text_color_5),
    TEXT_COLOR_6(Color.parseColor("#F8F7CD"), R.string.title_settings_text_color_6),
    TEXT_COLOR_7(Color.parseColor("#8C0000"), R.string.title_settings_text_color_7),
    TEXT_COLOR_8(Color.parseColor("#FFFF00"), R.string.title_settings_text_color_8),
    TEXT_COLOR_9(Color.parseColor("#E67E22"), R.string.title_settings_text_color_9);

    /**
     * Packed ARGB int as returned by Color.parseColor.
     */
    private final int textColor;
    private final int resourceId;

    private TextColor(int textColor, int resourceId) {
        this.textColor = textColor;
        this.resourceId = resourceId;
    }

    public static TextColor getByName(String name) {
        for (TextColor textColor : TextColor.values()) {
            if (textColor.name().equals(name)) {
                return textColor;
            }
        }
        return TEXT_COLOR_1;
    }

    /**
     * The ordinal is the declaration position starting at 0, so TEXT_COLOR_9 is 8, and reordering
     * or inserting constants changes which colour a given number selects. Negative or too-large
     * values, such as 9, return TEXT_COLOR_1.
     */
    public static TextColor getByOrdinal(int ordinal) {
        for (TextColor textColor : TextColor.values()) {
            if (textColor.ordinal() == ordinal) {
                return textColor;
            }
        }
        return TEXT_COLOR_1;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getResourceId() {
        return resourceId;
    }
}
