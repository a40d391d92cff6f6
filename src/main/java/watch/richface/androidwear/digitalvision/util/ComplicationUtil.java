/*
 * Factory that turns a selected complication type into a ready Component for one slot. Each
 * supported type maps to its own Component subclass. That subclass is built with the Context and
 * the slot kind, then initComponent places it at the given position. NONE gives null, and so does
 * any type without a case, so callers must handle a missing component.
 */
package watch.richface.androidwear.digitalvision.util;

import android.content.Context;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.ui.component.base.Component;
import watch.richface.androidwear.digitalvision.ui.component.complication.BikingComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.CaloriesComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.DistanceComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.ExternalComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.HourAnalogComponentSmall;
import watch.richface.androidwear.digitalvision.ui.component.complication.HourDigitalComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.RunningComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.StatsComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.StepsComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.WalkingComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.WatchAndPhoneBatteryComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.WatchBatteryComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.WeatherComponent;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * Utility for complication management
 */

public class ComplicationUtil {

    /**
     * complicationPosition is the drawing position passed to initComponent;
     * complicationPositionType is the slot kind passed to constructors. selectedComplicationType
     * must not be null, because switching on a null enum throws NullPointerException.
     */
    public static Component createComplicationComponent(Context context, ComplicationType selectedComplicationType, Position complicationPosition, ComplicationPosition complicationPositionType) {
        // The null default is what NONE and any unlisted type return.
        Component complicationComponent = null;
        switch (selectedComplicationType) {
            case EXTERNAL:
                complicationComponent = new ExternalComponent(context, complicationPositionType);
                // Every built component is initialized right after construction, so the result is
                // already positioned and never comes back uninitialized.
                complicationComponent.initComponent(complicationPosition);
                break;
            // Explicitly leaves the slot empty; the caller receives null and should draw no
            // complication there.
            case NONE:
                complicationComponent = null;
                break;
            case DIGITAL_TIME:
                complicationComponent = new HourDigitalComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case WEATHER:
                complicationComponent = new WeatherComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case WATCH_BATTERY:
                complicationComponent = new WatchBatteryComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case PHONE_BATTERY:
                complicationComponent = new PhoneBatteryComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case WATCH_PHONE_BATTERY:
                // One component shows both watch and phone battery, separate from the
                // WATCH_BATTERY and PHONE_BATTERY types.
                complicationComponent = new WatchAndPhoneBatteryComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            // The FIT_* types below each have their own component class, one per fitness metric.
            case FIT_STEPS:
                complicationComponent = new StepsComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case FIT_DISTANCE:
                complicationComponent = new DistanceComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case FIT_CALORIES:
                complicationComponent = new CaloriesComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case FIT_WALKING:
                complicationComponent = new WalkingComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case FIT_RUNNING:
                complicationComponent = new RunningComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case FIT_BIKING:
                complicationComponent = new BikingComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case FIT_STATS:
                complicationComponent = new StatsComponent(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            // ANALOG_TIME uses the small analog-hour component, while DIGITAL_TIME uses
            // HourDigitalComponent.
            case ANALOG_TIME:
                complicationComponent = new HourAnalogComponentSmall(context, complicationPositionType);
                complicationComponent.initComponent(complicationPosition);
                break;
            case STOPWATCH:
                // StopwatchComponent is the only constructor here that takes no slot kind, so
                // complicationPositionType is ignored for stopwatches.
                complicationComponent = new StopwatchComponent(context);
                complicationComponent.initComponent(complicationPosition);
                break;
        }
        // This may be null, for NONE or any type without a case.
        return complicationComponent;
    }

}
