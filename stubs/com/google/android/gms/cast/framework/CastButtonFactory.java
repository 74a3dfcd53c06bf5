// Stand-in for Cast's CastButtonFactory: gives a media route button, or the media route action provider of a
// menu item, the route selector for the receiver application in the CastContext's options.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

public final class CastButtonFactory {
    private CastButtonFactory() {}

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setRouteSelector(selector(context));
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        // A missing menu item fails here only in the calls after findItem, unlike Cast, which
        // throws IllegalArgumentException naming the id.
        MenuItem item = menu.findItem(menuResourceId);
        ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(item)).setRouteSelector(selector(context));
        return item;
    }

    private static MediaRouteSelector selector(Context context) {
        String receiverId = CastContext.getSharedInstance(context).getCastOptions().getReceiverApplicationId();
        return new MediaRouteSelector.Builder()
                .addControlCategory("com.google.android.gms.cast.CATEGORY_CAST/" + receiverId)
                .build();
    }
}
