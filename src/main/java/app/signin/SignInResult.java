/*
 * Reports a sign-in status code, along with a version and an optional resolution Intent, as a
 * Result. Its getStatus depends only on whether the code is zero. The object is written as
 * safe-parcel fields 1 to 3 and read back by SignInResultCreator. SignInCallbacksStub decodes it
 * for code 3 but does not forward it.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
    final int version;
    /**
     * This field is not final, but only the constructor in this class sets it.
     */
    private int statusCode;
    private Intent resolution;
    public SignInResult()
    {
        // The default instance has version 2, status 0 and no resolution, so its getStatus returns
        // Status.RESULT_SUCCESS.
        this(2, 0 , null);
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeInt(parcel, 2, statusCode);
        // A null resolution is left out of the parcel, so the reader rebuilds it as null.
        SafeParcelWriter.writeParcelable(parcel, 3,resolution, flags,false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
    @Override
    public final Status getStatus()
    {
        // Any nonzero code, negative ones included, maps to Status.RESULT_CANCELED.
        return this.statusCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }
    SignInResult(int version, int statusCode, Intent resolution)
    {
        this.version = version;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }
}
