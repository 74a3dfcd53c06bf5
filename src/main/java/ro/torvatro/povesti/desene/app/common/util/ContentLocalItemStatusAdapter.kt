/*
 * Converts ContentLocalItemStatus to and from a one-field Gson JSON object keyed "type", whose
 * value is the state name, and for Downloading the name plus its progress after a colon. read
 * reverses write and treats any string it does not recognise as Downloading.
 */
package ro.torvatro.povesti.desene.app.common.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus

class ContentLocalItemStatusAdapter : TypeAdapter<ContentLocalItemStatus>() {

    override fun write(writer: JsonWriter, value: ContentLocalItemStatus) {
        with(writer) {
            beginObject()
            name("type")
            when (value) {
                ContentLocalItemStatus.Downloaded -> value("Downloaded")
                ContentLocalItemStatus.AvailableToDownload -> value("AvailableToDownload")
                ContentLocalItemStatus.PaymentIsNeeded -> value("PaymentIsNeeded")
                is ContentLocalItemStatus.Downloading -> value("Downloading:${value.progress}")
                else -> {}
            }
            endObject()
        }
    }

    override fun read(reader: JsonReader): ContentLocalItemStatus {
        with(reader) {
            beginObject()
            nextName()
            val valueString = nextString()
            val response = when (valueString) {
                "Downloaded" -> ContentLocalItemStatus.Downloaded
                "AvailableToDownload" -> ContentLocalItemStatus.AvailableToDownload
                "PaymentIsNeeded" -> ContentLocalItemStatus.PaymentIsNeeded
                else -> ContentLocalItemStatus.Downloading(valueString.substring(valueString.indexOf(":") + 1, valueString.length).toInt())
            }
            endObject()
            return response
        }
    }

}
