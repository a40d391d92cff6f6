/*
 * One shared instance is reached through get(), so every component reads the same screen centre,
 * scale and Calendar. Until setScreenSize runs, the centre stays at 0 and the scale at 1. Each
 * typeface is created on its first request and then reused.
 */
package watch.richface.androidwear.digitalvision.model;

import android.graphics.Typeface;

import java.util.Calendar;

/**
 * The screen and the clock the components read. WatchFace sets the screen from the surface size
 * and the time before each frame.
 */
public class WatchModel {

    /**
     * Width of the design the positions, sizes and tap areas are given in.
     */
    private static final float DESIGN_SIZE = 480f;
    /**
     * getPrimaryTextSize returns this unscaled. Multiplied by getScale it gives pixels, for
     * example 24 × 0.75 = 18 on a 360-pixel surface.
     */
    private static final float PRIMARY_TEXT_SIZE = 24f;

    private static final WatchModel instance = new WatchModel();

    private float centerX;
    private float centerY;
    private float scale = 1f;
    /**
     * A single Calendar is shared with every caller of getCalendar. setNow overwrites it in place,
     * so readers see the new time without fetching it again.
     */
    private final Calendar calendar = Calendar.getInstance();

    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    private Typeface thirdTypeface;

    private WatchModel() {
    }

    public static WatchModel get() {
        return instance;
    }

    public void setScreenSize(int width, int height) {
        centerX = width / 2f;
        centerY = height / 2f;
        // Example: a 320 by 320 surface gives centre (160, 160) and scale 320 / 480 ≈ 0.667. Only
        // the width sets the scale.
        scale = width / DESIGN_SIZE;
    }

    public void setNow(long millis) {
        calendar.setTimeInMillis(millis);
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * Surface width / 480.
     */
    public float getScale() {
        return scale;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Typeface getPrimaryTypeface() {
        // Created on first use and cached, so later calls return the same object.
        if (primaryTypeface == null) {
            primaryTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        }
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        if (secondaryTypeface == null) {
            secondaryTypeface = Typeface.DEFAULT_BOLD;
        }
        return secondaryTypeface;
    }

    public Typeface getThirdTypeface() {
        if (thirdTypeface == null) {
            thirdTypeface = Typeface.MONOSPACE;
        }
        return thirdTypeface;
    }

    /**
     * A design size; callers scale it.
     */
    public float getPrimaryTextSize() {
        return PRIMARY_TEXT_SIZE;
    }
}
