/*
 * Subclass of p0_2 whose a() override refreshes the controls of the ExpandedControllerActivity it
 * was built with.
 */
package app.cast.ui;

import com.google.android.gms.internal.cast.p0_2;

final class CastStateCallback extends p0_2 {

	final ExpandedControllerActivity activity;

	CastStateCallback(ExpandedControllerActivity activity, SessionArgs sessionArgs) {
		super();
		this.activity = activity;
	}

	@Override
	public final void a() {
		ExpandedControllerActivity.updateControls(this.activity);
	}
}
