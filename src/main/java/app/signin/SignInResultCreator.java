/*
 * Decodes a SignInResult from a safe-parcel. The version and status code are read as ints from
 * fields 1 and 2, and the resolution is read from field 3 through Intent.CREATOR.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        Intent resolution = null;
        // If field 2 is absent, the code stays 0 and the result reports Status.RESULT_SUCCESS. A
        // code of 4, for example, would give Status.RESULT_CANCELED instead.
        int statusCode = 0;
        while(parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    resolution = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This fails if the cursor is not exactly at the header's end offset after the loop.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResult(version, statusCode, resolution);
    }
    @Override
    public final Object[] newArray(int size)
    {
        return new SignInResult[size];
    }
}
