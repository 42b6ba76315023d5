package background

/** Ok button of the background colour picker: the shared ColorPickedCallback. */
typealias ColorPickerOkListener = app.dialog.ColorPickedCallback

/** Cancel button of the background colour picker: the shared no-op DialogClickListener. */
typealias ColorPickerCancelListener = app.ui.DialogClickListener
