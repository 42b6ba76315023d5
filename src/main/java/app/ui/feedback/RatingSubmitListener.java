package app.ui.feedback;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewException;
import com.evvivio.volumepanel.R;
import com.evvivio.volumepanel.base.BaseActivity;

import app.binding.RatingBinding;
import app.prefs.AssetsHelper;

import d6.v_2;

import f.o;

import app.ads2.v40;

import u7.j_2;
import u7.k_2;

public final class RatingSubmitListener implements View.OnClickListener {
    public final RatingBinding binding;
    public final Activity activity;
    public final androidx.appcompat.app.b_2 dialog;
    public final SettingsFragment owner;

    public RatingSubmitListener(RatingBinding binding, BaseActivity activity, androidx.appcompat.app.b_2 dialog, SettingsFragment owner) {
        this.binding = binding;
        this.activity = activity;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        RatingBinding ratingBinding = this.binding;
        Context context = this.activity;
        o dialog = this.dialog;
        SettingsFragment settingsFragment = this.owner;
        int i = SettingsFragment.NO_STATE;
        qc.c_2.e(ratingBinding, "$mBinding");
        qc.c_2.e(context, "$activity");
        qc.c_2.e(dialog, "$dialog");
        qc.c_2.e(settingsFragment, "this$0");
        // The 3-star cutoff below matches the title switch in RatingBarChangeListener.
        float rating = ratingBinding.rating.getRating();
        // Zero stars keeps the dialog open and only asks for a rating.
        if (rating == 0.0f) {
            Toast.makeText(context, context.getString(R.string.plz_rate_5_star), 0).show();
        } else {
            // A negative rating closes the dialog without requesting a review or sending mail.
            if (rating < 0.0f) {
                dialog.dismiss();
                return;
            }
            // High ratings start the in-app review, low ones open feedback by e-mail
            if (rating > 3.0f) {
                q7.d_2 reviewManager = settingsFragment.reviewManager;
                // Without a review manager nothing is requested, but the dialog is still dismissed
                // below.
                if (reviewManager != null) {
                    k_2 task;
                    q7.g_2 service = reviewManager.a;
                    v40 logger = q7.g_2.c;
                    logger.h("requestInAppReview (%s)", service.b);
                    // With no Play Store service the task is completed at once with a
                    // ReviewException, so the listener sees a failed result.
                    if (service.a == null) {
                        logger.f("Play Store app is either not installed or not the official version");
                        ReviewException reviewException = new ReviewException();
                        task = new k_2();
                        synchronized (task.a) {
                            // A task completes only once; completing it a second time throws.
                            if (!task.c) {
                                task.c = true;
                                task.e = reviewException;
                            } else {
                                throw new IllegalStateException("Task is already complete");
                            }
                        }
                        task.b.b(task);
                    } else {
                        j_2 taskSource = new j_2();
                        service.a.b(new q7.e(service, taskSource, taskSource), taskSource);
                        task = taskSource.a;
                    }
                    qc.c_2.d(task, "rm.requestReviewFlow()");
                    ReviewFlowListener reviewFlowListener = new ReviewFlowListener(reviewManager, settingsFragment);
                    v_2 executor = u7.d_2.a;
                    task.b.a(new u7.e(executor, reviewFlowListener));
                    task.c();
                }
            } else {
                AssetsHelper iOther = settingsFragment.iOther;
                // A missing iOther ends in an exception, and the dialog then stays open.
                if (iOther != null) {
                    String email = settingsFragment.c0(R.string.email_developer);
                    qc.c_2.d(email, "getString(R.string.email_developer)");
                    iOther.sendEmail(email);
                } else {
                    qc.c_2.g("iOther");
                    throw null;
                }
            }
            // Reached from both branches, so the dialog closes after either the review request or
            // the e-mail.
            dialog.dismiss();
        }
    }
}
