// Stand-in for the hellocharts library: the lines of a line chart.
package lecho.lib.hellocharts.model;

import java.util.List;

public class LineChartData extends AxesData {
    private final List<Line> lines;

    public LineChartData(List<Line> lines) { this.lines = lines; }
    public List<Line> getLines() { return lines; }
}
