/*
 * Plays a live audio stream in a single activity with MediaPlayer, alongside a banner ad, a text
 * value kept in sync from Firebase Realtime Database, and a timed HTTP request every 10 seconds
 * while audio plays. StreamLoadTask prepares the player on a worker thread, then starts it on the
 * main thread and registers the noisy-audio receiver and a call-state listener. Connectivity
 * broadcasts, noisy-audio broadcasts, call-state changes and applyConnectionState all read and
 * write the same flags: playState, playbackState, isLoadInFlight, isOffline and isFirstStart.
 * onCreate must run before any of these, since it sets the lateinit player, binding and database
 * fields they use. onDestroy undoes the registrations and frees the player.
 */
package com.lanlaria.JapujiSahib

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import com.lanlaria.JapujiSahib.databinding.ActivityGooglePlayBinding

import java.io.IOException

import app.fentevio.NoOpCallback
import app.fentevio.PlayToggleListener
import app.fentevio.PlaybackCompletionListener
import app.fentevio.PlayStartRunnable
import app.fentevio.SpeedTestCallback

import okhttp3.OkHttpClient
import okhttp3.Request

import app.report.CrashReportCallback

/**
 * Owns a single MediaPlayer, created in onCreate and never replaced. Every state change runs on
 * the main thread except prepare(), which runs in StreamLoadTask.doInBackground.
 */
class GooglePlay : AppCompatActivity() {
    @JvmField
    val logTag = javaClass.simpleName
    /**
     * doInBackground ignores its vararg arguments and always loads this field.
     */
    @JvmField
    val streamUrl = "https://live.sgpc.net:8443/;nocache=889869"
    /**
     * One client is shared by every timed request.
     */
    val httpClient = OkHttpClient()
    /**
     * The player is reset after a failed load or a disconnect. It is released in onDestroy, or in
     * onCancelled when the screen is already destroyed.
     */
    lateinit var mediaPlayer: MediaPlayer
    @JvmField
    var networkInfo: NetworkInfo? = null
    @JvmField
    var connectivityManager: ConnectivityManager? = null
    @JvmField
    val speedThreshold = 70
    lateinit var googleAddView: AdView
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    var connectivityReceiver: ConnectivityReceiver? = null
    @JvmField
    var loadTask: StreamLoadTask = StreamLoadTask()
    @JvmField
    var isFirstStart = true
    @JvmField
    var isStarted = false
    @JvmField
    var hasLoaded = false
    @JvmField
    var noisyIntentFilter = IntentFilter("android.media.AUDIO_BECOMING_NOISY")
    @JvmField
    var noisyReceiver = AudioNoisyReceiver()
    @JvmField
    var probeStartTime: Long = 0
    @JvmField
    var probeEndTime: Long = 0
    /**
     * Created only on the pre-API-31 path of registerCallStateListener. onDestroy checks
     * isInitialized before removing it.
     */
    lateinit var phoneStateListenerLive: PhoneStateListener
    /**
     * Set by either path of registerCallStateListener. Both lateinit listeners are removed through
     * it.
     */
    lateinit var telephonyManagerLive: TelephonyManager
    @JvmField
    var isOffline = false
    /**
     * Set by the first successful start. From then on, doInBackground attaches a completion
     * listener to each load. A disconnect clears it again.
     */
    var isReplayPending = false
    /**
     * 1 means playback was started and should resume after a phone call. Only a successful load
     * sets it, and only stop, the end of the stream, disconnect, noisy-audio or destroy clear it.
     */
    @JvmField
    var playState = INITIAL_STATE
    /**
     * 1 only while audio is actually playing, and the timed request runs only then. A call pause
     * zeroes it but leaves playState alone, so hanging up can resume.
     */
    @JvmField
    var playbackState = INITIAL_STATE
    /**
     * True from onPreExecute until a successful start or a failed load.
     */
    var isLoadInFlight = false
    lateinit var myTelephonyCallback: CallStateCallback
    /**
     * Created only when finish runs.
     */
    var reviewManager: ReviewManager? = null
    lateinit var binding: ActivityGooglePlayBinding
    /** Runs the speed probe and the reconnect step; onDestroy drops what is still queued. */
    val handler = Handler()
    /**
     * Kept as fields so onDestroy can remove the same listener it added.
     */
    lateinit var databaseReference: DatabaseReference
    lateinit var eventListener: ValueEventListener

