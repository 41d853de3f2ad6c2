/*
 * Feeds a RecyclerView laid out by StaggeredGridLayoutManager from one mixed list of GalleryTotal,
 * GalleryDate and GalleryItem objects. getItemViewType maps each element's class to a view type.
 * onCreateViewHolder then inflates the matching row and wires its click handlers, and
 * onBindViewHolder hands the element to that holder's bind. Total and date rows span every column,
 * while file rows fill the grid cells. Clicks on file rows go to onGalleryItemClickListener with
 * the item and its current adapter position.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.common.util.VideoUtil
import com.calnolix.nextok.kmutalk.component.GalleryImageView
import java.io.File

class GalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * VIEW_TYPE_DATE is 0, the value the default RecyclerView.Adapter.getItemViewType returns, so
     * elements of any other class also get date rows.
     */
    companion object {
        const val VIEW_TYPE_DATE = 0
        const val VIEW_TYPE_FILE = 1
        const val VIEW_TYPE_TOTAL = 2
    }

    var onGalleryItemClickListener: OnGalleryItemClickListener? = null

    interface OnGalleryItemClickListener {
        fun onClick(view: View, item: GalleryItem, position: Int)
        fun onClickCancel(view: View, item: GalleryItem, position: Int)
        fun onClickPlay(view: View, item: GalleryItem, position: Int)
    }

    /**
     * Shared by reference: getItems returns this same list, and setItems swaps it without
     * notifying the RecyclerView, so changes show only after the caller notifies the adapter.
     */
    private var items: ArrayList<Any> = ArrayList<Any>()

    fun getItems() = items

    fun setItems(items: ArrayList<Any>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_TOTAL ->  {
                val view = inflater.inflate(R.layout.item_gallery_total_layout, parent, false)
                val viewHolder = TotalViewHolder(view)
                // The cast holds only when the RecyclerView uses StaggeredGridLayoutManager,
                // because inflate gets these params from the parent; isFullSpan makes the row
                // cover all columns.
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                layoutParams.isFullSpan = true

                viewHolder
            }

            VIEW_TYPE_DATE -> {
                val view = inflater.inflate(R.layout.item_gallery_date_layout, parent, false)
                val viewHolder = DateViewHolder(view)
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                layoutParams.isFullSpan = true

                viewHolder
            }

            else -> { // VIEW_TYPE_FILE
                // 리스트 뷰 아이템 생성 (현재는 갤러리용)
                val view = inflater.inflate(R.layout.item_gallery_list_layout, parent, false)
                val viewHolder = GalleryViewHolder(view)

                view.setOnClickListener{
                    // The position is read at click time, not captured at bind time, so it stays
                    // correct after inserts or removals; NO_POSITION means the holder is detached
                    // or waiting for layout.
                    val position = viewHolder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The cast is sound because getItemViewType returns VIEW_TYPE_FILE only for
                    // GalleryItem elements.
                    val item = items[position]
                    (item as GalleryItem).let { galleryItem ->
                        onGalleryItemClickListener?.onClick(it, galleryItem, position)
                    }

                }
                viewHolder.btnCancel.setOnClickListener{
                    // Same click-time position lookup as the row click, sent to onClickCancel.
                    val position = viewHolder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = items[position]
                    (item as GalleryItem).let { galleryItem ->
                        onGalleryItemClickListener?.onClickCancel(it, galleryItem, position)
                    }

                }
                // Same lookup again, sent to onClickPlay.
                viewHolder.btnPlay.setOnClickListener{
                    val position = viewHolder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = items[position]
                    (item as GalleryItem).let { galleryItem ->
                        onGalleryItemClickListener?.onClickPlay(it, galleryItem, position)
                    }

                }

                viewHolder
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Picks the view type from the element's runtime class; the order of the checks does not
     * matter because the three classes are unrelated.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is GalleryDate -> VIEW_TYPE_DATE
            is GalleryItem -> VIEW_TYPE_FILE
            is GalleryTotal -> VIEW_TYPE_TOTAL
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Each branch binds only when the holder type matches the element; an element of another
        // class gets a date row that is left unbound.
        when (item) {
            is GalleryDate -> {
                if(holder is DateViewHolder)
                    holder.bind(item)

            }
            is GalleryItem -> {
                if(holder is GalleryViewHolder)
                    holder.bind(item)
            }
            is GalleryTotal -> {
                if(holder is TotalViewHolder)
                    holder.bind(item)
            }
        }
    }


    class TotalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val totalTextView: TextView = itemView.findViewById<TextView>(R.id.totalTextView)

        fun bind(item: GalleryTotal) {

            // Fills the total string resource with the count and the size text from
            // FileUtil.byteToText.
            totalTextView.text = itemView.context.getString(R.string.gallery_total_string, item.totalcount, FileUtil.byteToText(item.totalsize) )
        }
    }
    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateTextView: TextView = itemView.findViewById<TextView>(R.id.dateTextView)
        fun bind(item: GalleryDate) {
            dateTextView.text = item.date

        }

    }

    class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The buttons are public because onCreateViewHolder attaches their click listeners; the
         * image view is used only inside bind.
         */
        private val galleryImageView: GalleryImageView = itemView.findViewById<GalleryImageView>(R.id.galleryImageView)
        val videoLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.videoLayout)
        val fileInfoTextView: TextView = itemView.findViewById<TextView>(R.id.fileInfoTextView)
        val fileProgress: ProgressBar = itemView.findViewById<ProgressBar>(R.id.fileProgress)
        val btnCancel: ImageView = itemView.findViewById<ImageView>(R.id.btnCancel)
        val btnPlay: ImageView = itemView.findViewById<ImageView>(R.id.btnPlay)


        private fun setFileInfoText(item: GalleryItem){
            // When localPath is empty, the file is looked up by the message text inside the video
            // directory, for example message "a.mp4" gives videoDir/a.mp4.
            val file= if(item.localPath.isEmpty())
                File(FileUtil.getVideoDirectory(itemView.context), item.message)
            else
                File(item.localPath)

            // A file present on disk shows VideoUtil.getRunningTime for its path; otherwise the
            // stored byte size is shown as text.
            fileInfoTextView.text = if (file.exists()) {
                VideoUtil.getRunningTime(file.absolutePath)
            } else
                FileUtil.byteToText(item.size)
        }

        private fun setProgress(item: GalleryItem){
            // as? gives null for a missing key or a non-Boolean value, and null counts as not
            // downloading.
            val downloading = item.etc["downloading"] as? Boolean
            if(downloading == true) {
                fileProgress.visibility = View.VISIBLE
                btnCancel.visibility = View.VISIBLE
                // INVISIBLE keeps the play button's space in the layout while the progress bar and
                // cancel button are shown.
                btnPlay.visibility = View.INVISIBLE
            }
            else{
                fileProgress.visibility = View.GONE
                btnCancel.visibility = View.GONE
                btnPlay.visibility = View.VISIBLE
            }
        }

        fun bind(item: GalleryItem) {
            galleryImageView.setImageSrc(item.thumbnailPath)
            // Items whose messageType is "003" hide the video overlay and skip the file lookup;
            // every other type shows it with fresh info text.
            videoLayout.visibility = if(item.messageType == "003") View.GONE else {
                setFileInfoText(item)
                View.VISIBLE
            }
            // Runs for every item, "003" included, so recycled holders always get their progress
            // and button visibility reset.
            setProgress(item)

        }

    }
}
