/*
 * Parses a SignInRequest from a safe-parcel. The version is read as field 1, and the nested h0_2
 * value is read as field 2 through h0_2.CREATOR.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import g5.h0_2;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults apply when a field is absent: version stays 0 and the value stays null. A
        // null value is exactly what SignInRequest.writeToParcel leaves out.
        h0_2 account = null;
        int version = 0;
        while(parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    account = SafeParcelReader.createParcelable(parcel, header, h0_2.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This throws if the reads did not end exactly on the end offset taken from the header, so
        // a bad length is caught here rather than later.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInRequest(version, account);
    }
    @Override
    public final Object[] newArray(int size)
    {
        return new SignInRequest[size];
    }
}
