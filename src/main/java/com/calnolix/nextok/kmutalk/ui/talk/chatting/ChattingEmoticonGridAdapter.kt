/*
 * Shows one list of emoticons and reports taps on them. The adapter keeps its own list, which
 * setItems empties and refills. The single listener receives both the tapped position and the
 * emoticon found at that position. Each cell loads its picture from a path that is resolved at
 * bind time, so a path whose file is missing shows no picture.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.databinding.ItemEmoticonLayoutBinding
import com.calnolix.nextok.kmutalk.db.entity.Emoticon

/**
 * Grid of one category's emoticons in ChattingEmoticonPopupWindow; each cell shows the emoticon's
 * file from internal storage, which the popup has downloaded before it shows the grid.
 */
class ChattingEmoticonGridAdapter : RecyclerView.Adapter<ChattingEmoticonGridAdapter.ViewHolder>() {

    interface OnClickItemListener {
        fun onClick(position: Int, emoticon: Emoticon)
    }

    val items = ArrayList<Emoticon>()
    private var onClickItemListener: OnClickItemListener? = null

    /**
     * The list object is emptied and refilled rather than replaced. Nothing is notified here, so
     * the grid shows the new contents only once the caller notifies the adapter.
     */
    fun setItems(list: ArrayList<Emoticon>) {
        items.clear()
        items.addAll(list)
    }

    fun setOnClickItemListener(listener: OnClickItemListener) {
        onClickItemListener = listener
    }

    class ViewHolder(val binding: ItemEmoticonLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(ItemEmoticonLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener {
            // The position is read when the click happens. While the layout is changing it is
            // NO_POSITION, and then the click is dropped.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onClickItemListener?.onClick(position, items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The emoticon's stored path is turned into a file under internal storage and shown
        // through a file URI.
        val file = FileUtil.getFileFromInternalStoragePath(holder.itemView.context, items[position].path)
        holder.binding.emoticonImageView.setImageURI(Uri.fromFile(file))
    }

    override fun getItemCount() = items.size
}
