/*
 * Lists the background hover styles, each carrying a string resource for its title and a drawable
 * for its icon. SettingsScreensTest taps the row at position values().length and expects the last
 * constant's name to be stored, so the declaration order sets the list order.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * Background hover types, each with a title string and an icon, in the order of InvertType.
 */
public enum BgHoverTypes {

    HOVER_NONE(R.string.title_shared_bg_hover_none, R.drawable.ic_shared_bg_hover_none),
    HOVER_LIGHT(R.string.title_shared_bg_hover_light, R.drawable.ic_shared_bg_hover_light),
    HOVER_DARK(R.string.title_shared_bg_hover_dark, R.drawable.ic_shared_bg_hover_dark);

    private final int resourceId;
    private final int drawableId;

    BgHoverTypes(int resourceId, int drawableId) {
        this.resourceId = resourceId;
        this.drawableId = drawableId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
