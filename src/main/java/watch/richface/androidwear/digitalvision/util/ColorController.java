/*
 * Fills the shared ConfigData with concrete text and background colors for the top and bottom
 * halves of the face. It does this once for interactive mode and once for ambient mode. Each pass
 * reads the stored invert setting, converts it with InvertType.getInvertType, and swaps the text
 * and background color resources accordingly. Callers should run setColors after changing
 * invertType, invertTypeAmbient or the keyed colors, because drawing code reads only the fields
 * written here.
 */
package watch.richface.androidwear.digitalvision.util;

import android.content.Context;
import android.util.Log;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.enums.InvertType;

/**
 * Controls the colors
 */

public class ColorController {

    private static final String TAG = "ColorController";


    /**
     * Needs a Context because ColorConstants resolves each key to a color through it. The method
     * writes eight ConfigData fields and returns nothing.
     */
    public static void setColors(Context context) {
        Log.d(TAG, "setColors: ");
        // invertType is kept in ConfigData as a string, so it is turned back into the enum before
        // switching.
        InvertType invertType = InvertType.getInvertType(ConfigData.get().invertType);

        // Each case picks which of the two interactive keys feeds text and which feeds background,
        // for the top and bottom halves. Any enum constant not listed here leaves the previous
        // colors in place.
        switch (invertType) {
            case NORMAL:
                ConfigData.get().textColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_INTERACTIVE_COLOR);
                ConfigData.get().textColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_INTERACTIVE_COLOR);
                ConfigData.get().backgroundColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_INTERACTIVE_COLOR);
                ConfigData.get().backgroundColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_INTERACTIVE_COLOR);
                break;
            // Both halves swap: the text takes the background key and the background takes the
            // text key.
            case INVERT_ALL:
                ConfigData.get().textColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_INTERACTIVE_COLOR);
                ConfigData.get().textColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_INTERACTIVE_COLOR);
                ConfigData.get().backgroundColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_INTERACTIVE_COLOR);
                ConfigData.get().backgroundColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_INTERACTIVE_COLOR);
                break;
            // Only the bottom half is swapped. For example, with a dark text key and a light
            // background key, the top shows dark text on light, and the bottom shows light text on
            // dark.
            case INVERT_BOTTOM:
                ConfigData.get().textColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_INTERACTIVE_COLOR);
                ConfigData.get().textColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_INTERACTIVE_COLOR);
                ConfigData.get().backgroundColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_INTERACTIVE_COLOR);
                ConfigData.get().backgroundColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_INTERACTIVE_COLOR);
                break;
            // This is the mirror of INVERT_BOTTOM: the top half is swapped and the bottom half
            // keeps the normal pairing.
            case INVERT_TOP:
                ConfigData.get().textColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_INTERACTIVE_COLOR);
                ConfigData.get().textColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_INTERACTIVE_COLOR);
                ConfigData.get().backgroundColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_INTERACTIVE_COLOR);
                ConfigData.get().backgroundColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_INTERACTIVE_COLOR);
                break;
        }

        // The same four-way mapping is repeated independently for ambient mode, using the ambient
        // keys and invertTypeAmbient. Interactive and ambient can therefore use different invert
        // styles.
        InvertType invertTypeAmbient = InvertType.getInvertType(ConfigData.get().invertTypeAmbient);

        switch (invertTypeAmbient) {
            case NORMAL:
                ConfigData.get().textColorAmbient = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_AMBIENT_COLOR);
                ConfigData.get().textColorAmbientBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_AMBIENT_COLOR);
                ConfigData.get().backgroundAmbientColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_AMBIENT_COLOR);
                ConfigData.get().backgroundAmbientColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_AMBIENT_COLOR);
                break;
            case INVERT_ALL:
                ConfigData.get().textColorAmbient = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_AMBIENT_COLOR);
                ConfigData.get().textColorAmbientBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_AMBIENT_COLOR);
                ConfigData.get().backgroundAmbientColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_AMBIENT_COLOR);
                ConfigData.get().backgroundAmbientColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_AMBIENT_COLOR);
                break;
            case INVERT_BOTTOM:
                ConfigData.get().textColorAmbient = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_AMBIENT_COLOR);
                ConfigData.get().textColorAmbientBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_AMBIENT_COLOR);
                ConfigData.get().backgroundAmbientColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_AMBIENT_COLOR);
                ConfigData.get().backgroundAmbientColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_AMBIENT_COLOR);
                break;
            case INVERT_TOP:
                ConfigData.get().textColorAmbient = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_AMBIENT_COLOR);
                ConfigData.get().textColorAmbientBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_AMBIENT_COLOR);
                ConfigData.get().backgroundAmbientColor = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_TEXT_AMBIENT_COLOR);
                ConfigData.get().backgroundAmbientColorBottom = ColorConstants.getInstance().getColorByKey(context,ColorConstants.KEY_BG_AMBIENT_COLOR);
                break;
        }

    }
}
