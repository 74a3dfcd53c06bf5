/*
 * Rows and clicks are addressed by adapter position; positions run from zero up to getItemCount
 * minus one.
 */
package ro.torvatro.povesti.desene.app.feature.settings

import ro.torvatro.povesti.desene.app.feature.model.ContentLocalItem

/**
 * What SettingsAdapter reads its rows from and hands its clicks to.
 */
interface DownloadManagerContentProvider {
    fun getItem(position: Int): ContentLocalItem
    fun getItemCount(): Int
    fun onItemClick(position: Int)
}
