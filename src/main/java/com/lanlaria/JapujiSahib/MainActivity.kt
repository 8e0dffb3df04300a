/*
 * Plays a bundled audio clip in a loop from one button, and shows a banner ad only once it has
 * loaded. Starting playback switches the button to the pause icon and fills the scrolling text. It
 * also registers a receiver for the audio-becoming-noisy broadcast and a call-state listener,
 * which is a TelephonyCallback on API 31+ and a PhoneStateListener below that. Every pause path
 * stops looping, blanks the text and restores the play icon: the button, the noisy broadcast,
 * finish() and onDestroy(). onCreate must set binding, playWaheguru and mPlayer before any other
 * member runs, and onDestroy unregisters whatever may still be registered before it releases the
 * player.
 */
package com.lanlaria.JapujiSahib

import android.Manifest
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
import android.view.View
import android.widget.Button
import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.lanlaria.JapujiSahib.databinding.MainBinding
import app.fentevio.EmptyEventListener
import app.fentevio.MainCallStateListener
import app.fentevio.MainClickListener
import app.fentevio.MainPhoneStateListener

class MainActivity : AppCompatActivity() {

    lateinit var binding: MainBinding
    lateinit var mainAddView : AdView

    lateinit var mPlayer : MediaPlayer
    lateinit var playWaheguru : Button
    /**
     * The action string equals AudioManager.ACTION_AUDIO_BECOMING_NOISY, which onReceive checks
     * again before acting.
     */
    val noisyFilter = IntentFilter("android.media.AUDIO_BECOMING_NOISY")
    /**
     * A single instance is kept, because unregisterReceiver only works with the same object that
     * registerReceiver was given.
     */
    val noisyReceiver = AudioNoisyReceiver()
    lateinit var myTelephonyManager: TelephonyManager
    lateinit var myPhoneStateListener: MainPhoneStateListener

    /**
     * This is assigned only on API 31+, so every use outside that branch is guarded by an
     * isInitialized check.
     */
    @RequiresApi(31)
    lateinit var myTelephonyCallback: MainCallStateListener

    inner class AudioNoisyReceiver : BroadcastReceiver() {

        /**
         * The broadcast is sent when audio output is about to move to the speaker, for example
         * when headphones are unplugged. The player is paused only if it is playing, and the
         * receiver stays registered afterwards.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action){
                // pause audio
                if(mPlayer.isPlaying){
                    mPlayer.setLooping(false)
                    mPlayer.pause()
                    playWaheguru.setBackgroundResource(R.drawable.ic_play_black)

                    binding.waheguruText.text = " "
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val actionBar: ActionBar? = supportActionBar
        // The !! throws if the activity's theme supplies no action bar.
        actionBar!!.hide()
        // The SDK is initialized before the first ad request is built.
        MobileAds.initialize(this, EmptyEventListener.INSTANCE)

        mainAddView = binding.bannerContainerMain

        val adRequest = AdRequest.Builder().build()
        mainAddView.loadAd(adRequest)

        // Kept hidden until an ad has loaded
        mainAddView.visibility = View.GONE

        // onAdLoaded is the only place that makes the banner visible.
        mainAddView.adListener = object: AdListener() {
            override fun onAdLoaded() {
                mainAddView.visibility = View.VISIBLE
            }
        }

        // A TextView set to marquee ellipsizing scrolls only while it is selected.
        binding.waheguruText.isSelected = true

        playWaheguru = binding.playRtn
        playWaheguru.setOnClickListener (MainClickListener(this))

        // MediaPlayer.create returns a player that is already prepared, so start() can be called
        // directly in togglePlayback.
        mPlayer = MediaPlayer.create(this, R.raw.wahegurusixeight)
        mPlayer.setLooping(false)
    }

    /**
     * super.finish() runs first, and then audio still playing is paused so it does not continue
     * while the activity closes.
     */
    override fun finish() {
        super.finish()
        if(mPlayer.isPlaying){
            binding.waheguruText.text = " "
            mPlayer.pause()
            playWaheguru.setBackgroundResource(R.drawable.ic_play_black)
            mPlayer.setLooping(false)
        }
    }

    /**
     * This repeats the stop from finish() so that playback also ends when the activity is
     * destroyed without finish() being called, then lets go of the receiver, the call listener
     * and the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(mPlayer.isPlaying){
            binding.waheguruText.text = " "
            mPlayer.pause()
            playWaheguru.setBackgroundResource(R.drawable.ic_play_black)
            mPlayer.setLooping(false)
        }
        // Registered from a start until the button pauses, so it may be registered or not here.
        runCatching { unregisterReceiver(noisyReceiver) }
        if (::myTelephonyCallback.isInitialized) myTelephonyManager.unregisterTelephonyCallback(myTelephonyCallback)
        if (::myPhoneStateListener.isInitialized) myTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE)
        // The player is released last, after both listeners that reference this activity have been
        // removed.
        mPlayer.release()
    }

    /**
     * The branch depends only on isPlaying. The pause branch undoes the receiver registration and
     * the UI changes made by the start branch, but it leaves any call listener registered.
     */
    fun togglePlayback() {
        if (mPlayer.isPlaying) {
            mPlayer.pause()
            binding.waheguruText.text = " "
            mPlayer.setLooping(false)
            playWaheguru.setBackgroundResource(R.drawable.ic_play_black)
            // Reaching this branch means the start branch ran earlier and registered the receiver,
            // so unregisterReceiver has something to remove.
            unregisterReceiver(noisyReceiver)

        } else {
            mPlayer.start()
            // Looping is turned on only here, and every pause path turns it off again.
            mPlayer.setLooping(true)
            playWaheguru.setBackgroundResource(R.drawable.ic_pause_black)
            registerReceiver(noisyReceiver, noisyFilter)

            // The text stays shown while playback runs and is reset to a single space on every
            // pause.
            binding.waheguruText.text = "\u0a38\u0a24\u0a3f\u0a28\u0a3e\u0a2e \u0a1c\u0a40 \u0a35\u0a3e\u0a39\u0a3f\u0a17\u0a41\u0a30\u0a42 \u0a1c\u0a40 - Satnam Ji Waheguru Ji - \u0938\u0924\u093f\u0928\u093e\u092e \u091c\u0940 \u0935\u093e\u0939\u093f\u0917\u0941\u0930\u0941 \u091c\u0940"

            // API 31+ registers a TelephonyCallback, older versions a PhoneStateListener. The one
            // from an earlier start is dropped first, so only one listens.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (::myTelephonyCallback.isInitialized) myTelephonyManager.unregisterTelephonyCallback(myTelephonyCallback)
                myTelephonyCallback = MainCallStateListener(this)
                myTelephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Without READ_PHONE_STATE the callback is created but never registered, and
                // playback continues without call monitoring.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    myTelephonyManager.registerTelephonyCallback(mainExecutor, myTelephonyCallback)
                }

            }else{
                if (::myPhoneStateListener.isInitialized) myTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE)
                myPhoneStateListener = MainPhoneStateListener(this)
                myTelephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // The listener is registered for call-state changes only; this pre-31 path makes
                // no permission check.
                myTelephonyManager.listen(
                    myPhoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE)
            }
        }
    }
}
