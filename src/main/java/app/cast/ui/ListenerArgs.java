/*
 * With only a private constructor, no instance can exist outside this class, so callers can pass
 * only null.
 */
package app.cast.ui;

/** Marker type of a helper constructor's second parameter; always passed as null. */
final class ListenerArgs {
	private ListenerArgs() {
	}
}
