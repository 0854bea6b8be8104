// Stand-in for the hellocharts library: a line point moving towards its target.
package lecho.lib.hellocharts.model;

public class PointValue {
    public float x, y;
    private float tx, ty;

    public PointValue(float x, float y) { this.x = tx = x; this.y = ty = y; }
    public float getX() { return x; }
    public void setTarget(float x, float y) { tx = x; ty = y; }
    public void finish() { x = tx; y = ty; }
}
