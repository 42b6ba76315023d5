/*
 * Handles the rating dialog's OK button. A zero rating shows a toast and leaves the dialog open.
 * Ratings above 3 request an in-app review whose result goes to ReviewFlowListener, and other
 * ratings send an e-mail through the fragment's AssetsHelper; the dialog is then dismissed.
 */
package app.ui.feedback;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.evvivio.volumepanel.R;
import com.evvivio.volumepanel.base.BaseActivity;

import app.binding.RatingBinding;
import app.prefs.AssetsHelper;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class RatingSubmitListener implements View.OnClickListener {
    public final RatingBinding binding;
    public final Activity activity;
    public final AlertDialog dialog;
    public final SettingsFragment owner;

    public RatingSubmitListener(RatingBinding binding, BaseActivity activity, AlertDialog dialog, SettingsFragment owner) {
        this.binding = binding;
        this.activity = activity;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        float rating = binding.rating.getRating();
        // A bar with no stars picked reports 0.0, and the dialog stays open so the user can still
        // choose a rating.
        if (rating == 0.0f) {
            Toast.makeText(activity, activity.getString(R.string.plz_rate_5_star), Toast.LENGTH_SHORT).show();
        } else {
            if (rating < 0.0f) {
                dialog.dismiss();
                return;
            }
            // High ratings start the in-app review, low ones open feedback by e-mail
            if (rating > 3.0f) {
                ReviewManager reviewManager = owner.reviewManager;
                // With no review manager set, nothing is requested, yet the dialog below is still
                // dismissed.
                if (reviewManager != null) {
                    Task<ReviewInfo> task = reviewManager.requestReviewFlow();
                    ReviewFlowListener reviewFlowListener = new ReviewFlowListener(reviewManager, owner);
                    Executor executor = TaskExecutors.MAIN_THREAD;
                    // ReviewFlowListener receives the request's result on the main thread.
                    task.addOnCompleteListener(executor, reviewFlowListener);
                }
            } else {
                AssetsHelper iOther = owner.iOther;
                if (iOther != null) {
                    String email = owner.getString(R.string.email_developer);
                    iOther.sendEmail(email);
                } else {
                    // This throws a Kotlin uninitialized-property error for iOther, so the dialog
                    // is not dismissed on this path.
                    Intrinsics.throwUninitializedPropertyAccessException("iOther");
                    throw null;
                }
            }
            dialog.dismiss();
        }
    }
}
