/*
 * Runs a watch face that keeps a fixed set of drawing components and a list of scaled tap regions.
 * onCreateComponents registers the components through addComponent. onInitComponents calls the
 * superclass first, then builds the tap regions. onDraw chooses which components to paint from the
 * ambient flag and the ConfigData view option, and onTapCommand turns a touched region id into a
 * view switch or an action. Taps and draws share state only through the ConfigData singleton: taps
 * change viewOption, locked, subViewLeftBottomOption and the colors, and later draws read them
 * back.
 */
package watch.richface.androidwear.digitalvision.service;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.ActivityViewComponent;
import watch.richface.androidwear.digitalvision.ui.component.ActivityViewComponent2;
import watch.richface.androidwear.digitalvision.ui.component.BackComponent;
import watch.richface.androidwear.digitalvision.ui.component.BackgroundComponent;
import watch.richface.androidwear.digitalvision.ui.component.DateComponent;
import watch.richface.androidwear.digitalvision.ui.component.ForecastChartComponent;
import watch.richface.androidwear.digitalvision.ui.component.InvertBackgroundComponent;
import watch.richface.androidwear.digitalvision.ui.component.LockerComponent;
import watch.richface.androidwear.digitalvision.ui.component.TotalViewComponent;
import watch.richface.androidwear.digitalvision.ui.component.base.Component;
import watch.richface.androidwear.digitalvision.ui.component.complication.AdditionalImagesBelowComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.AdditionalImagesComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.BatteryAnalogComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.BatteryAnalogComponentPhone;
import watch.richface.androidwear.digitalvision.ui.component.complication.BatteryDigitalComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.BatteryDigitalComponentPhone;
import watch.richface.androidwear.digitalvision.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.DateFreeComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.HourDigitalComponent;
import watch.richface.androidwear.digitalvision.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.digitalvision.util.ColorPalletUtil;
import watch.richface.androidwear.digitalvision.util.RectBuilder;
import watch.richface.androidwear.digitalvision.util.TapPosition;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.Sender;

public class CoreWatchFace extends WatchFace {
    private static final String TAG = "CoreWatchFace";

    /**
     * Returned by getComponents, scanned by findComponentByPosition and cleared in onDestroy, so a
     * complication is found by position only if it was registered in onCreateComponents.
     */
    List<Component> components = new ArrayList<>();
    /**
     * Filled in onInitComponents. onTapCommand tests every entry in insertion order and does not
     * stop at the first hit, so overlapping regions each run their action for one tap.
     */
    List<TapPosition> tapPositions = new ArrayList<>();

    /**
     * Every component is built when the field is initialised and gets this service. onDraw calls
     * each one by its field instead of looping over the list, so a component appears on screen
     * only where onDraw names it.
     */
    BackComponent backComponent = new BackComponent(this);
    LockerComponent lockerComponent = new LockerComponent(this);
    BackgroundComponent backgroundComponent = new BackgroundComponent(this);
    InvertBackgroundComponent invertBackgroundComponent = new InvertBackgroundComponent(this);
    AdditionalImagesComponent additionalImagesComponent  = new AdditionalImagesComponent(this);
    AdditionalImagesBelowComponent additionalImagesBelowComponent  = new AdditionalImagesBelowComponent(this);
    HourDigitalComponent hourDigitalComponent = new HourDigitalComponent(this, null);
    ForecastChartComponent forecastComponent = new ForecastChartComponent(this);
    ActivityViewComponent activityViewComponent = new ActivityViewComponent(this);
    TotalViewComponent totalViewComponent = new TotalViewComponent(this);
    BatteryDigitalComponent batteryDigitalComponent = new BatteryDigitalComponent(this);
    BatteryDigitalComponentPhone batteryDigitalComponentPhone = new BatteryDigitalComponentPhone(this);
    BatteryAnalogComponent batteryAnalogComponent = new BatteryAnalogComponent(this);
    BatteryAnalogComponentPhone batteryAnalogComponentPhone = new BatteryAnalogComponentPhone(this);
    StopwatchComponent stopwatchComponent = new StopwatchComponent(this);
    DateComponent dateComponent = new DateComponent(this);
    /**
     * The two ComplicationComponent instances differ only in position. findComponentByPosition
     * matches on that position, so tap handling reaches these two through RIGHT and LEFT.
     */
    ComplicationComponent rightComplication = new ComplicationComponent(this, ComplicationPosition.RIGHT);
    ComplicationComponent leftComplication = new ComplicationComponent(this, ComplicationPosition.LEFT);
    ActivityViewComponent2 activityViewComponent2 = new ActivityViewComponent2(this);
    DateFreeComponent dateFreeComponent = new DateFreeComponent(this);

