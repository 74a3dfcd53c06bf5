/*
 * Rebuilds a ScopedTokenResult from a safe-parcel. It reads the object header to learn where the
 * object ends, then takes tagged fields in any order until it reaches that point.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ScopedTokenResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each stays null if its field is absent. A missing token makes the result's getStatus
        // return Status.RESULT_CANCELED.
        String idToken = null;
        ArrayList<String> scopes = null;
        // Fields are matched by id, not by position, so a writer may emit them in any order or
        // leave some out.
        while(parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
                case 1:
                    scopes = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 2:
                    idToken = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids other than 1 and 2 are skipped by their recorded size, so a parcel with
                    // extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ScopedTokenResult(scopes, idToken);
    }
    @Override
    public final Object[] newArray(int size)
    {
        return new ScopedTokenResult[size];
    }
}
