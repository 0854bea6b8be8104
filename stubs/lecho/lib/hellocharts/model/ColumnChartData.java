// Stand-in for the hellocharts library: the columns of a column chart.
package lecho.lib.hellocharts.model;

import java.util.List;

public class ColumnChartData extends AxesData {
    public final List<Column> columns;

    public ColumnChartData(List<Column> columns) { this.columns = columns; }
}
