/*
 * Positions run from zero to getCount minus one; playAt plays the item at that position.
 */
package ro.torvatro.povesti.desene.app.feature.video

import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem

/** The playlist the video ContentAdapter shows: items by position, their count, and playing one. */
interface ContentProvider {
    fun getItem(position: Int): ContentLocalItem
    fun getCount(): Int
    fun playAt(position: Int)
}
