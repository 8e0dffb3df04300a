package app.fentevio;

import android.annotation.SuppressLint;
import android.util.Log;

import com.lanlaria.JapujiSahib.GooglePlay;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback for the speed probe. The elapsed time between probeStartTime and now becomes a
 * KB/s figure, which is passed to PlaybackStateRunnable on the UI thread.
 */
public final class SpeedTestCallback implements Callback {
    public final GooglePlay activity;

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        int code = response.code();
        // Only the code is read, so the response is closed at once and its connection reused.
        response.close();
        // Any 2xx code counts as success. Other codes throw from onResponse and nothing is posted.
        if (200 <= code && code < 300) {
            double kbPerSec;
            int speed;
            this.activity.probeEndTime = System.currentTimeMillis();
            GooglePlay googlePlay = this.activity;
            double seconds = googlePlay.probeEndTime;
            double startTime = googlePlay.probeStartTime;
            seconds = Math.floor(seconds - startTime);
            seconds /= 1000.0;
            // The probe is taken as 1024 KB. For example, 2000 ms elapsed gives seconds = 2.0 and
            // 512 KB/s. With 0 ms elapsed, 1024 / 0.0 is Infinity, which clamps to
            // Integer.MAX_VALUE.
            kbPerSec = 1024.0 / seconds;

            if (Double.isNaN(kbPerSec)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }

            // The clamp keeps the rounded value within int range.
            if (kbPerSec > Integer.MAX_VALUE) {
                speed = Integer.MAX_VALUE;
            } else if (kbPerSec < Integer.MIN_VALUE) {
                speed = Integer.MIN_VALUE;
            } else {
                speed = (int)Math.round(kbPerSec);
            }

            Log.d(this.activity.logTag, "Time taken in secs: " + seconds);
            Log.d(this.activity.logTag, "Kb per sec: " + speed);
            googlePlay.runOnUiThread(new PlaybackStateRunnable(speed, googlePlay));
        } else {
            throw new IOException("Unexpected code " + response);
        }
    }

    public SpeedTestCallback(GooglePlay googlePlay) {
        this.activity = googlePlay;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        // On a failed request only the stack trace is printed, and playback state is left alone.
        e.printStackTrace();
    }
}
