package app.ui.slider

/** Cancel button of the outline-thumb colour picker: the shared no-op DialogClickListener. */
typealias CancelClickListener = app.ui.DialogClickListener
