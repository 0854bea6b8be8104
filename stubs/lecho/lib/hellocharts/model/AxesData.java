// Stand-in for the hellocharts library: chart data with an X and a Y axis.
package lecho.lib.hellocharts.model;

public abstract class AxesData {
    public Axis axisX, axisY;

    public void a(Axis x) { axisX = x; }
    public void b(Axis y) { axisY = y; }
}
