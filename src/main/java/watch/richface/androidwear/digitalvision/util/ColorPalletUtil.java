/*
 * Steps through six fixed color presets, one per call to setColorPallet. ConfigData.colorPreset
 * holds the number of the preset to apply next. Each call writes that preset's background and text
 * colors and names, then advances colorPreset by one, wrapping from 5 back to 0. Every preset also
 * forces bottom-inverted layout for both interactive and ambient modes.
 */
package watch.richface.androidwear.digitalvision.util;

import android.graphics.Color;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.InvertType;
import watch.richface.shared.settings.enums.WatchColors;

/**
 * Controls the colors of the watchface
 */

public class ColorPalletUtil {


    /**
     * Example: with colorPreset 4, the WATCH_COLOR_5 colors are applied and colorPreset becomes 5.
     * The next call applies WATCH_COLOR_6 and resets colorPreset to 0. A colorPreset outside 0–5
     * matches no case, so nothing changes, including colorPreset itself.
     */
    public static void setColorPallet() {
        switch (ConfigData.get().colorPreset) {
            case 0:
                ConfigData.get().backgroundColor = Color.parseColor("#BDDAE8");
                ConfigData.get().textColor = Color.parseColor("#333333");
                // This must come after backgroundColor and textColor are set, because
                // setBottomInvertColors copies those two values into the ambient and bottom
                // fields.
                setBottomInvertColors();
                ConfigData.get().colorName = WatchColors.WATCH_COLOR_1.name();
                // Ambient mode reuses the same preset name, so interactive and ambient always
                // agree after a preset is applied.
                ConfigData.get().colorNameAmbient = ConfigData.get().colorName;
                ConfigData.get().colorPreset = 1;
                break;
            case 1:
                ConfigData.get().backgroundColor = Color.parseColor("#C4E3AE");
                ConfigData.get().textColor = Color.parseColor("#333333");
                setBottomInvertColors();
                ConfigData.get().colorName = WatchColors.WATCH_COLOR_2.name();
                ConfigData.get().colorNameAmbient = ConfigData.get().colorName;
                ConfigData.get().colorPreset = 2;
                break;
            case 2:
                ConfigData.get().backgroundColor = Color.parseColor("#EEEEEE");
                ConfigData.get().textColor = Color.parseColor("#333333");
                setBottomInvertColors();
                ConfigData.get().colorName = WatchColors.WATCH_COLOR_3.name();
                ConfigData.get().colorNameAmbient = ConfigData.get().colorName;
                ConfigData.get().colorPreset = 3;
                break;
            case 3:
                ConfigData.get().backgroundColor = Color.parseColor("#F8F7CD");
                ConfigData.get().textColor = Color.parseColor("#333333");
                setBottomInvertColors();
                ConfigData.get().colorName = WatchColors.WATCH_COLOR_4.name();
                ConfigData.get().colorNameAmbient = ConfigData.get().colorName;
                ConfigData.get().colorPreset = 4;
                break;
            case 4:
                ConfigData.get().backgroundColor = Color.parseColor("#8C0000");
                ConfigData.get().textColor = Color.parseColor("#FFFFFF");
                setBottomInvertColors();
                ConfigData.get().colorName = WatchColors.WATCH_COLOR_5.name();
                ConfigData.get().colorNameAmbient = ConfigData.get().colorName;
                ConfigData.get().colorPreset = 5;
                break;
            case 5:
                ConfigData.get().backgroundColor = Color.parseColor("#003040");
                ConfigData.get().textColor = Color.parseColor("#FFFFFF");
                setBottomInvertColors();
                ConfigData.get().colorName = WatchColors.WATCH_COLOR_6.name();
                ConfigData.get().colorNameAmbient = ConfigData.get().colorName;
                ConfigData.get().colorPreset = 0;
                break;
        }
    }

    /**
     * Derives all other color fields from the current backgroundColor and textColor. Ambient gets
     * the same top colors, and the bottom half gets them swapped, matching INVERT_BOTTOM. Both
     * invert types are then set to INVERT_BOTTOM so the stored setting describes the colors just
     * written.
     */
    private static void setBottomInvertColors(){
        ConfigData.get().backgroundAmbientColor = ConfigData.get().backgroundColor;
        ConfigData.get().textColorAmbient = ConfigData.get().textColor;
        ConfigData.get().invertType = InvertType.INVERT_BOTTOM.name();
        ConfigData.get().invertTypeAmbient = InvertType.INVERT_BOTTOM.name();
        ConfigData.get().backgroundColorBottom = ConfigData.get().textColor;
        ConfigData.get().backgroundAmbientColorBottom = ConfigData.get().textColor;
        ConfigData.get().textColorBottom = ConfigData.get().backgroundColor;
        ConfigData.get().textColorAmbientBottom = ConfigData.get().backgroundColor;
    }
}
