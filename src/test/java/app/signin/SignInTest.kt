/*
 * Runs a sign-in call through a Binder standing in for the service and checks both sides of the
 * exchange, then round-trips two result types through Parcels. The stub reads the request and
 * writes a response to the callbacks binder that arrived in the same parcel. Because the call
 * stays in one process, the proxy's caller sees that response synchronously.
 */
package app.signin

import android.accounts.Account
import android.os.Binder
import android.os.Parcel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Status
import g5.h0_2
import g5.j0_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import ro.torvatro.povesti.desene.app.AppTest

class SignInTest : AppTest() {

    /**
     * Set by the stub service so the test can check what arrived.
     */
    private var received: SignInRequest? = null

    /** A sign-in service that answers each request on the callbacks with code 8. */
    private val service = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Any other transaction code fails the test with IllegalStateException.
            check(code == 12)
            data.enforceInterface("com.google.android.gms.signin.internal.ISignInService")
            val request = t5.c_2.a(data, SignInRequest.CREATOR).also { received = it }
            val answer = Parcel.obtain()
            answer.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks")
            t5.c_2.b(answer, SignInResponse(request.version, ConnectionResult(ConnectionResult.SUCCESS), j0_2(null)))
            // A local Binder's transact calls onTransact on the same thread, so response is set
            // before signIn returns.
            data.readStrongBinder().transact(8, answer, Parcel.obtain(), 0)
            // reply can be null, so the no-exception marker is written only when a reply parcel
            // was given.
            reply?.writeNoException()
            return true
        }
    }

    @Test
    fun signInRequestAndResponseTravelOverBinders() {
        var response: SignInResponse? = null
        val callbacks = object : SignInCallbacksStub() {
            override fun onSignInResponse(r: SignInResponse) { response = r }
        }

        SignInServiceProxy(service).signIn(SignInRequest(3, h0_2(Account("kid@example.com", "com.google"))), callbacks)

        assertEquals("kid@example.com", received!!.account.account.name)
        assertEquals(3, response!!.version)
        assertEquals(ConnectionResult.SUCCESS, response!!.connectionResult.errorCode)
        assertEquals(null, response!!.resolveAccountResponse.connectionResult)
        val unknown = Parcel.obtain().apply { writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks") }
        // The callbacks stub handles no such code, so transact returns false.
        assertFalse(callbacks.transact(99, unknown, Parcel.obtain(), 0))
    }

    @Test
    fun resultsKeepTheirStatusThroughAParcel() {
        // Writes, rewinds to the start, then reads back, as a real parcel exchange would.
        fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T =
            Parcel.obtain().run { write(this); setDataPosition(0); read(this) }

        val failed = roundTrip({ SignInResult(2, 13, null).writeToParcel(it, 0) }, SignInResult.CREATOR::createFromParcel)
        val noToken = roundTrip({ ScopedTokenResult(listOf("email"), null).writeToParcel(it, 0) },
            ScopedTokenResult.CREATOR::createFromParcel)
        val token = roundTrip({ ScopedTokenResult(null, "id-token").writeToParcel(it, 0) },
            ScopedTokenResult.CREATOR::createFromParcel)

        assertEquals(Status.RESULT_CANCELED, failed.status)
        // A token result without a token reports cancellation; with one, it reports success.
        assertEquals(Status.RESULT_CANCELED, noToken.status)
        assertEquals(Status.RESULT_SUCCESS, token.status)
    }
}
