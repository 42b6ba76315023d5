/*
 * Continues the in-app review started by RatingSubmitListener. When the review info request
 * succeeds, it launches the review flow, and once that launch task succeeds it opens the app's
 * store page. The store intent is started directly if an activity resolves it, or through a
 * chooser otherwise. If no activity is found, it falls back to the web store URL. A failed task
 * stops the chain, and exceptions are printed, not rethrown.
 */
package app.ui.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.concurrent.Executor;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;
    public final SettingsFragment owner;

    public ReviewFlowListener(ReviewManager reviewManager, SettingsFragment owner) {
        this.reviewManager = reviewManager;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // A failed request ends here without any message to the user.
        if (task.isSuccessful()) {
            try {
                // getResult is read only after the success check, since on a failed task it would
                // throw.
                Task<Void> launchTask = reviewManager.launchReviewFlow(owner.getBaseActivity(), task.getResult());
                // Once the review flow has finished, also open the store page, falling back to the
                // web page without a store app
                OnCompleteListener<Void> completeListener = it -> {
                    try {
                        // The store is opened only when the launch task succeeds; a failed launch
                        // does nothing further.
                        if (it.isSuccessful()) {
                            // NO_HISTORY keeps the store screen off the back stack, and
                            // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.getBaseActivity().getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                // When no activity resolves the market URI, a chooser is started
                                // instead.
                                if (intent.resolveActivity(owner.getBaseActivity().getPackageManager()) != null) {
                                    owner.startActivity(intent);
                                } else {
                                    owner.startActivity(Intent.createChooser(intent, null));
                                }
                            } catch (ActivityNotFoundException unused) {
                                // Uses the same package id on the https store URL and resolves it
                                // the same way as the market intent.
                                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + owner.getBaseActivity().getPackageName()));
                                if (webIntent.resolveActivity(owner.getBaseActivity().getPackageManager()) != null) {
                                    owner.startActivity(webIntent);
                                } else {
                                    owner.startActivity(Intent.createChooser(webIntent, null));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                Executor executor = TaskExecutors.MAIN_THREAD;
                launchTask.addOnCompleteListener(executor, completeListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
