/*
 * Shows board posts as list rows with an optional bracketed notice label, the title, the author
 * and a shortened date, and reports row taps. The caller fills items and notifies the adapter.
 * Each ViewHolder copies one Item into its views. The tap handler looks the row up by the holder's
 * current position before calling the listener.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.databinding.ItemChattingDetailBoardBinding

class ChattingDetailBoardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter reads this list when it binds or handles a tap but never changes it, so callers
     * must notify the adapter after they edit it.
     */
    var items = ArrayList<Item>()

    data class Item(val id: Int, val noticeYn: String, val title: String, val username: String, val regdate: String)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemChattingDetailBoardBinding.inflate(inflater, parent, false)
        val viewHolder = ViewHolder(binding)
        // The handler is attached once for each created holder, not in bind. The position is read
        // at tap time, so the handler follows whichever row the reused holder shows.
        binding.root.setOnClickListener {
            val position = viewHolder.adapterPosition
            val item = items[position]
            onItemClickListener?.onClick(item, position)
        }
        return viewHolder
    }

    class ViewHolder(binding: ItemChattingDetailBoardBinding) : RecyclerView.ViewHolder(binding.root) {
        private val prefixTextView = binding.prefixTextView
        private val titleTextView = binding.titleTextView
        private val nameTextView = binding.nameTextView
        private val timeTextView = binding.timeTextView

        @SuppressLint("SetTextI18n")
        fun bind(item: Item) {
            // Only the exact string "Y" shows the prefix. Values such as "N" or "y" hide it. Both
            // branches set visibility because holders are reused for other rows.
            if (item.noticeYn == "Y") {
                prefixTextView.visibility = View.VISIBLE
                prefixTextView.text = "[" + itemView.context.getString(R.string.notice) + "]"
            } else
                prefixTextView.visibility = View.GONE

            titleTextView.text = item.title
            nameTextView.text = item.username
            // Shows the first ten characters of regdate, so regdate must be at least that long.
            timeTextView.text = item.regdate.substring(0, 10)
        }
    }

    //////////////////////// 사용자 이벤트 ////////////////////////

    fun interface OnItemClickListener {
        fun onClick(item: Item, position: Int)
    }

    /**
     * Stays null until a listener is set, and taps do nothing while it is null.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun getOnItemClickListener(): OnItemClickListener? {
        return onItemClickListener
    }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }
}
