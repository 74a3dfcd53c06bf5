// Stand-in for Play services' parcel codecs (minified t5.c_2): a parcelable behind a presence flag, and an interface as its binder.
package t5;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class c_2 {
    private c_2() {
    }

    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void b(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void c(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