    @Override
    protected List<Component> getComponents() {
        return components;
    }

    @Override
    protected void onCreateComponents() {
        // Registration order decides the order of the components list, and findComponentByPosition
        // returns the first match in that order.
        addComponent(backgroundComponent);
        addComponent(invertBackgroundComponent);
        addComponent(dateComponent);
        addComponent(rightComplication);
        addComponent(activityViewComponent2);
        addComponent(leftComplication);
        addComponent(additionalImagesComponent);
        addComponent(additionalImagesBelowComponent);
        addComponent(hourDigitalComponent);
        addComponent(forecastComponent);
        addComponent(stopwatchComponent);
        addComponent(activityViewComponent);
        addComponent(totalViewComponent);
        addComponent(lockerComponent);
        addComponent(backComponent);
        addComponent(batteryDigitalComponent);
        addComponent(batteryDigitalComponentPhone);
        addComponent(batteryAnalogComponent);
        addComponent(batteryAnalogComponentPhone);
        addComponent(activityViewComponent2);
        addComponent(dateFreeComponent);
    }

    @Override
    public void onInitComponents() {
        // The superclass runs first, so whatever it sets up for the registered components is in
        // place before the tap regions are added.
        super.onInitComponents();
        // tap position
        tapPositions.add(new TapPosition(RectBuilder.createRect(240, 240, WatchModel.get().getScale()), 2000));
        tapPositions.add(new TapPosition(RectBuilder.createRect(246, 136, WatchModel.get().getScale()), 1));
        tapPositions.add(new TapPosition(RectBuilder.createRect(138, 139, WatchModel.get().getScale()), 2002));
        tapPositions.add(new TapPosition(RectBuilder.createRect(345, 244, WatchModel.get().getScale()), 2));
        tapPositions.add(new TapPosition(RectBuilder.createRect(247, 351, WatchModel.get().getScale()), 3));
        tapPositions.add(new TapPosition(RectBuilder.createRect(133, 242, WatchModel.get().getScale()), 4));
        // Id 2007 is the locker region and the only one whose action can still run while
        // ConfigData.locked is true.
        tapPositions.add(new TapPosition(RectBuilder.createRect(28, 277, WatchModel.get().getScale()), 2007));
        tapPositions.add(new TapPosition(RectBuilder.createRect(400, 80, WatchModel.get().getScale()), 2011));
        tapPositions.add(new TapPosition(RectBuilder.createRect(63, 105, WatchModel.get().getScale()), 2012));
        tapPositions.add(new TapPosition(RectBuilder.createRect(72, 380, WatchModel.get().getScale()), 2013));
        tapPositions.add(new TapPosition(RectBuilder.createRect(200, 159, WatchModel.get().getScale()), 2015));
        tapPositions.add(new TapPosition(RectBuilder.createRect(300, 159, WatchModel.get().getScale()), 2016));
        tapPositions.add(new TapPosition(RectBuilder.createRect(398, 386, WatchModel.get().getScale()), 2014));
    }

