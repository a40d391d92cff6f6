package watch.richface.androidwear.digitalvision.ui.component.base;

import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;

import watch.richface.androidwear.digitalvision.model.Position;

/**
 * Contract for watch face parts. initComponent comes first, because implementations create their
 * paints there, and draw and onColorChange use them.
 */
public interface Component {

    /**
     * Initialize the watch component
     *
     * @param position Position parameter of component
     */
    void initComponent(Position position);

    /**
     * Default canvas rendering method
     *
     * @param canvas      Drawing Canvas
     * @param isAmbient   Drawing mode
     * @param params      Default parameters
     */
    void draw(Canvas canvas, boolean isAmbient, Object...params);

    /**
     * Resources adjust when ambi mode change
     * @param isAmbient     Mode flag
     */
    void onAmbientModeChange(boolean isAmbient);


    /**
     * Called when the color configuration changed
     * @param isAmbi                   Mode flag
     */
    void onColorChange(boolean isAmbi);

    /**
     * Called when the update tag is coming
     */
    void onUpdate();

    /**
     * called when receiving complication information updates
     *
     * @param complicationId Complication ID
     * @param data  ComplicationData
     */
    void onComplicationUpdate(int complicationId, ComplicationData data);

    /**
     * destroy items
     */
    void onDestroy();
}
