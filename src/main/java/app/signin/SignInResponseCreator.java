/*
 * Rebuilds a SignInResponse by reading tagged fields up to the end offset given in the object
 * header. It reads an int version and two nested parcelables, each decoded with its own CREATOR.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import g5.j0_2;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each default survives when its field is absent. For example, a parcel holding only field
        // 1 yields a response whose two getters both return null.
        int version = 0;
        ConnectionResult connectionResult = null;
        j0_2 resolveAccountResponse = null;
        while(parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    resolveAccountResponse = SafeParcelReader.createParcelable(parcel, header, j0_2.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their length instead of failing, so the loop
                    // still reaches the end offset.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResponse(version, connectionResult, resolveAccountResponse);
    }
    @Override
    public final Object[] newArray(int size)
    {
        return new SignInResponse[size];
    }
}
