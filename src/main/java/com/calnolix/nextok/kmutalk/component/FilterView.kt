/*
 * Shows a collapsible set of checkable filter chips, where the first entry stands for all and
 * excludes the rest. The constructor seeds that entry, inflates the layout and leaves the chip
 * container collapsed; setItems then appends the caller's entries and rebuilds the chips. A chip
 * click flips the matching Item, and onFilterItemClick then fixes the all-versus-specific state in
 * both the model and the chip views. After that it reports the clicked index and the checked
 * entries to onChangeFilterListener. The filter button only toggles whether the chip container is
 * visible.
 */
package com.calnolix.nextok.kmutalk.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.google.android.flexbox.FlexboxLayout
import com.calnolix.nextok.kmutalk.ResourceIds

class FilterView : LinearLayout {

    //region properties
    data class Item(val title: String, val type: String, var checked: Boolean)
    private lateinit var view: View
    private lateinit var filterButton: CardView
    private lateinit var filterImageView: ImageView
    private lateinit var filterContainerLayout: FlexboxLayout
    var isExpand: Boolean = false
    /**
     * Index 0 is the all entry, whose type is empty. Chips are matched to entries by position, so
     * this order must match the order of children in filterContainerLayout.
     */
    private var items: ArrayList<Item>
    var onChangeFilterListener: OnChangeFilterListener? = null
    //endregion

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0)
            : super(context, attrs, defStyleAttr) {
        items = arrayListOf(
            Item(context.getString(ResourceIds.string.all), "", true)
        )
        // setupView calls collapse right after this, so the view starts collapsed with isExpand
        // false.
        isExpand = true
        orientation = VERTICAL
        setupView()
    }

    //region methods
    private fun setItemView() {
        if (filterContainerLayout.childCount > 0) {
            filterContainerLayout.removeAllViews()
        }

        val renderItems = items
            .map {
                FilterItemView(context, null, ResourceIds.style.FilterItemStyle).apply {
                    setText(it.title); setChecked(it.checked)
                }
            }
        renderItems.forEachIndexed { index, itemView ->
            itemView.setOnClickListener { view -> onFilterItemClick(index, renderItems, view) }
            filterContainerLayout.addView(itemView)
        }
    }

    /**
     * Example with [all checked, A, B]: clicking A checks it, so the checked list is [all, A]. All
     * is then unchecked and the listener gets [A]. Clicking A again leaves nothing checked, so all
     * is checked again and the listener gets [all].
     */
    private fun onFilterItemClick(index: Int, itemViewList: List<View>, clickedView: View) {
        val targetItem = items[index]
        targetItem.checked = !targetItem.checked

        when {
            index == 0 && targetItem.checked -> {  // 전체 항목에서 check되면
                items.forEachIndexed { i, item ->  // 나머지 items는 모두 checked를 false로 설정
                    if (i != 0) {
                        item.checked = false
                        (itemViewList[i] as FilterItemView).setChecked(false)
                    }
                }
                onChangeFilterListener?.onChange(index, getCheckedItems())
            }
            else -> {
                val checkedItems = getCheckedItems()

                // unchecked
                if (checkedItems.isEmpty()) {
                    Log.d("FilterView", "empty checked items")
                    items[0].checked = true  // 전체 항목의 checked를 true로 설정
                    (itemViewList[0] as FilterItemView).setChecked(true)
                    // If the all entry is unchecked while it is the only checked one, it is simply
                    // checked again and no callback is sent.
                    if (index > 0) {
                        onChangeFilterListener?.onChange(index, getCheckedItems())
                    }
                } else {
                    if(checkedItems.first().type.isEmpty()) {  // first checked item is '전체'
                        // With more than one checked entry, all is dropped in favour of the
                        // specific ones; if all is the only one left, it stays checked.
                        if (checkedItems.size > 1) {
                            items[0].checked = false
                            (itemViewList[0] as FilterItemView).setChecked(false)
                            onChangeFilterListener?.onChange(index, getCheckedItems())
                            return
                        } else {
                            items[0].checked = true
                            (itemViewList[0] as FilterItemView).setChecked(true)
                        }
                    }
                    onChangeFilterListener?.onChange(index, getCheckedItems())
                }
            }
        }

    }

    private fun setupView() {
        // Inflating with this as root attaches the layout directly to this LinearLayout, so
        // findViewById on view searches the children just added.
        view = View.inflate(context, ResourceIds.layout.filter_view_layout, this)
        filterContainerLayout = view.findViewById(ResourceIds.id.filterContainerLayout)
        filterButton = view.findViewById(ResourceIds.id.filterButton)
        filterButton.setOnClickListener(::onFilterButtonClick)
        filterImageView = view.findViewById(ResourceIds.id.filterImageView)
        collapse()
    }

    private fun onFilterButtonClick(btn: View) {
        toggle()
    }

    fun collapse() {
        filterContainerLayout.visibility = GONE
        filterImageView.setImageResource(ResourceIds.drawable.ico_filter)
        isExpand = false
    }

    fun expand() {
        filterContainerLayout.visibility = VISIBLE
        filterImageView.setImageResource(ResourceIds.drawable.ico_slide_up_black)
        isExpand = true
    }

    fun toggle() {
        if (isExpand) {
            collapse()
        } else {
            expand()
        }
    }

    fun getCheckedItems(): List<Item> {
        return items.filter { it.checked == true }
    }

    /**
     * New entries go after the existing ones, including the all entry, and nothing is cleared, so
     * a second call appends another batch of chips.
     */
    fun setItems(items: ArrayList<Item>) {
        this.items.addAll(items)
        setItemView()
    }
    //endregion

    //region listeners
    interface OnChangeFilterListener {
        fun onChange(index: Int, checkedItems: List<Item>)
    }

    //endregion

    companion object {
        // Entry point used by FilterClickListener; hands on to the item click handler
        @JvmStatic fun onFilterItemClick(filterView: FilterView, index: Int, itemViewList: ArrayList<View>, clickedView: View) {
            filterView.onFilterItemClick(index, itemViewList, clickedView)
        }
    }
}
