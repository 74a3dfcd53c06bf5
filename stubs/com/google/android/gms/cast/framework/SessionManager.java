// Stand-in for Cast's SessionManager: the current cast session and the session listeners. With no receiver
// devices here, startSession and endCurrentSession take the place of picking and leaving a device in the
// route dialog (a run or a test calls them).
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

import sessions.DeviceSession;
import sessions.SessionListener;

public class SessionManager {
    private final CastContext castContext;
    private final List<SessionListener> listeners = new ArrayList<>();
    private DeviceSession current;
    private int sessionCount;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public DeviceSession getCurrentCastSession() {
        return current;
    }

    public void addSessionManagerListener(SessionListener listener) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionListener listener) {
        listeners.remove(listener);
    }

    /** Connects to the named device, ending the current session first. */
    public DeviceSession startSession(String deviceName) {
        endCurrentSession(true);
        DeviceSession session = new DeviceSession(deviceName);
        for (SessionListener listener : new ArrayList<>(listeners)) listener.onSessionStarting(session);
        current = session;
        // Goes straight to CONNECTED, unlike Cast, which passes through CONNECTING while the
        // device is reached.
        castContext.setCastState(CastState.CONNECTED);
        String sessionId = String.valueOf(++sessionCount);
        for (SessionListener listener : new ArrayList<>(listeners)) listener.onSessionStarted(session, sessionId);
        return session;
    }

    public void endCurrentSession(boolean stopCasting) {
        DeviceSession session = current;
        if (session == null) return;
        for (SessionListener listener : new ArrayList<>(listeners)) listener.onSessionEnding(session);
        session.end();
        current = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        // Reports 0 as the error for every end, unlike Cast, which passes the end's status code.
        for (SessionListener listener : new ArrayList<>(listeners)) listener.onSessionEnded(session, 0);
    }
}
