/*
 * TimerTask that moves each tick from the Timer's background thread to the main thread, where
 * ControllerUpdateRunnable runs the activity's timer update with the captured client.
 */
package app.cast.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

final class MainThreadTimerTask extends TimerTask {

	final ExpandedControllerActivity activity;
	final com.google.android.gms.cast.framework.media.i_2 remoteMediaClient;

	MainThreadTimerTask(ExpandedControllerActivity activity, com.google.android.gms.cast.framework.media.i_2 remoteMediaClient) {
		super();
		this.activity = activity;
		this.remoteMediaClient = remoteMediaClient;
	}

	/**
	 * A new main-looper Handler is made on each tick, and the work is only queued, so run returns
	 * before the update happens.
	 */
	@Override
	public final void run() {
		(new Handler(Looper.getMainLooper())).post(new ControllerUpdateRunnable(this));
	}
}
