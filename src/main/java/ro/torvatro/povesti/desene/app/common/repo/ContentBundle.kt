package ro.torvatro.povesti.desene.app.common.repo

import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem

/** One content answer: the mapped items, the server's messages and how many seconds they stay. */
data class ContentBundle(val items: List<ContentLocalItem>, val messages: List<String>, val hideDelay: Int)
