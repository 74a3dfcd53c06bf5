// Stand-in for ExoPlayer's DefaultDataSourceFactory (minified m_2): where media sources read their data from.
package o4;

import android.content.Context;

public final class m_2 {
    public final Context context;
    public final String userAgent;

    public m_2(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
