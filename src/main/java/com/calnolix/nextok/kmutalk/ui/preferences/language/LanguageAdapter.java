/*
 * Displays a list of LanguageItem rows in a RecyclerView, each row a single radio button showing
 * the item's title and checked state. The adapter keeps the caller's list itself rather than a
 * copy, so the owner can change item statuses and then call notifyDataSetChanged to redraw the
 * rows. A click on a radio button is passed to OnLanguageClickListener together with the item at
 * that row's current position. The adapter itself never updates item status.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.language;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.R;

import java.util.ArrayList;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int $stable = 8;
    
    private OnLanguageClickListener onLanguageClickListener;
    /**
     * setItems stores the caller's list directly, so changes the caller makes to the list or to an
     * item's status show once a notify call follows.
     */
    private ArrayList<LanguageItem> items;
    
    public LanguageAdapter()
    {
        items = new ArrayList();
    }
    
    public final OnLanguageClickListener getOnLanguageClickListener() {
        return onLanguageClickListener;
    }
    
    public final void setOnLanguageClickListener(OnLanguageClickListener onLanguageClickListener) {
        this.onLanguageClickListener = onLanguageClickListener;
    }
    
    public final ArrayList<LanguageItem> getItems() {
        return items;
    }
    
    public final void setItems(ArrayList<LanguageItem> arrayList) {
        this.items = arrayList;
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder always builds a ListViewHolder, so the null branch only skips binding
        // for a holder of some other type.
        LanguageAdapter.ListViewHolder holder = viewHolder instanceof LanguageAdapter.ListViewHolder ? (LanguageAdapter.ListViewHolder)viewHolder : null;
        if (holder != null) {
            Object object = this.items.get(position);
            holder.bind((LanguageItem)object);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_layout, parent, false);
        ListViewHolder holder = new ListViewHolder(view);
        ((RadioButton) view.findViewById(R.id.LanguageRadioButton)).setOnClickListener(v -> onRadioButtonClick(holder, this, v));
        return holder;
    }
    
    // Forwards a click on a row's radio button to the listener together with the row's item
    private static final void onRadioButtonClick(ListViewHolder holder, LanguageAdapter adapter, View view) {
        // Holders are recycled across rows, so the position is read now: a holder first made for
        // row 0 and later rebound to row 2 reports 2.
        int position = holder.getAdapterPosition();
        Object object = adapter.items.get(position);
        LanguageItem item = (LanguageItem)object;
        LanguageAdapter.OnLanguageClickListener listener = adapter.onLanguageClickListener;
        if (listener != null) {
            listener.onClick(view, item);
        }
    }
    
    public static final class ListViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        
        /**
         * Looked up once in the constructor, so bind does no view search each time the row is
         * reused.
         */
        private final RadioButton languageRadioButton;
        
        public ListViewHolder(View itemView) {
            super(itemView);
            RadioButton object = itemView.findViewById(R.id.LanguageRadioButton);
            languageRadioButton = (RadioButton)object;
        }
        
        public final void bind(LanguageItem item) {
            languageRadioButton.setText(item.getTitle());
            // The checked state always follows the item's status, so a recycled row does not keep
            // a check left over from the item it showed before.
            languageRadioButton.setChecked(item.getStatus());
        }
    }
    
    public static interface OnLanguageClickListener {
        public abstract void onClick(View v, LanguageItem item);
    }
}
