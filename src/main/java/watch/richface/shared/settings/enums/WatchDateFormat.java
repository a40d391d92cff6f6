/*
 * Lists the date format choices, each tied only to a title string resource, and maps a saved name
 * back to a constant.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum WatchDateFormat {
    TYPE_1(R.string.title_date_format_type_1),
    TYPE_2(R.string.title_date_format_type_2),
    TYPE_3(R.string.title_date_format_type_3),
    TYPE_4(R.string.title_date_format_type_4),
    TYPE_5(R.string.title_date_format_type_5);

    private int resourceId;

    WatchDateFormat(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Matches the exact constant name through the default toString(), and null or unknown names
     * return TYPE_1.
     */
    public static WatchDateFormat geFormatByName(String name) {
        for (WatchDateFormat value : WatchDateFormat.values()) {
            if (value.toString().equals(name)) {
                return value;
            }
        }
        return TYPE_1;
    }

}
