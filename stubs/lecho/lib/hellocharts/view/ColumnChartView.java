// Stand-in for the hellocharts library: holds a column chart's data.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;
import lecho.lib.hellocharts.model.ColumnChartData;

public class ColumnChartView extends ChartView {
    public ColumnChartData data;

    public ColumnChartView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setColumnChartData(ColumnChartData d) { data = d; }
}
