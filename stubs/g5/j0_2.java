// Stand-in for Play services' ResolveAccountResponse (minified g5.j0_2): the outcome of resolving the account, as a safe parcel (field 1).
package g5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class j0_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<j0_2> CREATOR = new Parcelable.Creator<j0_2>() {
        @Override
        public j0_2 createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            ConnectionResult connectionResult = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new j0_2(connectionResult);
        }

        @Override
        public j0_2[] newArray(int size) {
            return new j0_2[size];
        }
    };
    private final ConnectionResult connectionResult;

    public j0_2(ConnectionResult connectionResult) {
        this.connectionResult = connectionResult;
    }

    public ConnectionResult getConnectionResult() {
        return connectionResult;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The result goes in field 1 here; Play services writes a version code as field 1 and the
        // ConnectionResult as field 3.
        SafeParcelWriter.writeParcelable(parcel, 1, connectionResult, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
