/*
 * Thin pass-through that forwards event logging, listener registration, user properties and the
 * enabled flag to one g0_2 instance given at construction; it keeps no other state.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.measurement.g0_2;

import events.MeasurementListener;

public class AnalyticsWrapper {
	private final g0_2 measurement;

	public AnalyticsWrapper(g0_2 measurement) {
		this.measurement = measurement;
	}

	public void logEvent(@RecentlyNonNull String origin, @RecentlyNonNull String name, @RecentlyNonNull Bundle params) {
		this.measurement.x(origin, name, params);
	}

	public void registerEventListener(@RecentlyNonNull AnalyticsEventListener analyticsEventListener) {
		this.measurement.w(analyticsEventListener);
	}

	/**
	 * Always passes a fixed trailing true to y, so callers cannot choose that flag.
	 */
	public void setUserProperty(@RecentlyNonNull String origin, @RecentlyNonNull String name, @RecentlyNonNull Object value) {
		this.measurement.y(origin, name, value, true);
	}

	public final void setMeasurementEnabled(boolean enabled) {
		this.measurement.e(enabled);
	}

	public interface AnalyticsEventListener extends MeasurementListener {
	}
}
