// Stand-in for the hellocharts library: one pie slice.
package lecho.lib.hellocharts.model;

public class SliceValue {
    public final float value;
    public final int color;
    public String label;

    public SliceValue(float value, int color) { this.value = value; this.color = color; }
    public void setLabel(String label) { this.label = label; }
}
