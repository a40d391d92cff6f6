/*
 * Adds a colour swatch to a settings row. WearableSettingListView paints colorCode into the row's
 * colour view and shows that view only for this type.
 */
package watch.richface.androidwear.digitalvision.settings;

/**
 * A row that shows a colour; enumOrderId is the ordinal of the enum constant it came from.
 */
public class ColorSettingsItem extends SettingsItem {
    public final int colorCode;
    public final int resourceId;
    public final int enumOrderId;

    public ColorSettingsItem(int drawableId, String title, String prefKey, int colorCode,
                             int resourceId, int enumOrderId) {
        super(drawableId, title, prefKey);
        this.colorCode = colorCode;
        this.resourceId = resourceId;
        this.enumOrderId = enumOrderId;
    }
}
