/*
 * Acts as a slot that holds one child component for a complication position and hands drawing and
 * lifecycle calls to it. On setup and on each update for its own position, it reads the
 * complication type currently chosen for that position. It then rebuilds the child through
 * ComplicationUtil whenever the type has changed. Updates for other positions are ignored, and the
 * child receives complication data only after the type check has run. In ambient mode the child is
 * drawn only when fullAmbient is set.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.ui.component.base.Component;
import watch.richface.androidwear.digitalvision.util.ComplicationUtil;
import watch.richface.androidwear.digitalvision.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * This class will display different types of complications on the watchFace.
 */
public class ComplicationComponent extends BaseComponent {

    private static final String TAG = "ComplicationComponent";

    /**
     * Position looked up under "placeHolder_" plus the slot's key, and passed to each child that
     * is created.
     */
    private Position complicationPosition;
    private Component selectedComponent;
    /**
     * Type name the current child was built for; it is compared with the configured name to decide
     * whether to rebuild.
     */
    private String complicationTypeEnumName;
    private ComplicationPosition complicationPositionType;

    public ComplicationComponent(Context context,ComplicationPosition complicationPositionType) {
        super(context);
        this.complicationPositionType = complicationPositionType;
    }

    /**
     * The position argument is ignored; the placeholder position is looked up from the slot key
     * instead. It then triggers the first child creation by calling an update for this slot with
     * no data.
     */
    @Override
    public void initComponent(Position position) {
        this.complicationPosition = PositionUtil.getInstance().getPosition("placeHolder_"+complicationPositionType.getKeyValue());
        onComplicationUpdate(complicationPositionType.ordinal(), null);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Outside fullAmbient, an ambient frame draws nothing for this slot.
        if (selectedComponent != null && ConfigData.get().fullAmbient) {
            selectedComponent.draw(canvas, true, params);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        if (selectedComponent != null) {
            selectedComponent.draw(canvas, false, params);
        }
    }

    @Override
    public void onComplicationUpdate(int positionId, ComplicationData complicationData) {
        super.onComplicationUpdate(positionId, complicationData);

        // createComponent returns false only for this slot's own id, so data is forwarded only
        // then. A child created in the same call receives the data straight away.
        if (!createComponent(positionId) && selectedComponent != null) {
            selectedComponent.onComplicationUpdate(positionId, complicationData);
        }
    }

    /**
     * Returns true when positionId belongs to another slot, and false after handling this slot.
     * Handling may mean rebuilding the child.
     */
    private boolean createComponent(int positionId) {
        if (complicationPositionType.ordinal() != positionId) return true;

        String newComplicationTypeEnumName = ComplicationConstants.getInstance().getComplicationTypeName(context,complicationPositionType.getKeyValue());
        // Rebuilds when there is no child yet, when no type name is stored (null counts as empty),
        // or when the configured type differs. If the factory returns null, the next update tries
        // again.
        if (selectedComponent == null ||
                TextUtils.isEmpty(complicationTypeEnumName) ||
                !complicationTypeEnumName.equals(newComplicationTypeEnumName)) {

            ComplicationType selectedComplicationType = ComplicationType.getComplicationByName(newComplicationTypeEnumName);

            selectedComponent = ComplicationUtil.createComplicationComponent(context, selectedComplicationType, complicationPosition,complicationPositionType);
            complicationTypeEnumName = newComplicationTypeEnumName;
            Log.d(TAG, "onComplicationUpdate: create new component: "+newComplicationTypeEnumName+" selectedComponent:"+ selectedComponent);
        }
        return false;
    }

    /**
     * Lets callers re-check the configured type and rebuild without forwarding any complication
     * data.
     */
    public void updateComponent(int positionId) {
        createComponent(positionId);
    }

    public Position getPosition() {
        return complicationPosition;
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        if (selectedComponent != null) {
            selectedComponent.onAmbientModeChange(isAmbient);
        }
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        if (selectedComponent != null) {
            selectedComponent.onColorChange(isAmbientMode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The child is destroyed and cleared, so a later update for this slot would build a fresh
        // one.
        if (selectedComponent != null) {
            selectedComponent.onDestroy();
            selectedComponent = null;
        }
    }

    public String getComplicationTypeEnumName() {
        return complicationTypeEnumName;
    }

    public ComplicationPosition getComplicationPosition() {
        return complicationPositionType;
    }

    public Component getSelectedComponent(){
        return selectedComponent;
    }
}
