/*
 * Robolectric tests of the fast recitation screen: text size, script choice, audio controls, the
 * reading counter, restore after teardown, pauses for calls and headphones, the review prompt and
 * the toolbar layout. Most tests start the activity through start(), which runs setup and then
 * lets the main looper run 100 ms of posted work. The @Before step registers the raw audio track
 * so that ShadowMediaPlayer can prepare the activity's player. Assertions read state back from
 * views, the screen's preferences file and the activity's mediaPlayer, binding, playState,
 * telephonyCallback and reviewManager fields.
 */
package com.lanlaria.JapujiSahib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.fentevio.FastPhoneStateListener
import app.fentevio.ReviewCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * Qualifier used with NATIVE graphics by the tests that scroll the text to its end.
 */
private const val PHONE = "w411dp-h891dp"

@RunWith(RobolectricTestRunner::class)
class FentevioSahibFastTest {
    /**
     * The preferences file whose keys the screen writes: text size, body text and count.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("gurmukhi fast", Context.MODE_PRIVATE)

    /**
     * MediaInfo(1000, 0) registers a 1000 ms track with no preparation delay for the raw resource
     * URI; idle(1500) later runs past its end.
     */
    @Before
    fun media() = ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource("android.resource://com.lanlaria.JapujiSahib/" + R.raw.japjisahibfastmin),
        ShadowMediaPlayer.MediaInfo(1000, 0))

    /**
     * Advances the main looper clock by ms and runs every task due by then; 0 runs only what is
     * already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * setup() runs create, start and resume; the 100 ms idle lets work posted during those steps
     * run.
     */
    private fun start(): FentevioSahibFast =
        Robolectric.buildActivity(FentevioSahibFast::class.java).setup().get().also { idle(100) }
    /**
     * Compares drawables by the resource id they were created from.
     */
    private fun icon(v: View) = shadowOf(v.background).createdFromResId
    private fun gone(v: View) = v.visibility == View.GONE

    /** Presses the toolbar's menu item and picks choice [i] in the dialog it opens. */
    private fun choose(a: FentevioSahibFast, menu: Int, i: Int) {
        // onOptionsItemSelected returns super's result (false) after showing the dialog.
        a.binding.customToolbar.menu.performIdentifierAction(menu, 0)
        // Clicking child i of the list picks choice i; idle then lets the dialog's dismissal run.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list.getChildAt(i), i, i.toLong())
        idle()
    }

    /**
     * Scrolls the shipped text to its end. The tests that call it lay the screen out as a
     * 411x891 dp phone with real text measurement, so the text must scroll at its default size.
     */
    private fun scrollToEnd(a: FentevioSahibFast) {
        val sv = a.binding.scrollViewFentevioFastText
        assertTrue(sv.canScrollVertically(1))
        // 1 shl 20 is 1048576 px, far past the content, and ScrollView clamps the scroll to its
        // maximum.
        sv.scrollTo(0, 1 shl 20)
        idle()
    }

    /**
     * At xhdpi, sp and px differ, so a matching px size shows the sp conversion happened: progress
     * 40 would give 80 px.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    fun seekBarSetsTextSizeInSpSavesAndHidesUntilTheTextIsTapped() {
        val a = start()
        val bar = a.binding.gurTextBarFentevioFast
        val y = bar.height / 2f
        // Down and up at 70% of the bar's width set progress through the bar's own touch handling.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width * 0.7f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, bar.width * 0.7f, y, 0))
        val p = bar.progress
        assertTrue(p != 28)
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, p.toFloat(), a.resources.displayMetrics)
        assertEquals(px, a.binding.topFastText.textSize, 0.01f)
        assertEquals(p, prefs.getInt("Path Text Size", -1))
        // After a change the screen shows a toast and hides the bar; tapping the text shows the
        // bar again.
        assertEquals("Click Text", ShadowToast.getTextOfLatestToast())
        assertTrue(gone(bar))
        a.binding.topFastText.performClick()
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun languageDialogPutsAndSavesEachScript() {
        val a = start()
        // Dialog indices 1, 2 and 0 give the Hi, En and Pa texts; ending on 0 leaves the Pa text
        // in place.
        listOf(1 to R.string.bodyText_Hi, 2 to R.string.bodyText_En, 0 to R.string.bodyText_Pa).forEach { (i, res) ->
            choose(a, R.id.languageFentevio, i)
            assertEquals(a.getString(res), a.binding.topFastText.text.toString())
            assertEquals(a.getString(res), prefs.getString("path body text", null))
            // Picking an item closes the dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun audioButtonsPlayPauseRepeatStopAndTheEndOfTrack() {
        val a = start()
        val b = a.binding
        val mp = a.mediaPlayer
        // Play toggles: the first click starts playback and shows pause, the second pauses and
        // shows play.
        b.playFentevioFast.performClick()
        assertTrue(mp.isPlaying)
        assertEquals(R.drawable.ic_pause_black, icon(b.playFentevioFast))
        b.playFentevioFast.performClick()
        assertFalse(mp.isPlaying)
        assertEquals(R.drawable.ic_play_black, icon(b.playFentevioFast))
        // Repeat turns looping on and shows the red replay icon.
        b.repeatFentevioFast.performClick()
        assertTrue(mp.isLooping)
        assertEquals(R.drawable.ic_replay_red, icon(b.repeatFentevioFast))
        b.playFentevioFast.performClick()
        // 300 ms of playback, so stop has a nonzero position to reset.
        idle(300)
        b.stopFast.performClick()
        idle()
        // Stop ends playback and looping, rewinds to 0 and resets all three icons.
        assertFalse(mp.isPlaying || mp.isLooping)
        assertEquals(0, mp.currentPosition)
        assertEquals(R.drawable.ic_stop_red, icon(b.stopFast))
        assertEquals(R.drawable.ic_replay_black, icon(b.repeatFentevioFast))
        assertEquals(R.drawable.ic_play_black, icon(b.playFentevioFast))
        // Without repeat the end of the track rewinds and shows play.
        b.playFentevioFast.performClick()
        // 1500 ms is past the 1000 ms track, so the non-looping completion branch runs.
        idle(1500)
        assertFalse(mp.isPlaying)
        assertEquals(0, mp.currentPosition)
        // 0 is the value FastCompletionListener writes in that branch.
        assertEquals(0, a.playState)
        assertEquals(R.drawable.ic_play_black, icon(b.playFentevioFast))
        // With repeat the completion listener starts it again.
        b.repeatFentevioFast.performClick()
        b.playFentevioFast.performClick()
        // Calls the completion listener directly so its looping branch runs with repeat on.
        shadowOf(mp).invokeCompletionListener()
        assertTrue(mp.isPlaying)
        assertEquals(R.drawable.ic_pause_black, icon(b.playFentevioFast))
    }

    @Test
    fun audioVisibilityShowsAndHidesCounterAndControls() {
        val a = start()
        val b = a.binding
        // Audio dialog choice 1 hides the count and tally button, and choice 0 shows them.
        choose(a, R.id.audio, 1)
        assertTrue(gone(b.pathCount) && gone(b.addCount))
        choose(a, R.id.audio, 0)
        assertEquals(View.VISIBLE, b.pathCount.visibility)
        b.repeatFentevioFast.performClick()
        b.playFentevioFast.performClick()
        // Choice 3 hides the player panel and also stops looping playback and resets the icons;
        // choice 2 shows the panel again.
        choose(a, R.id.audio, 3)
        assertTrue(gone(b.playerPanel))
        assertFalse(a.mediaPlayer.isPlaying || a.mediaPlayer.isLooping)
        assertEquals(R.drawable.ic_replay_black, icon(b.repeatFentevioFast))
        assertEquals(R.drawable.ic_play_black, icon(b.playFentevioFast))
        choose(a, R.id.audio, 2)
        assertEquals(View.VISIBLE, b.playerPanel.visibility)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tallyCountsOncePerReadingAndTheCountMenuResetsOrCautions() {
        val a = start()
        val b = a.binding
        // Reaching the end of the text shows the tally button.
        scrollToEnd(a)
        assertEquals(View.VISIBLE, b.addCount.visibility)
        b.addCount.performClick()
        assertEquals("1", b.pathCount.text.toString())
        assertEquals(1, prefs.getInt("path count", -1))
        // A second tap in the same reading is refused with a toast, and the count stays 1.
        b.addCount.performClick()
        assertEquals("Please Read Complete Path First", ShadowToast.getTextOfLatestToast())
        assertEquals("1", b.pathCount.text.toString())
        // Up scrolls to the top and hides both the tally and up buttons, which starts a new
        // reading.
        b.upTextFast.performClick()
        idle()
        assertEquals(0, b.scrollViewFentevioFastText.scrollY)
        assertTrue(gone(b.addCount) && gone(b.upTextFast))
        scrollToEnd(a)
        b.addCount.performClick()
        assertEquals("2", b.pathCount.text.toString())

        // Tapping the count opens a popup whose reset item sets it to 0 on screen and in
        // preferences.
        b.pathCount.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.reset, 0)
        assertEquals("0", b.pathCount.text.toString())
        assertEquals(0, prefs.getInt("path count", -1))
        // The reset also starts a new reading: the next tap counts.
        b.addCount.performClick()
        assertEquals("1", b.pathCount.text.toString())

        // The caution item opens a dialog with the caution text, and its positive button closes
        // it.
        b.pathCount.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.caution, 0)
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(a.getString(R.string.caution_information), d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(d.isShowing)
    }

    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun hiddenCounterStaysHiddenAtTheEndUntilShownAgain() {
        val a = start()
        val b = a.binding
        // The counter is hidden before the end is reached, and the tally button must stay gone.
        choose(a, R.id.audio, 1)
        scrollToEnd(a)
        assertTrue(gone(b.addCount))
        // Showing the counter while at the end brings the tally button back.
        choose(a, R.id.audio, 0)
        assertEquals(View.VISIBLE, b.addCount.visibility)
        b.upTextFast.performClick()
        idle()
        // After scrolling up, showing the counter again leaves the tally button hidden.
        choose(a, R.id.audio, 0)
        assertTrue(gone(b.addCount))
    }

    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun stateSurvivesLeavingAndStartingAgain() {
        // With phone-state permission the screen registers a call callback, which destroy must
        // remove.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val c = Robolectric.buildActivity(FentevioSahibFast::class.java).setup()
        idle()
        val a = c.get()
        scrollToEnd(a)
        val scroll = a.binding.scrollViewFentevioFastText.scrollY
        assertTrue(scroll > 0)
        // State to restore: one tally, text size 40 and 400 ms of playback, then a pause.
        a.binding.addCount.performClick()
        a.binding.gurTextBarFentevioFast.progress = 40
        a.binding.playFentevioFast.performClick()
        idle(400)
        a.binding.playFentevioFast.performClick()
        // Full teardown must release the player, leaving it in END, and leave no call callback
        // registered.
        c.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaPlayer).state)
        assertEquals(0, callCallbacks(a))

        // A new instance must restore scroll, text, size, progress, position and count from the
        // saved state.
        val n = start()
        assertEquals(scroll, n.binding.scrollViewFentevioFastText.scrollY)
        assertEquals(a.binding.topFastText.text.toString(), n.binding.topFastText.text.toString())
        // Default density here, so 40 sp is 40 px.
        assertEquals(40f, n.binding.topFastText.textSize, 0.01f)
        assertEquals(40, n.binding.gurTextBarFentevioFast.progress)
        assertEquals(400, n.mediaPlayer.currentPosition)
        assertEquals("1", n.binding.pathCount.text.toString())
    }

    @Test
    fun callsAndHeadphonesPauseAndFinishingAsksForAReview() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val a = start()
        val mp = a.mediaPlayer
        val play = a.binding.playFentevioFast
        play.performClick()
        val tm = shadowOf(a.getSystemService(TelephonyManager::class.java))
        // The screen's own telephonyCallback is the one registered with the TelephonyManager.
        assertTrue(tm.lastTelephonyCallback === a.telephonyCallback)
        // Ringing and off-hook both pause playback and show play; idle resumes it and shows pause.
        for (state in listOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK)) {
            tm.setCallState(state)
            idle()
            assertFalse(mp.isPlaying)
            assertEquals(R.drawable.ic_play_black, icon(play))
            tm.setCallState(TelephonyManager.CALL_STATE_IDLE)
            idle()
            assertTrue(mp.isPlaying)
            assertEquals(R.drawable.ic_pause_black, icon(play))
        }
        // FastPhoneStateListener's onCallStateChanged drives the same pause and resume.
        val old = FastPhoneStateListener(a)
        old.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "")
        assertFalse(mp.isPlaying)
        old.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "")
        assertTrue(mp.isPlaying)

        // The becoming-noisy broadcast pauses playback and shows play.
        a.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle()
        assertFalse(mp.isPlaying)
        assertEquals(R.drawable.ic_play_black, icon(play))
        // A pause by the user (or the headphones) is not undone when the line goes idle.
        tm.setCallState(TelephonyManager.CALL_STATE_IDLE)
        idle()
        assertFalse(mp.isPlaying)

        play.performClick()
        // Still exactly one callback after all the call-state changes.
        assertEquals(1, callCallbacks(a))
        // Finishing stops playback, and the review request has completed by then.
        a.finish()
        idle()
        assertFalse(mp.isPlaying)
        assertTrue(a.reviewManager.requestReviewFlow().isComplete)
        // Wraps FakeReviewManager to count launchReviewFlow calls.
        val fake = FakeReviewManager(a)
        var launched = 0
        a.reviewManager = object : ReviewManager by fake {
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> =
                fake.launchReviewFlow(activity, info).also { launched++ }
        }
        // A failed review request must not launch the flow; a successful one launches it exactly
        // once.
        ReviewCompleteListener(a).onComplete(com.google.android.gms.tasks.Tasks.forException(Exception()))
        assertEquals(0, launched)
        ReviewCompleteListener(a).onComplete(fake.requestReviewFlow())
        assertEquals(1, launched)
    }

    @Test
    fun ownToolbarIsTheActionBarAndTheTextStaysBelowIt() {
        val a = start()
        val bar = a.binding.customToolbar
        // The toolbar is the support action bar, so the title set through it appears on the
        // toolbar.
        a.supportActionBar!!.title = "Japji"
        assertEquals("Japji", bar.title)
        val tb = IntArray(2).also { bar.getLocationInWindow(it) }
        val sv = IntArray(2).also { a.binding.scrollViewFentevioFastText.getLocationInWindow(it) }
        // The text's scroll view starts at or below the toolbar's bottom edge.
        assertTrue(bar.height > 0 && sv[1] >= tb[1] + bar.height)
        // No ad is served here, so the banner stays hidden.
        assertTrue(gone(a.binding.bannerContainerFast))
    }
}
