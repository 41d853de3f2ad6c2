/*
 * Turns a RecyclerView view-type code into a chat row holder. Companion.create first inflates an
 * outer row (the date, system, left common or right common layout). For message types, it then
 * inflates a body layout into that row's frameLayout and builds the matching holder from both
 * views. The two switches must agree on each code's side, because left and right holders are built
 * against the matching common row. Codes outside 0 to 17 fall through both defaults to a right
 * text holder.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ChattingViewHolderFactory {
    public static final int $stable = 0;
    /**
     * Single Companion instance through which Java callers reach create.
     */
    public static final ChattingViewHolderFactory.Companion Companion = new ChattingViewHolderFactory.Companion((DefaultConstructorMarker)null);
    /**
     * View-type codes. create switches on the literal numbers rather than on these constants, so
     * changing a value means editing both switches as well.
     */
    public static final int VIEW_TYPE_DATE = 0;
    public static final int VIEW_TYPE_SYSTEM = 1;
    public static final int VIEW_TYPE_LEFT_TEXT = 2;
    public static final int VIEW_TYPE_RIGHT_TEXT = 3;
    public static final int VIEW_TYPE_LEFT_EMOTICON = 4;
    public static final int VIEW_TYPE_RIGHT_EMOTICON = 5;
    public static final int VIEW_TYPE_LEFT_IMAGE = 6;
    public static final int VIEW_TYPE_RIGHT_IMAGE = 7;
    public static final int VIEW_TYPE_LEFT_VIDEO = 8;
    public static final int VIEW_TYPE_RIGHT_VIDEO = 9;
    public static final int VIEW_TYPE_LEFT_FILE = 10;
    public static final int VIEW_TYPE_RIGHT_FILE = 11;
    public static final int VIEW_TYPE_COMPLEX = 12;
    public static final int VIEW_TYPE_LEFT_NOTICE = 13;
    public static final int VIEW_TYPE_RIGHT_NOTICE = 14;
    public static final int VIEW_TYPE_LEFT_SURVEY = 15;
    public static final int VIEW_TYPE_LEFT_DELETE = 16;
    public static final int VIEW_TYPE_RIGHT_DELETE = 17;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes a marker argument that is ignored and delegates to the private constructor; the
         * Companion field above is built through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * viewGroup is the RecyclerView parent, and the null check reports it as "parent". Outer
         * rows are inflated with attachToRoot false, leaving the RecyclerView to attach them
         * itself.
         */
        public final ChattingViewHolder create(ViewGroup viewGroup, int viewType) {
            ChattingViewHolder holder;
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // One inflater from the parent's context serves both the outer row and the body.
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View itemView;
            // Code 0 takes the date layout and code 1 the system layout; neither gets a body
            // inflated into it.
            if (viewType != 0) {
                switch (viewType) {
                    case 1:
                        itemView = inflater.inflate(ResourceIds.layout.item_system_message, viewGroup, false);
                        break;
                    case 2:
                    case 4:
                    case 6:
                    case 8:
                    case 10:
                    case 12:
                    case 13:
                    case 15:
                    case 16:
                        // Left-side codes: text, emoticon, image, video and file (the even codes 2
                        // to 10), plus complex, left notice, survey and left delete.
                        itemView = inflater.inflate(ResourceIds.layout.item_message_common_left_layout, viewGroup, false);
                        break;
                    case 3:
                    case 5:
                    case 7:
                    case 9:
                    case 11:
                    case 14:
                    case 17:
                    default:
                        // Right-side codes share the default, so any unknown code also lands on
                        // the right common row, matching the right text holder the second switch
                        // builds for it.
                        itemView = inflater.inflate(ResourceIds.layout.item_message_common_right_layout, viewGroup, false);
                }
            } else {
                itemView = inflater.inflate(ResourceIds.layout.item_date_message, viewGroup, false);
            }

            // Message bodies are inflated into the common layout's frame
            switch (viewType) {
                case 0:
                    // Date and system holders take the inflated row directly.
                    Intrinsics.checkNotNull(itemView);
                    holder = new ChattingDateViewHolder(itemView);
                    break;
                case 1:
                    Intrinsics.checkNotNull(itemView);
                    holder = new ChattingSystemViewHolder(itemView);
                    break;
                case 2:
                    // Every message row layout must contain frameLayout, and the check throws if
                    // the inflated common row lacks it.
                    View findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    // inflate with a root and no attachToRoot flag adds the body to the frame and
                    // returns the frame itself, so innerView is the FrameLayout. The holders'
                    // findViewById calls on it still reach the body's views.
                    View innerView = inflater.inflate(ResourceIds.layout.text_message_left, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingLeftTextViewHolder(itemView, innerView);
                    break;
                case 3:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.text_message_right, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    // The right text holder reads its text, tail and root views from this frame.
                    holder = new ChattingRightTextViewHolder(itemView, innerView);
                    break;
                case 4:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    // Emoticon, image and video bodies use one layout for both sides, and the side
                    // comes from the outer row and the holder class. Text, file, notice and delete
                    // have separate left and right layouts.
                    innerView = inflater.inflate(ResourceIds.layout.emoticon_message_layout, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingLeftEmoticonViewHolder(itemView, innerView);
                    break;
                case 5:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.emoticon_message_layout, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingRightEmoticonViewHolder(itemView, innerView);
                    break;
                case 6:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.image_message_layout, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingLeftImageViewHolder(itemView, innerView);
                    break;
                case 7:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.image_message_layout, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingRightImageViewHolder(itemView, innerView);
                    break;
                case 8:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.video_message_layout, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingLeftVideoViewHolder(itemView, innerView);
                    break;
                case 9:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.video_message_layout, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    // The right video holder reads its thumbnail, caption, progress, cancel and
                    // play views from this frame.
                    holder = new ChattingRightVideoViewHolder(itemView, innerView);
                    break;
                case 10:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.file_message_left, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingLeftFileViewHolder(itemView, innerView);
                    break;
                case 11:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.file_message_right, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingRightFileViewHolder(itemView, innerView);
                    break;
                // Complex and survey have only a left-side holder, so the right common row is
                // never paired with them.
                case 12:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.complex_message_left, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingLeftComplexViewHolder(itemView, innerView);
                    break;
                case 13:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.notice_message_left, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingLeftNoticeViewHolder(itemView, innerView);
                    break;
                case 14:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.notice_message_right, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingRightNoticeViewHolder(itemView, innerView);
                    break;
                case 15:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.survey_message_left, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingLeftSurveyViewHolder(itemView, innerView);
                    break;
                case 16:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.delete_message_left, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingLeftDeleteViewHolder(itemView, innerView);
                    break;
                case 17:
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.delete_message_right, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingRightDeleteViewHolder(itemView, innerView);
                    break;
                default:
                    // The fallback mirrors code 3, so an unexpected code still yields a text
                    // holder on the right common row.
                    findViewById = itemView.findViewById(ResourceIds.id.frameLayout);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                    innerView = inflater.inflate(ResourceIds.layout.text_message_right, (ViewGroup)((FrameLayout)findViewById));
                    Intrinsics.checkNotNull(innerView);
                    holder = new ChattingRightTextViewHolder(itemView, innerView);
            }

            // Every branch of the second switch, including the default, assigns holder before this
            // return.
            return holder;
        }
    }
}
