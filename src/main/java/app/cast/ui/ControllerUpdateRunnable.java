/*
 * Posted to the main looper by MainThreadTimerTask, it runs the activity's timer update with the
 * activity and client that task captured.
 */
package app.cast.ui;

final class ControllerUpdateRunnable implements Runnable {

	final MainThreadTimerTask owner;

	ControllerUpdateRunnable(MainThreadTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ExpandedControllerActivity.updateOnTimer(this.owner.activity, this.owner.remoteMediaClient);
	}
}
