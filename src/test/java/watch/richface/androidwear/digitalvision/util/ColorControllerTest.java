/*
 * Checks that ColorController.setColors fills ConfigData's four interactive and four ambient
 * colour slots from the stored text and background colours, according to each mode's invert type.
 * Each round saves both invert types to preferences, loads them into ConfigData with
 * refreshConfigData, and only then calls setColors. The expected arrays come from the TEXT_SLOTS
 * row at each type's position in InvertType.values().
 */
package watch.richface.androidwear.digitalvision.util;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.enums.InvertType;

/**
 * The four invert types in both modes, each mode with its own type.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorControllerTest {

    /**
     * Four distinct colours, so a slot that gets the wrong source, or the other mode's colour,
     * fails the array comparison.
     */
    private static final int TEXT = 0xFF111111;
    private static final int BG = 0xFF222222;
    private static final int TEXT_AMBIENT = 0xFF333333;
    private static final int BG_AMBIENT = 0xFF444444;

    /**
     * text, text bottom, background, background bottom for NORMAL, INVERT_BOTTOM, INVERT_TOP,
     * INVERT_ALL (InvertType order), with true where the text colour goes.
     */
    private static final boolean[][] TEXT_SLOTS = {
            {true, true, false, false},
            {true, false, false, true},
            {false, true, true, false},
            {false, false, true, true},
    };

    @Test
    public void eachInvertTypeSwapsItsHalvesInBothModes() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtil.savePrefs(context, "TEXT_INTERACTIVE_COLOR", TEXT);
        PreferencesUtil.savePrefs(context, "BG_INTERACTIVE_COLOR", BG);
        PreferencesUtil.savePrefs(context, "TEXT_AMBIENT_COLOR", TEXT_AMBIENT);
        PreferencesUtil.savePrefs(context, "BG_AMBIENT_COLOR", BG_AMBIENT);

        InvertType[] types = InvertType.values();
        for (int i = 0; i < types.length; i++) {
            // the ambient type differs from the interactive one in each round
            int ambient = (i + 1) % types.length;
            PreferencesUtil.savePrefs(context, "KEY_INVERT_INTERACTIVE_TYPE", types[i].name());
            PreferencesUtil.savePrefs(context, "KEY_INVERT_AMBIENT_TYPE", types[ambient].name());
            ConstantsDataUtil.refreshConfigData(context);

            ColorController.setColors(context);

            ConfigData data = ConfigData.get();
            assertArrayEquals(types[i].name(), expected(TEXT_SLOTS[i], TEXT, BG),
                    new int[]{data.textColor, data.textColorBottom, data.backgroundColor, data.backgroundColorBottom});
            assertArrayEquals("ambient " + types[ambient].name(), expected(TEXT_SLOTS[ambient], TEXT_AMBIENT, BG_AMBIENT),
                    new int[]{data.textColorAmbient, data.textColorAmbientBottom, data.backgroundAmbientColor,
                            data.backgroundAmbientColorBottom});
        }
    }

    /**
     * Turns one TEXT_SLOTS row into colours; for example, the INVERT_BOTTOM row {true, false,
     * false, true} gives {text, background, background, text}.
     */
    private static int[] expected(boolean[] textSlots, int text, int background) {
        int[] colors = new int[textSlots.length];
        for (int i = 0; i < textSlots.length; i++) {
            colors[i] = textSlots[i] ? text : background;
        }
        return colors;
    }
}
