/*
 * Holds a catalog entry: id, name, metric kind and an optional preview drawable. The constructor
 * rejects a null id, name or metric with the Kotlin runtime's null check, so only preview may be
 * null. equals and hashCode cover all four fields; metric is compared by identity, since it is an
 * enum, and a null preview adds 0 to the hash.
 */
package app.ui.model;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringFormats;

public final class CatalogEntry {
    public final String id;
    public final String name;
    public final MetricType metric;
    public final Drawable preview;

    public CatalogEntry(String id, String name, MetricType metric, Drawable preview) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(metric, "metric");
        this.id = id;
        this.name = name;
        this.metric = metric;
        this.preview = preview;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CatalogEntry)) {
            return false;
        }
        CatalogEntry other = (CatalogEntry) o;
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (metric != other.metric) {
            return false;
        }
        if (!Intrinsics.areEqual(preview, other.preview)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a factor of 31, so equal entries always hash alike.
        int result = id.hashCode() * 31;
        result = StringFormats.addHashAndMultiply(name, result, 31);
        result = (metric.hashCode() + result) * 31;
        return result + (preview == null ? 0 : preview.hashCode());
    }

    @Override
    public final String toString() {
        return "ElementStyleCard(id=" + id + ", name=" + name + ", metric=" + metric + ", preview=" + preview + ")";
    }
}
