/*
 * Draws a titled bar chart onto a Canvas from a SparseArray of BarData points, laid out in a 330
 * by 250 area multiplied by the watch model's scale. Callers construct it, call init with data and
 * title, then call onDraw each frame; the setters change state that later draws read. onDraw scans
 * the points for x and y ranges and widens them. It then maps each point to a bar with its value
 * above and its legend below the axis, reusing one Paint throughout.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.util.BarData;
import watch.richface.shared.settings.ConfigData;

public class BarChartView {

    private static final String TAG = "BarChartView" ;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);



    private SparseArray<BarData> data = new SparseArray<>();
    private String title = "";

    private float screenWidth = 330;
    private float screenHeight = 250;
    private float scale = 1;

    private int primaryColor;

    /**
     * These are computed from scale as it stands at construction, its initial value 1, so they are
     * 10 and 20 pixels; init changes scale later without recomputing them.
     */
    int offsetValue;
    int offsetLegend;

    private boolean useDecimals = false;

    private Typeface typeface;

    public BarChartView(boolean useDecimals) {
        this.useDecimals = useDecimals;

        this.primaryColor = ConfigData.get().textColor;
        this.offsetValue = (int)(10*this.scale);
        this.offsetLegend = (int)(20*this.scale);

        //custom font
        this.typeface = WatchModel.get().getSecondaryTypeface();

        //horizontal centering
        paint.setTextAlign(Paint.Align.CENTER);

        //bold text
        paint.setFakeBoldText(true);
    }

    public void init(SparseArray<BarData> data, String title) {
        this.data = data;
        this.title = title;

        this.scale = WatchModel.get().getScale();
    }

    public void setTitle(String title){
        this.title = title;
    }


    public void onDraw(final Canvas canvas) {

        float screenWidthScaled = this.screenWidth*this.scale;
        float screenHeightScaled = this.screenHeight*this.scale;

        //chart position
        float left = screenWidthScaled*0.33f;

        //size
        float graphWidth = screenWidthScaled*0.9f-20*this.scale;

        // At scale 1 this gives left 108.9, graph width 277, top 135 and height 170; after the 12
        // pixel margin the plotting area is 253 by 146.
        float top = 135*this.scale;
        float graphHeight = screenHeightScaled-80*this.scale;

        //chart padding/margin
        float margin = 12*this.scale;

        float innerWidth = graphWidth - 2*margin;
        float innerHeight = graphHeight - 2*margin;

        //title
        paint.setTextSize(24*this.scale);
        paint.setColor(ConfigData.get().textColor);
        paint.setAntiAlias(true);
        canvas.drawText(this.title, graphWidth/2 + left, top - 20*this.scale, paint);

        //vertical axis
        paint.setColor(ConfigData.get().textColor);
        canvas.drawLine(left, top, left, top + graphHeight, paint);

        //horizontal axis
        canvas.drawLine(left, top + graphHeight, left + graphWidth, top + graphHeight, paint);


        //convert to graph values
        float ymin = 0;
        float ymax = 0;
        float xmin = 0;
        float xmax = 0;

        float x;
        float y;

        // Ranges start from the first point and then widen; with no points they stay at zero and
        // the drawing loop below draws nothing, leaving only the title and axes.
        boolean firstIteration = true;
        for (int i=0;i<this.data.size();i++) {
            x = this.data.get(i).getxValue();
            y = this.data.get(i).getyValue();

            //set first values
            if(firstIteration){
                xmin = x;
                xmax = x;
                ymin = y;
                ymax = y;
                firstIteration = false;
            }

            if ( y > ymax){
                ymax = y;
            }
            if ( y < ymin){
                ymin = y;
            }
            if ( x > xmax){
                xmax = x;
            }
            if ( x < xmin){
                xmin = x;
            }
        }


        //make chart looks better

        //create vertical top space
        float space = ymax-ymin;
        float factor = 1.5f;
        // This nets ymax plus space/6: for y from 2 to 8, space is 6 and ymax becomes 8 - 3 + 4 =
        // 9, leaving headroom above the tallest bar for its value label.
        ymax = ymax - (space/2) + space/factor;

        //start the graph (vertical axis) from zero
        ymin = 0;


        //each bar have fixed width, create space so half of bar is inside the graph not outside
        float x_offset=1;
        // Half a unit on each side keeps the end bars centered inside the axes; for x from 0 to 4
        // the range becomes -0.5 to 4.5, so x = 0 maps to a tenth of innerWidth. It also keeps the
        // divisor below at least 1.
        xmin = xmin - x_offset/2;
        xmax = xmax + x_offset/2;



        float barWidthpx = 30*this.scale;



        for (int i=0; i<this.data.size(); i++) {

            BarData point = this.data.get(i);


            x = point.getxValue();
            y = point.getyValue();

            float px = (x-xmin)/(xmax-xmin) * innerWidth;
            // With ymin forced to 0, the guard yields a zero-height bar when ymax is not above
            // zero, such as when every y is 0.
            float py = ymax > ymin ? (y-ymin)/(ymax-ymin) * innerHeight : 0;

            //x1, y1 and x2, y2: the coordinates of the top-left and bottom-right corners of the rectangle respectively
            float barLeft = left + margin + px - barWidthpx/2;
            float barBottom = top + margin + innerHeight;
            float barTop = barBottom - py;
            float barRight = barLeft + barWidthpx;

            paint.setColor(this.primaryColor);
            canvas.drawRect(barLeft, barTop, barRight, barBottom, paint);


            paint.setColor(this.primaryColor);
            paint.setTextSize(15*this.scale);

            //draw custom value if predefined
            if(TextUtils.isEmpty(point.getFormattedValue())){
                // An empty or null formatted value falls back to y with two decimals or none,
                // centered above the bar by offsetValue.
                canvas.drawText(this.useDecimals?String.format("%.2f", y):String.format("%.0f", y), left + margin + px, barTop-this.offsetValue, paint);
            }else{
                canvas.drawText(point.getFormattedValue(), left + margin + px, barTop-this.offsetValue, paint);
            }

            paint.setTextSize(17*this.scale);
            canvas.drawText(point.getxLegend(), left + margin + px, top+graphHeight + margin+this.offsetLegend, paint);
        }
    }

    public void setColor(Integer primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setUseDecimals(boolean useDecimals) {
        this.useDecimals = useDecimals;
    }
}
