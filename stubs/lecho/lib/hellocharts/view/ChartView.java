// Stand-in for the hellocharts library: the views' shared state; it draws nothing.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Viewport;

public abstract class ChartView extends View {
    public Viewport maximumViewport, currentViewport;
    public ZoomType zoomType;
    public boolean viewportCalculation = true;

    public ChartView(Context context, AttributeSet attrs) { super(context, attrs); }
    /**
     * The stub only stores the flag and never works out a viewport from the data, unlike
     * hellocharts.
     */
    public void setViewportCalculationEnabled(boolean on) { viewportCalculation = on; }
    public void setMaximumViewport(Viewport v) { maximumViewport = v; }
    public void setCurrentViewport(Viewport v) { currentViewport = v; }
    public void setZoomType(ZoomType type) { zoomType = type; }
    public void a(int left, int right, int zoom) {}
    public void a() {}
    public void b() {}
}
