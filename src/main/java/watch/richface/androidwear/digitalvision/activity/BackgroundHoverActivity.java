/*
 * Lists one row per BgHoverTypes constant, each tied to the "BG_HOVER_NUMBER" preference key, and
 * closes the screen soon after a row is tapped.
 */
package watch.richface.androidwear.digitalvision.activity;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.androidwear.digitalvision.settings.EnumSettingsItem;
import watch.richface.androidwear.digitalvision.settings.SettingsItem;
import watch.richface.shared.settings.enums.BgHoverTypes;

public class BackgroundHoverActivity extends BaseSettingsWearableActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_background_type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();
        // Rows follow the enum's declaration order, so reordering BgHoverTypes reorders the list.
        for (BgHoverTypes hoverType : BgHoverTypes.values()) {
            EnumSettingsItem enumSettingsItem = new EnumSettingsItem(
                    hoverType.getDrawableId(),
                    getString(hoverType.getResourceId()),
                    hoverType,
                    "BG_HOVER_NUMBER");
            items.add(enumSettingsItem);
        }
        settingItemListView.setSettingsItems(items);
    }

    @Override
    public void onItemClicked(final SettingsItem settingsItem) {
        // The base handler posts its 500 ms deferred action before finishWithDelay posts its 500
        // ms finish, so on the main looper that action runs before finish.
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }


}
