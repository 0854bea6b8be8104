// Stand-in for the hellocharts library: point shapes.
package lecho.lib.hellocharts.model;

/**
 * Only CIRCLE here; hellocharts also has SQUARE and DIAMOND.
 */
public enum ValueShape { CIRCLE }