    @SuppressLint("SetJavaScriptEnabled", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGooglePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The network is sampled once here. The timed-request loop below is scheduled only if this
        // sample is connected, so starting offline means no timed requests for the life of the
        // screen.
        val connectivityManager = applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        this.connectivityManager = connectivityManager
        networkInfo = connectivityManager.activeNetworkInfo
        val receiver = ConnectivityReceiver()
        connectivityReceiver = receiver
        // Both branches register the same receiver for connectivity changes. onDestroy unregisters
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        } else {
            registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        MobileAds.initialize(this, NoOpCallback.INSTANCE)
        googleAddView = binding.bannerContainerGoogle

        val adRequest = AdRequest.Builder().build()
        googleAddView.loadAd(adRequest)
        // The banner starts hidden and only the onAdLoaded listener shows it. If no ad loads, it
        // stays hidden.
        googleAddView.setVisibility(View.GONE)
        googleAddView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                googleAddView.setVisibility(View.VISIBLE)
            }
        })

        // While the stream is playing, time a request to google.com every 10 seconds.
        if (networkInfo != null && networkInfo!!.isConnected) {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    // The runnable reposts itself every 10 seconds until onDestroy, but it sends
                    // a request only while playbackState is 1. It is scheduled only if a network
                    // was connected in onCreate.
                    if (playbackState == 1) {
                        // The start time goes into both a local and probeStartTime. The activity
                        // itself is handed to SpeedTestCallback, and OkHttp runs the call off the
                        // main thread.
                        val request = Request.Builder().url("https://google.com/").build()
                        val startTime = System.currentTimeMillis()
                        probeStartTime = startTime
                        val call = httpClient.newCall(request)
                        val callback = SpeedTestCallback(this@GooglePlay)
                        call.enqueue(callback)
                    }
                    handler.postDelayed(this,
                        10000
                    )
                }
            }, 10000)
        }

        // The stream type is set before any data source, and the player stays idle until
        // StreamLoadTask sets one.
        mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        binding.loadingTextView.setSelected(true)
        binding.progressLoading.setVisibility(View.GONE)
        binding.radioTiming.setSelected(true)

        // The listener fires once with the current value and again on every change. A missing
        // value reaches toString() as null and displays as the text "null".
        databaseReference = FirebaseDatabase.getInstance().getReference("time")
        eventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val time = dataSnapshot.value.toString()
                binding.radioTiming.setText(time)
            }

            override fun onCancelled(error: DatabaseError) {
                Log.w(
                    logTag,
                    "Failed to read value.",
                    error.toException()
                )
            }
        }
        databaseReference.addValueEventListener(eventListener)

        binding.playKirtanLive.setOnClickListener(PlayToggleListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops both the self-reposting timed-request runnable and any pending PlayStartRunnable
        // posted by applyConnectionState, so neither runs after destruction.
        handler.removeCallbacksAndMessages(null)
        databaseReference.removeEventListener(eventListener)
        unregisterReceiver(connectivityReceiver)
        // The noisy receiver is registered only from a finished load until the next stop.
        runCatching { unregisterReceiver(noisyReceiver) }
        // Each call listener exists only if registerCallStateListener took that API path, hence
        // the isInitialized checks.
        if (::myTelephonyCallback.isInitialized) telephonyManagerLive.unregisterTelephonyCallback(myTelephonyCallback)
        if (::phoneStateListenerLive.isInitialized) telephonyManagerLive.listen(phoneStateListenerLive, PhoneStateListener.LISTEN_NONE)
        // Both branches cancel the load and zero both play flags. Only the playing branch also
        // resets the text and the button icon.
        if (mediaPlayer.isPlaying) {
            binding.loadingTextView.text = " "
            mediaPlayer.stop()
            mediaPlayer.reset()
            playState = INITIAL_STATE
            playbackState = INITIAL_STATE
            networkInfo = null
            binding.playKirtanLive.setBackgroundResource(R.drawable.ic_play_black)
            loadTask.cancel(true)
        } else {
            loadTask.cancel(true)
            playState = INITIAL_STATE
            playbackState = INITIAL_STATE
            networkInfo = null
            // While a load runs, onCancelled resets the player once prepare() has returned.
            if (loadTask.status != AsyncTask.Status.RUNNING) {
                mediaPlayer.stop()
                mediaPlayer.reset()
            }
        }
        loadTask.cancel(true)
        // A load still running releases the player in onCancelled, once prepare() has returned.
        if (loadTask.status != AsyncTask.Status.RUNNING) mediaPlayer.release()
    }

    /**
     * Runs the same stop sequence as onDestroy but without releasing the player. onDestroy, which
     * follows, repeats it. After stopping, it asks the Play in-app review library for a review
     * flow.
     */
    override fun finish() {
        super.finish()
        if (mediaPlayer.isPlaying) {
            binding.loadingTextView.text = " "
            mediaPlayer.stop()
            mediaPlayer.reset()
            playState = INITIAL_STATE
            playbackState = INITIAL_STATE
            networkInfo = null
            binding.playKirtanLive.setBackgroundResource(R.drawable.ic_play_black)
            loadTask.cancel(true)
        } else {
            loadTask.cancel(true)
            playState = INITIAL_STATE
            playbackState = INITIAL_STATE
            networkInfo = null
            // While a load runs, onCancelled resets the player once prepare() has returned.
            if (loadTask.status != AsyncTask.Status.RUNNING) {
                mediaPlayer.stop()
                mediaPlayer.reset()
            }
        }
        loadTask.cancel(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            reviewManager = ReviewManagerFactory.create(
                applicationContext ?: this
            )
            // requestReviewFlow returns a Task that completes asynchronously. Its completion goes
            // to CrashReportCallback along with the activity.
            val reviewRequest = reviewManager!!.requestReviewFlow()
            reviewRequest.addOnCompleteListener(
                CrashReportCallback(
                    this
                )
            )
        }
    }

    /**
     * Runs after every stream load. On API 31 and up the callback is registered only when the
     * permission is granted; otherwise no call events arrive. The callback or listener of an
     * earlier run is dropped first, so only one listens.
     */
    fun registerCallStateListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (::myTelephonyCallback.isInitialized) telephonyManagerLive.unregisterTelephonyCallback(myTelephonyCallback)
            myTelephonyCallback = CallStateCallback()
            telephonyManagerLive = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            // Without this runtime permission, no callback is registered on API 31 and up, and
            // calls never pause playback.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE")
                == PackageManager.PERMISSION_GRANTED
            ) {
                telephonyManagerLive.registerTelephonyCallback(mainExecutor, myTelephonyCallback)
            }
        } else {
            if (::phoneStateListenerLive.isInitialized) telephonyManagerLive.listen(phoneStateListenerLive, PhoneStateListener.LISTEN_NONE)
            // The code handles phone call state changes while the app is running
            phoneStateListenerLive = object : PhoneStateListener() {
                override fun onCallStateChanged(state: Int, incomingNumber: String) {
                    handleCallState(
                        state
                    )
                    super.onCallStateChanged(state, incomingNumber)
                }
            }
            val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            telephonyManagerLive = manager
            // On older APIs, listen() with LISTEN_CALL_STATE replaces the callback registration.
            // No permission check is made on this path.
            @Suppress("DEPRECATION") manager.listen(
                phoneStateListenerLive,
                PhoneStateListener.LISTEN_CALL_STATE
            )
        }
    }

    /**
     * Shared by both API paths. For example, while playing (playState 1, playbackState 1), RINGING
     * pauses and sets playbackState to 0 but keeps playState at 1. IDLE then sees playState 1,
     * restarts and sets playbackState back to 1. If the user had stopped first, playState is 0 and
     * IDLE does nothing. An IDLE report while already playing just calls start() again.
     */
    private fun handleCallState(state: Int) {
        when (state) {
            // Phone call is idle
            TelephonyManager.CALL_STATE_IDLE -> {
                if (playState == 1) {
                    mediaPlayer.start()
                    playbackState = 1
                    binding.playKirtanLive.setBackgroundResource(R.drawable.ic_pause_black)
                }
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                pauseForCall()
                binding.playKirtanLive.setBackgroundResource(R.drawable.ic_play_black)
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                pauseForCall()
                binding.playKirtanLive.setBackgroundResource(R.drawable.ic_play_black)
            }
        }
    }

    /**
     * Both branches pause and zero playbackState. playState is left as is, so the IDLE case can
     * resume.
     */
    private fun pauseForCall() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            playbackState = INITIAL_STATE
        } else {
            mediaPlayer.pause()
            playbackState = INITIAL_STATE
        }
    }

    /**
     * Reads the active network at delivery time and passes the result to applyConnectionState. A
     * NullPointerException while reading counts as disconnected, since isConnected stays false.
     */
    inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var isConnected = false
            try {
                val connectivityManager = context.getSystemService(
                    CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    isConnected = true
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            try {
                applyConnectionState(
                    this@GooglePlay,
                    isConnected
                )
                val message: String = if (isConnected) {
                    "Online Connect Intenet "
                } else {
                    "Conectivity Failure !!! "
                }
                Log.e("fentevio", message)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Pauses rather than resets, so the prepared stream is kept. Zeroing playState means a later
     * call-idle event will not resume it.
     */
    inner class AudioNoisyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("android.media.AUDIO_BECOMING_NOISY" == intent.action) {
                if (!isOffline) {
                    isStarted = false
                    networkInfo = connectivityManager!!.activeNetworkInfo
                }
                binding.progressLoading.setVisibility(View.GONE)
                binding.playKirtanLive.setAlpha(1.0f)
                binding.playKirtanLive.setEnabled(true)
                playState = INITIAL_STATE
                playbackState = INITIAL_STATE
                binding.loadingTextView.text = " "
                mediaPlayer.pause()
                binding.playKirtanLive.setBackgroundResource(R.drawable.ic_play_black)
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class StreamLoadTask : AsyncTask<String, Void, Boolean>() {
        /**
         * Only IOException is turned into false. Attaching the completion listener depends on
         * isReplayPending, so the first successful load never attaches it.
         */
        override fun doInBackground(vararg p0: String): Boolean {
            try {
                mediaPlayer.setDataSource(streamUrl)
                mediaPlayer.prepare()
                if (isReplayPending) {
                    mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(this@GooglePlay))
                }
                return true
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Runs only if the task was not cancelled; a cancelled task goes to onCancelled instead. A
         * null or false result takes the failure path.
         */
        override fun onPostExecute(s: Boolean?) {
            super.onPostExecute(s)
            if (s != true) {
                // The load failed: the player goes back to idle so the next tap loads again, and
                // the button and message say so.
                mediaPlayer.reset()
                isLoadInFlight = false
                binding.progressLoading.setVisibility(View.GONE)
                binding.playKirtanLive.setAlpha(1.0f)
                binding.playKirtanLive.setEnabled(true)
                binding.loadingTextView.text = "Please Connect To Internet"
                return
            }
            binding.loadingTextView.text = "\u0a38\u0a3c\u0a4d\u0a30\u0a40 \u0a26\u0a30\u0a2c\u0a3e\u0a30 \u0a38\u0a3e\u0a39\u0a3f\u0a2c, \u0a05\u0a70\u0a2e\u0a4d\u0a30\u0a3f\u0a24\u0a38\u0a30, \u0a2a\u0a70\u0a1c\u0a3e\u0a2c \u0a35\u0a71\u0a32\u0a4b\u0a02 \u0a17\u0a41\u0a30\u0a2c\u0a3e\u0a23\u0a40 \u0a15\u0a40\u0a30\u0a24\u0a28 \u0a26\u0a3e \u0a38\u0a3f\u0a71\u0a27\u0a3e \u0a2a\u0a4d\u0a30\u0a38\u0a3e\u0a30\u0a23 -\nLive Gurbani Kirtan From Shri Darbar Sahib, Amritsar, Punjab -\n\u0936\u094d\u0930\u0940 \u0926\u0930\u092c\u093e\u0930 \u0938\u093e\u0939\u093f\u092c, \u0905\u092e\u0943\u0924\u0938\u0930, \u092a\u0902\u091c\u093e\u092c \u0938\u0947 \u0932\u093e\u0907\u0935 \u0917\u0941\u0930\u092c\u093e\u0928\u0940 \u0915\u0940\u0930\u094d\u0924\u0928"
            mediaPlayer.start()
            // Registered right after start, whether or not isPlaying is true yet.
            registerReceiver(noisyReceiver, noisyIntentFilter)

            // The flags and button change only if the player reports playing right after start().
            if (mediaPlayer.isPlaying) {
                isStarted = true
                hasLoaded = true
                isReplayPending = true

                binding.progressLoading.setVisibility(View.GONE)
                binding.playKirtanLive.setAlpha(1.0f)
                binding.playKirtanLive.setEnabled(true)
                binding.playKirtanLive.setBackgroundResource(R.drawable.ic_pause_black)

                isFirstStart = false
                playState = 1
                playbackState = 1
                isOffline = false
                isLoadInFlight = false
            }
            // Runs after every load that reaches this point, replacing any earlier call listener.
            registerCallStateListener()
        }

        /**
         * A load given up by a disconnect or by leaving the screen: prepare() has returned by now,
         * so the player is reset (or released, once the screen is gone) without racing it.
         */
        override fun onCancelled(result: Boolean?) {
            if (isDestroyed) mediaPlayer.release() else mediaPlayer.reset()
        }

        @SuppressLint("SetTextI18n", "Range")
        override fun onPreExecute() {
            // Show the loading state only when a network was found.
            if (networkInfo != null) {
                binding.loadingTextView.text = "Loading....."
                // The button stays disabled and dimmed until onPostExecute re-enables it after a
                // successful start or a failed load, or a connectivity change does.
                binding.playKirtanLive.setEnabled(false)
                binding.playKirtanLive.setAlpha(0.2f)
                binding.progressLoading.setVisibility(View.VISIBLE)
                // Reset here so hasLoaded reflects only the load now starting.
                hasLoaded = false
                isLoadInFlight = true
            } else {
                binding.loadingTextView.text = "Please Connect To Internet"
            }
            super.onPreExecute()
        }
    }

    /**
     * Used only on API 31 and up. It forwards to handleCallState, so both API paths behave the
     * same.
     */
    inner class CallStateCallback : TelephonyCallback(), TelephonyCallback.CallStateListener {
        override fun onCallStateChanged(state: Int) {
            handleCallState(state)
        }
    }

    companion object {
        /**
         * 0 means stopped or paused for both playState and playbackState. The code here sets them
         * only to 0 or 1.
         */
        const val INITIAL_STATE: Int = 0

        // Updates the player and its controls after the network comes back or drops.
        fun applyConnectionState(player: GooglePlay, isConnected: Boolean) {
            // When a load is still in flight on reconnect, it is treated as failed: flags are
            // zeroed and the button is left disabled, since the later setEnabled(false) overrides
            // the earlier true. In every connected case, PlayStartRunnable is posted after 1
            // second on the activity's handler, which onDestroy clears.
            if (isConnected) {
                player.binding.playKirtanLive.setEnabled(true)
                player.isOffline = false
                val handler = player.handler
                if (player.isLoadInFlight) {
                    player.playbackState = INITIAL_STATE
                    player.playState = INITIAL_STATE
                    player.binding.progressLoading.setVisibility(View.GONE)
                    player.binding.playKirtanLive.setAlpha(1.0f)
                    player.binding.playKirtanLive.setEnabled(false)
                    player.binding.loadingTextView.text = "Please Connect To Internet And Restart The App"
                    Toast.makeText(player, "Please Restart The App", Toast.LENGTH_SHORT).show()
                }
                handler.postDelayed(PlayStartRunnable(player), 1000)
            } else {
                // A disconnect during loading cancels the load and sets isFirstStart back to true.
                // It keeps isOffline false, so the next tap takes the first-start path.
                if (player.isLoadInFlight) {
                    player.networkInfo = null
                    player.isOffline = false
                    player.isStarted = false
                    player.playbackState = INITIAL_STATE
                    player.playState = INITIAL_STATE
                    player.isFirstStart = true

                    player.binding.progressLoading.setVisibility(View.GONE)
                    player.binding.playKirtanLive.setAlpha(1.0f)
                    player.binding.playKirtanLive.setEnabled(true)
                    // prepare() may still be running on the load's thread: the player is reset in
                    // StreamLoadTask.onCancelled once it has returned.
                    player.loadTask.cancel(true)
                    player.binding.loadingTextView.text = "Please Connect To Internet And Restart The App"
                    val networkDisconnected =
                        Toast.makeText(player, "Please Connect To Internet", Toast.LENGTH_LONG)

                    networkDisconnected.show()
                } else {
                    // With no load in flight, the player is stopped and reset whether or not it
                    // was playing. For example, a disconnect during playback leaves isOffline
                    // true, both flags at 0, the play icon shown and isReplayPending false. The
                    // next successful start then sets isReplayPending again.
                    if (player.mediaPlayer.isPlaying) {
                        player.mediaPlayer.stop()
                        player.mediaPlayer.reset()
                        player.isOffline = true
                        player.isReplayPending = false
                        player.binding.playKirtanLive.setBackgroundResource(R.drawable.ic_play_black)
                        player.binding.loadingTextView.text = " "
                        player.playState = INITIAL_STATE
                        player.playbackState = INITIAL_STATE
                        // Cancelling a task that has already finished has no effect, so the reset
                        // above is what stops playback here.
                        player.loadTask.cancel(true)
                    } else {
                        player.mediaPlayer.stop()
                        player.mediaPlayer.reset()
                        player.isOffline = true
                        player.isReplayPending = false
                        player.binding.playKirtanLive.setBackgroundResource(R.drawable.ic_play_black)
                        player.binding.loadingTextView.text = " "
                        player.playState = INITIAL_STATE
                        player.playbackState = INITIAL_STATE
                        player.binding.progressLoading.setVisibility(View.GONE)
                        player.binding.playKirtanLive.setAlpha(1.0f)
                        player.loadTask.cancel(true)
                        // Unlike the playing branch, this branch also hides the progress bar and
                        // restores the button's alpha and enabled state.
                        player.binding.playKirtanLive.setEnabled(true)
                    }
                    val networkDisconnected =
                        Toast.makeText(player, "Please Connect To Internet", Toast.LENGTH_SHORT)

                    networkDisconnected.show()
                }
            }
        }
    }
}
