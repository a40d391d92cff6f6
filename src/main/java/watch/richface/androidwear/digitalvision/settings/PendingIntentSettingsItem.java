/*
 * Row type that carries a PendingIntent beside the icon, title and key of SettingsItem. The list
 * view binds it like any other row.
 */
package watch.richface.androidwear.digitalvision.settings;

import android.app.PendingIntent;

/**
 * A row that sends its PendingIntent when tapped.
 */
public class PendingIntentSettingsItem extends SettingsItem {
    public final PendingIntent intent;

    public PendingIntentSettingsItem(int drawableId, String title, PendingIntent intent, String prefKey) {
        super(drawableId, title, prefKey);
        this.intent = intent;
    }
}
