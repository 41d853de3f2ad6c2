/*
 * Shows a chat channel's messages in a RecyclerView. Each row's layout depends on the message's
 * type code, its delete flag and whether the logged-in user sent it. onCreateViewHolder builds
 * holders through a factory and wires their click listeners once. Each click handler looks up the
 * holder's current adapter position, fetches the message at that index in the shared items list
 * and forwards both to the optional OnListItemClickListener. Binding hands the character, search
 * text and weather theme to the holder and reports the item to the optional OnDisplayListener. The
 * search methods return the index of a matching message above or below a point, and the reload
 * methods update messages found by id or sender, then notify the adapter so those rows are
 * redrawn.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.text.StringsKt;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;
import com.calnolix.nextok.kmutalk.user.MyLoginInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

/**
 * The adapter reads the items list on every count, type and bind call, so any outside change to it
 * must be followed by a notify call; only the reload methods below make that call themselves.
 */
public final class ChattingListAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int $stable = 8;
    /**
     * Copied onto each holder both when the holder is created and every time it is bound, so a new
     * value reaches visible rows only once they are rebound.
     */
    private String character;
    /**
     * getItems returns this same list object, and setItems replaces it without notifying;
     * reloadMessage and changeDeleteMessage lock on whichever list this field holds at that
     * moment.
     */
    private ArrayList<ChannelMessageDetail> items;
    /**
     * Optional; it is null-checked on every bind, so it can be set or cleared at any time.
     */
    private OnDisplayListener onDisplayListener;
    /**
     * Optional; each handler checks it for null when the click happens, not when the listeners are
     * attached, so a listener set after the holders exist still receives events.
     */
    private OnListItemClickListener onListItemClickListener;
    /**
     * May be null; it is passed to every bind, so changing it redraws nothing until the rows are
     * rebound.
     */
    private String searchText;
    /**
     * Passed to the holder on every bind; setting a new theme does not redraw visible rows by
     * itself.
     */
    private ChattingWeatherTheme weatherTheme;

    /**
     * Each callback receives the holder's adapter position, read at click time, plus the message
     * or sender at that position; none is called when the position is -1.
     */
    public interface OnListItemClickListener {
        void onClickCancel(int position, ChannelMessageDetail item);

        void onClickComment(int position, ChannelMessageDetail item);

        void onClickDetail(int position, ChannelMessageDetail item);

        void onClickDislike(int position, ChannelMessageDetail item);

        void onClickImage(int position, ChannelMessageDetail item, String imageId);

        void onClickItem(int position, ChannelMessageDetail item);

        void onClickLike(int position, ChannelMessageDetail item);

        void onClickPlay(int position, ChannelMessageDetail item);

        void onClickProfile(int position, String userId);

        void onClickResend(int position, ChannelMessageDetail item);

        void onLongClickItem(int position, ChannelMessageDetail item);
    }

    /**
     * Called from onBindViewHolder, so it fires on every bind, including rebinds after
     * notifyItemChanged or notifyDataSetChanged, and not just the first time a message appears.
     */
    public interface OnDisplayListener {
        void onDisplay(ChannelMessageDetail item);
    }

    /**
     * Keeps the given list by reference; the listeners, character and search text stay null until
     * their setters are called.
     */
    public ChattingListAdpater(ArrayList<ChannelMessageDetail> items, ChattingWeatherTheme weatherTheme) {
        this.items = items;
        this.weatherTheme = weatherTheme;
    }

    public final String getCharacter() {
        return this.character;
    }

    public final void setCharacter(String character) {
        this.character = character;
    }

    public final ArrayList<ChannelMessageDetail> getItems() {
        return this.items;
    }

    /**
     * Swaps the backing list without notifying, so the caller must call a notify method afterwards
     * or the RecyclerView keeps the old count and positions.
     */
    public final void setItems(ArrayList<ChannelMessageDetail> items) {
        this.items = items;
    }

    public final OnListItemClickListener getOnListItemClickListener() {
        return this.onListItemClickListener;
    }

    public final void setOnListItemClickListener(OnListItemClickListener listener) {
        this.onListItemClickListener = listener;
    }

    public final ChattingWeatherTheme getWeatherTheme() {
        return this.weatherTheme;
    }

    public final void setWeatherTheme(ChattingWeatherTheme weatherTheme) {
        this.weatherTheme = weatherTheme;
    }

    public final String getSearchText() {
        return this.searchText;
    }

    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public final OnDisplayListener getOnDisplayListener() {
        return this.onDisplayListener;
    }

    public final void setOnDisplayListener(OnDisplayListener onDisplayListener) {
        this.onDisplayListener = onDisplayListener;
    }

    // Looks for the search text in the field that holds the readable text of each message type
    private final boolean isContainedSearchText(ChannelMessageDetail detail, String searchText) {
        // Parses the message JSON into a map on every call, which can cost time in a long search
        // loop.
        Gson gson = new Gson();
        Map<?, ?> map = gson.fromJson(detail.getMessage(), LinkedTreeMap.class);
        String messageType = detail.getMessageType();
        // The type code picks the key: message for 001, name for 005, subject for 006 and title
        // for 013, with 007 holding a nested JSON message.
        switch (messageType) {
            case "001": {
                Object value = map.get("message");
                String text = value instanceof String ? (String) value : null;
                // The match is case-sensitive because ignoreCase is false. For example, a 001
                // message {"message":"Lunch at noon"} matches "noon" but not "Noon". A missing or
                // non-string field is searched as empty text.
                return StringsKt.contains(text != null ? text : "", searchText, false);
            }
            case "005": {
                Object value = map.get("name");
                String text = value instanceof String ? (String) value : null;
                return StringsKt.contains(text != null ? text : "", searchText, false);
            }
            case "006": {
                Object value = map.get("subject");
                String text = value instanceof String ? (String) value : null;
                return StringsKt.contains(text != null ? text : "", searchText, false);
            }
            case "007": {
                // The "message" field holds another JSON message
                Object value = map.get("message");
                String json = value instanceof String ? (String) value : null;
                if (json == null) {
                    return false;
                }
                // The inner string is parsed as its own JSON object and only its message key is
                // searched; a missing outer or inner value gives no match at once instead of a
                // search of empty text.
                Map<?, ?> innerMap = gson.fromJson(json, LinkedTreeMap.class);
                Object innerValue = innerMap.get("message");
                String text = innerValue instanceof String ? (String) innerValue : null;
                if (text == null) {
                    return false;
                }
                return StringsKt.contains(text, searchText, false);
            }
            case "013": {
                Object value = map.get("title");
                String text = value instanceof String ? (String) value : null;
                return StringsKt.contains(text != null ? text : "", searchText, false);
            }
            // 002, 003, 004, 008, 009 and any code not listed above never match, so both searches
            // pass over those messages.
            default:
                return false;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        ChannelMessageDetail detail = this.items.get(position);
        if (Objects.equals(detail.getDeleteYn(), "Y")) {
            return Objects.equals(MyLoginInfo.Companion.getUserid(), detail.getSenderid()) ? 17 : 16;
        }
        // Uses Objects.equals, so a null login id equals only a null senderid.
        if (Objects.equals(MyLoginInfo.Companion.getUserid(), detail.getSenderid())) {
            String messageType = detail.getMessageType();
            // Each case label is the hashCode of the literal that its equals call checks, and that
            // call rejects other strings with the same hash; a miss breaks out to the fallback at
            // the end.
            switch (messageType.hashCode()) {
                case 47665:
                    if (messageType.equals("001")) {
                        return 3;
                    }
                    break;
                case 47666:
                    if (messageType.equals("002")) {
                        return 5;
                    }
                    break;
                case 47667:
                    if (messageType.equals("003")) {
                        return 7;
                    }
                    break;
                case 47668:
                    if (messageType.equals("004")) {
                        return 9;
                    }
                    break;
                case 47669:
                    if (messageType.equals("005")) {
                        return 11;
                    }
                    break;
                case 47671:
                    if (messageType.equals("007")) {
                        return 14;
                    }
                    break;
                case 47672:
                    if (messageType.equals("008")) {
                        return 0;
                    }
                    break;
                case 47673:
                    if (messageType.equals("009")) {
                        return 1;
                    }
                    break;
            }
        } else {
            String messageType2 = detail.getMessageType();
            switch (messageType2.hashCode()) {
                case 47665:
                    if (messageType2.equals("001")) {
                        return 2;
                    }
                    break;
                case 47666:
                    if (messageType2.equals("002")) {
                        return 4;
                    }
                    break;
                case 47667:
                    if (messageType2.equals("003")) {
                        return 6;
                    }
                    break;
                case 47668:
                    if (messageType2.equals("004")) {
                        return 8;
                    }
                    break;
                case 47669:
                    if (messageType2.equals("005")) {
                        return 10;
                    }
                    break;
                case 47670:
                    if (messageType2.equals("006")) {
                        return 15;
                    }
                    break;
                case 47671:
                    if (messageType2.equals("007")) {
                        return 13;
                    }
                    break;
                case 47672:
                    if (messageType2.equals("008")) {
                        return 0;
                    }
                    break;
                case 47673:
                    if (messageType2.equals("009")) {
                        return 1;
                    }
                    break;
                case 47698:
                    if (messageType2.equals("013")) {
                        return 12;
                    }
                    break;
            }
        }
        // The base adapter returns 0, the same number used for 008, so the factory builds any
        // unmapped type code as view type 0.
        return super.getItemViewType(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        final ChattingViewHolder holder = ChattingViewHolderFactory.Companion.create(parent, position);
        // The holder has the current character from the start; onBindViewHolder sets it again
        // because the field can change while the holder is reused.
        holder.setCharacter(this.character);
        // These instanceof checks are separate ifs rather than else-if, so a holder that is an
        // instance of several of these classes gets each matching set of listeners.
        if (holder instanceof ChattingRightViewHolder) {
            final ChattingRightViewHolder chattingRightViewHolder = (ChattingRightViewHolder) holder;
            chattingRightViewHolder.getFailLayout().setOnClickListener(view -> onFailLayoutClick(holder, this, view));
        }
        if (holder instanceof ChattingCommonViewHolder) {
            ((ChattingCommonViewHolder) holder).getFrameLayout().setOnClickListener(view -> onFrameLayoutClick(holder, this, view));
        }
        if (holder instanceof ChattingLeftViewHolder) {
            ChattingLeftViewHolder chattingLeftViewHolder = (ChattingLeftViewHolder) holder;
            chattingLeftViewHolder.getLikeButton().setOnClickListener(view -> onLikeClick(holder, this, view));
            chattingLeftViewHolder.getHateButton().setOnClickListener(view -> onHateClick(holder, this, view));
            chattingLeftViewHolder.getCommentButton().setOnClickListener(view -> onCommentClick(holder, this, view));
            chattingLeftViewHolder.getUserProfileImageView().setOnClickListener(view -> onProfileImageClick(holder, this, view));
        }
        // Both a click and a long-click listener go on the same frame layout of common holders;
        // the long-click handler's return value decides whether the plain click also fires.
        if (holder instanceof ChattingCommonViewHolder) {
            ((ChattingCommonViewHolder) holder).getFrameLayout().setOnLongClickListener(view -> onFrameLayoutLongClick(this, holder, view));
        }
        if (holder instanceof ChattingLeftComplexViewHolder) {
            ChattingLeftComplexViewHolder chattingLeftComplexViewHolder = (ChattingLeftComplexViewHolder) holder;
            chattingLeftComplexViewHolder.getGoDetailLayout().setOnClickListener(view -> onGoDetailClick(holder, this, view));
            chattingLeftComplexViewHolder.getImageView().setOnClickListener(view -> onImageClick(holder, this, view));
        }
        if (holder instanceof ChattingLeftVideoViewHolder) {
            ChattingLeftVideoViewHolder chattingLeftVideoViewHolder = (ChattingLeftVideoViewHolder) holder;
            chattingLeftVideoViewHolder.getBtnCancel().setOnClickListener(view -> onLeftVideoCancelClick(holder, this, view));
            chattingLeftVideoViewHolder.getBtnPlay().setOnClickListener(view -> onLeftVideoPlayClick(holder, this, view));
        }
        if (holder instanceof ChattingRightVideoViewHolder) {
            ChattingRightVideoViewHolder chattingRightVideoViewHolder = (ChattingRightVideoViewHolder) holder;
            chattingRightVideoViewHolder.getBtnCancel().setOnClickListener(view -> onRightVideoCancelClick(holder, this, view));
            chattingRightVideoViewHolder.getBtnPlay().setOnClickListener(view -> onRightVideoPlayClick(holder, this, view));
        }
        if (holder instanceof ChattingLeftSurveyViewHolder) {
            ((ChattingLeftSurveyViewHolder) holder).getDetailLayout().setOnClickListener(view -> onSurveyDetailClick(holder, this, view));
        }
        if (holder instanceof ChattingLeftFileViewHolder) {
            ((ChattingLeftFileViewHolder) holder).getFileDetailLayout().setOnClickListener(view -> onLeftFileDetailClick(holder, this, view));
        }
        if (holder instanceof ChattingRightFileViewHolder) {
            ((ChattingRightFileViewHolder) holder).getFileDetailLayout().setOnClickListener(view -> onRightFileDetailClick(holder, this, view));
        }
        return holder;
    }

    /**
     * Every handler follows one pattern: read the adapter position, ignore the click if it is -1
     * (RecyclerView.NO_POSITION, returned when the holder no longer maps to an item, such as after
     * its item is removed), fetch the message at that index, and call the listener only if one is
     * set. This one asks the listener to resend the message.
     */
    static final void onFailLayoutClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickResend(((ChattingRightViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    static final void onFrameLayoutClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickItem(((ChattingCommonViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    static final void onLikeClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickLike(((ChattingLeftViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    static final void onHateClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickDislike(((ChattingLeftViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    static final void onCommentClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickComment(((ChattingLeftViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    /**
     * Passes the message's senderid instead of the message, so the listener learns only whose
     * profile image was tapped.
     */
    static final void onProfileImageClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickProfile(((ChattingLeftViewHolder) viewHolder).getAdapterPosition(), detail.getSenderid());
        }
    }

    /**
     * Returns true to consume the long press when the position is valid, so the frame's plain
     * click does not also fire; it still returns true when no listener is set. With no position it
     * returns false and the press is not consumed.
     */
    private static final boolean onFrameLayoutLongClick(ChattingListAdpater adapter, ChattingViewHolder viewHolder, View view) {
        int adapterPosition = ((ChattingCommonViewHolder) viewHolder).getAdapterPosition();
        if (adapterPosition == -1) {
            return false;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onLongClickItem(((ChattingCommonViewHolder) viewHolder).getAdapterPosition(), detail);
        }
        return true;
    }

    static final void onGoDetailClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickDetail(((ChattingLeftComplexViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    /**
     * Gson stores JSON numbers in a LinkedTreeMap as Double, so imageid is read as a Double and
     * converted through long to drop the fraction. For example, an imageid of 4021 arrives as
     * 4021.0 and is passed on as "4021". If imageid is missing or not a number, the listener is
     * not called.
     */
    static final void onImageClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        Object message = new Gson().fromJson(detail.getMessage(), LinkedTreeMap.class);
        Object value = ((LinkedTreeMap) message).get("imageid");
        Double d = value instanceof Double ? (Double) value : null;
        if (d != null) {
            OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
            if (onListItemClickListener != null) {
                onListItemClickListener.onClickImage(((ChattingLeftComplexViewHolder) viewHolder).getAdapterPosition(), detail, String.valueOf((long) d.doubleValue()));
            }
        }
    }

    /**
     * The left and right video holders both send cancel to onClickCancel and play to onClickPlay,
     * so the listener can tell the sides apart only through the message itself.
     */
    static final void onLeftVideoCancelClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickCancel(((ChattingLeftVideoViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    /**
     * Passes the position read before the lookup, not a second read from the holder; both readings
     * come from the same holder at click time.
     */
    static final void onLeftVideoPlayClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickPlay(adapterPosition, detail);
        }
    }

    static final void onRightVideoCancelClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickCancel(((ChattingRightVideoViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    static final void onRightVideoPlayClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickPlay(adapterPosition, detail);
        }
    }

    /**
     * Survey, file and complex-message detail taps all go to onClickDetail, so the listener has to
     * tell them apart from the message's own type.
     */
    static final void onSurveyDetailClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickDetail(((ChattingLeftSurveyViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    static final void onLeftFileDetailClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickDetail(((ChattingLeftFileViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    static final void onRightFileDetailClick(ChattingViewHolder viewHolder, ChattingListAdpater adapter, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        ChannelMessageDetail detail = adapter.items.get(adapterPosition);
        OnListItemClickListener onListItemClickListener = adapter.onListItemClickListener;
        if (onListItemClickListener != null) {
            onListItemClickListener.onClickDetail(((ChattingRightFileViewHolder) viewHolder).getAdapterPosition(), detail);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ChannelMessageDetail detail = this.items.get(position);
        ChattingViewHolder chattingViewHolder = (ChattingViewHolder) holder;
        chattingViewHolder.setCharacter(this.character);
        chattingViewHolder.bind(detail, this.searchText, this.weatherTheme);
        OnDisplayListener onDisplayListener = this.onDisplayListener;
        if (onDisplayListener != null) {
            onDisplayListener.onDisplay(detail);
        }
    }

    /**
     * Walks from the last index back to the first and returns the highest index whose regdate is
     * below messageId and whose text contains searchText, or -1 if none does. After previous()
     * returns the element at index k, nextIndex() is k. For example, with five items and a match
     * only at index 2, it checks 4, then 3, then 2 and returns 2.
     */
    public final int searchUp(String searchText, final long messageId) {
        ListIterator<ChannelMessageDetail> iterator = this.items.listIterator(this.items.size());
        while (iterator.hasPrevious()) {
            ChannelMessageDetail detail = iterator.previous();
            if (detail.getRegdate() < messageId && isContainedSearchText(detail, searchText)) {
                return iterator.nextIndex();
            }
        }
        return -1;
    }

    /**
     * Scans forward from index 0 and returns the first index whose regdate is above messageId and
     * whose text matches, or -1. It counts with i because a plain Iterator has no index. Neither
     * search ever returns an item whose regdate equals messageId.
     */
    public final int searchDown(String searchText, final long messageId) {
        int i = 0;
        Iterator<ChannelMessageDetail> it = this.items.iterator();
        while (it.hasNext()) {
            ChannelMessageDetail detail = it.next();
            if (detail.getRegdate() > messageId && isContainedSearchText(detail, searchText)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Finds the first item with this messageid while holding the list's monitor, which only blocks
     * other code that locks the same list object. It then asks RecyclerView to rebind that one
     * row; an unknown id changes nothing, and if ids repeat only the first is refreshed.
     */
    public final void reloadMessage(final long messageId) {
        synchronized (this.items) {
            int i = 0;
            Iterator<ChannelMessageDetail> it = this.items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Reaching the end sets i to -1 so the check below can tell a miss from a
                    // match at the last index.
                    i = -1;
                    break;
                } else if (it.next().getMessageid() == messageId) {
                    break;
                } else {
                    i++;
                }
            }
            if (i != -1) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Uses the same lookup as reloadMessage, but marks the message deleted before notifying. The
     * rebind calls getItemViewType again, so the row switches to view type 16 or 17 and may get a
     * different holder.
     */
    public final void changeDeleteMessage(final long messageId) {
        synchronized (this.items) {
            int i = 0;
            Iterator<ChannelMessageDetail> it = this.items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                } else if (it.next().getMessageid() == messageId) {
                    break;
                } else {
                    i++;
                }
            }
            if (i != -1) {
                this.items.get(i).setDeleteYn("Y");
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Sets the profile on every message whose senderid equals userid, because matching rows can be
     * anywhere in the list. It then redraws everything with notifyDataSetChanged, even when
     * nothing matched. Unlike the two methods above, it does not lock the list.
     */
    public final void reloadProfile(String userid, String profile) {
        for (ChannelMessageDetail channelMessageDetail : this.items) {
            if (Objects.equals(channelMessageDetail.getSenderid(), userid)) {
                channelMessageDetail.setProfile(profile);
            }
        }
        notifyDataSetChanged();
    }
}
