/*
 * As an IInterface it exposes asBinder, which binder transport needs to carry it across processes.
 */
package app.signin;

import android.os.IInterface;

/**
 * What the sign-in service calls back with; SignInCallbacksStub receives it over binder.
 */
public interface SignInCallbacks extends IInterface {
    void onSignInResponse(SignInResponse response);
}
