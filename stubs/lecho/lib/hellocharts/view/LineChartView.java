// Stand-in for the hellocharts library: holds a line chart's data.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;

public class LineChartView extends ChartView {
    public LineChartData data;

    public LineChartView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setLineChartData(LineChartData d) { data = d; }

    // The value animation ends at once: each point takes its target.
    public void startDataAnimation(long duration) {
        // The duration is ignored, whereas hellocharts runs the animation over it.
        for (Line line : data.getLines()) for (PointValue p : line.getValues()) p.finish();
    }
}
