/*
 * Captures a filter view, an item position and the item list when built, so that a later click can
 * pass all three, plus the clicked view, to FilterView.onFilterItemClick.
 */
package com.calnolix.nextok.kmutalk.component;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards an item click to the owning {@link FilterView}.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final FilterView filterView;
    public final int index;
    public final List items;

    public FilterClickListener(FilterView filterView, int i, ArrayList arrayList) {
        this.filterView = filterView;
        this.index = i;
        this.items = arrayList;
    }

    @Override
    public final void onClick(View view) {
        FilterView filterView = this.filterView;
        // The cast back to ArrayList holds because the only constructor accepts an ArrayList, even
        // though the field is typed as List.
        ArrayList arrayList = (ArrayList) this.items;

        int position = this.index;
        FilterView.onFilterItemClick(filterView, position, arrayList, view);
    }
}
