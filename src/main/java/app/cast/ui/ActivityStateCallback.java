/*
 * Controller callback that refreshes the views of the ExpandedControllerActivity it was built with
 * each time onUpdated fires.
 */
package app.cast.ui;

import control.Controller;

final class ActivityStateCallback extends Controller.Callback {

	final ExpandedControllerActivity activity;

	ActivityStateCallback(ExpandedControllerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onUpdated() {
		ExpandedControllerActivity.updateViews(this.activity);
	}
}
