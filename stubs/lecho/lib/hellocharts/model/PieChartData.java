// Stand-in for the hellocharts library: the slices of a pie chart and its display flags.
package lecho.lib.hellocharts.model;

import java.util.List;

public class PieChartData {
    public final List<SliceValue> values;
    public final boolean[] flags = new boolean[4];

    public PieChartData(List<SliceValue> values) { this.values = values; }
    public void a(boolean on) { flags[0] = on; }
    public void b(boolean on) { flags[1] = on; }
    public void c(boolean on) { flags[2] = on; }
    public void d(boolean on) { flags[3] = on; }
}
