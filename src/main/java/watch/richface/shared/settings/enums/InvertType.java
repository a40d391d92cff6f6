/*
 * Lists the invert options, each with a title string and an icon, and maps a saved name back to a
 * constant, defaulting to NORMAL.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum InvertType {

    NORMAL(R.string.title_settings_invert_type_normal, R.drawable.ic_invert_type_normal),
    INVERT_BOTTOM(R.string.title_settings_invert_type_bottom, R.drawable.ic_invert_type_bottom),
    INVERT_TOP(R.string.title_settings_invert_type_top, R.drawable.ic_invert_type_top),
    INVERT_ALL(R.string.title_settings_invert_type_all, R.drawable.ic_invert_type_all);


    private int resourceId;
    private int drawableId;

    private InvertType(int resourceId, int drawableId) {
        this.resourceId = resourceId;
        this.drawableId = drawableId;
    }

    /**
     * Uses an exact, case-sensitive match on name(), and null or unknown input yields NORMAL.
     */
    public static InvertType getInvertType(String name) {
        for (InvertType value : InvertType.values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }

        return NORMAL;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Changes the title for that constant everywhere in the process, because each enum constant is
     * a single shared instance.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
