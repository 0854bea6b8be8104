// Stand-in for the hellocharts library: an axis and its labels.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class Axis {
    public final List<AxisValue> values;
    public boolean lines;
    public int maxLabelChars;

    public Axis() { this(new ArrayList<AxisValue>()); }
    public Axis(List<AxisValue> values) { this.values = values; }
    public Axis a(boolean hasLines) { lines = hasLines; return this; }
    public Axis a(int maxChars) { maxLabelChars = maxChars; return this; }
}
