package R;

import W1.d_2;

import android.os.Parcel;
import android.os.Parcelable;

import m.a1_2;

import o2.y_2;

import p1.b0_2;

import z.f_2;

/**
 * variant picks the created type, and all three methods must map each variant number to the same
 * type. Numbers above 7 and negative ones fall to f_2.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int variant;

    public SavedStateCreator(int i) {
        this.variant = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.variant) {
            case 0:
                // Only a null nested Parcelable is accepted. Any other value throws; for null, the
                // shared c_2.b instance is returned.
                Parcelable parcelable = parcel.readParcelable(classLoader);
                if (parcelable == null) {
                    return c_2.b;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new d_2(parcel, classLoader);
            case 2:
                return new X1.b_2(parcel, classLoader);
            case 3:
                return new f2.a_2(parcel, classLoader);
            case 4:
                return new a1_2(parcel, classLoader);
            case 5:
                return new m2.c_2(parcel, classLoader);
            case 6:
                return new y_2(parcel, classLoader);
            case 7:
                return new b0_2(parcel, classLoader);
            default:
                return new f_2(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.variant) {
            case 0:
                return new c_2[i];
            case 1:
                return new d_2[i];
            case 2:
                return new X1.b_2[i];
            case 3:
                return new f2.a_2[i];
            case 4:
                return new a1_2[i];
            case 5:
                return new m2.c_2[i];
            case 6:
                return new y_2[i];
            case 7:
                return new b0_2[i];
            default:
                return new f_2[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.variant) {
            case 0:
                // Reads with a null class loader; a non-null result still throws, as in the
                // overload.
                Parcelable parcelable = parcel.readParcelable(null);
                if (parcelable == null) {
                    return c_2.b;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new d_2(parcel, null);
            case 2:
                return new X1.b_2(parcel, null);
            case 3:
                return new f2.a_2(parcel, null);
            case 4:
                return new a1_2(parcel, null);
            case 5:
                return new m2.c_2(parcel, null);
            case 6:
                return new y_2(parcel, null);
            case 7:
                return new b0_2(parcel, null);
            default:
                return new f_2(parcel, null);
        }
    }
}
