/*
 * Base row data, immutable after construction. The list adapter binds drawableId to the icon and
 * title to the text, and subclasses add colour, enum or intent data.
 */
package watch.richface.androidwear.digitalvision.settings;

/**
 * One row of a WearableSettingListView: an icon, a title and the preference key it belongs to.
 */
public class SettingsItem {
    public final int drawableId;
    public final String title;
    public final String prefKey;

    public SettingsItem(int drawableId, String title, String prefKey) {
        this.drawableId = drawableId;
        this.title = title;
        this.prefKey = prefKey;
    }
}
