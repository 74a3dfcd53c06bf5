package ro.torvatro.povesti.desene.app.feature.video

import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.l_2
import o4.m_2
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import p4.i0_2

/**
 * Modul Koin pentru player-ul video: [VideoViewModel] și factory-urile pentru sursele media.
 */
public val videoKoinModule: Module = module {
    // initialContentId is supplied by the caller when the ViewModel is requested, not resolved
    // from the graph.
    viewModel { (initialContentId: Long) ->
        VideoViewModel(
            repo = get(),
            mediaSourceFactory = get(),
            torvaTroDataService = get(),
            captionFactory = get(),
            initialContentId = initialContentId
        )
    }

    // A factory builds a new instance on every injection, using a fresh m_2 from the definition
    // below.
    factory { l_2.a_2(get<m_2>()) }

    // Every get<m_2>() here gets its own instance, so the video and caption factories never share
    // one.
    factory { m_2(androidContext(), i0_2.U(androidContext(), "ExoPlayerInfo")) }

    // Factory pentru sursa de subtitrări pe care VM-ul o îmbină cu sursa video.
    factory { SingleSampleMediaSource.Factory(get<m_2>()) }
}
