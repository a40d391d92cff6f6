/*
 * Holds one fixed table from a part's string key to its Position. The table is filled once, in the
 * private constructor of the single shared instance, and is only read afterwards. Drawing code
 * asks getPosition for a key and places the part relative to the face's centre. To add a part, add
 * a put here under the same key the drawing code uses.
 */
package watch.richface.androidwear.digitalvision.util;

import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Where each part of the face sits, in design units from the face's centre (the 480-unit design
 * of CoreWatchFace's tap areas, so the tap area at (345, 244) lies at (105, 4) here). Bitmaps are
 * drawn with their top-left corner at the point, text from its baseline; the complication slots
 * and the pill are centred on theirs.
 *
 * Clock view, top to bottom: the activity chart (fixed by BarChartView2 at 173..358 x 70..130)
 * or, for free users, the date block; the watch battery; the slots left and right of the centre
 * ring; then the lower band the invert layer covers (from y 290 on the design): time, AM/PM,
 * date and phone battery.
 */
public class PositionUtil {

    private static final PositionUtil instance = new PositionUtil();

    /**
     * getPosition returns null for a key that was never put, so a misspelt key shows up as a null
     * Position at the caller.
     */
    private final Map<String, Position> positions = new HashMap<>();

    private PositionUtil() {
        // complication slots, centred on CoreWatchFace's tap areas 4, 2, 2002 and 3
        put("placeHolder_" + ComplicationPosition.LEFT.getKeyValue(), -107, 2);
        put("placeHolder_" + ComplicationPosition.RIGHT.getKeyValue(), 105, 4);
        put("placeHolder_" + ComplicationPosition.TOP.getKeyValue(), -102, -101);
        put("placeHolder_" + ComplicationPosition.BOTTOM.getKeyValue(), 7, 111);

        // clock view, upper band
        put("smallBarCharActivityText", -34, -130);
        put("lines", -67, -106);
        put("btnGraphSwitch", 123, -159);
        put("arrow", -90, -148);
        put("dateFreeTxt", -60, -145);
        put("dateFreeDay", -60, -105);
        put("dateFreeDayNumber", 20, -127);
        put("watchDigitalBattery", -75, -58);
        put("watchBatOver", -50, -62);
        put("circle", -32, -32);
        put("locker", -218, 17);

        // clock view, lower band (the invert layer)
        put("invertBgPositionBottom", -240, 50);
        // Time baseline on the vertical centre line, at (240, 345) on the 480 design.
        put("hourDigitalHour", 0, 105);
        put("hourDigitalSecond", 95, 105);
        put("hourDigitalFormat", -138, 78);
        put("hourDigitalFormatFree", -34, 170);
        put("date", 0, 140);
        put("phoneDigitalBattery", -73, 172);
        put("phoneBatOver", -50, 184);

        // other views; back sits over tap area 3 (the bottom)
        put("back", -20, 114);
        put("stopwatch", -63, -109);
        put("city", 0, -120);
        put("noForecast", 0, 8);
        put("totalTitle", 0, -115);
        put("durationValue", -105, -110);
        put("distanceValue", -105, -60);
        put("caloriesValue", -105, -10);
        put("stepsValue", -105, 40);
    }

    public static PositionUtil getInstance() {
        return instance;
    }

    public Position getPosition(String key) {
        return positions.get(key);
    }

    /**
     * A repeated key replaces the earlier entry, because HashMap.put overwrites.
     */
    private void put(String key, float x, float y) {
        positions.put(key, new Position(x, y));
    }
}
