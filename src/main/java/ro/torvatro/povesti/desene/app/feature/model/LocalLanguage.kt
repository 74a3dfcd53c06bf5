/*
 * Describes a language by name, local name and thumbnail URL, with equality and hash based on name
 * alone, so entries sharing a name match whatever their other fields hold.
 */
package ro.torvatro.povesti.desene.app.feature.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class LocalLanguage(val name: String, val nameLocal: String, val thumbnailUrl: String) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocalLanguage

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
