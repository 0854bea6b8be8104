// Stand-in for the hellocharts library: one value of a column.
package lecho.lib.hellocharts.model;

public class SubcolumnValue {
    public final float value;
    public final int color;

    public SubcolumnValue(float value, int color) { this.value = value; this.color = color; }
}
