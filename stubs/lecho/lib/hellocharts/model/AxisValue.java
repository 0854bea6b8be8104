// Stand-in for the hellocharts library: one axis label.
package lecho.lib.hellocharts.model;

public class AxisValue {
    public final float value;
    public String label;

    public AxisValue(float value) { this.value = value; }
    public AxisValue setLabel(String label) { this.label = label; return this; }
}
