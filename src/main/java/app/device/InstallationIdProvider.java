/*
 * Supplies an installation id from CommonUtils.D, computed on the first call and returned from the
 * cache afterwards.
 */
package app.device;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

public class InstallationIdProvider implements InstallIdSource {

    private final Context context;
    private String cachedId;
    /**
     * A separate flag marks the cache instead of a null check, so a null result is cached too and
     * never recomputed.
     */
    private boolean idCached = false;

    public InstallationIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getInstallationId() {
        if (!idCached) {
            cachedId = CommonUtils.D(context);
            idCached = true;
        }

        return cachedId;
    }
}
