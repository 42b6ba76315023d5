/*
 * Lists theme entries and marks as active the one whose iid matches the current theme id stored in
 * PrefsStore. The adapter registers itself with PrefsStore when it is built and reads the stored
 * id then. After that, a change to that key redraws only the row that was active and the row that
 * becomes active. Rows for SliderConfig entries get a favourite icon, an active or plain
 * background, a name and a thumbnail loaded with Glide; other entries are left unbound.
 */
package app.ui.adapter

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder
import app.prefs.AssetsHelper
import app.prefs.PrefsStore
import app.theme.model.SliderConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity

class ThemeStyleAdapter(activity: BaseActivity, tagCurrent: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PrefsStore.OnPrefChangedListener {
    val inflater: LayoutInflater
    val themeEntities: ArrayList<Any>
    val themePrefs: PrefsStore
    /**
     * This value is replaced in init by the stored id, which defaults to "3" when none is saved.
     */
    var currentThemeIid = "1"

    var currentTag: String
    interface ThemeClickListener {
        fun onDeleteClick(position: Int)
        fun onThemeClick(position: Int)
        fun onFavoriteClick(position: Int)
        fun onEditClick(position: Int)
    }

    var themeClickListener: ThemeClickListener? = null

    fun setOnThemeClickListener(listener: ThemeClickListener) {
        themeClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_theme_style_linear, parent, false)
        val holder = ItemViewHolder(view, currentTag)
        view.setOnClickListener(ThemeItemClickListener(holder, this))
        holder.binding.vApply.setOnClickListener(ThemeEditClickListener(holder, this))
        holder.binding.ivDelete.setOnClickListener(ThemeDeleteClickListener(holder, this))
        holder.binding.favorite.setOnClickListener(ThemeFavoriteClickListener(holder, this))
        return holder
    }

    override fun getItemCount(): Int {
        return themeEntities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder
        val theme = themeEntities[position]
        if (theme is SliderConfig) {
            val isActive = currentThemeIid == theme.iid
            val favouriteIconId: Int = if (theme.isFavourite) {
                R.drawable.ic_favorite_ac
            } else {
                R.drawable.ic_favorite
            }
            itemHolder.binding.favorite.setImageResource(favouriteIconId)

            if (isActive) {
                itemHolder.binding.background.setBackgroundResource(R.drawable.bg_theme_style_ac)
            } else {
                itemHolder.binding.background.setBackgroundResource(R.drawable.bg_theme_style)
            }

            val name = theme.name
            // Built-in themes ship their thumbnails in the assets folder
            val thumb = if (theme.isDefault && !theme.thumb.contains("/")) {
                "file:///android_asset/thumb/" + theme.thumb
            } else {
                theme.thumb
            }

            itemHolder.binding.name.isSelected = true
            itemHolder.binding.name.text = name
            Glide.with(itemHolder.itemView).load(thumb)
                .signature(ObjectKey(AssetsHelper.getInstance(itemHolder.itemView.context).getCacheKey()))
                .centerCrop().into(itemHolder.binding.thumbView)
        }
    }

    override fun onPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == "key_current_theme_iid") {
            // This local shadows the field, so inside the loop this.currentThemeIid still holds
            // the old id.
            val currentThemeIid = themePrefs.getString(key, "3")
            var oldActiveIid = -1
            var newActiveIid = -1
            for (i in themeEntities.indices) {
                val entry = themeEntities[i]
                if (entry is SliderConfig) {
                    val entityIid = entry.iid
                    // Because of the else-if, when the old and new ids are the same only
                    // oldActiveIid is set, and that row is redrawn once.
                    if (entityIid == this.currentThemeIid) {
                        oldActiveIid = i
                    } else if (entityIid == currentThemeIid) {
                        newActiveIid = i
                    }
                }
            }
            this.currentThemeIid = currentThemeIid
            // An index stays -1 when no SliderConfig has that iid, and that redraw is skipped.
            if (oldActiveIid > -1) notifyItemRangeChanged(oldActiveIid, 1, null)
            if (newActiveIid > -1) notifyItemRangeChanged(newActiveIid, 1, null)
        }
    }

    init {
        themeEntities = ArrayList()
        inflater = LayoutInflater.from(activity)
        this.currentTag = tagCurrent
        themePrefs = PrefsStore.getInstance(activity)
        // Registering here makes onPrefChanged run on later changes to the stored theme id.
        themePrefs.addListener(this)
        currentThemeIid = themePrefs.getString("key_current_theme_iid", "3")
    }
}
