// Stand-in for the hellocharts library: a chart's visible area.
package lecho.lib.hellocharts.model;

public class Viewport {
    public final float left, top, right, bottom;

    public Viewport(float left, float top, float right, float bottom) {
        this.left = left; this.top = top; this.right = right; this.bottom = bottom;
    }
}
