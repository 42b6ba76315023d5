/*
 * Subscribes to the source from a task run on the given scheduler, while the downstream observer
 * gets its Disposable at once on the caller's thread. Two handles are kept: the reference the
 * observer extends holds the upstream one, and resources holds the scheduled task. dispose cancels
 * both. Results pass straight through on whatever thread the source signals them.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;
import disposal.DisposableHelper;
import disposal.DisposableSlot;
import reactive.Observer;
import reactive.TaskScheduler;
import tasks.SingleTask;

public final class ObservableUnsubscribeOn<T> extends SingleTask<T> {
	public final TaskScheduler scheduler;
	public final SingleTask source;

	public ObservableUnsubscribeOn(SingleTask source, TaskScheduler scheduler) {
		this.source = source;
		this.scheduler = scheduler;
	}

	@Override
	public final void subscribeActual(Observer<? super T> observer) {
		UnsubscribeObserver unsubscribeObserver = new UnsubscribeObserver(
				source, observer);
		// Downstream gets its handle before scheduling, so it can dispose even while the subscribe
		// task is still waiting to run.
		observer.onSubscribe(unsubscribeObserver);
		Disposable sch = scheduler.schedule(unsubscribeObserver);
		DisposableSlot resources = unsubscribeObserver.resources;
		// The scheduled task's handle is stored so that dispose can cancel it before it
		// subscribes.
		DisposableHelper.set(resources, sch);
	}

	public static final class UnsubscribeObserver<T>
			extends AtomicReference<Disposable> implements Observer<T>,
			Disposable, Runnable {
		public final Observer<? super T> downstream;
		public final SingleTask source;
		public final DisposableSlot resources;

		public UnsubscribeObserver(SingleTask source,
				Observer<? super T> downstream) {
			this.downstream = downstream;
			this.source = source;
			resources = new DisposableSlot();
		}

		@Override
		public final void onSubscribe(Disposable d) {
			// Downstream already holds this object, so the upstream handle is only stored, not
			// passed on.
			DisposableHelper.setOnce(this, d);
		}

		@Override
		public final void onSuccess(T t) {
			downstream.onSuccess(t);
		}

		@Override
		public final void dispose() {
			DisposableHelper.dispose(this);
			DisposableSlot resources = this.resources;
			// Disposes the upstream subscription and the scheduled subscribe task, whichever
			// exists at that time.
			DisposableHelper.dispose(resources);
		}

		@Override
		public final void onError(Throwable e) {
			downstream.onError(e);
		}

		@Override
		public final void run() {
			// Runs on the scheduler: this is the point at which the source is actually subscribed.
			source.subscribe(this);
		}
	}
}
