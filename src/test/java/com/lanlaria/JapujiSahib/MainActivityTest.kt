/*
 * Checks the looping chant screen: the play button toggles playback, headphone unplugging pauses,
 * calls pause and resume, leaving silences the sound, and teardown releases the player and its
 * listeners. Each test registers a short raw resource with ShadowMediaPlayer and builds the
 * activity through setup, then asserts the player, the button icon and the text together through
 * assertPlaying. Call handling is tested through both the TelephonyCallback the activity
 * registered and a freshly built older-style listener, so the two paths must act the same.
 */
package com.lanlaria.JapujiSahib

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import app.fentevio.EmptyEventListener
import app.fentevio.MainCallStateListener
import app.fentevio.MainPhoneStateListener
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start(): ActivityController<MainActivity> {
        // The raw resource is registered as 1000 ms long with no preparation delay, because the
        // shadow player accepts only sources it knows.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lanlaria.JapujiSahib/" + R.raw.wahegurusixeight),
            ShadowMediaPlayer.MediaInfo(1000, 0))
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Playing (looping, pause icon, chant text) or paused the way the button pauses (no looping, play icon, blank text). */
    private fun assertPlaying(activity: MainActivity, playing: Boolean, looping: Boolean = playing, text: Boolean = playing) {
        assertEquals(playing, activity.mPlayer.isPlaying)
        assertEquals(looping, activity.mPlayer.isLooping)
        val icon = if (playing) R.drawable.ic_pause_black else R.drawable.ic_play_black
        assertEquals(icon, shadowOf(activity.binding.playRtn.background).createdFromResId)
        assertEquals(text, activity.binding.waheguruText.text.contains("Satnam Ji Waheguru Ji"))
        // A paused screen must show exactly one space, not just lack the chant text.
        if (!text) assertEquals(" ", activity.binding.waheguruText.text.toString())
    }

    @Test
    fun playButtonTogglesTheLoopingChant() {
        val activity = start().get()
        assertSame(EmptyEventListener.INSTANCE, MobileAds.initializedWith)
        // The banner container stays hidden on this screen.
        assertEquals(View.GONE, activity.binding.bannerContainerMain.visibility)
        assertPlaying(activity, false)
        activity.binding.playRtn.performClick()
        assertPlaying(activity, true)
        activity.binding.playRtn.performClick()
        assertPlaying(activity, false)
    }

    @Test
    fun headphonesUnpluggedPausePlayback() {
        val activity = start().get()
        activity.binding.playRtn.performClick()
        // Unplugging is sent as a broadcast, and the idle below delivers it to the activity's
        // receiver.
        activity.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        shadowOf(Looper.getMainLooper()).idle()
        assertPlaying(activity, false)
    }

    private fun callListeners(activity: MainActivity): List<(Int) -> Unit> {
        val manager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The callback the activity registered, read back from the shadow TelephonyManager.
        val callback = shadowOf(manager).lastTelephonyCallback as MainCallStateListener
        // A new listener built on the same activity, which drives the older-style callback.
        val older = MainPhoneStateListener(activity)
        return listOf({ s -> callback.onCallStateChanged(s) }, { s -> older.onCallStateChanged(s, "") })
    }

    @Test
    fun callsPauseAndIdleResumesTheLoopingChant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val activity = start().get()
        activity.binding.playRtn.performClick()
        for (listener in callListeners(activity)) {
            for (state in listOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK)) {
                listener(state)
                // A call pause keeps looping and the chant text, which sets it apart from a button
                // pause.
                assertPlaying(activity, false, looping = true, text = true)
                listener(TelephonyManager.CALL_STATE_IDLE)
                assertPlaying(activity, true)
            }
        }
    }

    @Test
    fun idleLeavesAPausedTrackAlone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val activity = start().get()
        activity.binding.playRtn.performClick()
        activity.binding.playRtn.performClick()
        for (listener in callListeners(activity)) {
            // The idle state must not start a track the user paused with the button.
            listener(TelephonyManager.CALL_STATE_IDLE)
            assertPlaying(activity, false)
        }
    }

    @Test
    fun leavingStopsTheSound() {
        // Leaving by finish and by a full pause, stop and destroy must both silence the sound.
        for (leave in listOf<(ActivityController<MainActivity>) -> Unit>({ it.get().finish() }, { it.pause().stop().destroy() })) {
            val controller = start()
            controller.get().binding.playRtn.performClick()
            leave(controller)
            assertPlaying(controller.get(), false)
        }
    }

    @Test
    fun oneCallListenerAndLeavingLetsGoOfListenersAndThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val controller = start()
        val activity = controller.get()
        repeat(3) { activity.binding.playRtn.performClick() } // play, pause, play
        // Three clicks must leave one call callback registered, not one per play.
        assertEquals(1, callCallbacks(activity))
        controller.pause().stop().destroy()
        assertEquals(0, callCallbacks(activity))
        // Destroy also unregisters the headphone receiver.
        assertTrue(shadowOf(app).getReceiversForIntent(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)).isEmpty())
        // The player is released, which leaves the shadow in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mPlayer).state)
    }
}
