package ro.torvatro.povesti.desene.app.feature.content

/**
 * What the content load ended in: the screen shows loading, the pager (online or offline) or an error.
 */
enum class ContentRequestResult { Loading, Offline, Success, Error, ErrorShowLanguage }
