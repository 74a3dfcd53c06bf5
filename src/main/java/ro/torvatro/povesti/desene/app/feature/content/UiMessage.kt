/*
 * A one-off text for the screen, or NoMessage when there is none.
 */
package ro.torvatro.povesti.desene.app.feature.content

sealed class UiMessage {
    object NoMessage : UiMessage()
    data class Message(val message: String) : UiMessage()
}
