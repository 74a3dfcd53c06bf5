package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import g5.h0_2;

/**
 * Only package code can construct this. Fields 1 and 2 must stay in step with
 * SignInRequestCreator.
 */
public final class SignInRequest extends h5.a_2{
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    final int version;
    final h0_2 account;
    SignInRequest(int newVersion, h0_2 account)
    {
        this.version = newVersion;
        this.account = account;
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int iBeginObjectHeader = h5.b_2.a(parcel);
        h5.b_2.l(parcel, 1, version);
        h5.b_2.r(parcel,2, account, flags, false);
        h5.b_2.b(parcel, iBeginObjectHeader);
    }
}
