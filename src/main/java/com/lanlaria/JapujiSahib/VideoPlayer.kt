/*
 * Shows a one-item vertical list that holds an embedded video, and keeps the screen immersive
 * while the window has focus. onCreate attaches a LinearLayoutManager to the RecyclerView, wraps
 * the markup from getVideo in a YoutubeVideo and hands the list to YoutubeVideoAdapter.
 * onWindowFocusChanged hides the system bars on gaining focus and brings them back on losing it.
 */
package com.lanlaria.JapujiSahib

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import app.fentevio.YoutubeVideo
import app.fentevio.YoutubeVideoAdapter
import java.util.Vector

class VideoPlayer : AppCompatActivity() {

    /**
     * This backing list is shared with the adapter, and onCreate adds exactly one item to it.
     */
    var videoItems = Vector<YoutubeVideo>()
    var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videoplayer)
        recyclerView = findViewById<View>(R.id.you_view) as RecyclerView
        recyclerView!!.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager

        // getVideo is called twice, once for the check and once for the item, and the adapter is
        // set only inside this branch.
        if (!getVideo().equals("")) {
            videoItems.add(YoutubeVideo(getVideo()))
            recyclerView!!.adapter = YoutubeVideoAdapter(videoItems)
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly, after which they hide again
        // without losing focus.
        if (hasFocus) {
            window.decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN or  // hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        } else {
            // Without focus, for example under a dialog, the bars return but the layout flags stay
            // set, so the content does not jump.
            window.decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    /**
     * The markup is an iframe filling its container, with full-screen allowed and a fixed source.
     */
    private fun getVideo(): String {
        return "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/-kxdn8fOWIY\" frameborder=\"0\" allowfullscreen></iframe>"
    }
}
