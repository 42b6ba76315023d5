package stylekey;

import app.theme.model.ThemeItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import com.evvivio.volumepanel.views.StyleKeyView;

import java.util.Objects;

/**
 * Sets the drawing size to 65% of the view width and clears the old path. It then builds the new
 * path through StyleKeyPathCallable, subscribed on Schedulers.io() and observed on the main thread.
 */
public final class StyleKeyDrawRunnable implements Runnable {

	public final StyleKeyView styleKeyView;
	public final ThemeItem entity;

	@Override
	public final void run() {
		StyleKeyView styleKeyView = this.styleKeyView;
		ThemeItem styleKeyEntity = this.entity;
		Intrinsics.checkNotNullParameter(styleKeyView, "this$0");
		Intrinsics.checkNotNullParameter(styleKeyEntity, "$styleKeyEntity");
		// For example, a view 400 wide gives pathSize 260.
		styleKeyView.pathSize = styleKeyView.getWidth() * 0.65f;
		// The callable appends with addPath. Without these resets, shapes from earlier runs would
		// accumulate.
		styleKeyView.path.reset();
		styleKeyView.matrix.reset();
		StyleKeyPathCallable callable = new StyleKeyPathCallable(styleKeyEntity, styleKeyView);
		Single<Object> fromCallable = Single.fromCallable(callable);

		Scheduler subscribeScheduler = Schedulers.io();
		Objects.requireNonNull(subscribeScheduler, "scheduler is null");
		Single<Object> subscribed = fromCallable.subscribeOn(subscribeScheduler);

		Scheduler observeScheduler = AndroidSchedulers.mainThread();
		// A null observe scheduler throws NullPointerException before anything is subscribed.
		if (observeScheduler != null) {
			Single<Object> observed = subscribed.observeOn(observeScheduler);

			observed.subscribe();

		} else {
			throw new NullPointerException("scheduler == null");
		}
	}

	public StyleKeyDrawRunnable(ThemeItem styleKeyEntity, StyleKeyView styleKeyView) {
		this.styleKeyView = styleKeyView;
		this.entity = styleKeyEntity;
	}
}
