/*
 * Draws one watch-face complication slot, chosen by a ComplicationPosition. It reads that slot's
 * ComplicationData from ConfigData on every frame and paints short text, long text, a ranged
 * value, an icon or a small image over a circle or pill background. onComplicationUpdate prepares
 * the per-type state ahead of drawing: the loaded drawable, its square bounds, the background rect
 * and the base text size. drawAmbientMode and drawInteractiveMode both go through
 * drawExternalData, which switches on the data type and takes its colours from ConfigData through
 * onColorChange. initComponent has to run before any draw or update, because it creates the
 * paints, fetches the background bitmaps, builds the greyscale filter and stores the position. A
 * shared StringBuilder, a cached DynamicLayout and two flags carry text state from one frame to
 * the next.
 */
package watch.richface.androidwear.digitalvision.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.digitalvision.model.Position;
import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitalvision.util.ColorUtil;
import watch.richface.androidwear.digitalvision.util.ComplicationBgRender;
import watch.richface.androidwear.digitalvision.util.CustomDynamicLayout;
import watch.richface.androidwear.digitalvision.util.ImageUtil;
import watch.richface.shared.bitmap.BitmapUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Renders the complication whose id equals the ordinal of the slot given to the constructor;
 * drawing is skipped whenever that slot has no active data.
 */
public class ExternalComponent extends BaseComponent {

    private static final String TAG = "ExternalComponent";

    /**
     * Padding fractions passed with a background bitmap to getPaddingFromBitmap.
     * PADDING_ICON_SMALL is used for icons on short text, ranged values and circle long text.
     * PADDING_ICON is used for plain icons, non-photo small images and pill long-text icons.
     * PADDING_IMAGE is used for photos, the background rect and vector round images.
     */
    private static final float PADDING_ICON_SMALL = 0.35f;
    private static final float PADDING_ICON = 0.25f;
    private static final float PADDING_IMAGE = 0.03f;

    /**
     * Layout modes: getTextType returns the three SHOW_TEXT values and getRangeType returns the
     * three SHOW_RANGE values.
     */
    private static final int SHOW_TEXT = 0;
    private static final int SHOW_TEXT_TITLE = 1;
    private static final int SHOW_TEXT_ICON = 2;
    private static final int SHOW_RANGE_VALUE = 3;
    private static final int SHOW_RANGE_TITLE_VALUE = 4;
    private static final int SHOW_RANGE_VALUE_ICON = 5;

    /**
     * Its ordinal is the complication id used both to fetch data from ConfigData and to ignore
     * updates meant for other slots.
     */
    private final ComplicationPosition complicationPosition;

    /**
     * Drawable from the latest matching update. Its bounds are complicationImageDimension, so draw
     * offsets can be computed from that rect. It is set to null when the update carries no usable
     * image.
     */
    private Drawable componentImage;
    /**
     * Fetched once in initComponent; their sizes drive the image bounds, the background rect and
     * the long-text layout width.
     */
    private Bitmap circleComplicationBackground;
    private Bitmap pillComplicationBackground;

    private Paint circlePaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private Paint complicationBgPaint;

    /**
     * Filled by resizeBgIfNeeded. Its centre offsets images in drawImageToTop and
     * drawImageToCenter, and drawArc uses it as the arc oval.
     */
    private RectF complicationBgDimension = new RectF();
    /**
     * Square bounds shared by componentImage and the translate math in the draw methods;
     * updateComponentImageBounds and setPaddingAndSquaredDimension overwrite it in place.
     */
    private Rect complicationImageDimension = new Rect();
    /**
     * Scratch rect reused by getTextHeight so that measuring text allocates nothing per frame.
     */
    private Rect longTextHeightDimension = new Rect();
    /**
     * Layout for pill long text. It stays null until the first setTextOnLayout call and is
     * replaced only there.
     */
    private DynamicLayout dynamicLayoutLongText;

