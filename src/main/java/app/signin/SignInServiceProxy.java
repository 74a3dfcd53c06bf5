/*
 * Builds the parcel for a sign-in call on the ISignInService interface. signIn puts the request
 * and then the callbacks into one parcel and passes it to A with code 12.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends t5.a_2 {
    SignInServiceProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }
    public final void signIn(SignInRequest request, SignInCallbacks callbacks) throws RemoteException
    {
        Parcel data = x();
        t5.c_2.b(data, request);
        t5.c_2.c(data,callbacks);
        A(12, data);
    }
}
