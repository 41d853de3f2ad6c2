/*
 * Renders one list that mixes FileListTotal, FileListDate and FileListItem objects.
 * getItemViewType picks a view type from each element's class, and onCreateViewHolder and
 * onBindViewHolder then inflate and fill the matching holder. Date and total rows are made
 * full-span so they stretch across the staggered grid, while each file cell sits in a single span.
 * Taps on file cells are wired once per holder at creation and passed through handleItemClick to
 * onFileClickListener with the current position.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.file

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.component.FileIconImageView

class FileListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Elements are matched by class, and any other type is never bound. Replacing or editing this
     * list does not notify the adapter by itself, so the caller must do that.
     */
    var items = arrayListOf<Any>()
    var onFileClickListener: OnFileItemClickListener? = null

    class TotalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val totalTextView = itemView.findViewById<TextView>(R.id.totalTextView)

        fun bind(item: FileListTotal) {
            // With totalcount 3, the text reads "3 개 / " followed by whatever FileUtil.byteToText
            // makes of totalsize.
            totalTextView.text = "${item.totalcount} 개 / ${FileUtil.byteToText(item.totalsize)}"
        }
    }

    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameTextView = itemView.findViewById<TextView>(R.id.nameTextView)
        private val fileIconImageView =
            itemView.findViewById<FileIconImageView>(R.id.fileIconImageView)
        private val fileSizeTextView = itemView.findViewById<TextView>(R.id.fileSizeTextView)
        private val expireDateTextView = itemView.findViewById<TextView>(R.id.expireDateTextView)

        fun bind(item: FileListItem) {
            nameTextView.text = item.name

            // Only the text after the last dot counts, so "report.tar.gz" gives "gz" and icon type
            // 2. The lookup is case-sensitive, so "XLSX" matches neither list and gets type 0.
            val ext = item.name.substringAfterLast('.', "")
            val type = when {
                EXT_EXCEL.contains(ext) -> 1
                EXT_ZIP.contains(ext) -> 2
                else -> 0
            }
            fileIconImageView.setIcontype(type)
            fileSizeTextView.text = FileUtil.byteToText(item.size)
            // The expiry string is shown as given, with only the "~ " prefix added.
            expireDateTextView.text = "~ ${item.expiredate}"
        }
    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateTextView = itemView.findViewById<TextView>(R.id.dateTextView)

        fun bind(item: FileListDate) {
            dateTextView.text = item.date
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_DATE -> {
                val view =
                    inflater.inflate(R.layout.item_file_date_layout, parent, false)
                // The cast holds only when the RecyclerView uses a StaggeredGridLayoutManager,
                // which supplies these params because the view is inflated with parent. Full span
                // makes the header take a whole row.
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                layoutParams.isFullSpan = true
                DateViewHolder(view)
            }

            VIEW_TYPE_TOTAL -> {
                val view =
                    inflater.inflate(R.layout.item_file_total_layout, parent, false)
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                layoutParams.isFullSpan = true
                TotalViewHolder(view)
            }

            else -> {
                val view =
                    inflater.inflate(R.layout.item_file_list_layout, parent, false)
                val holder = FileViewHolder(view)
                // The listener captures the holder rather than a position, so the position is read
                // at tap time and stays correct after the holder is recycled or items shift.
                view.setOnClickListener { handleItemClick(holder, this, it) }
                holder
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Any other class falls to the base default of 0, which equals VIEW_TYPE_DATE.
        return when (item) {
            is FileListTotal -> VIEW_TYPE_TOTAL
            is FileListDate -> VIEW_TYPE_DATE
            is FileListItem -> VIEW_TYPE_FILE
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Safe casts skip binding when the holder's class does not fit the item, instead of
        // throwing.
        when {
            item is FileListTotal -> (holder as? TotalViewHolder)?.bind(item)
            item is FileListDate -> (holder as? DateViewHolder)?.bind(item)
            item is FileListItem -> (holder as? FileViewHolder)?.bind(item)
        }
    }

    companion object {
        /**
         * These values must stay in step with FileListDecoration, which checks for the literal 1
         * to find file cells.
         */
        const val VIEW_TYPE_DATE = 0
        const val VIEW_TYPE_FILE = 1
        const val VIEW_TYPE_TOTAL = 2
        /**
         * Extensions are compared exactly against the text after the last dot of the file name.
         */
        private val EXT_EXCEL =
            arrayListOf(
                "xlsx",
                "xlsm",
                "xlsb",
                "xltx",
                "xltxm",
                "xls",
                "xlt",
                "xls",
                "xml",
                "xml",
                "xlam"
            )
        private val EXT_ZIP =
            arrayListOf(
                "zip",
                "rar",
                "7z",
                "tar",
                "gz"
            )

        /**
         * This lives in the companion, so the adapter is passed in to reach items and the
         * listener.
         */
        private fun handleItemClick(holder: FileViewHolder, adapter: FileListAdapter, v: View) {
            // adapterPosition is NO_POSITION (-1) during a pending layout update, so such a click
            // is ignored; the cast also assumes the row is still a FileListItem.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val item = adapter.items[position] as FileListItem
            adapter.onFileClickListener?.onClick(v, item, position)
        }
    }

    interface OnFileItemClickListener {
        /**
         * handleItemClick always passes a non-null item, even though the type allows null.
         */
        fun onClick(view: View, item: FileListItem?, position: Int)
    }
}
