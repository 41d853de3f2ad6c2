/*
 * Lists schedule entries as rows with a bracketed date, a title and a countdown text, and reports
 * row taps. Rows come from items. bind puts the first ten characters of date in the prefix and
 * computes the remaining time from regdate against the current clock. The countdown therefore
 * changes only when a row is rebound. Taps are wired once for each holder and pass (item,
 * position) to the optional listener.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.databinding.ItemChattingDetailScheduleBinding
import java.text.SimpleDateFormat
import java.util.Date

class ChattingDetailScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = ArrayList<Item>()

    data class Item(val id: Int, val date: String, val title: String, val regdate: String)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemChattingDetailScheduleBinding.inflate(inflater, parent, false)
        val viewHolder = ViewHolder(binding)
        viewHolder.itemView.setOnClickListener {
            val position = viewHolder.adapterPosition
            val item = items[position]
            onItemClickListener?.onClick(item, position)
        }
        return viewHolder
    }

    class ViewHolder(binding: ItemChattingDetailScheduleBinding) : RecyclerView.ViewHolder(binding.root) {
        private val prefixTextView = binding.prefixTextView
        private val titleTextView = binding.titleTextView
        private val timeTextView = binding.timeTextView

        @SuppressLint("SimpleDateFormat")
        private fun setRemainTime(regdate: String) {
            // regdate must follow this pattern: a date, a space, then the time with a 24-hour hour
            // field.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date1 = simpleDateFormat.parse(regdate)
            if (date1 == null) {
                timeTextView.text = ""
                return
            }

            val date2 = Date()
            // Milliseconds from now until regdate. The value is positive while regdate is still
            // ahead.
            val diff = date1.time - date2.time

            // Each unit is the whole difference divided and truncated, not a remainder. For
            // example, 90,000,000 ms (25 hours) gives day 1, hour 25 and minute 1500.
            val day      = diff / (1000 * 24 * 60 * 60)
            val hour     = diff / (1000 * 60 * 60)
            val minute   = diff / (1000 * 60)

            // The largest nonzero unit is shown. With 25 hours left, the day string gets 1. With
            // 5,400,000 ms, day is 0 and the hour string gets 1. With 1,800,000 ms, the minute
            // string gets 30. When regdate is not ahead of now, the minute branch gets zero or a
            // negative count.
            val str = if (day > 0) {
                itemView.context.getString(R.string.remain_day, day)

            } else if (hour > 0) {
                itemView.context.getString(R.string.remain_hours, hour)

            } else {
                itemView.context.getString(R.string.remain_minute, minute)
            }

            timeTextView.text = str
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: Item) {
            // date must have at least ten characters, and only the first ten appear inside the
            // brackets.
            prefixTextView.text = "[" + item.date.substring(0, 10) + "]"
            titleTextView.text = item.title
            setRemainTime(item.regdate)
        }
    }

    //////////////////////// 사용자 이벤트 ////////////////////////

    fun interface OnItemClickListener {
        fun onClick(item: Item, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun getOnItemClickListener(): OnItemClickListener? {
        return onItemClickListener
    }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }
}
