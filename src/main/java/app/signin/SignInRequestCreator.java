package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import g5.h0_2;

/**
 * Rebuilds a SignInRequest from field 1 (version) and field 2 (account), in whatever order they
 * arrive.
 */
public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int iValidateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // If field 2 is absent the account stays null. If field 1 is absent the version is 0.
        h0_2 gmsAccount = null;
        int newVersion = 0;
        while(parcel.dataPosition() < iValidateObjectHeader)
        {
            int iReadHeader = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(iReadHeader))
            {
                case 1:
                    newVersion = SafeParcelReader.readInt(parcel, iReadHeader);
                    break;
                case 2:
                    gmsAccount = SafeParcelReader.createParcelable(parcel, iReadHeader, h0_2.CREATOR);
                    break;
                default:
                    // Any other field id is handled here so the loop keeps going.
                    SafeParcelReader.skipUnknownField(parcel, iReadHeader);
                    break;
            }
        }
        int iLastDataPosition = iValidateObjectHeader;
        SafeParcelReader.ensureAtEnd(parcel, iLastDataPosition);
        return new SignInRequest(newVersion, gmsAccount);
    }
    @Override
    public final Object[] newArray(int size)
    {
        return new SignInRequest[size];
    }
}
