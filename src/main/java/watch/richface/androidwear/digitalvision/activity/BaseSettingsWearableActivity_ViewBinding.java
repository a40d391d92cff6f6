/*
 * Binds and unbinds the two view fields of BaseSettingsWearableActivity. The constructors look
 * each view up by id in the window's decor view or in a given root and assign it. unbind clears
 * both fields and the stored target, so a second unbind throws IllegalStateException.
 */
package watch.richface.androidwear.digitalvision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.androidwear.digitalvision.settings.WearableSettingListView;

public class BaseSettingsWearableActivity_ViewBinding implements Unbinder {
    private BaseSettingsWearableActivity target;

    @UiThread
    public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // string names the field in that error.
        target.settingItemListView = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'settingItemListView'", WearableSettingListView.class);
        target.linearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.linear_layout_setting_container, "field 'linearLayoutContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSettingsWearableActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, which is what makes a repeated unbind
        // detectable.
        this.target = null;

        target.settingItemListView = null;
        target.linearLayoutContainer = null;
    }
}
