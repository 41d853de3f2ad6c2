/*
 * Shows a preferences screen as a RecyclerView list made of one version row and tappable item
 * rows. Assigning childs rebuilds the flat data list by walking categories in order and taking
 * each category's mapped row object. That list then drives the item count, the view type and the
 * binding. onCreateViewHolder inflates a layout for the view type and wires clicks on item rows. A
 * click looks up the row's data entry at that moment and passes it to the registered listener.
 */
package com.calnolix.nextok.kmutalk.ui.preferences

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calnolix.nextok.kmutalk.ResourceIds
import com.calnolix.nextok.kmutalk.component.PreferencesIconImageView

class PreferencesAdapter(private val context: Context, private val categories: ArrayList<PreferencesCategory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Maps each category to its row object, either a PreferencesItem or a PreferencesVersion.
     * Assigning the property rebuilds data at once. Categories with no entry are skipped. For
     * example, categories [PROFILE, LOGOUT] with only LOGOUT mapped gives a single row.
     */
    var childs = LinkedHashMap<PreferencesCategory, Any>()
        set(value) {
            field = value
            setData()
        }
    /**
     * Holds the rows in display order as Any. The shown order comes from categories, not from the
     * insertion order of childs.
     */
    private val data = arrayListOf<Any>()
    private var onPreferencesClickListener: OnPreferencesClickListener? = null

    companion object {
        const val VIEW_TYPE_VERSION = 0
        const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Clears and refills data while holding its lock. A category that appears twice in categories
     * yields two rows that share the same mapped object.
     */
    private fun setData() {
        synchronized(data) {
            data.clear()
            categories.forEach { key ->
                childs[key]?.let { data.add(it) }
            }
        }
    }

    fun getCategories(): ArrayList<PreferencesCategory> {
        return categories
    }

    fun getContext(): Context {
        return context
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The view type comes from the runtime class of the entry. Any other class falls back to
     * super, which returns 0, the same value as VIEW_TYPE_VERSION, so such an entry gets the
     * version layout and is never bound.
     */
    override fun getItemViewType(position: Int): Int {
        val obj = data[position];
        return when (obj) {
            is PreferencesVersion -> VIEW_TYPE_VERSION
            is PreferencesItem -> VIEW_TYPE_ITEM
            else -> super.getItemViewType(position)
        }
    }

    fun getOnPreferencesClickListener(): OnPreferencesClickListener? {
        return onPreferencesClickListener
    }

    fun setOnPreferencesClickListener(onPreferencesClickListener: OnPreferencesClickListener?) {
        this.onPreferencesClickListener = onPreferencesClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = data[position];
        // Both the holder type and the object type are checked, so a row whose holder and data
        // don't match is left as it was.
        when (getItemViewType(position)) {
            VIEW_TYPE_VERSION -> (if (holder is VersionViewHolder) holder else null)?.let {
                if (obj is PreferencesVersion) {
                    it.bind(obj)
                }
            }
            VIEW_TYPE_ITEM -> (if (holder is PreferencesViewHolder) holder else null)?.let {
                if (obj is PreferencesItem) {
                    it.bind(obj)
                }
            }
            else -> {
            }
        }
    }

    private fun onItemViewClicked(
        holder: PreferencesViewHolder,
        view: View
    ) {
        // adapterPosition is NO_POSITION (-1) while a change is pending, so such a click is
        // ignored; the cast also assumes only item rows get this listener, as set in
        // onCreateViewHolder.
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val obj = data[position] as PreferencesItem
        onPreferencesClickListener?.onClick(view, obj)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // 0 is VIEW_TYPE_VERSION. Every other view type gets the item layout and the click
        // listener.
        return if (viewType == 0) {
            val view = layoutInflater.inflate(ResourceIds.layout.item_preferences_version_layout, parent, false)
            VersionViewHolder(view)
        } else {
            val view = layoutInflater.inflate(ResourceIds.layout.item_preferences_list_layout, parent, false)
            val holder = PreferencesViewHolder(view)
            // The lambda captures the holder rather than a position, because holders are recycled
            // across rows and the position must be read at click time.
            view.setOnClickListener { onItemViewClicked(holder, it) }
            holder
        }
    }


    /**
     * Receives the clicked row view and the PreferencesItem bound to that row.
     */
    interface OnPreferencesClickListener {
        fun onClick(view: View, item: PreferencesItem)
    }

    class PreferencesViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val nameTextView: TextView = v.findViewById(ResourceIds.id.nameTextView)
        private val preferencesIconImageView: PreferencesIconImageView = v.findViewById(ResourceIds.id.preferencesIconImageView)
        private val imageView10 : ImageView = v.findViewById(ResourceIds.id.imageView10)

        /**
         * Each handled category sets a fixed label string and an icon type from 1 to 12. Only
         * LOGOUT changes the visibility of imageView10. Any unhandled category leaves the views
         * with whatever they showed before.
         */
        fun bind(item: PreferencesItem) {
            when (item.category) {
                PreferencesCategory.PROFILE -> {
                    nameTextView.setText(ResourceIds.string.preferences_profile)
                    preferencesIconImageView.setIcontype(1)
                }
                PreferencesCategory.BLOCK_FRIEND -> {
                    nameTextView.setText(ResourceIds.string.preferences_block_friends)
                    preferencesIconImageView.setIcontype(2)
                }
                PreferencesCategory.FRIEND_ADD_CODE -> {
                    nameTextView.setText(ResourceIds.string.preferences_friend_add_code)
                    preferencesIconImageView.setIcontype(3)
                }
                PreferencesCategory.NOTIFICATION -> {
                    nameTextView.setText(ResourceIds.string.preferences_notification)
                    preferencesIconImageView.setIcontype(4)
                }
                PreferencesCategory.FONT -> {
                    nameTextView.setText(ResourceIds.string.preferences_font)
                    preferencesIconImageView.setIcontype(5)
                }
                PreferencesCategory.ATTENDANCE -> {
                    nameTextView.setText(ResourceIds.string.preferences_attendance)
                    preferencesIconImageView.setIcontype(6)
                }
                PreferencesCategory.TERMS_AND_USE -> {
                    nameTextView.setText(ResourceIds.string.preferences_terms_and_use)
                    preferencesIconImageView.setIcontype(7)
                }
                PreferencesCategory.PRIVACY -> {
                    nameTextView.setText(ResourceIds.string.preferences_privacy)
                    preferencesIconImageView.setIcontype(8)
                }
                PreferencesCategory.HELP -> {
                    nameTextView.setText(ResourceIds.string.preferences_help)
                    preferencesIconImageView.setIcontype(9)
                }
                PreferencesCategory.LOGOUT -> {
                    nameTextView.setText(ResourceIds.string.logout)
                    preferencesIconImageView.setIcontype(10)
                    // INVISIBLE hides the image but keeps its space in the layout, so the row does
                    // not reflow.
                    imageView10.visibility = View.INVISIBLE
                }
                PreferencesCategory.LANGUAGE -> {
                    nameTextView.setText(ResourceIds.string.preferences_language)
                    preferencesIconImageView.setIcontype(11)
                }
                PreferencesCategory.BACKUP -> {
                    nameTextView.setText(ResourceIds.string.backup)
                    preferencesIconImageView.setIcontype(12)
                }
                else -> {
                }
            }
        }
    }

    class VersionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val nameTextView: TextView = v.findViewById(ResourceIds.id.nameTextView)
        private val preferencesIconImageView: PreferencesIconImageView = v.findViewById(ResourceIds.id.preferencesIconImageView)
        private val versionTextView: TextView = v.findViewById(ResourceIds.id.versionTextView)

        /**
         * The version row uses icon type 0, which sets it apart from the item types 1 to 12. The
         * displayed text is the version string passed in.
         */
        fun bind(item: PreferencesVersion) {
            nameTextView.setText(ResourceIds.string.preferences_version)
            preferencesIconImageView.setIcontype(0)
            versionTextView.text = item.version
        }
    }

}