    /**
     * Painting order is stacking order: each draw covers what came before. backgroundComponent
     * splits the work into a layer below it and a layer above it, with a separate branch for
     * interactive and ambient in each layer.
     */
    @Override
    protected void onDraw(Canvas canvas, Rect bounds, boolean isAmbient) {
        // The branching uses the isAmbient parameter, while each component is passed isAmbient().
        if (!isAmbient) {
            // The interactive background color fills the whole canvas first, so the result of
            // earlier frames never shows through.
            canvas.drawColor(ConfigData.get().backgroundColor);
            // Only CLOCK draws anything below backgroundComponent. The other view options get just
            // the color fill under it.
            switch (ConfigData.get().viewOption) {
                case CLOCK:
                    invertBackgroundComponent.draw(canvas, isAmbient());
                    leftComplication.draw(canvas, isAmbient());
                    rightComplication.draw(canvas, isAmbient());
                    additionalImagesBelowComponent.draw(canvas, isAmbient());
                    batteryAnalogComponent.draw(canvas, isAmbient());
                    batteryAnalogComponentPhone.draw(canvas, isAmbient());
                    break;
            }
        } else {
            // With fullAmbient, ambient mode keeps the ambient background color and the CLOCK
            // under-layer. Without it, the canvas is cleared to plain black.
            if (ConfigData.get().fullAmbient) {
                canvas.drawColor(ConfigData.get().backgroundAmbientColor);
                invertBackgroundComponent.draw(canvas, isAmbient());
                leftComplication.draw(canvas, isAmbient());
                rightComplication.draw(canvas, isAmbient());
                additionalImagesBelowComponent.draw(canvas, isAmbient());
            } else {
                canvas.drawColor(Color.BLACK);
            }
            // In ambient mode the battery and activityViewComponent2 components are drawn under
            // backgroundComponent whatever fullAmbient is. In interactive CLOCK mode, battery and
            // premium items appear above it instead.
            batteryAnalogComponentPhone.draw(canvas, isAmbient());
            batteryDigitalComponentPhone.draw(canvas, isAmbient());
            batteryDigitalComponent.draw(canvas, isAmbient());
            batteryAnalogComponent.draw(canvas, isAmbient());
            activityViewComponent2.draw(canvas, isAmbient());
        }

        // Drawn in every mode and every view option, between the two layers.
        backgroundComponent.draw(canvas, isAmbient());

        if (!isAmbient) {
            // Each view option draws its own main component on top. Options not listed here draw
            // nothing in this switch but still get additionalImagesComponent and backComponent.
            switch (ConfigData.get().viewOption) {
                case CLOCK:
                    batteryDigitalComponent.draw(canvas, isAmbient());
                    dateComponent.draw(canvas, isAmbient());
                    // Premium users get the phone battery, the activity sub view and the locker.
                    // Everyone else gets dateFreeComponent in their place.
                    if (ConfigData.get().isPremium()) {
                        batteryDigitalComponentPhone.draw(canvas, isAmbient());
                        activityViewComponent2.draw(canvas, isAmbient());
                        lockerComponent.draw(canvas, isAmbient());
                    } else {
                        dateFreeComponent.draw(canvas, isAmbient());
                    }
                    // The right complication was already drawn under the background in CLOCK mode.
                    // Drawing it again here puts it above the background as well.
                    rightComplication.draw(canvas, isAmbient());
                    hourDigitalComponent.draw(canvas, isAmbient());
                    break;
                case FORECAST:
                    forecastComponent.draw(canvas, isAmbient());
                    break;
                case STOPWATCH:
                    stopwatchComponent.draw(canvas, isAmbient());
                    break;
                case ACTIVITY_WALKING:
                case ACTIVITY_RUNNING:
                case ACTIVITY_BIKING:
                case STEPS:
                case CALORIES:
                case DISTANCE:
                    activityViewComponent.draw(canvas, isAmbient());
                    break;
                case TODAY_VIEW:
                case WEEK_VIEW:
                case MONTH_VIEW:
                    totalViewComponent.draw(canvas, isAmbient());
                    break;
            }

            additionalImagesComponent.draw(canvas, isAmbient());

            // The back component is drawn in every view except CLOCK. It pairs with the BOTTOM tap
            // (id 3), which returns any view other than CLOCK to CLOCK.
            if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                backComponent.draw(canvas, isAmbient());
            }
        } else {
            // The ambient top layer ignores viewOption, so a face left in FORECAST or STOPWATCH
            // still shows the date and hour here.
            dateComponent.draw(canvas, isAmbient());
            // Same premium rule as interactive mode: only non-premium users see dateFreeComponent.
            if (!ConfigData.get().isPremium()) {
                dateFreeComponent.draw(canvas, isAmbient());
            }
            lockerComponent.draw(canvas, isAmbient());
            hourDigitalComponent.draw(canvas, isAmbient());
            additionalImagesComponent.draw(canvas, isAmbient());
        }
    }

    @Override
    protected void onTapCommand(int tapType, int x, int y, long eventTime) {
        // Only TAP_TYPE_TAP is handled. Other tap types fall out of the switch and change nothing.
        switch (tapType) {
            case TAP_TYPE_TAP:
                Log.d(TAG, "Tap X: " + x + ", Tap Y:" + y);
                for (TapPosition tapCenterPosition : tapPositions) {
                    if (tapCenterPosition.isTouched(x, y)) {
                        // while locked only the locker itself reacts
                        boolean tapActionAllowed = true;
                        // While locked, every region except 2007 is blocked, so the user can still
                        // unlock the face.
                        if (ConfigData.get().locked && 2007 != tapCenterPosition.positionId) {
                            tapActionAllowed = false;
                        }

                        // Non-premium users get no tap actions at all, including unlocking.
                        if (tapActionAllowed && ConfigData.get().isPremium()) {
                            switch (tapCenterPosition.positionId) {
                                case 1:
                                    Log.d(TAG, "onTapCommand: TOP");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        showActivityData();
                                    }
                                    break;
                                case 2000:
                                    Log.d(TAG, "onTapCommand: CENTER");
                                    // In CLOCK, a center tap changes the color palette only if
                                    // colorOnTap is set. In the summary views it cycles
                                    // TODAY_VIEW, then WEEK_VIEW, then MONTH_VIEW, then back to
                                    // TODAY_VIEW.
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption) &&
                                        ConfigData.get().colorOnTap) {
                                        setColorPallet();
                                    } else if (WatchOption.TODAY_VIEW.equals(ConfigData.get().viewOption)) {
                                        showWeekActivity();
                                    } else if (WatchOption.WEEK_VIEW.equals(ConfigData.get().viewOption)) {
                                        showMonthActivity();
                                    } else if (WatchOption.MONTH_VIEW.equals(ConfigData.get().viewOption)) {
                                        showTodayActivity();
                                    }
                                    break;
                                case 2:
                                    Log.d(TAG, "onTapCommand: RIGHT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        getActionComplicationOnTap(ComplicationPosition.RIGHT);
                                    }
                                    break;
                                case 2002:
                                    Log.d(TAG, "onTapCommand: TOP_LEFT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        // Acts only if a registered complication sits at TOP and
                                        // shows the stopwatch type. Otherwise stopWatchStartOrStop
                                        // just logs.
                                        stopWatchStartOrStop(ComplicationPosition.TOP);
                                    }
                                    break;
                                case 3:
                                    Log.d(TAG, "onTapCommand: BOTTOM");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        getActionComplicationOnTap(ComplicationPosition.BOTTOM);
                                    } else {
                                        // In any view other than CLOCK, a bottom tap returns to
                                        // the clock, where the back component is no longer drawn.
                                        setOptionView(WatchOption.CLOCK);
                                    }
                                    break;
                                case 4:
                                    Log.d(TAG, "onTapCommand: LEFT");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        getActionComplicationOnTap(ComplicationPosition.LEFT);
                                    }
                                    break;
                                case 2007:
                                    Log.d(TAG, "onTapCommand: LOCKER");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        // Flips the lock shared through ConfigData. invalidate
                                        // asks for a redraw so the locker and the tap blocking
                                        // change together.
                                        ConfigData.get().locked = !ConfigData.get().locked;
                                        invalidate();
                                    }
                                    break;
                                case 2011:
                                    Log.d(TAG, "onTapCommand: BACK");
                                    if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                        Log.d(TAG, "onTapCommand: SWITCH");
                                        // The fit graph cycles only while the bottom sub view
                                        // option is CLOCK.
                                        if (WatchOption.CLOCK.equals(ConfigData.get().subViewBottomOption)) {
                                            switchFitGraph();
                                        }
                                    }
                                    break;
                                case 2010:
                                    Log.d(TAG, "onTapCommand: BACK");
                                    break;
                                case 2012:
                                    Log.d(TAG, "onTapCommand: FLASHLIGHT");
                                    // Runs in any view option, unlike most regions.
                                    openFlashlight();
                                    break;
                                case 2013:
                                    Log.d(TAG, "onTapCommand: STOPWATCH");
                                    setOptionView(WatchOption.STOPWATCH);
                                    break;
                                case 2014:
                                    Log.d(TAG, "onTapCommand: WEATHER");
                                    setOptionView(WatchOption.FORECAST);
                                    break;
                                case 2015:
                                    Log.d(TAG, "onTapCommand: STOPWATCH_START");
                                    // Ids 2015 and 2016 act only in the STOPWATCH view, where they
                                    // start or stop, and reset, the full-screen stopwatch.
                                    if (WatchOption.STOPWATCH.equals(ConfigData.get().viewOption)) {
                                        stopwatchComponent.stopOrPlay();
                                    }
                                    break;
                                case 2016:
                                    Log.d(TAG, "onTapCommand: STOPWATCH_RESET");
                                    if (WatchOption.STOPWATCH.equals(ConfigData.get().viewOption)) {
                                        stopwatchComponent.resetStopWatch();
                                    }
                                    break;

                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Looks up the launch intent for the system flashlight package and starts it. Any exception
     * from the lookup or the launch is caught and dropped, so a failed launch leaves the face as
     * it was.
     */
    private void openFlashlight() {
        try {
            Intent i = getPackageManager().getLaunchIntentForPackage("com.google.android.clockwork.flashlight");
            startActivity(i);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds the complication at the given position. It toggles the stopwatch only when that
     * complication's type name equals STOPWATCH and it has a selected component, which is then
     * cast to StopwatchComponent.
     */
    private void stopWatchStartOrStop(ComplicationPosition position) {
        ComplicationComponent complicationComponent = findComponentByPosition(position);
        if (complicationComponent == null) {
            Log.d(TAG, "stopWatchStartOrStop: no found stopwatch complication for " + position);
        } else {
            String complicationTypeEnumAsString = complicationComponent.getComplicationTypeEnumName();
            // The type is compared as a string, the enum's toString against the name the component
            // reports, not as an enum value.
            if (ComplicationType.STOPWATCH.toString().equals(complicationTypeEnumAsString)) {
                if (complicationComponent.getSelectedComponent() != null) {
                    StopwatchComponent stopwatchComponent = (StopwatchComponent)complicationComponent.getSelectedComponent();
                    stopwatchComponent.stopOrPlay();
                    // A redraw is requested so the new stopwatch state shows at once.
                    invalidate();
                }
            }
        }
    }

    /**
     * Sends a tap on a clock complication to an action based on the complication's type name.
     * Weather and fitness types switch the full-screen view. EXTERNAL hands the tap on to
     * onComplicationTap. STOPWATCH resets the stopwatch here, while the TOP region toggles it.
     * Unknown types, or no complication at that position, only log or do nothing.
     */
    private void getActionComplicationOnTap(ComplicationPosition position) {
        Log.d(TAG, "getActionComplicationOnTap: " + position);
        ComplicationComponent complicationComponent = findComponentByPosition(position);
        if (complicationComponent == null) {
            Log.d(TAG, "getActionComplicationOnTap: no found external complication for " + position);
        } else {
            String complicationTypeEnumAsString = complicationComponent.getComplicationTypeEnumName();
            if (ComplicationType.EXTERNAL.toString().equals(complicationTypeEnumAsString)) {
                Log.d(TAG, "getActionComplicationOnTap: found external complication: " + complicationComponent.getComplicationTypeEnumName());
                // Passes the ordinal of the position, so onComplicationTap receives a number that
                // depends on the declaration order of ComplicationPosition.
                onComplicationTap(complicationComponent.getComplicationPosition().ordinal());
            } else if (ComplicationType.WEATHER.toString().equals(complicationTypeEnumAsString)) {
                showForecast();
            } else if (ComplicationType.FIT_STEPS.toString().equals(complicationTypeEnumAsString)) {
                showFitSteps();
            } else if (ComplicationType.FIT_DISTANCE.toString().equals(complicationTypeEnumAsString)) {
                showFitDistance();
            } else if (ComplicationType.FIT_CALORIES.toString().equals(complicationTypeEnumAsString)) {
                showFitCalories();
            } else if (ComplicationType.FIT_WALKING.toString().equals(complicationTypeEnumAsString)) {
                showFitWalking();
            } else if (ComplicationType.FIT_RUNNING.toString().equals(complicationTypeEnumAsString)) {
                showFitRunning();
            } else if (ComplicationType.FIT_BIKING.toString().equals(complicationTypeEnumAsString)) {
                showFitBiking();
            } else if (ComplicationType.FIT_STATS.toString().equals(complicationTypeEnumAsString)) {
                showTodayActivity();
            } else if (ComplicationType.STOPWATCH.toString().equals(complicationTypeEnumAsString)
                    && complicationComponent.getSelectedComponent() != null) {
                // The cast holds only while a STOPWATCH complication's selected component is a
                // StopwatchComponent.
                StopwatchComponent stopwatchComponent = (StopwatchComponent)complicationComponent.getSelectedComponent();
                stopwatchComponent.resetStopWatch();
            }
        }
    }

    /**
     * Scans the registered components in order and returns the first ComplicationComponent whose
     * position equals the argument, or null if none matches.
     */
    private ComplicationComponent findComponentByPosition(ComplicationPosition position) {
        for(Component item : components) {
            if (item instanceof ComplicationComponent) {
                ComplicationComponent complicationComponent = (ComplicationComponent) item;
                if (complicationComponent.getComplicationPosition().equals(position)) {
                    return complicationComponent;
                }
            }
        }
        return null;
    }
    /**
     * Each of the six fitness helpers sets the view option first, then asks activityViewComponent
     * to reload. onDraw draws that same component for all six options.
     */
    private void showFitBiking() {
        setOptionView(WatchOption.ACTIVITY_BIKING);
        activityViewComponent.reloadData();
    }

    private void showFitRunning() {
        setOptionView(WatchOption.ACTIVITY_RUNNING);
        activityViewComponent.reloadData();
    }

    private void showFitWalking() {
        setOptionView(WatchOption.ACTIVITY_WALKING);
        activityViewComponent.reloadData();
    }

    private void showFitCalories() {
        setOptionView(WatchOption.CALORIES);
        activityViewComponent.reloadData();
    }

    private void showFitDistance() {
        setOptionView(WatchOption.DISTANCE);
        activityViewComponent.reloadData();
    }

    private void showFitSteps() {
        setOptionView(WatchOption.STEPS);
        activityViewComponent.reloadData();
    }

    /**
     * Opens the full-screen view that matches the current left-bottom sub view. Values outside the
     * six fitness options do nothing.
     */
    private void showActivityData() {
        switch (ConfigData.get().subViewLeftBottomOption) {
            case ACTIVITY_WALKING:
                showFitWalking();
                break;
            case ACTIVITY_RUNNING:
                showFitRunning();
                break;
            case ACTIVITY_BIKING:
                showFitBiking();
                break;
            case STEPS:
                showFitSteps();
                break;
            case CALORIES:
                showFitCalories();
                break;
            case DISTANCE:
                showFitDistance();
                break;
        }
    }

    /**
     * Moves the sub view around a fixed cycle: WALKING to RUNNING, to BIKING, to DISTANCE, to
     * CALORIES, to STEPS, and back to WALKING. For example, BIKING becomes DISTANCE.
     * activityViewComponent2 reloads even when the value was not one of the six and so did not
     * change.
     */
    private void switchFitGraph() {
        switch (ConfigData.get().subViewLeftBottomOption) {
            case ACTIVITY_WALKING:
                ConfigData.get().subViewLeftBottomOption = WatchOption.ACTIVITY_RUNNING;
                break;
            case ACTIVITY_RUNNING:
                ConfigData.get().subViewLeftBottomOption = WatchOption.ACTIVITY_BIKING;
                break;
            case ACTIVITY_BIKING:
                ConfigData.get().subViewLeftBottomOption = WatchOption.DISTANCE;
                break;
            case STEPS:
                ConfigData.get().subViewLeftBottomOption = WatchOption.ACTIVITY_WALKING;
                break;
            case CALORIES:
                ConfigData.get().subViewLeftBottomOption = WatchOption.STEPS;
                break;
            case DISTANCE:
                ConfigData.get().subViewLeftBottomOption = WatchOption.CALORIES;
                break;
        }
        activityViewComponent2.reloadData();
    }

    /**
     * Unlike the fitness and forecast helpers, the three summary views only switch the option and
     * ask no component to reload.
     */
    private void showMonthActivity() {
        setOptionView(WatchOption.MONTH_VIEW);
    }

    private void showWeekActivity() {
        setOptionView(WatchOption.WEEK_VIEW);
    }

    private void showTodayActivity() {
        setOptionView(WatchOption.TODAY_VIEW);
    }

    /**
     * Switches to the forecast view, then asks forecastComponent to reload.
     */
    private void showForecast() {
        setOptionView(WatchOption.FORECAST);
        forecastComponent.reloadData();
    }

    /**
     * The map is filled after ColorPalletUtil.setColorPallet returns, so it carries whatever
     * ConfigData holds at that point. It holds the interactive and ambient background, text,
     * color-name and invert values, and is sent through Sender before onColorChange runs.
     */
    private void setColorPallet() {
        ColorPalletUtil.setColorPallet();
        DataMap dataMap = new DataMap();
        dataMap.putInt(ColorConstants.KEY_BG_INTERACTIVE_COLOR, ConfigData.get().backgroundColor);
        dataMap.putInt(ColorConstants.KEY_TEXT_INTERACTIVE_COLOR, ConfigData.get().textColor);
        dataMap.putString(ColorConstants.KEY_WATCH_COLOR_NAME_INTERACTIVE_TYPE, ConfigData.get().colorName);
        dataMap.putInt(ColorConstants.KEY_BG_AMBIENT_COLOR, ConfigData.get().backgroundAmbientColor);
        dataMap.putInt(ColorConstants.KEY_TEXT_AMBIENT_COLOR, ConfigData.get().textColorAmbient);
        dataMap.putString(ColorConstants.KEY_WATCH_COLOR_NAME_AMBIENT_TYPE, ConfigData.get().colorNameAmbient);
        dataMap.putString(ColorConstants.KEY_INVERT_INTERACTIVE_TYPE, ConfigData.get().invertType);
        dataMap.putString(ColorConstants.KEY_INVERT_AMBIENT_TYPE, ConfigData.get().invertTypeAmbient);
        Sender.sendDataMap(this, dataMap);
        onColorChange();
    }


    @Override
    public void onDestroy() {
        // The superclass is torn down first. Then the registered list is emptied and component
        // fields are released. Nothing in this class rebuilds them, so draw and tap handling must
        // not run after this point.
        super.onDestroy();
        getComponents().clear();
        backComponent = null;
        lockerComponent = null;
        backgroundComponent = null;
        hourDigitalComponent = null;
        forecastComponent = null;
        activityViewComponent = null;
        totalViewComponent = null;
        dateComponent = null;
        rightComplication = null;
        activityViewComponent2 = null;
        leftComplication = null;
    }
}
