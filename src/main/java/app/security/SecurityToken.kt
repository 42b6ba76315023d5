package app.security

/** The disposable container BasePresenter keeps its subscriptions in. */
typealias SecurityToken = io.reactivex.rxjava3.disposables.CompositeDisposable
