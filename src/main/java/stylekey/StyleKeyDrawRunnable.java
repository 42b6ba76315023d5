package stylekey;

import app.theme.model.ThemeItem;

import com.evvivio.volumepanel.views.StyleKeyView;

import java.util.Objects;

/**
 * Sets the drawing size to 65% of the view width and clears the old path. It then builds the new
 * path through StyleKeyPathCallable, subscribed on kc.a_2.b and observed on zb.b_2.a.
 */
public final class StyleKeyDrawRunnable implements Runnable {

	public final StyleKeyView styleKeyView;
	public final ThemeItem entity;

	@Override
	public final void run() {
		StyleKeyView styleKeyView = this.styleKeyView;
		ThemeItem styleKeyEntity = this.entity;
		int defaultValue = StyleKeyView.defaultValue;
		qc.c_2.e(styleKeyView, "this$0");
		qc.c_2.e(styleKeyEntity, "$styleKeyEntity");
		// For example, a view 400 wide gives progress 260.
		styleKeyView.progress = ((float) styleKeyView.getWidth()) * 0.65f;
		// The callable appends with addPath. Without these resets, shapes from earlier runs would
		// accumulate.
		styleKeyView.path.reset();
		styleKeyView.matrix.reset();
		StyleKeyPathCallable callable = new StyleKeyPathCallable(styleKeyEntity, styleKeyView);
		gc.a_2 fromCallable = new gc.a_2(callable);

		hc.b_2 subscribeScheduler = kc.a_2.b;
		Objects.requireNonNull(subscribeScheduler, "scheduler is null");
		gc.c_2 subscribed = new gc.c_2(fromCallable, subscribeScheduler);

		ac.a_2 observeScheduler = zb.b_2.a;
		// A null observe scheduler throws NullPointerException before anything is subscribed.
		if (observeScheduler != null) {
			gc.b_2 observed = new gc.b_2(subscribed, observeScheduler);

			ec.a_2.a_3 successConsumer = ec.a_2.b;
			ec.a_2.c_2 errorConsumer = ec.a_2.c;

			observed.c(new fc.a_2(successConsumer, errorConsumer));

		} else {
			throw new NullPointerException("scheduler == null");
		}
	}

	public StyleKeyDrawRunnable(ThemeItem styleKeyEntity, StyleKeyView styleKeyView) {
		this.styleKeyView = styleKeyView;
		this.entity = styleKeyEntity;
	}
}
