/*
 * Reports whether Google Play services are usable for the given context; any status other than
 * ConnectionResult.SUCCESS, including one that asks for an update, counts as unavailable.
 */
package ro.torvatro.povesti.desene.app.common.util

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesChecker(private val context: Context) {

    fun isPlayServicesAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

}
