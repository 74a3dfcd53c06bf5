// Stand-in for Play services' ResolveAccountRequest (minified g5.h0_2): the account a sign-in request is for, as a safe parcel (field 1).
package g5;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class h0_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<h0_2> CREATOR = new Parcelable.Creator<h0_2>() {
        @Override
        public h0_2 createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            Account account = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new h0_2(account);
        }

        @Override
        public h0_2[] newArray(int size) {
            return new h0_2[size];
        }
    };
    private final Account account;

    public h0_2(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Account goes in field 1 here; Play services writes a version code as field 1, the
        // account as field 2, then a session id and sign-in hint.
        SafeParcelWriter.writeParcelable(parcel, 1, account, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
