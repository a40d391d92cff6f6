// Stand-in for the Wear support library's ComplicationData: the values a complication provider
// sends for one slot, built with a Builder.
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public class ComplicationData {
    // Non-zero, so a field still at 0 never matches a type.
    public static final int TYPE_SHORT_TEXT = 1;
    public static final int TYPE_LONG_TEXT = 2;
    public static final int TYPE_RANGED_VALUE = 3;
    public static final int TYPE_ICON = 4;
    public static final int TYPE_SMALL_IMAGE = 5;
    public static final int TYPE_LARGE_IMAGE = 6;
    public static final int TYPE_NO_PERMISSION = 7;

    public static final int IMAGE_STYLE_PHOTO = 1;

    private final int type;
    private ComplicationText shortText;
    private ComplicationText shortTitle;
    private ComplicationText longText;
    private ComplicationText longTitle;
    private float value;
    private float minValue;
    private float maxValue;
    private Icon icon;
    private Icon smallImage;
    private int imageStyle;
    private PendingIntent tapAction;

    private ComplicationData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** This stand-in's data has no time window, so it is always active. */
    public boolean isActive(long currentTimeMillis) {
        return true;
    }

    public ComplicationText getShortText() {
        return shortText;
    }

    public ComplicationText getShortTitle() {
        return shortTitle;
    }

    public ComplicationText getLongText() {
        return longText;
    }

    public ComplicationText getLongTitle() {
        return longTitle;
    }

    public float getValue() {
        return value;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public Icon getIcon() {
        return icon;
    }

    public Icon getSmallImage() {
        return smallImage;
    }

    public int getImageStyle() {
        return imageStyle;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }

    public static class Builder {
        private final ComplicationData data;

        public Builder(int type) {
            data = new ComplicationData(type);
        }

        public Builder setShortText(ComplicationText shortText) {
            data.shortText = shortText;
            return this;
        }

        public Builder setShortTitle(ComplicationText shortTitle) {
            data.shortTitle = shortTitle;
            return this;
        }

        public Builder setLongText(ComplicationText longText) {
            data.longText = longText;
            return this;
        }

        public Builder setLongTitle(ComplicationText longTitle) {
            data.longTitle = longTitle;
            return this;
        }

        public Builder setValue(float value) {
            data.value = value;
            return this;
        }

        public Builder setMinValue(float minValue) {
            data.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(float maxValue) {
            data.maxValue = maxValue;
            return this;
        }

        public Builder setIcon(Icon icon) {
            data.icon = icon;
            return this;
        }

        public Builder setSmallImage(Icon smallImage) {
            data.smallImage = smallImage;
            return this;
        }

        public Builder setImageStyle(int imageStyle) {
            data.imageStyle = imageStyle;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            data.tapAction = tapAction;
            return this;
        }

        /**
         * Returns the same object every time and checks nothing; the library builds a new object
         * and throws when a field that the type requires is missing.
         */
        public ComplicationData build() {
            return data;
        }
    }
}
