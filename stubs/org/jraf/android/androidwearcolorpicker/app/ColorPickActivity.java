// Stand-in for the Wear colour-picker library's ColorPickActivity: a row of colour swatches, the
// old colour first; a tap returns that colour.
package org.jraf.android.androidwearcolorpicker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickActivity extends Activity {
    private static final String EXTRA_OLD_COLOR = "EXTRA_OLD_COLOR";
    private static final String EXTRA_COLOR = "EXTRA_COLOR";
    /**
     * Only these five fixed colours are offered, after the old colour, in place of the library's
     * own palette.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER);
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        addSwatch(row, getIntent().getIntExtra(EXTRA_OLD_COLOR, Color.BLACK), size);
        for (int color : COLORS) {
            addSwatch(row, color, size);
        }
        setContentView(row);
    }

    private void addSwatch(LinearLayout row, int color, int size) {
        View swatch = new View(this);
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_COLOR, color));
            finish();
        });
        row.addView(swatch, new LinearLayout.LayoutParams(size, size));
    }

    public static int getPickedColor(Intent data) {
        return data.getIntExtra(EXTRA_COLOR, 0);
    }

    public static class IntentBuilder {
        private int oldColor = Color.BLACK;

        public IntentBuilder oldColor(int oldColor) {
            this.oldColor = oldColor;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, ColorPickActivity.class).putExtra(EXTRA_OLD_COLOR, oldColor);
        }
    }
}
