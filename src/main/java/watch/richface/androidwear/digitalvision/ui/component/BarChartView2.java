/*
 * Draws label-free bars onto a Canvas from a SparseArray of BarData points inside a fixed 185 by
 * 60 box whose top-left sits at 173, 70, all multiplied by the watch model's scale. init supplies
 * the data and scale. onDraw then runs the same range scan and widening as the titled bar chart
 * before drawing one rectangle per point; no title, axes or text are drawn.
 */
package watch.richface.androidwear.digitalvision.ui.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import watch.richface.androidwear.digitalvision.model.WatchModel;
import watch.richface.androidwear.digitalvision.util.BarData;

public class BarChartView2 {

    private static final String TAG = "BarChartView2" ;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    private SparseArray<BarData> data = new SparseArray<>();


    private float screenWidth = 185;
    private float screenHeight = 60;
    private float scale = 1;

    private float topPosition = 70;
    private float leftPosition = 173;

    private int primaryColor;


    public BarChartView2(boolean useDecimals) {
        this.primaryColor = Color.WHITE;

        //horizontal centering
        paint.setTextAlign(Paint.Align.CENTER);

        //paint alpha
        paint.setAlpha(150);
    }

    public void init(SparseArray<BarData> data) {
        this.data = data;
        // Scale is only read here, so onDraw uses the default 1 until init runs.
        this.scale = WatchModel.get().getScale();
    }


    public void onDraw(final Canvas canvas) {

        float screenWidthScaled = this.screenWidth*this.scale;
        float screenHeightScaled = this.screenHeight*this.scale;

        //chart position
        float left = this.leftPosition*this.scale;

        //size
        float graphWidth = screenWidthScaled;

        // At scale 1 the box spans x 173 to 358 and y 70 to 130; the 2 pixel margin leaves 181 by
        // 56 for bars.
        float top = this.topPosition*this.scale;
        float graphHeight = screenHeightScaled;

        //chart padding/margin
        float margin = 2*this.scale;

        float innerWidth = graphWidth - 2*margin;
        float innerHeight = graphHeight - 2*margin;

        paint.setColor(this.primaryColor);


        //convert to graph values
        float ymin = 0;
        float ymax = 0;
        float xmin = 0;
        float xmax = 0;

        float x;
        float y;

        // With no points the ranges stay zero and the draw loop below does nothing, leaving the
        // canvas untouched.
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
        // Adds space/6 headroom: y from 0 to 12 gives space 12 and ymax 12 - 6 + 8 = 14, so the
        // tallest bar fills 12/14 of innerHeight.
        ymax = ymax - (space/2) + space/factor;

        //start the graph (vertical axis) from zero
        ymin = 0;


        //each bar have fixed width, create space so half of bar is inside the graph not outside
        float x_offset=1;
        // Widening by half a unit on each side keeps the 21 pixel end bars centered inside the box
        // and keeps xmax - xmin at least 1.
        xmin = xmin - x_offset/2;
        xmax = xmax + x_offset/2;



        float barWidthpx = 21*this.scale;



        for (int i=0; i<this.data.size(); i++) {

            BarData point = this.data.get(i);


            x = point.getxValue();
            y = point.getyValue();

            float px = (x-xmin)/(xmax-xmin) * innerWidth;
            float py = (y-ymin)/(ymax-ymin) * innerHeight;

            //x1, y1 and x2, y2: the coordinates of the top-left and bottom-right corners of the rectangle respectively
            float barLeft = left + margin + px - barWidthpx/2;
            float barBottom = top + margin + innerHeight;
            float barTop = barBottom - py;
            float barRight = barLeft + barWidthpx;

            paint.setColor(this.primaryColor);
            canvas.drawRect(barLeft, barTop, barRight, barBottom, paint);
        }
    }

    public void setColor(Integer primaryColor) {
        this.primaryColor = primaryColor;
    }
}
