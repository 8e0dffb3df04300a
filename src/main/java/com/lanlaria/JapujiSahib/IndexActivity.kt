/*
 * Launcher screen. onCreate inflates the layout, starts mobile ads initialization, fills a
 * vertical RecyclerView from LinksAdapter and creates the update manager. Each onResume sends a
 * fresh update-info request to UpdateInfoListener, which reads updateManager and updateRequestCode
 * from here. Back presses open a three-button confirm dialog instead of leaving directly.
 */
package com.lanlaria.JapujiSahib

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fentevio.DialogDismissListener
import app.fentevio.IndexConfirmListener
import app.fentevio.IndexEventSink
import app.fentevio.LinksAdapter
import app.fentevio.UpdateInfoListener
import app.fentevio.SecondDialogDismissListener
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * The launcher: lists the app's links, checks for an in-app update and asks before leaving.
 */
class IndexActivity : AppCompatActivity() {
    /**
     * Null until onCreate runs; the safe call in onResume and the null checks in
     * UpdateInfoListener skip update work while it is null.
     */
    @JvmField
    var updateManager: AppUpdateManager? = null
    /**
     * Request code passed to startUpdateFlowForResult along with this activity.
     */
    @JvmField
    val updateRequestCode = 17

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index)
        // IndexEventSink.instance is the callback given to ads initialization, which starts before
        // the list is built.
        MobileAds.initialize(this, IndexEventSink.instance)
        val linksList = findViewById<RecyclerView>(R.id.linksList)
        linksList.layoutManager = LinearLayoutManager(this)
        // The adapter receives this activity as its context.
        linksList.adapter = LinksAdapter(this)
        updateManager = AppUpdateManagerFactory.create(this)
    }

    /**
     * Checked on every resume, so an update that is already in progress is resumed too.
     */
    override fun onResume() {
        super.onResume()
        // Each resume attaches a new UpdateInfoListener to the task that this call returns.
        updateManager?.appUpdateInfo?.addOnSuccessListener(UpdateInfoListener(this))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super.onBackPressed is never called, so back closes the screen only through the dialog.
        // Only Yes is wired to this activity, through IndexConfirmListener.
        AlertDialog.Builder(this)
            .setMessage("Do you want to exit?")
            .setPositiveButton("Yes", IndexConfirmListener(this))
            .setNegativeButton("No", DialogDismissListener.instance)
            .setNeutralButton("Cancel", SecondDialogDismissListener.instance)
            .show()
    }

    /**
     * Ends the launcher with finish().
     */
    fun onDialogConfirmed() {
        finish()
    }
}
