// Stand-in for the safe-parcelable base of a minified build (h5.a_2): hands on to the served AbstractSafeParcelable.
package h5;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class a_2 extends AbstractSafeParcelable {
}
