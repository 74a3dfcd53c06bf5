package ro.torvatro.povesti.desene.app.feature.model

/**
 * The kind of media a stored item plays: only videos open in the player and have captions.
 */
enum class ContentItemMediaType { AUDIO, VIDEO }
