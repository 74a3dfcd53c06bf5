/*
 * Holds the outcome of a sign-in: a version, a ConnectionResult and a j0_2 value. They are exposed
 * through getters and written as safe-parcel fields 1 to 3. SignInCallbacksStub decodes this
 * object for code 8 and passes it to onSignInResponse.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import g5.j0_2;

public final class SignInResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    /**
     * This field has no getter and is read only within this package, unlike the other two fields.
     */
    final int version;
    private final ConnectionResult connectionResult;
    private final j0_2 resolveAccountResponse;
    SignInResponse(int version, ConnectionResult connectionResult, j0_2 resolveAccountResponse)
    {
        this.version = version ;
        this.connectionResult = connectionResult;
        this.resolveAccountResponse = resolveAccountResponse;
    }
    /**
     * Returns null when the parcel carried no field 2, so callers must handle an absent result.
     */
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
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeParcelable(parcel, 2, connectionResult, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, resolveAccountResponse, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
