/*
 * Handles incoming transactions for the sign-in callback interface named in the constructor and
 * branches on the transaction code in F2. Subclasses supply onSignInResponse from SignInCallbacks,
 * and it receives the decoded SignInResponse.
 */
package app.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends t5.b_2 implements SignInCallbacks {
    public SignInCallbacksStub()
    {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }
    @Override
    protected final boolean F2(int code, Parcel data, Parcel reply, int flags)
    {
        // Only code 8 is forwarded; the other known payloads are read and dropped.
        switch (code)
        {
            case 3:
                t5.c_2.a(data, ConnectionResult.CREATOR);
                t5.c_2.a(data, SignInResult.CREATOR);
                break;
            case 4:
            case 6:
                t5.c_2.a(data, Status.CREATOR);
                break;
            case 7:
                t5.c_2.a(data, Status.CREATOR);
                t5.c_2.a(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                onSignInResponse(t5.c_2.a(data, SignInResponse.CREATOR));
                break;
            case 9:
                t5.c_2.a(data, ScopedTokenResult.CREATOR);
                break;
            default:
                // An unrecognized code returns false and writes nothing to reply.
                return false;
        }
        // Every handled code gets a no-exception reply header before true is returned, including
        // the codes whose payloads are discarded.
        reply.writeNoException();
        return true;
    }
}
