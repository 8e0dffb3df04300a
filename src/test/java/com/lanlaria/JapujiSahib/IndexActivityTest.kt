package com.lanlaria.JapujiSahib

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp")
class IndexActivityTest {
    @Test
    fun launcherListsTheFiveLinks() {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.linksList)
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals(5, list.childCount)
        val subtitles = (0 until 5).map { list.getChildAt(it).findViewById<TextView>(R.id.btmText).text.toString() }
        assertEquals(listOf("LIVE KIRTAN", "WAHEGURU SIMRAN", "FENTEVIO SAHIB", "MORE APPS", "www.app-site.example"), subtitles)
    }
}
