// Stand-in for the hellocharts library: one line of points.
package lecho.lib.hellocharts.model;

import java.util.List;

public class Line {
    private final List<PointValue> values;
    public ValueShape shape;
    public int color;
    public boolean cubic, filled;

    public Line(List<PointValue> values) { this.values = values; }
    public void a(boolean cubic) { this.cubic = cubic; }
    public void setShape(ValueShape shape) { this.shape = shape; }
    public Line setColor(int color) { this.color = color; return this; }
    public Line b(boolean filled) { this.filled = filled; return this; }
    public List<PointValue> getValues() { return values; }
}
