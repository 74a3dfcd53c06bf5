package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Fields are read by id in whatever order they appear. The ids match SignInResult.writeToParcel.
 */
public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int iValidateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults. A parcel without field 1 therefore yields version 0,
        // not the 2 the public constructor uses, and one without field 2 reads as status 0.
        int newVersion = 0;
        Intent resolution = null;
        int mStatusCode = 0;
        while(parcel.dataPosition() < iValidateObjectHeader)
        {
            int iReadHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(iReadHeader))
            {
                case 1:
                    newVersion = SafeParcelReader.readInt(parcel, iReadHeader);
                    break;
                case 2:
                    mStatusCode = SafeParcelReader.readInt(parcel, iReadHeader);
                    break;
                case 3:
                    resolution = SafeParcelReader.createParcelable(parcel, iReadHeader, Intent.CREATOR);
                    break;
                default:
                    // Unrecognised field ids come here rather than ending the loop.
                    SafeParcelReader.skipUnknownField(parcel, iReadHeader);
                    break;
            }
        }
        int iLastDataPosition = iValidateObjectHeader;
        SafeParcelReader.ensureAtEnd(parcel, iLastDataPosition);
        return new SignInResult(newVersion, mStatusCode, resolution);
    }
    @Override
    public final Object[] newArray(int size)
    {
        return new SignInResult[size];
    }
}
