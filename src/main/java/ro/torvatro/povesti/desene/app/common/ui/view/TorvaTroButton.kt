/*
 * Image button that gives press feedback, a click sound and, optionally, a hold-to-activate mode.
 * On press, touch handling tints the drawable. A plain tap then clicks on release. In hold mode a
 * delayed timeout is posted that clicks after the configured hold, and releasing early shows a
 * warning toast instead. The sound service and toast helper come from Koin injection. On
 * television devices the button is made focusable, and the same tint marks focus.
 */
package ro.torvatro.povesti.desene.app.common.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.SingleToast
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ro.torvatro.povesti.desene.app.R
import ro.torvatro.povesti.desene.app.common.local.TorvaTroSoundService
import ro.torvatro.povesti.desene.app.common.util.isTelevision
import kotlin.math.abs

class TorvaTroButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), KoinComponent {
    /**
     * String resource shown when a hold-to-click press is released too early; callers may set it
     * per button.
     */
    var securityWarningRes: Int = R.string.security_interval_warning_generic


    private val torvaTroSoundService by inject<TorvaTroSoundService>()
    private val toaster by inject<SingleToast>()

    /**
     * Created on first touch, so it is bound to the thread that handles touch events.
     */
    private val longClickHandler: Handler by lazy {
        Handler()
    }

    private var downX = 0f
    private var downTime = -1L
    // Seconds the button must be held before it clicks; 0 means a plain tap
    private var longClickInterval = 0

    init {
        // The button plays its own click sound through the sound service, so the system click
        // sound is turned off.
        isSoundEffectsEnabled = false
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.torvaTroButtonAttrs,
            0, 0
        ).apply {
            if (context.isTelevision()) {
                isFocusable = true
            }

            try {
                // When holdIntervalSeconds is unset it stays 0 and the button acts on a
                // plain tap.
                longClickInterval = getInteger(R.styleable.torvaTroButtonAttrs_holdIntervalSeconds, 0)
            } finally {
                recycle()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A translucent white tint over the drawable marks the press until release or
                // cancel.
                drawable.setColorFilter(Color.argb(99, 255, 255, 255), PorterDuff.Mode.SRC_ATOP)
                downTime = SystemClock.elapsedRealtime()
                downX = event.x
                if (longClickInterval > 0) {
                    // For example, an interval of 3 posts the timeout 3000 ms after the press.
                    longClickHandler.postDelayed(this::onLongPressTimeout, (longClickInterval * 1000).toLong())
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                drawable.clearColorFilter()
                if (longClickInterval == 0) {
                    // The press counts as a tap only if the finger moved less than 20 pixels
                    // horizontally: down at x=100 and up at x=115 clicks, up at x=130 does not.
                    if (abs(event.x - downX) < 20f) {
                        torvaTroSoundService.loadClickSound()
                        return performClick()
                    }
                    return false
                }
                // With an interval of 3, letting go after 1200 ms is under 3000 ms, so the warning
                // shows and the pending timeout is removed. A release after the full hold falls
                // through to return false, because the timeout has already clicked.
                if (SystemClock.elapsedRealtime() - downTime < (longClickInterval*1000)) {
                    showSecurityWarning()
                    longClickHandler.removeCallbacksAndMessages(null)
                    return false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture drops any pending hold timeout so it cannot click later.
                longClickHandler.removeCallbacksAndMessages(null)
                drawable.clearColorFilter()
                return false
            }
        }

        return false
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        // Off television, focus needs no tint and is left to the base class alone.
        if (!context.isTelevision()) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
            return
        }
        if (focused) {
            drawable?.setColorFilter(Color.argb(99, 255, 255, 255), PorterDuff.Mode.SRC_ATOP)
        } else {
            drawable?.clearColorFilter()
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    /**
     * Runs when the hold interval ends with the finger still down, giving sound and vibration
     * before the click.
     */
    private fun onLongPressTimeout() {
        torvaTroSoundService.loadClickSound()
        torvaTroSoundService.vibrate()
        performClick()
    }

    private fun showSecurityWarning() {
        toaster.showToast(context, securityWarningRes)
    }
}
