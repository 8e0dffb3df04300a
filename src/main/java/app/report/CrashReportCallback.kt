/*
 * Serves three unrelated callbacks: it handles a crash report's enqueue result, launches the
 * in-app review flow after a review-info request, and stores an auth token once it arrives. Each
 * method casts host to a different type, so an instance works only for the callback that matches
 * its host. A host of the wrong type throws ClassCastException.
 */
package app.report

import android.util.Log
import app.auth.AuthToken
import app.diagnostics.ReportLogger
import app.inject.DependencyProvider
import app.inject.LazyDependency
import app.fentevio.BlobCursorConverter
import app.session.SessionController
import app.tasks.AsyncResult
import app.tasks.ResultContinuation
import com.google.android.play.core.review.ReviewInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lanlaria.JapujiSahib.GooglePlay
import java.util.Objects

class CrashReportCallback(val host: Any?) : ResultContinuation, LazyDependency.Handler, OnCompleteListener<ReviewInfo> {

    override fun enqueueReportResult(task: AsyncResult): Any {
        // Only checks that host is a ReportingCoordinator; nothing else is taken from it.
        Objects.requireNonNull(host as ReportingCoordinator)
        var success: Boolean
        if (task.isSuccessful()) {
            val report = task.getResult() as EnqueuedReport
            val logger = ReportLogger.instance
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getReportId())
            val reportFile = report.getReportFile()
            // The report file is deleted only after a successful enqueue; on failure it is kept
            // and false is returned.
            if (reportFile.delete()) {
                logger.debug("Deleted report file: " + reportFile.path)
            } else {
                logger.warn("Crashlytics could not delete report file: " + reportFile.path, null)
            }
            success = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
            success = false
        }
        return success
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        val player = host as GooglePlay
        if (task.isSuccessful) {
            val reviewInfo: ReviewInfo = task.result
            val flow = player.reviewManager?.launchReviewFlow(player, reviewInfo)
            // As in ReviewCompleteListener, a null review manager makes requireNonNull throw
            // instead of skipping the listener.
            Objects.requireNonNull(flow)?.addOnSuccessListener(BlobCursorConverter.instance)
        }
    }

    override fun onTokenAvailable(result: DependencyProvider) {
        val sessionController = host as SessionController
        val firebaseToken = result.get() as AuthToken
        sessionController.authToken.set(firebaseToken)
    }


}
