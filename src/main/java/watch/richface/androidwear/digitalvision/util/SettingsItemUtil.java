/*
 * Dispatches a tapped settings row by its concrete type. Enum and colour rows write a preference
 * under the row's prefKey, where the settings listeners see the change. PendingIntent rows fire
 * their intent.
 */
package watch.richface.androidwear.digitalvision.util;

import android.app.PendingIntent;
import android.content.Context;

import watch.richface.androidwear.digitalvision.settings.ColorSettingsItem;
import watch.richface.androidwear.digitalvision.settings.EnumSettingsItem;
import watch.richface.androidwear.digitalvision.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitalvision.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * Applies a tapped settings row.
 */
public class SettingsItemUtil {

    private SettingsItemUtil() {
    }

    /**
     * An enum row stores its enum's name under its key, a colour row its colour; a PendingIntent
     * row sends its intent.
     */
    public static void onItemClicked(Context context, SettingsItem settingsItem) {
        // The checks run in this order and stop at the first match. A row of any other type does
        // nothing.
        if (settingsItem instanceof EnumSettingsItem) {
            PreferencesUtil.savePrefs(context, settingsItem.prefKey,
                    ((EnumSettingsItem) settingsItem).anEnum.name());
        } else if (settingsItem instanceof ColorSettingsItem) {
            // colorCode is passed as it is, so savePrefs stores it only if it is one of the boxed
            // types savePrefs handles.
            PreferencesUtil.savePrefs(context, settingsItem.prefKey,
                    ((ColorSettingsItem) settingsItem).colorCode);
        } else if (settingsItem instanceof PendingIntentSettingsItem) {
            try {
                ((PendingIntentSettingsItem) settingsItem).intent.send();
            } catch (PendingIntent.CanceledException e) {
                // A cancelled intent is only printed; the tap has no other effect.
                e.printStackTrace();
            }
        }
    }
}
