/*
 * Session listener whose only effect is to finish ExpandedControllerActivity when a session ends;
 * every other callback performs just a cast.
 */
package app.cast.ui;

import sessions.BaseSession;
import sessions.DeviceSession;
import sessions.SessionListener;

final class SessionManagerListener implements SessionListener {

	final ExpandedControllerActivity activity;

	/**
	 * The ListenerArgs argument is not kept; the callbacks only need the activity.
	 */
	SessionManagerListener(ExpandedControllerActivity activity, ListenerArgs listenerArgs) {
		this.activity = activity;
	}

	@Override
	public final void onSessionStartFailed(BaseSession session, int error) {
		// Each callback casts to DeviceSession, so a BaseSession of any other type throws
		// ClassCastException, even where nothing else happens.
		DeviceSession castSession = (DeviceSession) session;
	}

	@Override
	public final void onSessionResumeFailed(BaseSession session, int error) {
		DeviceSession castSession = (DeviceSession) session;
	}

	@Override
	public final void onSessionEnded(BaseSession session, int error) {
		DeviceSession castSession = (DeviceSession) session;
		// Finishes the activity on every session end, whatever the error code.
		this.activity.finish();
	}

	@Override
	public final void onSessionSuspended(BaseSession session, int reason) {
		DeviceSession castSession = (DeviceSession) session;
	}

	@Override
	public final void onSessionResumed(BaseSession session, boolean wasSuspended) {
		DeviceSession castSession = (DeviceSession) session;
	}

	@Override
	public final void onSessionStarting(BaseSession session) {
		DeviceSession castSession = (DeviceSession) session;
	}

	@Override
	public final void onSessionStarted(BaseSession session, String sessionId) {
		DeviceSession castSession = (DeviceSession) session;
	}

	@Override
	public final void onSessionResuming(BaseSession session, String sessionId) {
		DeviceSession castSession = (DeviceSession) session;
	}

	@Override
	public final void onSessionEnding(BaseSession session) {
		DeviceSession castSession = (DeviceSession) session;
	}
}
