package app.ui.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;

import d6.v_2;

import u7.a_2;
import u7.k_2;

public final class ReviewFlowListener implements a_2 {
    public final q7.d_2 reviewManager;
    public final SettingsFragment owner;

    public ReviewFlowListener(q7.d_2 reviewManager, SettingsFragment owner) {
        this.reviewManager = reviewManager;
        this.owner = owner;
    }

    @Override
    public final void c(k_2 task) {
        q7.d_2 reviewManager = this.reviewManager;
        SettingsFragment owner = this.owner;
        int i = SettingsFragment.NO_STATE;
        qc.c_2.e(reviewManager, "$rm");
        qc.c_2.e(owner, "this$0");
        qc.c_2.e(task, "it");
        // Only a successful review-info request goes on; a failed one, such as when the Play Store
        // is missing, does nothing.
        if (task.b()) {
            try {
                k_2 launchTask = reviewManager.a(owner.getBaseActivity(), (ReviewInfo) task.a());
                qc.c_2.d(launchTask, "rm.launchReviewFlow(mActivity, it.result)");
                androidx.recyclerview.widget.d_2 completeListener = new androidx.recyclerview.widget.d_2();
                v_2 executor = u7.d_2.a;
                launchTask.b.a(new u7.e(executor, completeListener));
                launchTask.c();
                // Also open the store page, falling back to the web page without a store app
                if (launchTask.b()) {
                    // The market scheme targets an installed store app; the https link in the
                    // fallback opens in a browser instead.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.volumepanel")).addFlags(1208483840);
                    qc.c_2.d(intent, "Intent(Intent.ACTION_VIE\u2026LE_TASK\n                )");
                    try {
                        // If no activity resolves the intent a chooser is started; only
                        // ActivityNotFoundException switches to the web link.
                        if (intent.resolveActivity(owner.getBaseActivity().getPackageManager()) != null) {
                            owner.F0(intent);
                        } else {
                            owner.F0(Intent.createChooser(intent, null));
                        }
                    } catch (ActivityNotFoundException unused) {
                        Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.volumepanel"));
                        if (webIntent.resolveActivity(owner.getBaseActivity().getPackageManager()) != null) {
                            owner.F0(webIntent);
                        } else {
                            owner.F0(Intent.createChooser(webIntent, null));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
