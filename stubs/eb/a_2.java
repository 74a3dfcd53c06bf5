// Stand-in for the tree logger of a minified build: hands on to Timber.
package eb;

import timber.log.Timber;

public final class a_2 {
    private a_2() {}

    public static void a(Throwable t) { Timber.e(t); }

    public static void b(Throwable t, String message) { Timber.d(t, message); }

    public static void c(Throwable t) { Timber.w(t); }

    public static void d(Throwable t, String message) { Timber.w(t, message); }

    public static int e() { return Timber.treeCount(); }
}
