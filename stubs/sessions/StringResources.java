// Stand-in for the Cast framework's string resources (minified name): the status text shown while a request is sent.
package sessions;

import ro.torvatro.povesti.desene.app.R;

public final class StringResources {
    public static final int statusMessage = R.string.cast_status_loading;

    private StringResources() {}
}
