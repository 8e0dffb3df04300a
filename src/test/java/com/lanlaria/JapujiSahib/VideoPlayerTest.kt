/*
 * Launches VideoPlayer under Robolectric and inspects the result: what the single list row's
 * WebView was loaded with and how it is set up, then the decor view's system UI flags as window
 * focus is gained and lost.
 */
package com.lanlaria.JapujiSahib

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.fentevio.WebChromeClientImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    /**
     * Each test builds its own activity through setup, which runs create, start and resume, so no
     * state passes between tests.
     */
    private fun start() = Robolectric.buildActivity(VideoPlayer::class.java).setup().get()

    @Test
    fun listShowsTheEmbedPageInAScriptedWebView() {
        val list = start().findViewById<RecyclerView>(R.id.you_view)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(1, list.childCount)
        val web = list.getChildAt(0).findViewById<WebView>(R.id.videoWebView)
        // The shadow records only the last loadData call, so a page loaded by URL would leave this
        // null.
        val load = shadowOf(web).lastLoadData
        assertTrue(load.data.contains("src=\"https://www.youtube.com/embed/-kxdn8fOWIY\""))
        assertEquals("text/html", load.mimeType)
        assertTrue(web.settings.javaScriptEnabled)
        assertTrue(web.webChromeClient is WebChromeClientImpl)
    }

    @Test
    fun focusSetsFullScreenFlagsAndLosingItKeepsTheLayoutOnes() {
        val activity = start()
        val layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        activity.onWindowFocusChanged(true)
        assertEquals(layout or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, activity.window.decorView.systemUiVisibility)
        // Losing focus must drop only the three hiding flags; the layout flags stay set.
        activity.onWindowFocusChanged(false)
        assertEquals(layout, activity.window.decorView.systemUiVisibility)
    }
}
