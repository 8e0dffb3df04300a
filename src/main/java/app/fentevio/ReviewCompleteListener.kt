/*
 * Only when the review-info request succeeds does this launch the in-app review flow through the
 * activity's review manager and attach a success listener to the flow.
 */
package app.fentevio

import com.google.android.play.core.review.ReviewInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lanlaria.JapujiSahib.FentevioSahibFast
import java.util.Objects

class ReviewCompleteListener(val activity: FentevioSahibFast) : OnCompleteListener<ReviewInfo> {
  override fun onComplete(task: Task<ReviewInfo>) {
    if (task.isSuccessful) {
      val reviewInfo: ReviewInfo = task.result
      val flow = activity.reviewManager?.launchReviewFlow(activity, reviewInfo)
      // A null review manager makes flow null, so requireNonNull throws a NullPointerException
      // here.
      Objects.requireNonNull(flow)?.addOnSuccessListener(BlobCursorConverter.alternateInstance)
    }
  }
}
