/*
 * Offers the color settings for one mode, interactive or ambient, chosen by a flag from the
 * launching intent. The background and text rows open the library color picker, seeded with the
 * current color. Results come back through onActivityResult and are saved under the mode's key.
 * The other two rows launch ColorListPickerActivity and ColorTypePickerActivity, forwarding the
 * same flag. Items are built in onResume rather than onCreate, so colors saved here or in the
 * child screens show when the user returns.
 */
package watch.richface.androidwear.digitalvision.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.androidwear.digitalvision.settings.ColorSettingsItem;
import watch.richface.androidwear.digitalvision.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitalvision.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.CommonConstants;

public class ColorViewsActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "ColorViewsActivity";
    /**
     * The integer associated with the result of requesting the background color picker.
     */
    private static final int RESULT_BG_CODE = 100;
    /**
     * Request codes let onActivityResult tell a background pick (100) from a text pick (101).
     */
    private static final int RESULT_TEXT_CODE = 101;

    boolean interactiveColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the base onCreate uses getHeaderTitle, which depends
        // on this flag.
        interactiveColors = getIntent().getBooleanExtra(CommonConstants.INTERACTIVE, false);
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics.logEvent("WEAR_COLOR_VIEW_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return interactiveColors ?
                getString(R.string.title_settings_interactive) :
                getString(R.string.title_settings_ambient);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();
        // color list
        Intent listIntent = new Intent(this, ColorListPickerActivity.class);
        listIntent.putExtra(CommonConstants.INTERACTIVE, interactiveColors);
        // color types
        Intent colorListTypeIntent = new Intent(this, ColorTypePickerActivity.class);
        colorListTypeIntent.putExtra(CommonConstants.INTERACTIVE, interactiveColors);

        // "BG_COLOR_TYPE" is only a tag matched in onItemClicked to choose the request code; the
        // displayed color is the stored preference, falling back to the ColorConstants default for
        // the same key.
        items.add(new ColorSettingsItem(R.drawable.ic_none,
                getString(R.string.title_settings_bg_color),
                "BG_COLOR_TYPE",
                PreferencesUtil.getPrefs(this,
                        interactiveColors ?
                                ColorConstants.KEY_BG_INTERACTIVE_COLOR :
                                ColorConstants.KEY_BG_AMBIENT_COLOR,
                        ColorConstants.getInstance().getColorByKey(this,
                                interactiveColors ?
                                        ColorConstants.KEY_BG_INTERACTIVE_COLOR :
                                        ColorConstants.KEY_BG_AMBIENT_COLOR)),
                R.string.title_settings_bg_color, 0));
        // Same pattern as the background row, with "TEXT_COLOR_TYPE" selecting the text request
        // code and the text color keys.
        items.add(new ColorSettingsItem(R.drawable.ic_none,
                getString(R.string.title_settings_text_color),
                "TEXT_COLOR_TYPE",
                PreferencesUtil.getPrefs(this,
                        interactiveColors ?
                                ColorConstants.KEY_TEXT_INTERACTIVE_COLOR :
                                ColorConstants.KEY_TEXT_AMBIENT_COLOR, ColorConstants.getInstance().getColorByKey(this,
                                interactiveColors ?
                                        ColorConstants.KEY_TEXT_INTERACTIVE_COLOR :
                                        ColorConstants.KEY_TEXT_AMBIENT_COLOR)),
                R.string.title_settings_text_color, 0));
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code and
        // intent, so the forwarded interactive flag always matches this screen's mode.
        items.add(new PendingIntentSettingsItem(R.drawable.ic_none,
                getString(R.string.title_settings_watch_colors),
                PendingIntent.getActivity(this, 1, listIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT),
                interactiveColors ?
                        ColorConstants.KEY_WATCH_COLOR_NAME_INTERACTIVE_TYPE :
                        ColorConstants.KEY_WATCH_COLOR_NAME_AMBIENT_TYPE));
        items.add(new PendingIntentSettingsItem(R.drawable.ic_none,
                getString(R.string.title_settings_color_types),
                PendingIntent.getActivity(this, 2, colorListTypeIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT),
                interactiveColors ?
                        ColorConstants.KEY_INVERT_INTERACTIVE_TYPE :
                        ColorConstants.KEY_INVERT_AMBIENT_TYPE));
        settingItemListView.setSettingsItems(items);
    }

    @Override
    public void onItemClicked(final SettingsItem settingsItem) {
        if (settingsItem instanceof ColorSettingsItem) {

            ColorSettingsItem item = (ColorSettingsItem) settingsItem;

            // Any tag other than the two handled below falls back to the background request code.
            int requestCode = RESULT_BG_CODE;
            switch (item.prefKey) {
                case "BG_COLOR_TYPE":
                    requestCode = RESULT_BG_CODE;
                    break;
                case "TEXT_COLOR_TYPE":
                    requestCode = RESULT_TEXT_CODE;
                    break;
            }
            // oldColor seeds the picker with the row's current color so the user starts from the
            // saved value.
            Intent intent = new ColorPickActivity.IntentBuilder()
                    .oldColor(item.colorCode)
                    .build(this);

            startActivityForResult(intent, requestCode);
        } else if (settingsItem instanceof PendingIntentSettingsItem) {
            // Sending starts the child picker screen; if the PendingIntent was canceled, the stack
            // trace is printed and nothing opens.
            try {
                ((PendingIntentSettingsItem) settingsItem).intent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        switch (requestCode) {
            case RESULT_BG_CODE:
                // A canceled result (back pressed) leaves the preference unchanged; otherwise the
                // picked ARGB int is saved, e.g. opaque black logs "ff000000".
                if (resultCode != RESULT_CANCELED) {
                    int pickedColor = ColorPickActivity.getPickedColor(data);
                    PreferencesUtil.savePrefs(this, interactiveColors ?
                            ColorConstants.KEY_BG_INTERACTIVE_COLOR :
                            ColorConstants.KEY_BG_AMBIENT_COLOR, pickedColor);

                    Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
                }
                break;

            // Same handling as the background case, writing to the text color key of the current
            // mode.
            case RESULT_TEXT_CODE:
                if (resultCode != RESULT_CANCELED) {
                    int pickedColor = ColorPickActivity.getPickedColor(data);
                    PreferencesUtil.savePrefs(this, interactiveColors ?
                            ColorConstants.KEY_TEXT_INTERACTIVE_COLOR :
                            ColorConstants.KEY_TEXT_AMBIENT_COLOR, pickedColor);

                    Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
                }
                break;
        }
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        // Items are built in onResume, which also runs right after onCreate, so loading in
        // onCreate would be redundant.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding and then notifying the adapter refreshes rows whose colors changed in the
        // picker or child screens.
        loadSettingItems();
        settingItemListView.getAdapter().notifyDataSetChanged();
    }


}
