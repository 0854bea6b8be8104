// Stand-in for the hellocharts library: its colour constants (blue, green, orange).
package lecho.lib.hellocharts.h;

public final class b_2 {
    public static final int c = 0xFF33B5E5, e = 0xFF99CC00, f = 0xFFFFBB33;
}
