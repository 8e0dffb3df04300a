/*
 * Checks the launcher screen: its list of five links, the screen or web page each row opens, the
 * in-app update check run on every resume and the dialog shown on back. Robolectric builds the
 * activity; the update test creates it first and swaps in a recording FakeAppUpdateManager before
 * start and resume, so every update check goes through the fake. The 640 dp height makes the
 * RecyclerView lay out all five rows, so the row tests can reach each one as a child view.
 */
package com.lanlaria.JapujiSahib

import android.app.Activity
import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.fentevio.IndexEventSink
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp")
class IndexActivityTest {
    /** The fake's immediate flow shows no request code and ignores a resume (no intent when not available): record the calls. */
    class RecordingUpdates(context: Context) : FakeAppUpdateManager(context) {
        /**
         * Records the request code of each immediate flow the activity starts, in order.
         */
        val requestCodes = mutableListOf<Int>()
        override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, code: Int): Boolean {
            requestCodes += code
            return super.startUpdateFlowForResult(info, type, activity, code)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun launcherListsTheFiveLinks() {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.linksList)
        // The adapter holds five items and all five are laid out as children.
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals(5, list.childCount)
        val subtitles = (0 until 5).map { list.getChildAt(it).findViewById<TextView>(R.id.btmText).text.toString() }
        assertEquals(listOf("LIVE KIRTAN", "WAHEGURU SIMRAN", "FENTEVIO SAHIB", "MORE APPS", "www.app-site.example"), subtitles)
        // The ads initialisation received that exact shared instance.
        assertSame(IndexEventSink.instance, MobileAds.initializedWith)
    }

    @Test
    fun eachRowStartsItsTarget() {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.linksList)
        // Rows that open a web page are compared as action, space and data URI, since their
        // intents name no component.
        val view = "android.intent.action.VIEW "
        val expected = listOf(GooglePlay::class.java.name, MainActivity::class.java.name, FentevioSahibFast::class.java.name,
            view + "https://play.google.com/store/apps/developer?id=SampleStudio", view + "http://app-site.example/")
        for (row in 0 until 5) {
            list.getChildAt(row).findViewById<View>(R.id.linear).performClick()
            // Taking the next started activity removes it from the queue, so each row is checked
            // against its own intent.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(expected[row], intent.component?.className ?: intent.action + " " + intent.dataString)
        }
    }

    @Test
    fun updateCheckStartsAllowedImmediateUpdateAndResumesOneInProgress() {
        // Only created, so the fake is in place before the first resume runs the update check.
        val controller = Robolectric.buildActivity(IndexActivity::class.java).create()
        val activity = controller.get()
        val fake = RecordingUpdates(activity)
        activity.updateManager = fake
        controller.start().resume(); idle()
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        // An update that allows only the flexible type starts no flow.
        controller.pause().resume(); idle()
        assertEquals(listOf<Int>(), fake.requestCodes)
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        controller.pause().resume(); idle()
        assertTrue(fake.isImmediateFlowVisible)
        // An allowed immediate update starts the flow with the activity's updateRequestCode.
        assertEquals(listOf(activity.updateRequestCode), fake.requestCodes)
        fake.userAcceptsUpdate()
        // Once the user accepts, the fake reports availability 3.
        assertEquals(3, fake.appUpdateInfo.result.updateAvailability())
        controller.pause().resume(); idle()
        // The next resume starts the flow again with the same code, which with the check above
        // shows updateRequestCode is 17.
        assertEquals(listOf(17, 17), fake.requestCodes)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        for (button in listOf(BUTTON_NEGATIVE, BUTTON_NEUTRAL, BUTTON_POSITIVE)) {
            // Back opens a confirmation dialog instead of leaving at once.
            @Suppress("DEPRECATION") activity.onBackPressed()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            dialog.getButton(button).performClick(); idle()
            assertFalse(dialog.isShowing)
            // Negative and neutral only close the dialog, so the activity stays open for the next
            // round; positive finishes it.
            assertEquals(button == BUTTON_POSITIVE, activity.isFinishing)
        }
    }
}
