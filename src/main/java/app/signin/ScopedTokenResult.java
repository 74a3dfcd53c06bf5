/*
 * Carries a list of scope strings and an ID token through a Binder parcel and reports success only
 * when a token is present. writeToParcel stores the scopes as safe-parcel field 1 and the token as
 * field 2, and ScopedTokenResultCreator reads them back by those ids.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class ScopedTokenResult extends AbstractSafeParcelable implements Result {
    /**
     * Parcel readers find this constant by name, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ScopedTokenResult> CREATOR = new ScopedTokenResultCreator();
    private final List<String> scopes;
    private final String idToken;
    public ScopedTokenResult(List<String> scopes, String idToken)
    {
        this.scopes = scopes;
        this.idToken = idToken;
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // With the last argument false, a null list or token writes nothing at all, so the reader
        // treats the field as absent and keeps null.
        SafeParcelWriter.writeStringList(parcel,1, scopes, false);
        SafeParcelWriter.writeString(parcel, 2, idToken,false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
    @Override
    public final Status getStatus()
    {
        return this.idToken != null ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED ;
    }
}
