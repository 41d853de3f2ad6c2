/*
 * Shows a grid of images from content URIs and lets the user pick up to limitCount of them,
 * numbering each pick by the order it was made. A click toggles the item's selected flag and keeps
 * selectedItems, the shared ordered list, in step with it. The listener hears the new count, or
 * hears a refusal when the limit is reached. Binding reads each item's place in selectedItems to
 * draw its number, then loads a thumbnail and falls back to Glide when that fails.
 */
package com.calnolix.nextok.kmutalk.common.imagepicker

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calnolix.nextok.kmutalk.R

/*
    이미지 선택 목록을 위한 어댑터
    limitCount 개수까지 선택할 수 있고, 선택 순서를 번호로 표시한다.
 */
class ImagePickerAdapter : RecyclerView.Adapter<ImagePickerAdapter.ViewHolder>() {
    /**
     * Full list shown by the adapter; click positions index into it.
     */
    var items = ArrayList<Item>()
    /**
     * Picks in the order they were made; an item's index here plus one is the number drawn on it.
     */
    var selectedItems = ArrayList<Item>()
    var limitCount: Int = 5
    var onImagePickerListener : OnImagePickerListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Gives -1 for an item that is not picked, but bind checks the selected flag first, so -1
        // is never drawn.
        var idx = selectedItems.indexOf(item)
        holder.bind(item, idx)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_imagepicker_layout, parent, false)
        val holder = ViewHolder(view)

        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            items[position].run {
                selected = !selected
                if (selected) {
                    // At the limit the toggle is undone and nothing is added: with limitCount 5, a
                    // sixth pick calls onExceeded and the count stays at 5.
                    if (selectedItems.size == limitCount) {
                        selected = false
                        onImagePickerListener?.onExceeded()
                        return@setOnClickListener
                    }
                    selectedItems.add(this)
                } else {
                    selectedItems.remove(this)
                }

                onImagePickerListener?.onSelect(selectedItems.size)
                // The whole list is redrawn because removing one pick shifts the number of every
                // later pick, e.g. removing pick 2 of 3 turns number 3 into 2.
                notifyDataSetChanged()
            }
        }
        return holder
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.imageView)
        val numberTextView = itemView.findViewById<TextView>(R.id.numberTextView)
        val numberLayout = itemView.findViewById<ConstraintLayout>(R.id.numberLayout)

        fun bind(item: Item, idx: Int) {
            if (item.selected) {
                numberLayout.visibility = View.VISIBLE
                numberTextView.text = (idx+1).toString()
            } else {
                numberLayout.visibility = View.GONE
            }

            try {
                val mediaContentUri = item.uri
                var bitmap: Bitmap? = null
                val contentResolver = itemView.context.applicationContext.contentResolver
                // From Android Q the thumbnail is loaded by URI at 640 by 480; older versions look
                // it up by media id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val mediaSize = Size(640, 480)
                    bitmap = contentResolver.loadThumbnail(mediaContentUri, mediaSize, null)
                } else {
                    @Suppress("DEPRECATION")
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, item.id, MediaStore.Images.Thumbnails.MINI_KIND, null)
                }
                imageView.setImageBitmap(bitmap)
            } catch (e: Exception) {
                val context = itemView.context
                Glide
                    .with(context)
                    .load(item.uri)
                    .into(imageView)
            }
        }
    }

    data class Item(
        var id: Long,
        var uri: Uri,
        var selected: Boolean,
        var idx: Int
    )

    interface OnImagePickerListener {
        fun onSelect(size: Int)
        fun onExceeded()
    }
}
