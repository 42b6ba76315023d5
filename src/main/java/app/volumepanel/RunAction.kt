/*
 * A function object that runs the owner controller's drawAction when invoked.
 */
package app.volumepanel

class RunAction(
	val owner: BackgroundController
) : () -> Unit {
	override fun invoke() {
		owner.drawAction.run()
	}
}
