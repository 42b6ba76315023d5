/*
 * Keeps txtAccept's enabled state and opacity in step with the agreement box each time it changes.
 */
package app.theme.ui

import android.widget.CompoundButton
import app.binding.WebViewBinding

/**
 * Agreement box of the policy dialog: the accept button (binding.title) is shown enabled only
 * while the box is ticked.
 */
class PolicyCheckedChangeListener(private val binding: WebViewBinding) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Disabling blocks taps on txtAccept.
        binding.txtAccept.isEnabled = isChecked
        // Alpha 0.5 only makes the disabled state visible.
        binding.txtAccept.alpha = if (isChecked) 1f else 0.5f
    }
}
