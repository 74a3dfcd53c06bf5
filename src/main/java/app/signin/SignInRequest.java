/*
 * Holds a version number and an h0_2 value for a sign-in call. They are written as safe-parcel
 * fields 1 and 2, and SignInRequestCreator rebuilds them.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import g5.h0_2;

public final class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    final int version;
    final h0_2 account;
    /**
     * The constructor is package-private, so outside code gets instances only through CREATOR or
     * from classes in this package.
     */
    SignInRequest(int version, h0_2 account)
    {
        this.version = version;
        this.account = account;
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeParcelable(parcel,2, account, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
