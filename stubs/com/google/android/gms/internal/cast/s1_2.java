// Stand-in for a Cast-internal Handler (minified name s1_2) bound to a looper.
package com.google.android.gms.internal.cast;

import android.os.Handler;
import android.os.Looper;

public class s1_2 extends Handler {
    public s1_2(Looper looper) {
        super(looper);
    }
}
