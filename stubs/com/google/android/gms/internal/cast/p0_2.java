// Stand-in for a Cast-internal cast state listener (minified name p0_2): a() runs on each new cast state.
package com.google.android.gms.internal.cast;

import com.google.android.gms.cast.framework.CastStateListener;

public abstract class p0_2 implements CastStateListener {
    public abstract void a();

    @Override
    public void onCastStateChanged(int state) {
        a();
    }
}
