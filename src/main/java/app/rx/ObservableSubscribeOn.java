/*
 * Subscribes to the source on the caller's thread but hands the source's result to the downstream
 * observer from a task on the given scheduler. The observer stores the value or error in its
 * fields and schedules itself as a Runnable. run then replays the stored signal. The single
 * reference it extends holds first the upstream handle, then the scheduled task's handle.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;
import disposal.DisposableHelper;
import reactive.Observer;
import reactive.TaskScheduler;
import schedulers.ResultScheduler;
import tasks.SingleTask;

public final class ObservableSubscribeOn<T> extends SingleTask<T> {
	public final SingleTask source;
	public final TaskScheduler scheduler;

	public ObservableSubscribeOn(SingleTask source, ResultScheduler scheduler) {
		this.source = source;
		this.scheduler = scheduler;
	}

	@Override
	public final void subscribeActual(Observer<? super T> observer) {
		source.subscribe(new SubscribeOnObserver<T>(observer, scheduler));
	}

	/**
	 * One object acts as the upstream observer, the downstream Disposable and the scheduled
	 * Runnable.
	 */
	public static final class SubscribeOnObserver<T>
			extends AtomicReference<Disposable> implements Observer<T>,
			Disposable, Runnable {

		public final Observer<? super T> downstream;
		public final TaskScheduler scheduler;
		public T value;
		public Throwable error;

		public SubscribeOnObserver(Observer<? super T> downstream,
				TaskScheduler scheduler) {
			this.downstream = downstream;
			this.scheduler = scheduler;
		}

		@Override
		public final void onSubscribe(Disposable d) {
			// Only the first upstream handle is kept; downstream is told about this object, so
			// disposal goes through dispose below.
			if (DisposableHelper.setOnce(this, d)) {
				downstream.onSubscribe(this);
			}
		}

		@Override
		public final void onSuccess(T t) {
			value = t;
			// The scheduled task's handle replaces the upstream one, so a dispose after this point
			// cancels the pending delivery.
			DisposableHelper.set(this, scheduler.schedule(this));
		}

		@Override
		public final void dispose() {
			DisposableHelper.dispose(this);
		}

		@Override
		public final void onError(Throwable e) {
			error = e;
			DisposableHelper.set(this, scheduler.schedule(this));
		}

		@Override
		public final void run() {
			// The error is checked first, so the stored value is used only when no error was
			// recorded.
			Throwable t = error;
			if (t != null) {
				downstream.onError(t);
			} else {
				downstream.onSuccess(value);
			}
		}
	}
}
