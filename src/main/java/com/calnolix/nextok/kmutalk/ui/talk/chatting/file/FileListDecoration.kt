/*
 * Adds horizontal insets only around file cells in a staggered grid, choosing the left or right
 * set of dimension resources by the cell's span index. Date and total rows get no offset. The view
 * type comes from the adapter, or from the view holder when the view has no adapter position.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.file

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.calnolix.nextok.kmutalk.R

class FileListDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Can be NO_POSITION for a view being removed; its holder's view type is used then.
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // viewType stays null when there is no adapter, and null never equals 1, so no offset is
        // set in that case.
        val viewType = if (position == RecyclerView.NO_POSITION) {
            parent.getChildViewHolder(view)?.itemViewType
        } else {
            adapter?.getItemViewType(position)
        }
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanIndex = layoutParams.spanIndex
        // 1 is FileListAdapter.VIEW_TYPE_FILE, so full-span date and total rows keep a zero Rect.
        if (viewType == 1) {
            // Span index 0 is the first column, and every other span index uses the right-column
            // dimensions.
            if (spanIndex == 0) {
                // getDimension returns pixels as a float and toInt truncates it, so 12.7px becomes
                // 12.
                outRect.left = parent.resources.getDimension(R.dimen.file_list_left_item_margin_left)
                    .toInt()
                outRect.right =
                    parent.resources.getDimension(R.dimen.file_list_left_item_margin_right)
                        .toInt()
            } else {
                outRect.left = parent.resources.getDimension(R.dimen.file_list_right_item_margin_left)
                    .toInt()
                outRect.right =
                    parent.resources.getDimension(R.dimen.file_list_right_item_margin_right)
                        .toInt()
            }
        }
    }
}
