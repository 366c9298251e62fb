/*
 * Metric kinds attached to each CatalogEntry; compared by identity in equals.
 */
package app.ui.model;

public enum MetricType {
    POWER,
    HEART,
    CALORIES,
    STEP
}
