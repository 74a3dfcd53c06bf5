// Stand-in for the Cast UI media controller (minified name): follows the current session's remote media
// client, keeps the client callbacks it is given on that client and tells its callbacks when it moves.
package control;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.i_2;

import java.util.ArrayList;
import java.util.List;

import sessions.BaseSession;
import sessions.DeviceSession;
import sessions.SessionListener;

public class Controller implements SessionListener {
    /** Told after the controller has moved to another session's client (or to none). */
    public abstract static class Callback {
        public abstract void onUpdated();
    }

    private final SessionManager sessionManager;
    private final List<Callback> callbacks = new ArrayList<>();
    private final List<i_2.b_2> clientCallbacks = new ArrayList<>();
    private i_2 client;

    public Controller(Context context) {
        sessionManager = CastContext.getSharedInstance(context).getSessionManager();
        sessionManager.addSessionManagerListener(this);
        DeviceSession session = sessionManager.getCurrentCastSession();
        client = session == null ? null : session.getRemoteMediaClient();
    }

    public i_2 getRemoteMediaClient() {
        return client;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void addClientCallback(i_2.b_2 callback) {
        clientCallbacks.add(callback);
        if (client != null) client.registerCallback(callback);
    }

    public void dispose() {
        sessionManager.removeSessionManagerListener(this);
        callbacks.clear();
        follow(null);
    }

    @Override
    public void onSessionStarted(BaseSession session, String sessionId) {
        follow(((DeviceSession) session).getRemoteMediaClient());
    }

    @Override
    public void onSessionEnded(BaseSession session, int error) {
        follow(null);
    }

    private void follow(i_2 next) {
        if (next == client) return;
        for (i_2.b_2 callback : clientCallbacks) {
            if (client != null) client.unregisterCallback(callback);
            if (next != null) next.registerCallback(callback);
        }
        client = next;
        for (Callback callback : new ArrayList<>(callbacks)) callback.onUpdated();
    }
}
