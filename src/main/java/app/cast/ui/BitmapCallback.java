/*
 * Image-load listener for ExpandedControllerActivity: when a non-null bitmap arrives it hides the
 * placeholder view and shows the bitmap in the image view.
 */
package app.cast.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.view.View;

import images.OnBitmapLoadedListener;

final class BitmapCallback implements OnBitmapLoadedListener {

	final ExpandedControllerActivity activity;

	BitmapCallback(ExpandedControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	@TargetApi(23)
	public final void onBitmapLoaded(final Bitmap bitmap) {
		// A null bitmap changes nothing, so the placeholder stays visible.
		if (bitmap != null) {
			if (ExpandedControllerActivity.getPlaceholderView(this.activity) != null) {
				ExpandedControllerActivity.getPlaceholderView(this.activity).setVisibility(View.GONE);
			}

			// Each view is null-checked on its own, so a missing placeholder does not stop the
			// image from showing.
			if (ExpandedControllerActivity.getImageView(this.activity) != null) {
				ExpandedControllerActivity.getImageView(this.activity).setVisibility(View.VISIBLE);
				ExpandedControllerActivity.getImageView(this.activity).setImageBitmap(bitmap);
			}
		}
	}
}
