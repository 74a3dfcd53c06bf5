/*
 * User intents from the content screen as a sealed hierarchy; payment and playback carry the
 * ContentLocalItem they act on.
 */
package ro.torvatro.povesti.desene.app.feature.content

import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem

sealed class ContentAction {
    object Retry : ContentAction()
    object Refresh : ContentAction()
    data class OpenPayment(val contentItem: ContentLocalItem) : ContentAction()
    object Back : ContentAction()

    data class PlayVideo(
        val content: ContentLocalItem
    ) : ContentAction()
}
