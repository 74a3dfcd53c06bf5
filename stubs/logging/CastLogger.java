// Stand-in for the Cast SDK's tagged logger (minified name): formats and hands on to Timber.
package logging;

import timber.log.Timber;

public class CastLogger {
    private final String tag;

    public CastLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String format, Object... args) {
        Timber.tag(tag).d(format, args);
    }
}
