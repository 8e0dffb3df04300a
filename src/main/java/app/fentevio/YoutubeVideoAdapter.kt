/*
 * Shows a list of video entries as RecyclerView rows. Each row is a WebView with JavaScript
 * enabled that renders the HTML string of its entry. Every bind and every count reads the current
 * videos list.
 */
package app.fentevio

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.lanlaria.JapujiSahib.R

class YoutubeVideoAdapter(youtubeVideosList: List<YoutubeVideo>) :
  RecyclerView.Adapter<YoutubeVideoAdapter.YoutubeViewHolder>() {

  @SuppressLint("SetJavaScriptEnabled")
  inner class YoutubeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val webView: WebView =
      view.findViewById<WebView>(R.id.videoWebView)

    init {
      webView.getSettings().setJavaScriptEnabled(true)
      webView.setWebChromeClient(WebChromeClientImpl())
    }
  }

  var videos: List<YoutubeVideo> = youtubeVideosList

  override fun onBindViewHolder(holder: YoutubeViewHolder, position: Int) {
    // An entry whose html is null makes no load call for this row.
    videos[position].html?.let { data -> holder.webView.loadData(data, "text/html", "utf-8") }
  }

  override fun getItemCount(): Int {
    return videos.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YoutubeViewHolder {

    return YoutubeViewHolder(
    LayoutInflater.from(parent.context)
      .inflate(R.layout.video_view, parent, false)
    )
  }
}
