package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import g5.j0_2;

/**
 * Both getters return null when the matching field was missing from the parcel the object was read
 * from. Callers must allow for that.
 */
public final class SignInResponse extends h5.a_2 {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int version;
    private final ConnectionResult connectionResult;
    private final j0_2 resolveAccountResponse;
    SignInResponse(int version, ConnectionResult connectionResult, j0_2 resolveAccountResponse)
    {
        this.version = version ;
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }
    public final ConnectionResult getConnectionResult()
    {
        return this.connectionResult;
    }
    public final j0_2 getResolveAccountResponse()
    {
        return this.resolveAccountResponse;
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int iBeginObjectHeader = h5.b_2.a(parcel);
        // Field numbers 1 to 3 must match the cases in SignInResponseCreator.
        h5.b_2.l(parcel, 1, version);
        h5.b_2.r(parcel, 2, connectionResult, flags, false);
        h5.b_2.r(parcel, 3, resolveAccountResponse, flags, false);
        h5.b_2.b(parcel, iBeginObjectHeader);
    }
}
