/*
 * Persists app state as key-value pairs through Hawk, with Gson doing the JSON conversion through
 * the nested converter. An instance must be constructed before any other call, since the init
 * block configures Hawk for every later get and put. The downloaded-content list is read in full,
 * changed as a mutable copy and written back whole under one key. Tokens, the selected language
 * and the playback switches are single values, each stored under its own key.
 */
package ro.torvatro.povesti.desene.app.common.local

import android.content.Context
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import com.orhanobut.hawk.Parser
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem
import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItemStatus
import ro.torvatro.povesti.desene.app.feature.model.LocalLanguage
import java.lang.reflect.Type

class TorvaTroDataService(context: Context, gson: Gson) {

    init {
        Hawk
            .init(context)
            .setParser(GsonConverter(gson))
            .build()
    }

    /**
     * Adapts Hawk's Parser interface to the injected Gson instance, so stored objects use whatever
     * Gson settings the caller configured.
     */
    class GsonConverter(private val gson: Gson) : Parser {

        override fun <T> fromJson(json: String, type: Type): T {
            return gson.fromJson<T>(json, type)
        }

        override fun toJson(body: Any): String {
            return gson.toJson(body)
        }
    }

    /**
     * Linear scan that returns the first item whose id matches, or null when none does; with
     * duplicate ids only the earliest in the list is found.
     */
    private fun findItem(list: List<ContentLocalItem>, id: Long): ContentLocalItem? {
        for (item in list) {
            if (item.id == id) {
                return item
            }
        }
        return null
    }

    /**
     * Removing and then appending moves the item to the end of the stored list, so the list runs
     * from least to most recently marked; an item not yet stored is simply appended. Removal
     * matches by ContentLocalItem's equals.
     */
    fun markAsRecent(content: ContentLocalItem) {
        val list = this.getDownloadedContent().toMutableList()
        list.remove(content)
        list.add(content)

        Hawk.put("key_downloaded_content_id", list)
    }

    fun setDownloadStatus(content: ContentLocalItem, newStatus: ContentLocalItemStatus) {
        val list = this.getDownloadedContent().toMutableList()
        list.remove(content)

        // The status is changed only after the remove, so removal compares the item as it was
        // passed in; the caller's object is changed as well.
        content.status = newStatus
        list.add(content)

        Hawk.put("key_downloaded_content_id", list)
    }

    fun isDownloaded(id: Long): Boolean {
        // An unknown id makes findItem return null, which never equals Downloaded, so the answer
        // is false.
        return findItem(this.getDownloadedContent(), id)?.status == ContentLocalItemStatus.Downloaded
    }

    /**
     * Falls back to an empty list when nothing has been stored yet.
     */
    fun getDownloadedContent(): List<ContentLocalItem> = Hawk.get<List<ContentLocalItem>>("key_downloaded_content_id", listOf())

    fun getToken(): String? =
        Hawk.get<String>("key_token")

    fun setToken(token: String) {
        Hawk.put("key_token", token)
    }

    fun getGcmToken(): String? =
        Hawk.get<String>("key_gcm_token")

    fun setGcmToken(token: String) {
        Hawk.put("key_gcm_token", token)
    }

    fun setSelectedLanguage(language: LocalLanguage) {
        Hawk.put("key_selected_language", language)
    }

    fun getSelectedLanguage(): LocalLanguage? =
        Hawk.get<LocalLanguage>("key_selected_language")

    /**
     * Defaults when unset: autoplay, background music and subtitles start enabled, while shuffle
     * and sound effects start disabled.
     */
    fun isAutoplayEnabled(): Boolean =
        Hawk.get<Boolean>("key_setting_autoplay", true)

    fun isBackgroundEnabled(): Boolean =
        Hawk.get<Boolean>("key_setting_background", true)

    fun isShuffleEnabled(): Boolean =
        Hawk.get<Boolean>("key_setting_shuffle", false)

    fun isSubtitlesEnabled(): Boolean =
        Hawk.get<Boolean>("key_setting_subtitles", true)

    fun isSoundEffectsEnabled(): Boolean =
        Hawk.get<Boolean>("key_setting_sound_effects", false)

    fun setAutoplayEnabled(value: Boolean) = Hawk.put("key_setting_autoplay", value)
    fun setBackgroundEnabled(value: Boolean) = Hawk.put("key_setting_background", value)
    fun setShuffleEnabled(value: Boolean) = Hawk.put("key_setting_shuffle", value)
    fun setSubtitlesEnabled(value: Boolean) = Hawk.put("key_setting_subtitles", value)
    fun setSoundEffectsEnabled(value: Boolean) = Hawk.put("key_setting_sound_effects", value)
}
