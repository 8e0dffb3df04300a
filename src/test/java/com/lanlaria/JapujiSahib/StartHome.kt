/*
 * Sets the launcher activity up, forces one measure and layout pass over its whole window at the
 * display size, then reads the action-bar title and link-list rows and draws the window; the reads
 * and the drawing both depend on that pass.
 */
package com.lanlaria.JapujiSahib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start (not one of the tests): launches IndexActivity, the launcher, under Robolectric, the
 * host here, prints what the home screen shows and writes a picture of it to target/home.png.
 * Run it with: mvn test -Dtest=StartHome
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartHome {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        // EXACTLY specs give the root the full display size, which the bitmap reuses through
        // root.width and root.height; without this pass those are zero and createBitmap throws.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        println("Home screen: " + activity.supportActionBar?.title)
        val list = activity.findViewById<RecyclerView>(R.id.linksList)
        // childCount covers only the rows the RecyclerView has attached on screen, not every
        // adapter item.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val title = row.findViewById<TextView>(R.id.txtView).text
            val subtitle = row.findViewById<TextView>(R.id.btmText).text
            println("  row $i: $title / $subtitle")
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/home.png")
        // use closes the stream even if compress throws; PNG is lossless, so the quality of 100 is
        // ignored.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the home screen: " + png.absolutePath)
    }
}
