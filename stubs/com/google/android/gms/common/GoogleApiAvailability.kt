// Stand-in for Play services' GoogleApiAvailability: the Play services app is not here; it answers success.
package com.google.android.gms.common

import android.content.Context

class GoogleApiAvailability private constructor() {
    companion object {
        private val instance = GoogleApiAvailability()
        fun getInstance() = instance
    }

    /**
     * Always SUCCESS here, unlike Play services, which checks the installed services.
     */
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
