// Stand-in for the app's tree logger under the names its callers use: hands on to Timber.
package logging

import timber.log.Timber

object Logger {
    val level: Int get() = Timber.treeCount()
    fun treeCount(): Int = Timber.treeCount()
    fun loggerCount(): Int = Timber.treeCount()
    fun logError(t: Throwable) = Timber.e(t)
    fun error(t: Throwable?, message: String) = Timber.e(t, message)
    fun debug(t: Throwable?, message: String) = Timber.d(t, message)
    fun log(t: Throwable?, message: String) = Timber.d(t, message)
}
