/*
 * Lists channel users for a report screen and tracks which of them are checked. onCreateViewHolder
 * inflates each row and wires a click handler. The click handler updates checkedList from the
 * row's current check-mark visibility, then calls the optional OnUserClickListener.
 * onBindViewHolder shows the check mark for users found in checkedList. Both lists are plain
 * mutable fields that callers read and replace through the getters and setters, so the adapter and
 * its owner share the same list objects.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.report;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.component.UserProfileImageView;
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil;
import com.calnolix.nextok.kmutalk.db.entity.ChannelUserWithProfile;

import java.util.ArrayList;

public final class ReportUserListAdapter extends RecyclerView.Adapter {
    public static final int $stable = 8;
    /**
     * This listener is optional. When it is null, clicks still update checkedList but notify no
     * one.
     */
    private OnUserClickListener onUserClickListener;
    /**
     * Membership is tested with ArrayList's equals-based lookup, so the user entity's equals
     * decides which rows count as checked.
     */
    private ArrayList<ChannelUserWithProfile> checkedList = new ArrayList<>();
    /**
     * This is the backing list for row positions. The item count and every position lookup read it
     * directly.
     */
    private ArrayList<ChannelUserWithProfile> items = new ArrayList<>();

    /**
     * Public entry point used by the view click listener. It lets the lambda body stay private.
     */
    public static void handleItemClick(UserViewHolder holder, ReportUserListAdapter adapter, View view) {
        onCreateViewHolder$lambda$1$lambda$0(holder, adapter, view);
    }

    /**
     * Reads the check mark's visibility at click time without changing it, so checkedList follows
     * whatever the row currently shows.
     */
    private static final void onCreateViewHolder$lambda$1$lambda$0(UserViewHolder $this_apply,
            ReportUserListAdapter this$0, View view) {
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The position is taken at click time rather than at bind time, so it follows the holder's
        // current place in the adapter.
        int adapterPosition = $this_apply.getAdapterPosition();
        Object item = this$0.items.get(adapterPosition);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        ChannelUserWithProfile profile = (ChannelUserWithProfile) item;
        View checkView = view.findViewById(R.id.checkImageView);
        Intrinsics.checkNotNullExpressionValue(checkView, "findViewById(...)");
        // A visible check mark keeps the user in the checked list exactly once
        if (((CardView) checkView).getVisibility() == View.VISIBLE) {
            // Removing before adding prevents duplicates and moves the user to the end of the
            // list. For example, in [A, B], clicking A while checked gives [B, A].
            this$0.checkedList.remove(profile);
            this$0.checkedList.add(profile);
        } else {
            this$0.checkedList.remove(profile);
        }
        // The listener is called after checkedList has been updated, so it already sees the new
        // state.
        OnUserClickListener onUserClickListener = this$0.onUserClickListener;
        if (onUserClickListener != null) {
            onUserClickListener.onClick(view, profile, adapterPosition);
        }
    }

    /**
     * Returns the live list rather than a copy. Changes made by the caller affect later binds.
     */
    public final ArrayList<ChannelUserWithProfile> getCheckedList() {
        return checkedList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live backing list. Mutating it without a notify call leaves the shown rows out
     * of sync with the data.
     */
    public final ArrayList<ChannelUserWithProfile> getItems() {
        return items;
    }

    public final OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Non-recyclable holders are kept out of the recycled pool, so a row's view is not reused
        // for another position.
        holder.setIsRecyclable(false);
        Object item = items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        ChannelUserWithProfile profile = (ChannelUserWithProfile) item;
        // indexOf returns -1 when the user is absent. Any index of 0 or more means the user is
        // checked.
        boolean checked = checkedList.indexOf(profile) > -1;
        ((UserViewHolder) holder).bind(profile, checked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false as attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report_user_list_layout, parent, false);
        Intrinsics.checkNotNull(view);
        UserViewHolder holder = new UserViewHolder(view);
        // Dispatches to handleItemClick with this holder and adapter.
        view.setOnClickListener(v -> handleItemClick(holder, this, v));
        return holder;
    }

    /**
     * Swaps in a new list object without a notify call. Rows already bound keep their old check
     * marks until they are rebound.
     */
    public final void setCheckedList(ArrayList<ChannelUserWithProfile> checkedList) {
        Intrinsics.checkNotNullParameter(checkedList, "<set-?>");
        this.checkedList = checkedList;
    }

    /**
     * Replaces the backing list without notifying the adapter. The shown rows change only after a
     * notify call or a rebind.
     */
    public final void setItems(ArrayList<ChannelUserWithProfile> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }

    public final void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    /**
     * Receives the tapped row view, its user and its adapter position at click time.
     */
    public interface OnUserClickListener {
        void onClick(View view, ChannelUserWithProfile user, int position);
    }

    /**
     * Looks up the row's name, picture and check mark once, at construction, so bind does no view
     * lookups.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        private final TextView userNameTextView;
        private final UserProfileImageView profileImageView;
        private final CardView checkImageView;

        public UserViewHolder(View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "v");
            View nameView = v.findViewById(R.id.userNameTextView);
            Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
            userNameTextView = (TextView) nameView;
            View profileView = v.findViewById(R.id.userProfileImageView);
            Intrinsics.checkNotNullExpressionValue(profileView, "findViewById(...)");
            profileImageView = (UserProfileImageView) profileView;
            View checkView = v.findViewById(R.id.checkImageView);
            Intrinsics.checkNotNullExpressionValue(checkView, "findViewById(...)");
            checkImageView = (CardView) checkView;
        }

        /**
         * The check mark is shown when isCheck is true and removed from layout (GONE) when it is
         * false.
         */
        public final void bind(ChannelUserWithProfile item, boolean isCheck) {
            Intrinsics.checkNotNullParameter(item, "item");
            userNameTextView.setText(item.getUsername());
            UserProfileImageView profileImageView = this.profileImageView;
            ProfileUtil util = ProfileUtil.INSTANCE;
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The fallback colour is derived from the user id, so a given user always gets the
            // same default colour.
            profileImageView.setDefaultProfile(util.getDefaultColor(context, item.getUserid()));
            String userid = item.getUserid();
            String profile = item.getProfile();
            // A null profile is passed as an empty string, so the URL is built from the user id
            // alone.
            profileImageView.setProfileValue(util.getProfileUrl(userid, profile == null ? "" : profile));
            checkImageView.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        }
    }
}
