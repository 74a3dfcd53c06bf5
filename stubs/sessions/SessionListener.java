// Stand-in for Cast's SessionManagerListener (minified name): told of each session's start, resume, suspension and end.
package sessions;

public interface SessionListener {
    /**
     * Empty defaults here; Cast's SessionManagerListener makes each callback abstract.
     */
    default void onSessionStarting(BaseSession session) {}

    default void onSessionStarted(BaseSession session, String sessionId) {}

    default void onSessionStartFailed(BaseSession session, int error) {}

    default void onSessionEnding(BaseSession session) {}

    default void onSessionEnded(BaseSession session, int error) {}

    default void onSessionResuming(BaseSession session, String sessionId) {}

    default void onSessionResumed(BaseSession session, boolean wasSuspended) {}

    default void onSessionResumeFailed(BaseSession session, int error) {}

    default void onSessionSuspended(BaseSession session, int reason) {}
}
