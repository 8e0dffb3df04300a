/*
 * Drives the GooglePlay live-stream screen under Robolectric and checks how loading, playback,
 * network changes, the speed probe, calls, headphones, the timing text and the review request
 * change its player and views. Media loads run inline through an overridden AsyncTask executor,
 * but their results wait on the main looper, so most steps click or broadcast and then idle the
 * looper before asserting. Helpers build the activity with a shadow player that emulates device
 * state errors, switch the shadow ConnectivityManager and broadcast the change, and feed the speed
 * callback a real reply from a local MockWebServer. The executor override set in setUp must be
 * undone in tearDown, and a test that needs loads held back swaps in a queue instead.
 */
package com.lanlaria.JapujiSahib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import app.fentevio.SpeedTestCallback
import app.report.CrashReportCallback
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.database.FirebaseDatabase
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GooglePlayTest {
    /**
     * Shared by every helper, so network state, call state, permissions and broadcasts all go
     * through this one application.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * The stream source the activity plays; ShadowMediaPlayer only accepts a data source that has
     * media info or an exception registered for it.
     */
    private val url = DataSource.toDataSource("https://live.sgpc.net:8443/;nocache=889869")

    @Before
    fun setUp() {
        // The load runs at once on the caller; its result waits on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
        // Registers ten minutes (600,000 ms) of media with a preparation delay of 0, so preparing
        // finishes as soon as the load runs.
        ShadowMediaPlayer.addMediaInfo(url, ShadowMediaPlayer.MediaInfo(600_000, 0))
    }

    @After
    fun tearDown() = ShadowPausedAsyncTask.reset()

    // Never idleFor 10 s or more: the screen's timed request would go out.
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(online: Boolean = true) = controller(online).get()

    /** The screen, with its player reporting a call in a wrong state as a device does. */
    private fun controller(online: Boolean = true): ActivityController<GooglePlay> {
        // Cleared before setup so the activity reads no active network while it is created.
        if (!online) shadowOf(cm).setActiveNetworkInfo(null)
        return Robolectric.buildActivity(GooglePlay::class.java).setup().also {
            shadowOf(it.get().mediaPlayer).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        }
    }

    /**
     * A tap followed by idle, so the posted load result and the UI changes it triggers are
     * delivered before any assertion.
     */
    private fun tap(a: GooglePlay) {
        a.binding.playKirtanLive.performClick()
        idle()
    }

    private fun net(connected: Boolean) {
        // Arguments are detailed state, type, subtype, availability and state, which gives a
        // connected Wi-Fi network; passing null means no network.
        shadowOf(cm).setActiveNetworkInfo(
            if (connected) ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            ) else null
        )
        // The broadcast reaches the activity's connectivity receiver only once the looper is idled
        // on the next line.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
    }

    /**
     * Checks which drawable resource the button background was built from, telling the play icon
     * from the pause icon.
     */
    private fun icon(a: GooglePlay) = shadowOf(a.binding.playKirtanLive.background).createdFromResId

    private fun text(a: GooglePlay) = a.binding.loadingTextView.text.toString()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Answers a real request to a local server, with the probe started [ms] ago. */
    private fun speed(a: GooglePlay, ms: Long, code: Int = 200) = MockWebServer().use { s ->
        s.enqueue(MockResponse().setResponseCode(code).setBody("x"))
        val client = OkHttpClient()
        val call = client.newCall(Request.Builder().url(s.url("/")).build())
        val response = call.execute()
        // Set after the real request has finished, so the callback measures the elapsed time as
        // almost exactly [ms]; for example 20,000 ms gives the 51 KB/s noted below.
        a.probeStartTime = System.currentTimeMillis() - ms
        // Called directly rather than through enqueue, so the callback runs on the test thread and
        // its posted UI work is flushed by the idle below.
        SpeedTestCallback(a).onResponse(call, response)
        assertEquals(1, client.connectionPool.idleConnectionCount()) // the response was closed
        idle()
    }

    private fun live(a: GooglePlay) {
        // The settled playing state: player running, live caption shown and the pause icon on the
        // button.
        assertTrue(a.mediaPlayer.isPlaying)
        assertTrue(text(a).contains("Live Gurbani Kirtan"))
        assertEquals(R.drawable.ic_pause_black, icon(a))
    }

    @Test
    fun tapLoadsPlaysStopsAndRestarts() {
        val a = open()
        val b = a.binding
        // Clicked without idling, so the loading state is observed before the posted load result
        // arrives.
        b.playKirtanLive.performClick()
        assertEquals("Loading.....", text(a))
        assertFalse(b.playKirtanLive.isEnabled)
        assertEquals(0.2f, b.playKirtanLive.alpha)
        assertEquals(View.VISIBLE, b.progressLoading.visibility)
        // Delivers the load result, which starts playback and re-enables the button.
        idle()
        live(a)
        assertTrue(b.playKirtanLive.isEnabled)
        assertEquals(View.GONE, b.progressLoading.visibility)

        tap(a)
        assertFalse(a.mediaPlayer.isPlaying)
        assertEquals(" ", text(a))
        assertEquals(R.drawable.ic_play_black, icon(a))

        // No idle here, so restarting after a stop must show the live state straight from the
        // click.
        b.playKirtanLive.performClick()
        live(a)
    }

    @Test
    fun aFailedLoadSaysSoAndTheNextTapLoadsAgain() {
        // The shadow player throws this IOException when the source is set, which drives the
        // failure path.
        ShadowMediaPlayer.addException(url, IOException("unreachable"))
        val a = open()
        tap(a)
        assertFalse(a.mediaPlayer.isPlaying)
        assertEquals("Please Connect To Internet", text(a))
        assertTrue(a.binding.playKirtanLive.isEnabled)
        assertEquals(View.GONE, a.binding.progressLoading.visibility)
        // Clearing the static state also removes the media info, so it is registered again before
        // the retry.
        ShadowMediaPlayer.resetStaticState()
        ShadowMediaPlayer.addMediaInfo(url, ShadowMediaPlayer.MediaInfo(600_000, 0))
        tap(a)
        live(a)
    }

    @Test
    fun offlineTapToastsAndAConnectRefreshesTheNetworkASecondLater() {
        val a = open(online = false)
        tap(a)
        assertEquals("Please Connect To Internet", toast())
        // Opened offline, so no network info was read at creation.
        assertNull(a.networkInfo)
        net(true)
        // Still null right after the connect broadcast, because the refresh runs only after a
        // one-second delay.
        assertNull(a.networkInfo)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotNull(a.networkInfo)
        tap(a)
        live(a)
    }

    @Test
    fun losingTheNetworkWhilePlayingStopsAndAConnectReloads() {
        val a = open()
        tap(a)
        net(false)
        assertFalse(a.mediaPlayer.isPlaying)
        assertEquals(" ", text(a))
        assertEquals(R.drawable.ic_play_black, icon(a))
        // A drop while playing resets playState to 0, the same value a stop leaves.
        assertEquals(0, a.playState)
        assertEquals("Please Connect To Internet", toast())
        net(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        live(a)
    }

    @Test
    fun aConnectWhilePlayingReloadsTheStream() {
        val a = open()
        tap(a)
        // A connect broadcast arriving while the stream is already playing.
        net(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        live(a)
    }

    @Test
    fun losingTheNetworkWhileLoadingAsksForARestart() {
        val pending = mutableListOf<Runnable>()
        // Holds loads in a list instead of running them, so the screen stays in its loading state
        // while the network drops.
        ShadowPausedAsyncTask.overrideExecutor { pending.add(it) }
        val a = open()
        tap(a)
        net(false)
        assertEquals("Please Connect To Internet And Restart The App", text(a))
        assertEquals("Please Connect To Internet", toast())
        assertTrue(a.binding.playKirtanLive.isEnabled)
        assertEquals(View.GONE, a.binding.progressLoading.visibility)
        // Running the held load only after the drop must leave the player idle and silent.
        pending.forEach { it.run() }
        idle()
        assertFalse(a.mediaPlayer.isPlaying)
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(a.mediaPlayer).state)
    }

    @Test
    fun aDropBeforeTheFirstTapStillLetsItLoad() {
        val a = open()
        // A drop and a reconnect before anything has been loaded.
        net(false)
        net(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(a)
        live(a)
    }

    @Test
    fun slowSpeedPausesAndFastSpeedResumes() {
        val a = open()
        tap(a)
        speed(a, 20_000) // 1024 / 20 s = 51 KB/s
        assertFalse(a.mediaPlayer.isPlaying)
        assertEquals("Internet Connection Is Slow", toast())
        // Three dots, where a tap shows five, which tells a speed pause from a first load.
        assertEquals("Loading...", text(a))
        assertFalse(a.binding.playKirtanLive.isEnabled)
        assertEquals(View.VISIBLE, a.binding.progressLoading.visibility)
        speed(a, 2_000) // 512 KB/s
        live(a)
        assertEquals(1, a.playState)
        assertTrue(a.binding.playKirtanLive.isEnabled)
        // A 500 reply makes the callback throw IOException, and playback stays live.
        assertThrows(IOException::class.java) { speed(a, 20_000, 500) }
        live(a)
    }

    @Test
    fun speedOfExactlyTheThresholdPauses() {
        val a = open()
        tap(a)
        // A rate of 71 KB/s keeps playing and 70 KB/s pauses, so the cut-off lies between them.
        speed(a, 14_423) // 1024 / 14.423 s = 71 KB/s
        assertTrue(a.mediaPlayer.isPlaying)
        speed(a, 14_629) // 70 KB/s
        assertFalse(a.mediaPlayer.isPlaying)
    }

    @Test
    fun timingTextFollowsTheTimeNode() {
        val node = FirebaseDatabase.getInstance().getReference("time")
        // Written before the activity opens, so the first value shown comes from the listener
        // attached during creation.
        node.setValue("4:00 AM")
        val a = open()
        assertEquals("4:00 AM", a.binding.radioTiming.text.toString())
        // A later write updates the text while the screen is open.
        node.setValue("5:30 PM")
        assertEquals("5:30 PM", a.binding.radioTiming.text.toString())
        node.setValue(null) // a missing node reads "null" and does not throw
        assertEquals("null", a.binding.radioTiming.text.toString())
    }

    private fun call(state: Int) {
        // The shadow TelephonyManager passes the new state to the listeners the activity
        // registered, and idling delivers any work they post.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(state)
        idle()
    }

    @Test
    fun callsPauseAndIdleResumes() {
        // Granted before opening, since the call listener is registered only with this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val a = open()
        tap(a)
        for (state in listOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK)) {
            call(state)
            assertFalse(a.mediaPlayer.isPlaying)
            assertEquals(R.drawable.ic_play_black, icon(a))
            // playbackState drops to 0 during a call and the idle state brings playback back.
            assertEquals(0, a.playbackState)
            call(TelephonyManager.CALL_STATE_IDLE)
            assertTrue(a.mediaPlayer.isPlaying)
            assertEquals(R.drawable.ic_pause_black, icon(a))
        }
    }

    @Test
    fun headphonesPauseAndACallEndingDoesNotResume() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val a = open()
        tap(a)
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle()
        assertFalse(a.mediaPlayer.isPlaying)
        // Both flags are 0 after the headphone pause, so the idle call state below has nothing to
        // resume.
        assertEquals(0, a.playState)
        assertEquals(0, a.playbackState)
        call(TelephonyManager.CALL_STATE_IDLE)
        assertFalse(a.mediaPlayer.isPlaying)
    }

    @Test
    fun oneReceiverAndCallListenerAndLeavingLetsGoOfThemAndThePlayer() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val node = FirebaseDatabase.getInstance().getReference("time")
        node.setValue("4:00 AM")
        val c = controller()
        val a = c.get()
        // Exactly one connectivity receiver is registered after setup.
        assertEquals(1, shadowOf(app).getReceiversForIntent(Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size)
        // Loading, stopping and starting again must not register the call listener more than once.
        repeat(3) { tap(a) } // load, stop, start again
        assertEquals(1, callCallbacks(a))
        c.pause().stop().destroy()
        assertEquals(0, callCallbacks(a))
        // Destroying the screen releases the player, which leaves the shadow in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaPlayer).state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // With nothing left scheduled after a second, leaving also cancelled the timed speed
        // request.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime) // no speed probe
        node.setValue("5:30 PM")
        // The timing listener was removed on destroy, so the later write does not reach the text.
        assertEquals("4:00 AM", a.binding.radioTiming.text.toString())
    }

    @Test
    fun finishingAsksForAReview() {
        val a = open()
        tap(a)
        // Finishing stops playback at once.
        a.finish()
        assertFalse(a.mediaPlayer.isPlaying)
        assertNotNull(a.reviewManager)
        var launched = false
        // Wraps the fake review manager to record whether the review flow is launched.
        val fake = object : FakeReviewManager(app) {
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> {
                launched = true
                return super.launchReviewFlow(activity, info)
            }
        }
        a.reviewManager = fake
        // Hands the completed review request to the callback, which must launch the flow through
        // the replaced manager.
        CrashReportCallback(a).onComplete(fake.requestReviewFlow())
        assertTrue(launched)
    }
}
