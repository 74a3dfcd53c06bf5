// Stand-in for Cast's CastStateListener: told each new CastState.
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int state);
}
