package app.ui.feedback;

import android.app.Activity;
import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvivio.volumepanel.R;
import com.evvivio.volumepanel.base.BaseActivity;

import app.binding.RatingBinding;

import kotlin.jvm.internal.Intrinsics;

public final class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingBinding binding;
    public final Activity activity;

    public RatingBarChangeListener(RatingBinding binding, BaseActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        RatingBinding ratingBinding = this.binding;
        Context context = this.activity;
        int i = SettingsFragment.NO_STATE;
        Intrinsics.checkNotNullParameter(ratingBinding, "$mBinding");
        Intrinsics.checkNotNullParameter(context, "$activity");
        TextView textView = ratingBinding.btnOk;
        // Same cutoff as the submit button: above 3 reads as a store rating, 3 or below as
        // feedback. fromUser is ignored, so programmatic changes update the title too.
        String string = rating > 3.0f ? context.getString(R.string.rate_app) : context.getString(R.string.feedback);
        textView.setText(string);
    }
}