    private boolean photoImageStyle;
    /**
     * Scratch builder shared by every text path. Each path resets its length before use, and
     * setTextOnLayout compares its content with oldValue.
     */
    private StringBuilder sbValue = new StringBuilder();
    /**
     * Cache keys for dynamicLayoutLongText. oldValue holds the text the layout was built from, and
     * hasRecalculated is cleared whenever the text or width changes.
     */
    private boolean hasRecalculated;
    private String oldValue;
    /**
     * Cleared only by a long-text update, so the two-line shrink in setTextSizeBasedOnWidth runs
     * once per update instead of once per frame.
     */
    private boolean hasTextSizeCalculated;
    /**
     * Greyscale filter that makeImageBlackOrWhiteOrReset applies to small images in ambient mode.
     */
    private ColorMatrixColorFilter filter;
    private Position componentPosition;
    /**
     * Type last seen. drawBackground reads it to choose pill or circle, and resizeBgIfNeeded
     * compares against it. drawExternalData also writes it on every active frame.
     */
    private int complicationTypeId;

    public ExternalComponent(Context context, ComplicationPosition complicationPosition) {
        super(context);
        this.complicationPosition = complicationPosition;
    }

    @Override
    public void initComponent(Position componentPosition) {
        // All text here uses the third typeface from WatchModel, set once on the shared textPaint.
        Typeface typefaceWeatherIcons = WatchModel.get().getThirdTypeface();
        this.componentPosition = componentPosition;

        textPaint.setTypeface(typefaceWeatherIcons);
        textPaint.setColor(Color.WHITE);
        // Base size of 24 scaled units; onComplicationUpdate resets to this same value before a
        // long text may shrink it to 21.
        textPaint.setTextSize(getScaledSize(24f));
        textPaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(Color.WHITE);
        // The stroke stays white here; the visible colour comes from the colour filter that
        // onColorChange puts on this paint.
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        // Both bitmaps are kept for the component's lifetime. Image bounds and pill layout widths
        // are measured from them, so they must exist before any update arrives.
        circleComplicationBackground = ComplicationBgRender.get().getCircleComplicationImage(true);
        pillComplicationBackground = ComplicationBgRender.get().getPillComplicationImage(true);

        // A saturation of 0 collapses every pixel to its luminance, which yields the greyscale
        // filter.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(matrix);
        // init colors
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        // Ambient and interactive drawing share one routine; the flag only selects tint, greyscale
        // and background style.
        drawExternalData(canvas, false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawExternalData(canvas, true);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbientMode) {
        super.onAmbientModeChange(isAmbientMode);
        // All three paints go to the base helper with the new mode, and then colours are re-read
        // for that mode.
        switchAntialias(isAmbientMode, textPaint, complicationBgPaint, circlePaint);
        onColorChange(isAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // change the colors if user changed colors in settings
        if (isAmbientMode) {
            // In ambient mode both the text and the tint of circlePaint follow the ambient text
            // colour, so they always match.
            textPaint.setColor(ConfigData.get().textColorAmbient);
            circlePaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            textPaint.setColor(ConfigData.get().textColor);
            circlePaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }

    private void drawExternalData(Canvas canvas, boolean isInteractive) {
        // Looked up by the slot ordinal on every frame. Missing or inactive data draws nothing,
        // not even the background.
        ComplicationData complicationData = ConfigData.get().getComplicationData(complicationPosition.ordinal());
        long now = System.currentTimeMillis();
        if (complicationData != null && complicationData.isActive(now)) {
            // Recorded before drawing so that drawBackground can pick the pill only for long text.
            complicationTypeId = complicationData.getType();

            switch (complicationData.getType()) {
                case ComplicationData.TYPE_SHORT_TEXT:
                // No-permission data goes down the short-text path.
                case ComplicationData.TYPE_NO_PERMISSION:
                    drawBackground(canvas, isInteractive);
                    drawShortTextComplication(canvas, complicationData, isInteractive);
                    break;
                case ComplicationData.TYPE_LONG_TEXT:
                    drawBackground(canvas, isInteractive);
                    drawLongTextComplication(canvas, complicationData, isInteractive);
                    break;
                case ComplicationData.TYPE_RANGED_VALUE:
                    drawBackground(canvas, isInteractive);
                    drawRangeComplication(canvas, complicationData, isInteractive);
                    break;
                case ComplicationData.TYPE_ICON:
                    drawBackground(canvas, isInteractive);
                    // The icon is tinted with the current text colour and then centred on the
                    // slot.
                    setColorOnDrawable(isInteractive);
                    drawImageToCenter(canvas, componentPosition, complicationBgDimension);
                    break;
                case ComplicationData.TYPE_SMALL_IMAGE:
                    drawBackground(canvas, isInteractive);
                    if (componentImage != null) {
                        // Small images are never tinted. In ambient mode they turn greyscale, and
                        // in interactive mode the filter is cleared so colours come back.
                        makeImageBlackOrWhiteOrReset(isInteractive);
                        canvas.save();
                        // The translate puts the image's bounds centre on the slot. For example,
                        // with centreX 200, bounds 10..50 (centre 30) and position x 0, x becomes
                        // 0 + (200 - 30) = 170, so the image centre lands at 170 + 30 = 200.
                        canvas.translate(getScaledSize(componentPosition.getX()) + (WatchModel.get().getCenterX() - complicationImageDimension.centerX()), getScaledSize(componentPosition.getY()) + (WatchModel.get().getCenterY() - complicationImageDimension.centerY()));
                        componentImage.draw(canvas);
                        canvas.restore();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tints with the interactive or ambient text colour. It does nothing when there is no image.
     */
    private void setColorOnDrawable(boolean isInteractive) {
        if (componentImage != null) {
            if (isInteractive) {
                componentImage.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            } else {
                componentImage.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            }
        }
    }

    /**
     * Callers check componentImage for null first, since this method dereferences it.
     */
    private void makeImageBlackOrWhiteOrReset(boolean isInteractive) {
        if (!isInteractive) {
            componentImage.setColorFilter(filter);
        } else {
            componentImage.clearColorFilter();
        }
    }

    /**
     * The progress image shows the value's share of the min to max range. The short text becomes
     * the value label and the short title becomes the title.
     */
    private void drawRangeComplication(Canvas canvas, ComplicationData complicationData, boolean isInteractive) {
        final long now = System.currentTimeMillis();

        ComplicationText mainText = complicationData.getShortText();
        ComplicationText subText = complicationData.getShortTitle();

        float value = complicationData.getValue();
        float min = complicationData.getMinValue();
        float max = complicationData.getMaxValue();
        sbValue.setLength(0);
        sbValue.append(value);

        // Both strings default to a single space. A missing short text therefore yields " ", which
        // TextUtils.isEmpty treats as non-empty, so without an icon the mode is
        // SHOW_RANGE_TITLE_VALUE. SHOW_RANGE_VALUE is reached only when the short text is an empty
        // string.
        String title = " ";
        String valueType;

        if (mainText != null) {
            valueType = mainText.getText(context, now).toString();
        } else {
            valueType = " ";
        }

        if (subText != null) {
            title = subText.getText(context, now).toString();
        }

        // The short text, not the title, is what decides between the title mode and the plain
        // mode.
        final int textType = getRangeType(complicationData, valueType);

        switch (textType) {
            case SHOW_RANGE_VALUE:
                drawProgressImages(canvas, value, min, max);
                break;
            case SHOW_RANGE_TITLE_VALUE:
                drawProgressImages(canvas, value, min, max);
                // The title sits on the centre line and the value label goes beneath it, both
                // drawn over the progress image.
                showCenteredText(canvas, title, componentPosition, textPaint);
                showCenteredTextOnBottom(canvas, valueType, componentPosition, textPaint);
                break;
            case SHOW_RANGE_VALUE_ICON:
                // The icon is tinted and placed above centre, with the value label below it.
                setColorOnDrawable(isInteractive);
                drawProgressImages(canvas, value, min, max);
                drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                showCenteredTextOnBottom(canvas, valueType, componentPosition, textPaint);
                break;
        }
    }

    /**
     * Top and bottom slots wrap the long text in a DynamicLayout as wide as the pill. Other slots
     * draw one or two single-line strings around the slot position. The long text itself is
     * required, because it is dereferenced without a check.
     */
    private void drawLongTextComplication(Canvas canvas, ComplicationData complicationData, boolean isInteractive) {
        final long now = System.currentTimeMillis();

        ComplicationText mainText = complicationData.getLongText();
        ComplicationText subText = complicationData.getLongTitle();

        CharSequence value = mainText.getText(context, now);
        final int textType = getTextType(value, complicationData, subText);

        // The pill shape is used only for top and bottom slots, which matches the choice
        // drawBackground makes.
        boolean showedPillBackground = isTopOrBottomPosition();
        sbValue.setLength(0);
        sbValue.append(value.toString());

        switch (textType) {
            case SHOW_TEXT_TITLE:
                if (!showedPillBackground) {
                    // show one text up and then bottom
                    showCenteredTextOnTop(canvas, sbValue.toString(), componentPosition, textPaint);
                    // The builder is reused for the title so the second line can be drawn below
                    // the main text.
                    sbValue.setLength(0);
                    sbValue.append(subText.getText(context, now).toString());
                    showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                } else {
                    // In the pill, the layout holds the text with the title on the next line.
                    sbValue.append("\n");
                    sbValue.append(subText.getText(context, now));
                    // The layout is built first so its line count is known, and only then is the
                    // text size adjusted from it.
                    setTextOnLayout(pillComplicationBackground.getWidth(), Layout.Alignment.ALIGN_CENTER);
                    setTextSizeBasedOnWidth(pillComplicationBackground.getWidth());

                    canvas.save();
                    // The translate puts the layout's left edge at the pill's left edge.
                    // Vertically it moves up by 0.6 times the layout height, since -h + 0.4h =
                    // -0.6h. For example, a 50 px layout starts 30 px above the slot centre.
                    float textRealSize = dynamicLayoutLongText.getHeight();
                    canvas.translate(
                            (WatchModel.get().getCenterX() + getScaledSize(componentPosition.getX()) - (pillComplicationBackground.getWidth() / 2)),
                            (float)(WatchModel.get().getCenterY() + getScaledSize(componentPosition.getY()) - textRealSize + (textRealSize * 0.4))
                    );
                    dynamicLayoutLongText.draw(canvas);
                    canvas.restore();
                }
                break;
            case SHOW_TEXT:
                if (!showedPillBackground) {
                    // one centered text
                    showCenteredText(canvas, sbValue.toString(), componentPosition, textPaint);
                } else {
                    // Same pill placement as the title case, but the layout holds only the main
                    // text.
                    setTextOnLayout(pillComplicationBackground.getWidth(), Layout.Alignment.ALIGN_CENTER);
                    setTextSizeBasedOnWidth(pillComplicationBackground.getWidth());

                    canvas.save();
                    float textRealSize = dynamicLayoutLongText.getHeight();

                    canvas.translate(
                            (WatchModel.get().getCenterX() + getScaledSize(componentPosition.getX()) - (pillComplicationBackground.getWidth() / 2)),
                            (float)(WatchModel.get().getCenterY() + getScaledSize(componentPosition.getY()) - textRealSize + (textRealSize * 0.4))
                    );
                    dynamicLayoutLongText.draw(canvas);
                    canvas.restore();
                }
                break;
            case SHOW_TEXT_ICON:
                // Without an image nothing is drawn in this mode, even though the text exists.
                if (componentImage != null) {
                    // icon with text
                    if (isTopOrBottomPosition()) {
                        // The icon sits at the pill's left edge, vertically centred on the slot.
                        float leftStartPosition = WatchModel.get().getCenterX() - (pillComplicationBackground.getWidth() / 2);
                        canvas.save();
                        canvas.translate(leftStartPosition, getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - complicationImageDimension.centerY());
                        componentImage.draw(canvas);
                        canvas.restore();
                        // text on right side (next to icon)
                        setTextOnLayout((int) (pillComplicationBackground.getWidth() - (complicationImageDimension.width() + getScaledSize(10))), Layout.Alignment.ALIGN_NORMAL);
                        // The width only appears in the log; the size depends on the layout's line
                        // count alone.
                        setTextSizeBasedOnWidth(dynamicLayoutLongText.getWidth());
                        float textRealSize = dynamicLayoutLongText.getHeight();
                        canvas.save();
                        canvas.translate(leftStartPosition + complicationImageDimension.width() + getScaledSize(17), (float) (WatchModel.get().getCenterY() + getScaledSize(componentPosition.getY()) - textRealSize + (textRealSize * 0.4)));
                        dynamicLayoutLongText.draw(canvas);
                        canvas.restore();
                    } else {
                        // Circle slots reuse the short-text icon layout: a tinted icon above and
                        // the text below.
                        setColorOnDrawable(isInteractive);
                        drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                        showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                    }
                }
                break;
        }
    }

    /**
     * Short text is drawn as a plain line, as a title with the value, or as an icon with the
     * value, as getTextType chooses.
     */
    private void drawShortTextComplication(Canvas canvas, ComplicationData complicationData, boolean isInteractive) {
        final long now = System.currentTimeMillis();

        ComplicationText mainText = complicationData.getShortText();
        ComplicationText subText = complicationData.getShortTitle();

        CharSequence value = mainText.getText(context, now);
        final int textType = getTextType(value, complicationData, subText);
        sbValue.setLength(0);
        sbValue.append(value.toString());

        switch (textType) {
            // The title takes the centre line and the main value is drawn beneath it.
            case SHOW_TEXT_TITLE:
                // show one text up and then bottom
                sbValue.setLength(0);
                sbValue.append(subText.getText(context, now).toString());
                showCenteredText(canvas, sbValue.toString(), componentPosition, textPaint);
                sbValue.setLength(0);
                sbValue.append(value.toString());
                showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                break;
            case SHOW_TEXT:
                // one centered text
                showCenteredText(canvas, sbValue.toString(), componentPosition, textPaint);
                break;
            case SHOW_TEXT_ICON:
                // With no loaded image this mode draws nothing, not even the text.
                if (componentImage != null) {
                    // icon with text
                    setColorOnDrawable(isInteractive);
                    drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                    showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                }
                break;
        }
    }

    /**
     * The icon mode wins over the title mode. For example, the value "12" with no icon and a
     * non-empty title gives SHOW_TEXT_TITLE. An empty value always gives SHOW_TEXT. The title test
     * checks the ComplicationText's toString rather than its resolved text.
     */
    private int getTextType(CharSequence value, ComplicationData complicationData, ComplicationText subText) {
        if (!TextUtils.isEmpty(value) && (complicationData.getIcon() !=null || complicationData.getSmallImage() != null)) {
            return SHOW_TEXT_ICON;
        }
        if (!TextUtils.isEmpty(value) && subText != null && !TextUtils.isEmpty(subText.toString())) {
            return SHOW_TEXT_TITLE;
        }
        return SHOW_TEXT;
    }

    /**
     * Only getIcon is checked, so a small image alone never selects the icon mode here.
     */
    private int getRangeType(ComplicationData complicationData, String title) {
        if (complicationData.getIcon() != null) {
            return SHOW_RANGE_VALUE_ICON;
        }
        if (!TextUtils.isEmpty(title)) {
            return SHOW_RANGE_TITLE_VALUE;
        }
        return SHOW_RANGE_VALUE;
    }

    /**
     * The pill is drawn only for long text in a top or bottom slot. The third argument is true
     * when interactive or when the fullAmbient setting is on.
     */
    private void drawBackground(Canvas canvas, boolean isInteractive) {
        if (isTopOrBottomPosition()) {
            switch (complicationTypeId) {
                case ComplicationData.TYPE_LONG_TEXT:
                    ComplicationBgRender.get().drawPillBackground(canvas, componentPosition, ConfigData.get().fullAmbient || isInteractive, complicationPosition);
                    break;
                default:
                    ComplicationBgRender.get().drawCirclePillBackground(canvas, componentPosition, ConfigData.get().fullAmbient || isInteractive, complicationPosition);
                    break;
            }
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, componentPosition, ConfigData.get().fullAmbient || isInteractive, complicationPosition);
        }
    }

    private boolean isTopOrBottomPosition() {
        return ComplicationPosition.BOTTOM.equals(complicationPosition)
                || ComplicationPosition.TOP.equals(complicationPosition);
    }

    /**
     * Updates for other slot ids are ignored. Null or inactive data leaves the previous image and
     * bounds untouched.
     */
    @Override
    public void onComplicationUpdate(int complicationId, ComplicationData complicationData) {
        super.onComplicationUpdate(complicationId, complicationData);
        if (complicationId == complicationPosition.ordinal()) {
            final long now = System.currentTimeMillis();
            if (complicationData != null && complicationData.isActive(now)) {
                // The background rect is refreshed before the type-specific bounds, which depend
                // on the same bitmaps.
                resizeBgIfNeeded(complicationData);
                photoImageStyle = false;
                // Every update starts at the full text size; a two-line long text shrinks it again.
                textPaint.setTextSize(getScaledSize(24f));

                switch (complicationData.getType()) {
                    // short text and ranged value
                    case ComplicationData.TYPE_SHORT_TEXT:
                    case ComplicationData.TYPE_RANGED_VALUE:
                        // A missing icon makes clearImageDrawable drop the earlier image, so a
                        // stale icon is not drawn next to new text.
                        Icon icon = complicationData.getIcon();
                        if (icon != null) {
                            //noinspection ConstantConditions
                            componentImage = icon.loadDrawable(context);
                            updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON_SMALL);
                        }
                        clearImageDrawable(icon);
                        break;
                    // long text
                    case ComplicationData.TYPE_LONG_TEXT:
                        // to calculate just after new image set
                        hasTextSizeCalculated = false;

                        Icon iconFirst = complicationData.getIcon();
                        Icon iconSecond = complicationData.getSmallImage();

                        // Image bounds are measured against the same background shape that
                        // drawBackground will draw for this slot.
                        boolean showedPillBackground = isTopOrBottomPosition();
                        Bitmap bgBtm;
                        if (showedPillBackground) {
                            bgBtm = pillComplicationBackground;
                        } else {
                            bgBtm = circleComplicationBackground;
                        }
                        if (iconFirst != null) {
                            //noinspection ConstantConditions
                            componentImage = iconFirst.loadDrawable(context);
                            updateComponentImageBounds(componentImage, complicationImageDimension, bgBtm,  showedPillBackground ? PADDING_ICON : PADDING_ICON_SMALL);
                        }
                        // If both are present, the small image replaces the icon and is cropped
                        // round.
                        if (iconSecond != null) {
                            //noinspection ConstantConditions
                            componentImage = iconSecond.loadDrawable(context);
                            updateComponentImageBounds(componentImage, complicationImageDimension, bgBtm,  showedPillBackground ? PADDING_IMAGE : PADDING_ICON_SMALL);
                            componentImage = createRoundImage(complicationImageDimension);
                        }
                        // With neither image present, componentImage becomes null.
                        if (iconSecond == null && iconFirst == null){
                            componentImage = null;
                        }
                        break;
                    // icon
                    case ComplicationData.TYPE_ICON:
                        // Plain icons are bounded within the circle background using PADDING_ICON.
                        Icon iconL = complicationData.getIcon();
                        //noinspection ConstantConditions
                        componentImage = iconL.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON);
                        break;
                    case ComplicationData.TYPE_SMALL_IMAGE:
                        Icon iconS = complicationData.getSmallImage();
                        // Photo-style images get bounds from the circle with PADDING_IMAGE and are
                        // cropped round. Other small images are bounded like icons.
                        photoImageStyle = complicationData.getImageStyle() == ComplicationData.IMAGE_STYLE_PHOTO;
                        // image is photo
                        if (photoImageStyle) {
                            //noinspection ConstantConditions
                            componentImage = iconS.loadDrawable(context);
                            // The bounds are set inside createRoundImage for bitmaps, so only the
                            // rect is computed here.
                            setPaddingAndSquaredDimension(complicationImageDimension, circleComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
                            componentImage = createRoundImage(complicationImageDimension);
                        } else {
                            //noinspection ConstantConditions
                            componentImage = iconS.loadDrawable(context);
                            updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON);
                        }
                        break;
                    default:
                        // Any other type clears the image.
                        clearImageDrawable(null);
                        break;
                }
            }
        }
    }

    /**
     * Runs only when the type differs from complicationTypeId. The pill bitmap is used only for
     * large text in top or bottom slots. Both branches take their padding from the circle bitmap.
     */
    private void resizeBgIfNeeded(ComplicationData complicationData) {
        // recalculate on type change
        if (complicationTypeId != complicationData.getType()) {
            boolean pillBackgroundNeed = isTopOrBottomPosition() && isLargeText(complicationData);
            // rectF for pill bg
            if (pillBackgroundNeed) {
                setPaddingAndDimensionF(complicationBgDimension, pillComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
            } else {
                setPaddingAndDimensionF(complicationBgDimension, circleComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
            }
            complicationTypeId = complicationData.getType();
        }
    }

    /**
     * A null icon clears the image. A non-null icon leaves it as already loaded.
     */
    private void clearImageDrawable(Icon icon){
        if (icon == null) {
            componentImage = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // create round image based on image bounds
    private Drawable createRoundImage(Rect dimension) {
        // get the bitmap og component
        if (componentImage instanceof BitmapDrawable) {
            // Bitmap drawables are replaced by a circular drawable sized to the rect. Vector
            // drawables are re-bounded against the circle background, which overwrites the rect.
            // Any other drawable is returned unchanged. The method also writes componentImage,
            // which callers assign again.
            Bitmap bitmap = ((BitmapDrawable) componentImage).getBitmap();
            componentImage = BitmapUtil.getCircleBitmapDrawable(context.getResources(), bitmap, dimension.width(), dimension.height());
            componentImage.setBounds(dimension);
        } else if (componentImage instanceof VectorDrawable) {
            // if its vector set size based on present background
            updateComponentImageBounds(componentImage, dimension, circleComplicationBackground, PADDING_IMAGE);
        }

        return componentImage;
    }

    // text height based on Paint
    private float getTextHeight(Paint paint, String text) {
        // getTextBounds measures the glyph ink box, so the height depends on the characters, for
        // example descenders add height.
        paint.getTextBounds(text, 0, text.length(), longTextHeightDimension);
        return longTextHeightDimension.height();
    }

    // set text dynamic layout based on paint and text size
    private void setTextOnLayout(int width, Layout.Alignment alignment) {
        // The layout is rebuilt only when the text or the width changes. A new alignment with the
        // same text and width keeps the old layout.
        if (!sbValue.toString().equals(oldValue) || dynamicLayoutLongText.getWidth() != width) {
            // On the first call oldValue is null, so equals is false and the || short-circuits
            // before getWidth can touch the still-null layout.
            oldValue = sbValue.toString();
            hasRecalculated = false;
        }
        // skip if we setup
        if (!hasRecalculated) {
            Log.d(TAG, "setTextOnLayout: " + width + " alignment: " + alignment.toString());
            dynamicLayoutLongText = new CustomDynamicLayout(sbValue.toString(),
                    textPaint, width, alignment, 0.7f, 1.0f, true);
            hasRecalculated = true;
        }
    }

    /**
     * Only a two-line layout shrinks the text to 21 scaled units; any other count keeps the
     * current size. The flag holds until the next long-text update.
     */
    public void setTextSizeBasedOnWidth(int width) {
        // skip if we set text size already
        if (!hasTextSizeCalculated) {
            Log.d(TAG, "setTextSizeBasedOnWidth() called with: maxTextSizeWidth = [" + width + "]");
            switch (dynamicLayoutLongText.getLineCount()) {
                case 2:
                    textPaint.setTextSize(getScaledSize(21));
                    break;
            }
            hasTextSizeCalculated = true;
        }
    }

    /**
     * The baseline sits the text height plus 10 scaled units below the position. For example, y 0
     * with 20 px text and a 10 px gap gives 30.
     */
    private void showCenteredTextOnBottom(Canvas canvas, String text, Position position, TextPaint textPaint) {
        float textHeight = getTextHeight(textPaint, text);

        drawText(canvas, textPaint, text,
                (getScaledSize(position.getX()) - getHalfTextLength(textPaint, text)),
                (getScaledSize(position.getY())) + textHeight + getScaledSize(10));
    }

    /**
     * The baseline sits half the text height below the position, so the glyph box roughly
     * straddles it. For example, 20 px text sits on a baseline 10 below.
     */
    private void showCenteredText(Canvas canvas, String text, Position position, TextPaint textPaint) {
        float textHeight = getTextHeight(textPaint, text);

        drawText(canvas, textPaint, text,
                (getScaledSize(position.getX()) - getHalfTextLength(textPaint, text)),
                (getScaledSize(position.getY())) + (textHeight / 2));
    }

    /**
     * The baseline sits the text height plus 2 scaled units above the position, so the text ends
     * just above the slot centre.
     */
    private void showCenteredTextOnTop(Canvas canvas, String text, Position position, TextPaint textPaint) {
        float textHeight = getTextHeight(textPaint, text);

        // up side of background
        drawText(canvas, textPaint, text,
                (getScaledSize(position.getX()) - getHalfTextLength(textPaint, text)),
                (getScaledSize(position.getY())) - textHeight - getScaledSize(2));
    }

    /**
     * Same offset as drawImageToCenter, raised by 20 scaled units. A NullPointerException raised
     * while drawing is logged and the frame goes on.
     */
    private void drawImageToTop(Canvas canvas, Position position, RectF bgDimension, Rect complicationImageDimension) {
        try {
            drawImage(canvas,
                    getScaledSize(position.getX()) + WatchModel.get().getCenterX() - bgDimension.centerX(),
                    getScaledSize(position.getY()) + WatchModel.get().getCenterY() - bgDimension.centerY() - getScaledSize(20),
                    componentImage, complicationImageDimension);
        } catch (NullPointerException ex) {
            Log.e(TAG, "drawImageToCenter: ", ex);
        }
    }

    /**
     * Offsets the image by the slot position plus the gap between the face centre and the
     * background rect centre.
     */
    private void drawImageToCenter(Canvas canvas, Position position, RectF bgDimension) {
        try {
            drawImage(canvas,
                    getScaledSize(position.getX()) + WatchModel.get().getCenterX() - bgDimension.centerX(),
                    getScaledSize(position.getY()) + WatchModel.get().getCenterY() - bgDimension.centerY(),
                    componentImage, complicationImageDimension);
        } catch (NullPointerException ex) {
            Log.e(TAG, "drawImageToCenter: ", ex);
        }
    }

    /**
     * Computes the square rect from the background and padding, then binds the drawable to that
     * same Rect, so later offsets read matching bounds.
     */
    protected void updateComponentImageBounds(Drawable compImg, Rect dimen, Bitmap complicationBgImage, float padding) {
        setPaddingAndSquaredDimension(dimen, complicationBgImage, getPaddingFromBitmap(complicationBgImage, padding));
        compImg.setBounds(dimen);
    }

    /**
     * The sweep is value divided by the range, times 360. For example, value 30 with min 0 and max
     * 60 sweeps 180 degrees from 12 o'clock. A range of zero or less sweeps 0.
     */
    private void drawArc(Canvas canvas, float value, float min, float max) {
        final float total = max - min;
        // arc based on total value
        float sweep = total > 0 ? (value / total) : 0;
        // arc size in degree
        sweep *= 360;

        canvas.save();
        canvas.translate(getScaledSize(componentPosition.getX()) + WatchModel.get().getCenterX() - (circleComplicationBackground.getWidth() * 0.5f), getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterX() - (circleComplicationBackground.getHeight() * 0.5f));
        canvas.drawArc(complicationBgDimension, -90f, sweep, false, circlePaint);
        canvas.restore();
    }

    private void drawProgressImages(Canvas canvas, float value, float min, float max) {
        // The percentage is taken over the range from min to max. Value 45 with min 0 and max 60
        // gives 75, which selects image 7. Values at or below min draw nothing.
        float percent = ((value - min) / (max - min)) * 100;
        // With max equal to min the division gives NaN when value equals min, which passes this
        // check but matches no bucket, so nothing is drawn. A larger value gives +Infinity, which
        // selects image 9.
        if (percent <= 0) {
            return;
        }
        Bitmap progressImage = null;

        // Ten buckets, each open below and closed above. For example, 10 gives image 0 and 10.5
        // gives image 1. Anything over 90, including over 100, gives image 9.
        if (percent > 0 && percent <= 10) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 0);
        }
        if (percent > 10 && percent <= 20) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 1);
        }
        if (percent > 20 && percent <= 30) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 2);
        }
        if (percent > 30 && percent <= 40) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 3);
        }
        if (percent > 40 && percent <= 50) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 4);
        }
        if (percent > 50 && percent <= 60) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 5);
        }
        if (percent > 60 && percent <= 70) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 6);
        }
        if (percent > 70 && percent <= 80) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 7);
        }
        if (percent > 80 && percent <= 90) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 8);
        }
        if (percent > 90) {
            progressImage = ImageUtil.get().getBitmap("progress_images", 9);
        }
        // The image is centred on the scaled position at its natural size. circlePaint carries the
        // text-colour filter set in onColorChange.
        if (progressImage != null) {
            drawBitmapNoScale(canvas, progressImage, getScaledSize(componentPosition.getX()) - (progressImage.getWidth() * 0.5f), getScaledSize(componentPosition.getY()) - (progressImage.getHeight() * 0.5f), circlePaint);
        }
    }
}
