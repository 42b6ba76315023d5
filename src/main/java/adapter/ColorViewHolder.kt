/*
 * RecyclerView row holder that finds the border ColorCircleView once, when the holder is created.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.ColorCircleView

class ColorViewHolder(view: View): RecyclerView.ViewHolder(view) {
	val borderColorView: ColorCircleView = view.findViewById(R.id.iv_border_color)
}
