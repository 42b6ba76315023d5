/*
 * Wraps one target object behind four listener interfaces: success and failure both drop the
 * target, as an AdFuture, from the shared PendingLoads.active collection, while attachListener
 * hands it to a registry.
 */
package app.ads;

public final class ListenerAdapter implements FutureListener, ListenerTarget, SignalListener, RegistryCallback {
  public final Object target;

  public ListenerAdapter(int kind, Object target) {
    this.target = target;
  }

  public ListenerAdapter(AdFuture future) {
    this.target = future;
  }

  @Override
  public final void onNext(Object t) {
  }

  @Override
  public final void onFailure(Throwable throwable) {
    PendingLoads.active.remove((AdFuture) target);
  }

  @Override
  public final void onSuccess(Object result) {
    PendingLoads.active.remove((AdFuture) target);
  }

  @Override
  public final void attachListener(ListenerRegistry cuckooWrapper) {
    cuckooWrapper.register((RegisteredListener) target);
  }
}
