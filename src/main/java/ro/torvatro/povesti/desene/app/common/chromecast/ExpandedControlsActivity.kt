/*
 * Expanded Cast controller screen that adds an options menu holding a route button on top of the
 * inherited controller UI.
 */
package ro.torvatro.povesti.desene.app.common.chromecast

import android.view.Menu

import com.google.android.gms.cast.framework.CastButtonFactory
import app.cast.ui.ExpandedControllerActivity

import ro.torvatro.povesti.desene.app.R

class ExpandedControlsActivity : ExpandedControllerActivity() {
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        // Must follow inflation, because it looks up this item id in the inflated menu.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }
}
