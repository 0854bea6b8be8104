// Stand-in for the hellocharts library: zoom directions.
package lecho.lib.hellocharts.gesture;

/**
 * Only HORIZONTAL here; hellocharts also has VERTICAL and HORIZONTAL_AND_VERTICAL.
 */
public enum ZoomType { HORIZONTAL }
