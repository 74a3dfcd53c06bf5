/*
 * Click handler for the play/pause button that calls M() on the activity's media client, but only
 * while the button is clickable and a client exists.
 */
package app.cast.ui;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {

	final ExpandedControllerActivity activity;

	PlayPauseClickListener(ExpandedControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (ExpandedControllerActivity.getPlayPauseButton(this.activity).isClickable()) {
			com.google.android.gms.cast.framework.media.i_2 client = ExpandedControllerActivity.getRemoteMediaClient(this.activity);
			if (client != null) {
				client.M();
			}
		}
	}
}
