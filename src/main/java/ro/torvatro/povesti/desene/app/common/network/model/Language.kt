/*
 * Carries a language's two names and thumbnail URL, read from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package ro.torvatro.povesti.desene.app.common.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Language(
    @SerializedName("name")
    val name: String,
    @SerializedName("nameLocal")
    val nameLocal: String,
    @SerializedName("thumbnailUrl")
    val thumbnailUrl: String
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes the three strings in constructor order, and createFromParcel reads them back in that
     * same order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(nameLocal)
        out.writeString(thumbnailUrl)
    }

    class Creator : Parcelable.Creator<Language> {
        override fun createFromParcel(source: Parcel): Language {
            return Language(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Language?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Language> = Creator()
    }
}
