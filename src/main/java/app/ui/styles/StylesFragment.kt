/*
 * Shows the saved style icons from the database in a six-column grid and highlights the one that
 * belongs to the current panel theme. onCreateView builds the presenter and the binding.
 * setupAdapter then needs that binding, and setupListeners needs the adapter. refreshContent
 * reloads the list and moves the selection. Icon clicks come back through onThemeSelected and are
 * passed on to the fragment's listener when it is an OnNewThemeListener.
 */
package app.ui.styles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentStylesBinding
import app.diff.ThemeDiffCallback
import app.adapter.ThemeListener
import app.theme.model.SliderConfig
import app.theme.model.ThemeItem
import app.ui.base.BaseThemeFragment
import com.evvivio.volumepanel.ui.main.create.callback.OnNewThemeListener
import app.ui.adapter.StyleIconAdapter
import app.util.ViewFinder
import app.volumepanel.PanelStyle
import app.volumepanel.VolumeSettings
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.database.AppDatabase

class StylesFragment : BaseThemeFragment(), ThemeListener {

    var presenter: StylesPresenter? = null
    var binding: FragmentStylesBinding? = null
    var adapter: StyleIconAdapter? = null

    override fun getTabKey(): String {
        return "tag_fragment_style"
    }

    override fun initFlags() {
    }

    override fun releaseResources() {
        presenter?.release()
    }

    override fun initPresenter() {
        presenter = StylesPresenter().apply {
            view = this@StylesFragment
        }
    }

    override fun initAdsHelper() {
    }

    override fun setupAdapter() {
        adapter = StyleIconAdapter().apply {
            binding!!.rvStyleIcon.adapter = this
        }
        binding!!.rvStyleIcon.apply {
            layoutManager = GridLayoutManager(baseActivity, 6)
        }
    }

    override fun setupListeners() {
        adapter?.listener = this
    }

    override fun refreshContent() {
        val newList = AppDatabase.getInstance(baseActivity).getIconMakerDao().getAll()
        adapter?.let {
            val prevList = it.items
            // The diff is computed before prevList is cleared because ThemeDiffCallback receives
            // that same list object. Dispatching after the refill lets the adapter bind the new
            // items.
            val diffResult = DiffUtil.calculateDiff(ThemeDiffCallback(prevList, newList))
            prevList.clear()
            prevList.addAll(newList)
            diffResult.dispatchUpdatesTo(it)
        }

        // NORMAL and EQUALIZER panels are matched by the fixed iids "-2" and "-1"; any other type
        // uses the theme's styleIcon.
        var selectedIid = when (getCurrentTheme().type) {
            PanelStyle.NORMAL -> "-2"
            PanelStyle.EQUALIZER -> "-1"
            else -> getCurrentTheme().styleIcon
        }

        adapter?.apply {
            val prevPosition = selectedPosition
            // If no item has that iid, selectedPosition keeps its old value and nothing is
            // redrawn.
            for (index in items.indices) {
                if (items[index].iid == selectedIid) {
                    selectedPosition = index
                    break
                }
            }
            // For example, moving the selection from index 0 to index 3 redraws rows 0 and 3 only.
            if (prevPosition != adapter!!.selectedPosition) {
                if (prevPosition >= 0) {
                    adapter!!.notifyItemRangeChanged(prevPosition, 1, null)
                }
                if (adapter!!.selectedPosition >= 0) {
                    adapter!!.notifyItemRangeChanged(adapter!!.selectedPosition, 1, null)
                }
            }
        }
    }

    fun getCurrentTheme(): SliderConfig {
        val app = synchronized(App) {
            App.getInstance()
        }
        // Creates the shared VolumeSettings on first use, so getTheme has an instance to read.
        if (VolumeSettings.instance == null) {
            VolumeSettings.instance = VolumeSettings(app)
        }
        return VolumeSettings.instance!!.getTheme(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initPresenter()
        val view = inflater.inflate(R.layout.fragment_styles, container, false)
        // Binds the view by hand and fails fast with the resource name when the layout lacks
        // rv_style_icon.
        val rvStyleIcon = ViewFinder.findChildViewById(R.id.rv_style_icon, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_style_icon)
            )
        val root = view as ConstraintLayout
        binding = FragmentStylesBinding(root, rvStyleIcon)
        return root
    }

    override fun onThemeSelected(themeItem: ThemeItem) {
        // Clicks are dropped when listener is null or is not an OnNewThemeListener.
        val listener = listener
        if (listener is OnNewThemeListener) {
            listener.onThemeSelected(themeItem)
        }
    }
}
