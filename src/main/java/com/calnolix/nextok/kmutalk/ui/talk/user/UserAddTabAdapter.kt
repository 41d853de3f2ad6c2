/*
 * Renders a row of named tabs from `items` and highlights the one at `selectedRow`. A click on an
 * item view goes through `handleTabClick`. That records the holder's current position as
 * `selectedRow`, passes the view, item map and position to `onTabClickListener`, then rebinds
 * every row. `onBindViewHolder` then styles each row by comparing its position with `selectedRow`.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.calnolix.nextok.kmutalk.R

/**
 * 톡 초대 상단부 조직 정보 탭 어댑터
 */
class UserAddTabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = arrayListOf<Map<String, Any>>()
    var onTabClickListener: OnTabClickListener? = null
    /**
     * -1 matches no bound position, so no tab is highlighted until one is clicked or set.
     */
    var selectedRow: Int = -1

    class TabViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tabNameTextView: TextView = v.findViewById(R.id.tabNameTextView)

        fun bind(item: Map<String, Any>) {
            // The cast throws if the map has no `String` under "name".
            tabNameTextView.text = item["name"] as String
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Marks the holder as not recyclable by the RecyclerView.
        holder.setIsRecyclable(false)
        val tabViewHolder = holder as? TabViewHolder
        tabViewHolder?.bind(items[position])
        if (tabViewHolder != null) {
            if (selectedRow == position) {
                // TextViewCompat is given the selected text style; the unselected branch must reset both
                // style and background, or a stale highlight could remain.
                TextViewCompat.setTextAppearance(tabViewHolder.tabNameTextView, R.style.TalkTopMenuSelected)
                tabViewHolder.tabNameTextView.setBackgroundResource(R.drawable.talk_menu_selected_bg)
            } else {
                TextViewCompat.setTextAppearance(tabViewHolder.tabNameTextView, R.style.TalkTopMenuUnselected)
                tabViewHolder.tabNameTextView.setBackgroundResource(R.color.colorTransparent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_add_tab_layout, parent, false)

        val holder = TabViewHolder(view)
        // The position is read at click time rather than captured here, so it stays current after
        // the list changes.
        view.setOnClickListener { v -> handleTabClick(holder, this, v) }
        return holder
    }

    companion object {
        fun handleTabClick(holder: TabViewHolder, adapter: UserAddTabAdapter, v: View) {
            val position = holder.adapterPosition
            // `NO_POSITION` clicks, which occur while the holder has no current adapter position,
            // are ignored.
            if (position != RecyclerView.NO_POSITION) {
                val data = adapter.items[position]
                adapter.selectedRow = position
                adapter.onTabClickListener?.onClick(v, data, position)
                // A full rebind also restyles the previously selected row; for example, moving
                // from tab 0 to tab 2 rebinds both.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 항목 선택 이벤트 인터페이스
     */
    interface OnTabClickListener {
        fun onClick(v: View, item: Map<String, Any>, position: Int)
    }
}
