/*
 * Static helpers for the cast UI: one shrinks a bitmap and blurs it with RenderScript, and the
 * others load a drawable resource and tint it. Both public tint helpers go through
 * createTintedDrawable, which takes its color from a color resource, else a theme attribute, else
 * a fallback color resource, and dims the disabled state.
 */
package app.cast.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import logging.CastLogger;

public final class WidgetUtils {
	private static final CastLogger logger = new CastLogger("WidgetUtil");

	@TargetApi(17)
	public static Bitmap blurBitmap(Context context, Bitmap originalBitmap, float sampling, float radius) {
		logger.debug("Begin blurring bitmap %s, original width = %d, original height = %d.", originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight());
		// Sampling scales both sides before the blur, e.g. 0.25 on a 400x200 bitmap gives 100x50;
		// the result stays at that smaller size and is not scaled back up.
		int scaledWidth = Math.round(sampling * originalBitmap.getWidth());
		int scaledHeight = Math.round(sampling * originalBitmap.getHeight());
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, false);
		Bitmap blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, scaledBitmap.getConfig());
		RenderScript renderScript = RenderScript.create(context);
		Allocation input = Allocation.createFromBitmap(renderScript, scaledBitmap);
		Allocation output = Allocation.createTyped(renderScript, input.getType());
		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, input.getElement());
		blur.setInput(input);
		// ScriptIntrinsicBlur accepts only radii above 0 and up to 25, so other values throw.
		blur.setRadius(radius);
		blur.forEach(output);
		output.copyTo(blurredBitmap);
		// Destroyed only after copyTo, because the pixels must be copied out of the output
		// Allocation first.
		renderScript.destroy();
		logger.debug("End blurring bitmap %s, original width = %d, original height = %d.", scaledBitmap, scaledWidth, scaledHeight);
		return blurredBitmap;
	}

	public static Drawable createWhiteTintedDrawable(Context context, int colorResourceId, int drawableResource) {
		return createTintedDrawable(context, colorResourceId, drawableResource, 0, android.R.color.white);
	}

	public static Drawable createForegroundTintedDrawable(Context context, int colorResourceId, int drawableResource) {
		return createTintedDrawable(context, colorResourceId, drawableResource, android.R.attr.colorForeground, 0);
	}

	private static Drawable createTintedDrawable(Context context, int colorResourceId, int drawableResourceId, int primaryColorAttr, int secondaryColorResourceId) {
		// mutate gives this drawable its own state, so tinting it does not change other drawables
		// loaded from the same resource.
		Drawable drawable = context.getResources().getDrawable(drawableResourceId).mutate();
		drawable = DrawableCompat.wrap(drawable);
		// SRC_IN keeps the drawable's shape and alpha but paints every visible pixel in the tint
		// color.
		DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
		ColorStateList colorStateList;
		// A nonzero colorResourceId is used as it is, with whatever states it defines, and the
		// disabled dimming below is skipped.
		if (colorResourceId != 0) {
			colorStateList = ContextCompat.getColorStateList(context, colorResourceId);
		} else {
			int primaryColor;
			// Without a color resource, a nonzero theme attribute wins over the fallback color
			// resource; a missing attribute yields 0, fully transparent. Alpha 128 roughly halves
			// opacity, e.g. 0xFFFFFFFF becomes 0x80FFFFFF when disabled.
			if (primaryColorAttr != 0) {
				TypedArray attributes = context.obtainStyledAttributes(new int[]{primaryColorAttr});
				primaryColor = attributes.getColor(0, 0);
				attributes.recycle();
			} else {
				primaryColor = ContextCompat.getColor(context, secondaryColorResourceId);
			}

			// enabled state uses the full color, disabled state the half-transparent one
			colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}}, new int[]{primaryColor, ColorUtils.setAlphaComponent(primaryColor, 128)});
		}

		DrawableCompat.setTintList(drawable, colorStateList);
		return drawable;
	}
}
