/*
 * Models item status as a closed set of three stateless singletons plus Downloading, which
 * compares by progress.
 */
package ro.torvatro.povesti.desene.app.feature.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
sealed class ContentLocalItemStatus : Serializable {

    object PaymentIsNeeded : ContentLocalItemStatus()

    object Downloaded : ContentLocalItemStatus()

    object AvailableToDownload : ContentLocalItemStatus()

    data class Downloading(val progress: Int) : ContentLocalItemStatus()
}
