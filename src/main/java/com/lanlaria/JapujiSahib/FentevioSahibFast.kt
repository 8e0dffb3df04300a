/*
 * Plays a bundled recitation audio track alongside a scrollable text, and keeps the reading place,
 * text size, shown text, audio position and a count across launches in one SharedPreferences file.
 * onCreate sets up the view binding, the banner ad, the media player and listener objects from
 * app.fentevio, each given this activity so they can reach its binding and public fields, and then
 * reads the saved values back. The play, repeat and stop handlers drive MediaPlayer and swap
 * button icons. Play also registers a headphone-unplug receiver and a call-state listener, which
 * onDestroy removes. onPause and finish write state through saveState, and finish also starts an
 * in-app review request.
 */
package com.lanlaria.JapujiSahib

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding

import app.fentevio.FastEventSink
import app.fentevio.CountClickListener
import app.fentevio.CountMenuListener
import app.fentevio.FastCallStateListener
import app.fentevio.FastCompletionListener
import app.fentevio.FastOverlayClickListener
import app.fentevio.FastPhoneStateListener
import app.fentevio.LanguageChoiceListener
import app.fentevio.PlaybackOptionsListener
import app.fentevio.ResetClickListener
import app.fentevio.ReviewCompleteListener
import app.fentevio.ScrollRestoreTask
import app.fentevio.ScrollVisibilityListener

class FentevioSahibFast : AppCompatActivity() {
    companion object {
        /**
         * Shared zero used as the start value for counters and positions, as the paused playState
         * and as the seek target for rewinding to the start.
         */
        const val DEFAULT_INDEX = 0
    }

    var noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    /**
     * Registered only while playback is running; see playFastFentevio and onDestroy.
     */
    var noisyReceiver = AudioNoisyReceiver()
    @JvmField
    var playState = DEFAULT_INDEX
    lateinit var adView: AdView
    lateinit var binding: ActivityFentevioSahibFastBinding
    lateinit var bodyText: String
    lateinit var mediaPlayer: MediaPlayer
    lateinit var phoneStateListener: FastPhoneStateListener
    lateinit var reviewManager: ReviewManager
    lateinit var telephonyCallback: FastCallStateListener
    lateinit var telephonyManager: TelephonyManager
    @JvmField
    var reachedEnd = false
    @JvmField
    var pathCounted = false
    @JvmField
    var countHidden = false
    /**
     * Shown in the pathCount view and saved under "path count", so the tally survives restarts.
     */
    @JvmField
    var pathCount = DEFAULT_INDEX
    @JvmField
    var scrollPosition = DEFAULT_INDEX
    /**
     * Initial seek bar progress, which onProgressChanged also applies as the text size (28 sp).
     */
    var seekProgress = 28
    var soundPosition = DEFAULT_INDEX
    var textSize = DEFAULT_INDEX
    
    @SuppressLint("DiscouragedPrivateApi")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityFentevioSahibFastBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Initialize Toolbar
        setSupportActionBar(binding.customToolbar)
        // Ads are initialised before the banner below requests an ad.
        MobileAds.initialize(this, FastEventSink.instance)
        
