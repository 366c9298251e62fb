/*
 * An ImageSource value that wraps a non-null asset path; two instances are equal exactly when
 * their path strings are equal.
 */
package watchface.model;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StringFormats;

public final class Asset extends ImageSource {
    private final String assetPath;

    public Asset(String assetPath) {
        super();
        // A null path is rejected here, which is why hashCode can call assetPath.hashCode()
        // without a null check.
        Intrinsics.checkNotNullParameter(assetPath, "assetPath");
        this.assetPath = assetPath;
    }

    public final String getAssetPath() {
        return this.assetPath;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Asset)) {
            return false;
        }
        Asset other = (Asset) o;
        if (!Intrinsics.areEqual(this.assetPath, other.assetPath)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.assetPath.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormats.concat("Asset(assetPath=", this.assetPath, ")");
    }
}
