/*
 * A CheckBox restyled as a filter item: horizontal padding, a fixed height, no check-mark
 * drawable, and FilterItemStyle as the default style resource. Every constructor chains through
 * the mask constructor into the four-argument one, which applies these settings.
 */
package com.calnolix.nextok.kmutalk.component;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.calnolix.nextok.kmutalk.ResourceIds;

@SuppressLint("AppCompatCustomView")
public final class FilterItemView extends CheckBox {
    public static final int $stable = 0;

    public FilterItemView(Context context) {
        // Mask 14 sets bits 2, 4 and 8, so the view gets no attributes, defStyle 0 and
        // FilterItemStyle.
        this(context, null, 0, 0, 14, null);
    }

    private static final void onItemClick(View view) {}

    // Entry point used by ClickActionListener (kind 0); hands on to the item's own click handler
    public static void handleClick(View view) {
        onItemClick(view);
    }

    public FilterItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0, 12, null);
    }

    public FilterItemView(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet, defStyle, 0, 8, null);
    }

    public FilterItemView(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);

		// Top and bottom padding are zero, so the fixed height alone sets the vertical size.
		int padding = (int) getResources().getDimension(ResourceIds.dimen.filter_item_padding_horizontal);
		setPadding(padding, 0, padding, 0);
		setHeight((int) getResources().getDimension(ResourceIds.dimen.filter_item_height));
		// A null button drawable removes the check box, so only the text and background show the
		// checked state.
		setButtonDrawable((Drawable) null);
		setOnClickListener(FilterItemView::onItemClick);
    }

    public FilterItemView(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 8 of mask replaces defStyleRes with FilterItemStyle; bits 2 and 4 clear the
        // attribute set and defStyle.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle, (mask & 8) != 0 ? ResourceIds.style.FilterItemStyle : defStyleRes);
    }
}
