/*
 * Relabels the rating dialog's OK button whenever the rating changes, using the same threshold as
 * RatingSubmitListener so the label matches what a tap will do.
 */
package app.ui.feedback;

import android.app.Activity;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvivio.volumepanel.R;
import com.evvivio.volumepanel.base.BaseActivity;

import app.binding.RatingBinding;

public final class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingBinding binding;
    public final Activity activity;

    public RatingBarChangeListener(RatingBinding binding, BaseActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        TextView textView = binding.btnOk;
        // Only ratings strictly above 3 show rate_app: 3.5 does, while 3.0 still shows feedback.
        String title = rating > 3.0f ? activity.getString(R.string.rate_app) : activity.getString(R.string.feedback);
        textView.setText(title);
    }
}
