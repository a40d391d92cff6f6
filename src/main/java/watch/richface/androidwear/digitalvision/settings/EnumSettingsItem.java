/*
 * Row type that WearableSettingListView marks as chosen when the preference stored under prefKey
 * equals anEnum.name().
 */
package watch.richface.androidwear.digitalvision.settings;

/**
 * A row that stands for one enum constant; a tap stores the constant's name under prefKey.
 */
public class EnumSettingsItem extends SettingsItem {
    public final Enum anEnum;

    public EnumSettingsItem(int drawableId, String title, Enum anEnum, String prefKey) {
        super(drawableId, title, prefKey);
        this.anEnum = anEnum;
    }
}
