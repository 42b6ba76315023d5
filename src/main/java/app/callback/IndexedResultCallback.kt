/*
 * The callback never reads the result code or data, whatever index it was built with, so every
 * result delivered to it is dropped.
 */
package app.callback

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result callback without an owner, told apart by index. Index 2 (the main screen's spare
 * registration) keeps no state and ignores the result.
 */
class IndexedResultCallback(val index: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Index 2, the only one registered, ignores the result.
    }
}
