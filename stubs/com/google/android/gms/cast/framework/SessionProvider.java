// Stand-in for Cast's SessionProvider: the type of the extra session providers an OptionsProvider may give.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
