// Stand-in for the hellocharts library: holds a pie chart's data.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;
import lecho.lib.hellocharts.model.PieChartData;

public class PieChartView extends ChartView {
    public PieChartData data;

    public PieChartView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setPieChartData(PieChartData d) { data = d; }
}
