package app.fentevio

/**
 * One item of the video list: the embed page's HTML that YoutubeVideoAdapter loads into its WebView.
 */
class YoutubeVideo(var html: String?)
