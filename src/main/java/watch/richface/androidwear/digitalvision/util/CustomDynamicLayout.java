/*
 * A DynamicLayout subclass that adds no behaviour: its only constructor passes every argument to
 * DynamicLayout unchanged, so wrapping, alignment and spacing all come from the superclass.
 */
package watch.richface.androidwear.digitalvision.util;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;

/**
 * The wrapped text layout ExternalComponent draws long text with.
 */
public class CustomDynamicLayout extends DynamicLayout {

    public CustomDynamicLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment align,
                               float spacingMult, float spacingAdd, boolean includePad) {
        super(text, paint, width, align, spacingMult, spacingAdd, includePad);
    }
}
