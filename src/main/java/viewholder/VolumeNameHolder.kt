/*
 * Finds the single volume name text view of a row at construction and wraps it with the
 * ConstraintLayout root in a VolumeNameBinding.
 */
package viewholder

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.binding.VolumeNameBinding
import app.util.ViewFinder

import com.cyriren.iother.ITextView
import com.evvivio.volumepanel.R

class VolumeNameHolder(view : View) : RecyclerView.ViewHolder(view){
    val binding: VolumeNameBinding

    init {
        // Fails with the resource name if the row layout lacks this id.
        val itvVolumeName = ViewFinder.findChildViewById(R.id.itv_volume_name, view) as ITextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.itv_volume_name)
            )
        binding = VolumeNameBinding(
            view as ConstraintLayout,
            itvVolumeName
        )
    }
}
