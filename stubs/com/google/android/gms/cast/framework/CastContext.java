// Stand-in for Cast's CastContext: one per application, built from the OptionsProvider class that the
// manifest's meta-data names; holds the options, the session manager, the cast state and its listeners.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class CastContext {
    private static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext instance;

    private final Context appContext;
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    /**
     * Stays NO_DEVICES_AVAILABLE until a session starts, since no device discovery runs here.
     */
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context appContext, CastOptions castOptions) {
        this.appContext = appContext;
        this.castOptions = castOptions;
    }

    /**
     * No main-thread check here, unlike Cast, which throws off the main thread. A different
     * application context rebuilds the instance, which Cast keeps once made.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            try {
                String name = appContext.getPackageManager()
                        .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString(OPTIONS_PROVIDER_KEY);
                OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                instance = new CastContext(appContext, provider.getCastOptions(appContext));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to load the Cast OptionsProvider named in the manifest", e);
            }
        }
        return instance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    void setCastState(int state) {
        if (state == castState) return;
        castState = state;
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) listener.onCastStateChanged(state);
    }
}