        // Initialize Banner Ad
        adView = binding.bannerContainerFast
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // The banner stays hidden until onAdLoaded fires. If loading fails it simply stays GONE
        // and takes no space.
        adView.visibility = View.GONE
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
            }
        }
        
        // Initialize UI too
        binding.upTextFast.visibility = View.GONE
        binding.addCount.visibility = View.GONE
        binding.pathCount.text = pathCount.toString()
        
        // Setup Media Player (raw)
        mediaPlayer = MediaPlayer.create(this@FentevioSahibFast, R.raw.japjisahibfastmin)
        mediaPlayer.isLooping = false
        mediaPlayer.setOnCompletionListener(FastCompletionListener(this))
        
        // Default text size seek bar progress
        binding.gurTextBarFentevioFast.progress = seekProgress
        
        //Seek Bar Change Listener
        binding.gurTextBarFentevioFast.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progressValue: Int,
                    fromUser: Boolean
                ) {
                    // TextView.textSize takes sp, so progress 40 gives 40 sp text.
                    binding.topFastText.textSize = progressValue.toFloat()
                }
                
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }
                
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // saveState stores the bar's progress, not this field, so the chosen size is
                    // still what gets persisted.
                    seekProgress = 0
                    saveState()
                    Toast.makeText(this@FentevioSahibFast, "Click Text", Toast.LENGTH_SHORT).show()
                    // The bar is hidden once a size is chosen. The toast points the user at the
                    // text, whose click listener handles the overlay.
                    binding.gurTextBarFentevioFast.visibility = View.GONE
                }
            })
        
        // Scroll View Change Update
        binding.scrollViewFentevioFastText.setOnScrollChangeListener(ScrollVisibilityListener(this))
        // Button Launches
        binding.upTextFast.setOnClickListener(ResetClickListener(this))
        binding.addCount.setOnClickListener(CountClickListener(this))
        
        // Body text click action
        binding.topFastText.setOnClickListener(FastOverlayClickListener(this))
        
        // Path count click action
        binding.pathCount.setOnClickListener(CountMenuListener(this))
        
        // Restore saved state
        val sharedPreferences = getSharedPreferences("gurmukhi fast", MODE_PRIVATE)
        // Each getInt falls back to the view's current value. On a first launch nothing is stored,
        // so scroll is the current scrollY and textSize is the progress of 28 set above.
        scrollPosition =
            sharedPreferences.getInt("scroll position", binding.scrollViewFentevioFastText.scrollY)
        soundPosition = sharedPreferences.getInt("sound position", mediaPlayer.currentPosition)
        textSize = sharedPreferences.getInt("Path Text Size", binding.gurTextBarFentevioFast.progress)
        bodyText =
            sharedPreferences.getString("path body text", binding.topFastText.text.toString())
                .toString()
        // The fallback is the in-memory count, which is DEFAULT_INDEX on a fresh activity.
        pathCount = sharedPreferences.getInt("path count", pathCount)
        // Restoring Function
        binding.scrollViewFentevioFastText.post(ScrollRestoreTask(this))
        // Restore audio position
        mediaPlayer.seekTo(soundPosition)
        // Restore count and body text
        binding.pathCount.text = pathCount.toString()
        binding.topFastText.text = bodyText
        // Applied directly because the progress assignment below runs onProgressChanged only if
        // the value differs from the current progress.
        binding.topFastText.textSize = textSize.toFloat()
        // Restore Seekbar Size
        binding.gurTextBarFentevioFast.progress = textSize
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return super.onCreateOptionsMenu(menu)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.audio -> {
                // Index order matters: PlaybackOptionsListener gets the picked position (0 to 3),
                // not the label.
                val items = arrayOf(
                    "Show Tally Counter",
                    "Hide Tally Counter",
                    "Show Audio Layout",
                    "Hide Audio Layout"
                )
                AlertDialog.Builder(this).apply {
                    setTitle("Choose Audio Visibility")
                    // -1 means no item is pre-checked, so every choice must be tapped.
                    setSingleChoiceItems(items, -1, PlaybackOptionsListener(this@FentevioSahibFast))
                    show()
                }
                // The dialog is shown without waiting, and the result of the superclass call is
                // returned for this item.
                super.onOptionsItemSelected(item)
            }
            
            R.id.languageFentevio -> {
                // Three script choices. LanguageChoiceListener receives the index 0 to 2 in this
                // order.
                val items =
                    arrayOf("ਗੁਰਮੁਖੀ", "देवनागरी", "Romanised")
                AlertDialog.Builder(this).apply {
                    setTitle("\u0a2d\u0a3e\u0a38\u0a3c\u0a3e \u0a1a\u0a41\u0a23\u0a4b | \u092d\u093e\u0937\u093e \u091a\u0941\u0928\u0947\u0902 | Choose Language")
                    setSingleChoiceItems(items, -1, LanguageChoiceListener(this@FentevioSahibFast))
                    show()
                }
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    /**
     * The superclass finishes first, but the views and player are still usable here, so state is
     * saved and playback paused afterwards.
     */
    override fun finish() {
        super.finish()
        saveState()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            binding.playFentevioFast.setBackgroundResource(R.drawable.ic_play_black)
            playState = DEFAULT_INDEX
        }
        // The Play review flow runs only on API 21 and above. ReviewCompleteListener receives the
        // request task once it completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val ctx = applicationContext ?: this
            reviewManager = ReviewManagerFactory.create(ctx)
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener(ReviewCompleteListener(this))
        }
    }
    
    override fun onDestroy() {
        // Playback is paused before release, because calling isPlaying on a released player
        // throws.
        super.onDestroy()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            binding.playFentevioFast.setBackgroundResource(R.drawable.ic_play_black)
            playState = DEFAULT_INDEX
        }
        // Registered from a play until the button pauses, so it may be registered or not here.
        runCatching { unregisterReceiver(noisyReceiver) }
        // telephonyManager is assigned in the same play branch that creates each listener, so it
        // is set whenever this check passes.
        if (::telephonyCallback.isInitialized) telephonyManager.unregisterTelephonyCallback(telephonyCallback)
        if (::phoneStateListener.isInitialized) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        // Released last, because every step above still queries the player.
        mediaPlayer.release()
    }
    
    override fun onPause() {
        super.onPause()
        // Saving on every pause means leaving the screen in any way keeps the latest scroll, size
        // and position.
        saveState()
    }
    
    /**
     * Each call toggles between playing and paused, and registration of the noisy receiver mirrors
     * this. Tap one starts playback and registers it, tap two pauses and unregisters it.
     */
    fun playFastFentevio(view: View) {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            playState = DEFAULT_INDEX
            binding.playFentevioFast.setBackgroundResource(R.drawable.ic_play_black)
            // This is reached only after a start from this method registered the receiver.
            unregisterReceiver(noisyReceiver) // BECOMING_NOISY Receiver when stopped
        } else {
            mediaPlayer.start()
            playState = 1
            binding.playFentevioFast.setBackgroundResource(R.drawable.ic_pause_black)
            binding.stopFast.setBackgroundResource(R.drawable.ic_stop_black_24dp)
            registerReceiver(noisyReceiver, noisyFilter) // BECOMING_NOISY Receiver when playing
            
            // Listen for phone call state changes; the listener of an earlier play is dropped first
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (::telephonyCallback.isInitialized) telephonyManager.unregisterTelephonyCallback(telephonyCallback)
                telephonyCallback = FastCallStateListener(this)
                telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    telephonyManager.registerTelephonyCallback(mainExecutor, telephonyCallback)
                }
            } else {
                // Below API 31 the deprecated listen API is used, and the old listener is cleared
                // with LISTEN_NONE first.
                if (::phoneStateListener.isInitialized) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
                phoneStateListener = FastPhoneStateListener(this)
                telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                @Suppress("Deprecation")
                telephonyManager.listen(
                    phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE
                )
            }
        }
    }
    
    /**
     * Toggles looping. A red icon marks looping on. Turning it on also puts the stop button back
     * to its idle black icon.
     */
    fun repeatFastFentevio(view: View) {
        if (mediaPlayer.isLooping) {
            mediaPlayer.isLooping = false
            binding.repeatFentevioFast.setBackgroundResource(R.drawable.ic_replay_black)
        } else {
            mediaPlayer.isLooping = true
            binding.repeatFentevioFast.setBackgroundResource(R.drawable.ic_replay_red)
            binding.stopFast.setBackgroundResource(R.drawable.ic_stop_black_24dp)
        }
    }
    
    /**
     * Both branches turn looping off, rewind to 0 and show the red stop icon, pausing first if
     * playing. The play icon is then reset so the next tap starts from the beginning.
     */
    fun stopFast(view: View) {
        if (mediaPlayer.isPlaying) {
            if (mediaPlayer.isLooping) {
                mediaPlayer.isLooping = false
                binding.repeatFentevioFast.setBackgroundResource(R.drawable.ic_replay_black)
            }
            mediaPlayer.pause()
            binding.stopFast.setBackgroundResource(R.drawable.ic_stop_red)
            mediaPlayer.seekTo(DEFAULT_INDEX)
        } else {
            if (mediaPlayer.isLooping) {
                mediaPlayer.isLooping = false
                binding.repeatFentevioFast.setBackgroundResource(R.drawable.ic_replay_black)
            }
            mediaPlayer.seekTo(DEFAULT_INDEX)
            binding.stopFast.setBackgroundResource(R.drawable.ic_stop_red)
        }
        binding.playFentevioFast.setBackgroundResource(R.drawable.ic_play_black)
        // soundPosition holds the offset restored in onCreate. For example, after resuming at
        // 90000 ms, a stop clears it to 0 and resets playState too.
        if (soundPosition > DEFAULT_INDEX) {
            soundPosition = DEFAULT_INDEX
            playState = DEFAULT_INDEX
            mediaPlayer.seekTo(DEFAULT_INDEX)
            binding.playFentevioFast.setBackgroundResource(R.drawable.ic_play_black)
        }
    }
    
    // Persist scroll, body text, text size, audio position and path count
    fun saveState() {
        // Uses the same file and keys that onCreate reads. apply() updates memory at once and
        // writes to disk in the background, so it does not block finish or onPause.
        val sp = getSharedPreferences("gurmukhi fast", MODE_PRIVATE)
        sp.edit()
            .putInt("scroll position", binding.scrollViewFentevioFastText.scrollY)
            .putString("path body text", binding.topFastText.text.toString())
            .putInt("Path Text Size", binding.gurTextBarFentevioFast.progress)
            .putInt("sound position", mediaPlayer.currentPosition)
            .putInt("path count", pathCount)
            .apply()
    }
    
    // Pauses playback when audio becomes noisy (e.g. headphones unplugged)
    inner class AudioNoisyReceiver : BroadcastReceiver() {
        /**
         * The action is checked so that only the becoming-noisy broadcast pauses playback. The
         * receiver stays registered afterwards, and a later play tap pauses through the normal
         * path and unregisters it.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                if (mediaPlayer.isPlaying) {
                    playState = 0
                    mediaPlayer.pause()
                    binding.playFentevioFast.setBackgroundResource(R.drawable.ic_play_black)
                }
            }
        }
    }
}
