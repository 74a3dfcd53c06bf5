package ro.torvatro.povesti.desene.app.feature.video

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.mediacodec.b_2
import q4.g_2
import q4.w_2

/**
 * Renderer video care răspunde cu `true` la verificarea `e1` pentru orice nume de codec.
 */
class AllCodecsVideoRenderer(
    context: Context,
    mediaCodecSelector: b_2,
    allowedJoiningTimeMs: Long,
    eventHandler: Handler?,
    eventListener: w_2?,
    maxDroppedFramesToNotify: Int,
) : g_2(
    context,
    mediaCodecSelector,
    allowedJoiningTimeMs,
    eventHandler,
    eventListener,
    maxDroppedFramesToNotify,
) {
    /**
     * Always true, whatever codec name is passed, so this check never rejects a codec.
     */
    override fun e1(name: String): Boolean = true
}
