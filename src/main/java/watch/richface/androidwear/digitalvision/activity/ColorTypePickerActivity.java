/*
 * Shows one row per InvertType constant and stores the chosen constant's name under the
 * interactive or ambient invert key, then closes the screen. The interactive flag comes from the
 * launching intent and selects the key for both the rows and the saved value.
 */
package watch.richface.androidwear.digitalvision.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.androidwear.digitalvision.settings.EnumSettingsItem;
import watch.richface.androidwear.digitalvision.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.enums.InvertType;

public class ColorTypePickerActivity extends BaseSettingsWearableActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    boolean interactiveColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, since the base onCreate calls loadSettingItems, which needs
        // the flag to pick each row's key.
        interactiveColors = getIntent().getBooleanExtra(CommonConstants.INTERACTIVE, false);
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics.logEvent("WEAR_COLOR_TYPE_PICKER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_color_types);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        for (InvertType invertType : InvertType.values()) {
            // Each row keeps the enum constant itself, so the click handler needs no ordinal
            // lookup.
            EnumSettingsItem enumSettingsItem = new EnumSettingsItem(
                    invertType.getDrawableId(),
                    getString(invertType.getResourceId()),
                    invertType,
                    interactiveColors ?
                            ColorConstants.KEY_INVERT_INTERACTIVE_TYPE :
                            ColorConstants.KEY_INVERT_AMBIENT_TYPE
            );
            items.add(enumSettingsItem);
        }
        settingItemListView.setSettingsItems(items);
    }

    @Override
    public void onItemClicked(final SettingsItem settingsItem) {
        // Other item types are ignored, and super is not called, so the base deferred handler and
        // its analytics event do not run.
        if (settingsItem instanceof EnumSettingsItem) {
            EnumSettingsItem enumSettingsItem = (EnumSettingsItem) settingsItem;
            // Every row built here holds an InvertType, so this cast matches what loadSettingItems
            // created.
            InvertType invertType = (InvertType) enumSettingsItem.anEnum;
            // The key is recomputed from the flag with the same choice loadSettingItems made,
            // rather than read from the row.
            PreferencesUtil.savePrefs(this,
                    interactiveColors ?
                            ColorConstants.KEY_INVERT_INTERACTIVE_TYPE :
                            ColorConstants.KEY_INVERT_AMBIENT_TYPE,
                    invertType.name());
            finishWithDelay();
        }
    }
}
