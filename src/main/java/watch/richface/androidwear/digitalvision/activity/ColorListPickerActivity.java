/*
 * Shows one row per WatchColors constant and saves the chosen color's enum name under the
 * interactive or ambient watch-color key, then closes the screen.
 */
package watch.richface.androidwear.digitalvision.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.androidwear.digitalvision.settings.ColorSettingsItem;
import watch.richface.androidwear.digitalvision.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.enums.WatchColors;

public class ColorListPickerActivity extends BaseSettingsWearableActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    boolean interactiveColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag must be read before super.onCreate, because the base onCreate calls
        // loadSettingItems, which uses it to choose each row's preference key.
        interactiveColors = getIntent().getBooleanExtra(CommonConstants.INTERACTIVE, false);
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics.logEvent("WEAR_COLOR_PICKER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_watch_colors);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        for (WatchColors watchColor : WatchColors.values()) {
            // Each row stores the constant's ordinal so a click can map the row back to its
            // WatchColors constant; the third constant, for example, stores 2.
            ColorSettingsItem colorSettingsItem = new ColorSettingsItem(
                    R.drawable.ic_none,
                    getString(watchColor.getResourceId()),
                    interactiveColors ?
                            ColorConstants.KEY_WATCH_COLOR_NAME_INTERACTIVE_TYPE :
                            ColorConstants.KEY_WATCH_COLOR_NAME_AMBIENT_TYPE,
                    watchColor.getColorId(),
                    watchColor.getResourceId(),
                    watchColor.ordinal()
            );
            items.add(colorSettingsItem);
        }
        settingItemListView.setSettingsItems(items);
    }

    @Override
    public void onItemClicked(final SettingsItem settingsItem) {
        // Non-color items are ignored, and super is not called, so the base deferred handler and
        // its analytics event never run here.
        if (settingsItem instanceof ColorSettingsItem) {
            ColorSettingsItem colorSettingsItem = (ColorSettingsItem) settingsItem;
            WatchColors watchColor = WatchColors.getByOrdinal(colorSettingsItem.enumOrderId);
            // The key saved is the one chosen for the row, and the value is the enum name, not a
            // color int.
            PreferencesUtil.savePrefs(this, colorSettingsItem.prefKey, watchColor.name());
            finishWithDelay();
        }
    }
}
