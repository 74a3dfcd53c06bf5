/*
 * The activity joins three event sources to one set of views. onCreate finds the views, registers
 * the session and cast-state listeners with the shared CastContext, gives a new Controller an
 * activity callback and a client callback, and then fills the views once. The update and getter
 * methods are static and take the activity as an argument, so the listener and task objects built
 * with this can redraw it and reach its private views. While the activity is resumed, a Timer runs
 * a MainThreadTimerTask every second. onPause cancels that timer, and onDestroy undoes every
 * registration and disposes of the controller.
 */
package app.cast.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.i_2;

import java.util.Timer;

import control.Controller;
import ro.torvatro.povesti.desene.app.R;
import sessions.DeviceSession;

/**
 * Full-screen controller of the current Cast session's media: artwork, title, status, progress and
 * play/pause. It closes when the session ends, or when the media ends unless stayOpen is set.
 */
public class ExpandedControllerActivity extends AppCompatActivity {

	/** Set while the media requested just before opening has not reported in yet. */
	boolean stayOpen;

	private CastContext castContext;
	private Controller controller;
	/**
	 * Each listener is built with the activity and a null second argument, and the same instance
	 * is passed both to add and to remove, which removal needs.
	 */
	private final SessionManagerListener sessionListener = new SessionManagerListener(this, null);
	private final CastStateCallback castStateCallback = new CastStateCallback(this, null);
	/**
	 * Null while the activity is paused, and also when no client existed at the last resume.
	 */
	private Timer timer;
	private View placeholderView;
	private ImageView imageView;
	private TextView statusTextView;
	private ProgressBar progressBar;
	private Button playPauseButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expanded_controller_activity);
		setSupportActionBar(findViewById(R.id.castToolbar));
		placeholderView = findViewById(R.id.castPlaceholder);
		imageView = findViewById(R.id.castImage);
		statusTextView = findViewById(R.id.castStatus);
		progressBar = findViewById(R.id.castProgress);
		playPauseButton = findViewById(R.id.castPlayPause);
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		castContext = CastContext.getSharedInstance(this);
		castContext.getSessionManager().addSessionManagerListener(sessionListener);
		castContext.addCastStateListener(castStateCallback);
		controller = new Controller(this);
		controller.addCallback(new ActivityStateCallback(this));
		controller.addClientCallback(new RemoteMediaCallback(this, null));
		stayOpen = true;
		// All three refreshes run once, so the screen is filled before any callback fires; each
		// one handles a missing client or session on its own.
		updateViews(this);
		updateControls(this);
		updateStatusViews(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The timer is built only if a client exists now; the task keeps this client, so a client
		// that appears later is not polled until the next resume.
		i_2 client = getRemoteMediaClient(this);
		if (client != null) {
			timer = new Timer();
			// The first tick runs at once (delay 0), then one every 1000 ms at a fixed rate.
			timer.scheduleAtFixedRate(new MainThreadTimerTask(this, client), 0, 1000);
		}
	}

	@Override
	protected void onPause() {
		if (timer != null) {
			// A cancelled Timer cannot be rescheduled, so onResume always builds a new one.
			timer.cancel();
			timer = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		castContext.getSessionManager().removeSessionManagerListener(sessionListener);
		castContext.removeCastStateListener(castStateCallback);
		controller.dispose();
		super.onDestroy();
	}

	/** Title and artwork of the current item. */
	static void updateViews(final ExpandedControllerActivity activity) {
		i_2 client = getRemoteMediaClient(activity);
		MediaQueueItem item = client == null ? null : client.getCurrentItem();
		if (item == null) {
			return;
		}
		MediaMetadata metadata = item.getMedia().getMetadata();
		activity.setTitle(metadata.getString(MediaMetadata.KEY_TITLE));
		// Only the first image is loaded; with no images, the artwork already shown stays.
		if (!metadata.getImages().isEmpty()) {
			final BitmapCallback callback = new BitmapCallback(activity);
			// Glide.with(activity) ties the load to the activity's lifecycle, so the request is
			// dropped when the activity is destroyed.
			Glide.with(activity).asBitmap().load(metadata.getImages().get(0).getUrl()).into(new CustomTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					callback.onBitmapLoaded(resource);
				}

				@Override
				public void onLoadCleared(Drawable placeholder) {
				}
			});
		}
	}

	/** The play/pause button: usable only while there is media, labelled with what a tap does. */
	static void updateControls(ExpandedControllerActivity activity) {
		i_2 client = getRemoteMediaClient(activity);
		boolean hasMedia = client != null && client.o();
		activity.playPauseButton.setEnabled(hasMedia);
		activity.playPauseButton.setClickable(hasMedia);
		// Without media the label is always play; with media it reads pause only while playing.
		activity.playPauseButton.setText(hasMedia && client.isPlaying() ? R.string.cast_pause : R.string.cast_play);
	}

	/** The device being cast to. */
	static void updateStatusViews(ExpandedControllerActivity activity) {
		DeviceSession session = activity.castContext.getSessionManager().getCurrentCastSession();
		// With no session the status text is cleared; otherwise the device name fills the format
		// string.
		activity.statusTextView.setText(session == null ? "" : activity.getString(R.string.cast_casting_to, session.getDeviceName()));
	}

	/** Progress of the given client's current item. */
	static void updateOnTimer(ExpandedControllerActivity activity, i_2 client) {
		MediaQueueItem item = client.getCurrentItem();
		if (item != null) {
			// The max is set again on every tick, so a new item resizes the bar; for example, a
			// duration of 90000 with a position of 45000 shows the bar half full.
			activity.progressBar.setMax((int) item.getMedia().getStreamDuration());
			activity.progressBar.setProgress((int) client.getApproximateStreamPosition());
		}
	}

	static View getPlaceholderView(ExpandedControllerActivity activity) {
		return activity.placeholderView;
	}

	static ImageView getImageView(ExpandedControllerActivity activity) {
		return activity.imageView;
	}

	static View getPlayPauseButton(ExpandedControllerActivity activity) {
		return activity.playPauseButton;
	}

	static i_2 getRemoteMediaClient(ExpandedControllerActivity activity) {
		return activity.controller.getRemoteMediaClient();
	}

	static TextView getStatusTextView(ExpandedControllerActivity activity) {
		return activity.statusTextView;
	}
}
