/*
 * Declares the three vertical scroll measurements: extent, offset and range.
 */
package app.compat;

public interface VerticalScrollInfo {

    int computeVerticalScrollExtent();
    int computeVerticalScrollOffset();
    int computeVerticalScrollRange();
}
