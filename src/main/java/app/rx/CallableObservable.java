/*
 * Single task that calls a Callable synchronously when subscribed and delivers its result or error
 * to the observer. An ActionDisposable with an empty action is handed out only as a cancel flag.
 * The flag is checked before the call and again before each signal.
 */
package app.rx;

import app.util.GlideViewUtils;

import java.util.concurrent.Callable;

import disposables.ActionDisposable;
import functions.Actions;
import plugins.ErrorReporter;
import reactive.Observer;
import tasks.SingleTask;

public final class CallableObservable<T> extends SingleTask<T> {

	public final Callable<? extends T> callable;

	public CallableObservable(Callable<? extends T> callable) {
		this.callable = callable;
	}

    @Override
	public final void subscribeActual(Observer<? super T> observer) {
        Actions.EmptyAction emptyAction = Actions.EMPTY;
        ActionDisposable disposable = new ActionDisposable(emptyAction);
        observer.onSubscribe(disposable);
        // If the observer disposed inside onSubscribe, the callable is never invoked.
        if (!disposable.isDisposed()) {
            T call;
            try {
                call = callable.call();
                // A null result becomes an error, so onSuccess only ever gets a non-null value.
                if (call == null) {
                    throw new NullPointerException("The callable returned a null value");
                }
            } catch (Throwable th) {
                GlideViewUtils.throwIfFatal(th);
                // After disposal the observer must not get a signal, so the error goes to
                // ErrorReporter instead of being dropped silently.
                if (!disposable.isDisposed()) {
                    observer.onError(th);
                } else {
                    ErrorReporter.report(th);
                }
                return;
            }
            if (!disposable.isDisposed()) {
                observer.onSuccess(call);
            }
        }
    }
}
