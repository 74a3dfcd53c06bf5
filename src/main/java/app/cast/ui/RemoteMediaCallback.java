/*
 * Relays media-client callbacks to ExpandedControllerActivity, mostly as refreshes of views,
 * status text or controls; e() also decides whether the screen stays or closes, and d() and n() do
 * nothing.
 */
package app.cast.ui;

import sessions.StringResources;

final class RemoteMediaCallback implements com.google.android.gms.cast.framework.media.i_2.b_2 {

	final ExpandedControllerActivity activity;

	RemoteMediaCallback(ExpandedControllerActivity activity, ControllerArgs controllerArgs) {
		this.activity = activity;
	}

	@Override
	public final void c() {
		ExpandedControllerActivity.updateStatusViews(this.activity);
	}

	@Override
	public final void d() {
	}

	@Override
	public final void e() {
		com.google.android.gms.cast.framework.media.i_2 client = ExpandedControllerActivity.getRemoteMediaClient(this.activity);
		// When a client exists and its o() returns true, stayOpen is cleared and views and
		// controls are refreshed; otherwise the activity finishes unless stayOpen is still set.
		if (client != null && client.o()) {
			this.activity.stayOpen = false;
			ExpandedControllerActivity.updateViews(this.activity);
			ExpandedControllerActivity.updateControls(this.activity);
		} else if (!this.activity.stayOpen) {
			this.activity.finish();
		}

	}

	@Override
	public final void f() {
		ExpandedControllerActivity.getStatusTextView(this.activity).setText(this.activity.getResources().getString(StringResources.statusMessage));
	}

	@Override
	public final void l() {
		ExpandedControllerActivity.updateControls(this.activity);
	}

	@Override
	public final void n() {
	}
}
