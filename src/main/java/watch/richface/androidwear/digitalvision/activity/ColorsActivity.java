/*
 * Top-level colors menu with two rows that each open ColorViewsActivity, one with the interactive
 * flag true and one with it false. Both rows launch through PendingIntents, and the list is
 * rebuilt on every resume.
 */
package watch.richface.androidwear.digitalvision.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.androidwear.digitalvision.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitalvision.settings.SettingsItem;
import watch.richface.shared.settings.constants.CommonConstants;

public class ColorsActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "ColorsActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COLOR_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_colors);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();
        // interactive colors
        Intent interactiveColorsIntent = new Intent(this, ColorViewsActivity.class);
        interactiveColorsIntent.putExtra(CommonConstants.INTERACTIVE, true);
        // ambient colors
        Intent ambientColorsIntent = new Intent(this, ColorViewsActivity.class);
        ambientColorsIntent.putExtra(CommonConstants.INTERACTIVE, false);

        // Both intents target the same class and differ only in extras, which PendingIntent
        // matching ignores. The distinct request codes 0 and 1 keep them apart; with equal codes,
        // FLAG_CANCEL_CURRENT on the second call would cancel the first, and both rows would open
        // the same mode.
        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_interactive,
                getString(R.string.title_settings_interactive),
                PendingIntent.getActivity(this, 0,
                        interactiveColorsIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT),
                "KEY_INTERACTIVE"));
        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_ambient,
                getString(R.string.title_settings_ambient),
                PendingIntent.getActivity(this, 1,
                        ambientColorsIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT),
                "KEY_AMBIENT"));
        settingItemListView.setSettingsItems(items);
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        // Items are built in onResume, which runs right after onCreate, so the base class should
        // not load them in onCreate.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding recreates both PendingIntents each time the screen returns, and notifying the
        // adapter redraws the rows.
        loadSettingItems();
        settingItemListView.getAdapter().notifyDataSetChanged();
    }


}
