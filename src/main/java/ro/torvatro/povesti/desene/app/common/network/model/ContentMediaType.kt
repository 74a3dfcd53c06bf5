/*
 * Media kinds as the network model carries them: audio or video.
 */
package ro.torvatro.povesti.desene.app.common.network.model

enum class ContentMediaType { AUDIO, VIDEO }
