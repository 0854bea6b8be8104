// Stand-in for the hellocharts library: its colour constants (blue, green, orange).
package lecho.lib.hellocharts.util;

public final class ChartUtils {
    public static final int COLOR_BLUE = 0xFF33B5E5, COLOR_GREEN = 0xFF99CC00, COLOR_ORANGE = 0xFFFFBB33;
}
