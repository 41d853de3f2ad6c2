/*
 * Binds one incoming chat message row: it shows the sender's display name, loads the sender's
 * profile image with a fallback colour, and drives three reaction buttons. The shared base binding
 * runs first. The message body is then parsed as JSON to decide which of the like, hate and
 * comment buttons appear. The item's own like and dislike fields decide whether each visible
 * button is drawn as active. The comment button shows the comment count, with the number
 * recoloured. Views are looked up once in the constructor and reused on every bind, so each bind
 * sets visibility and style on all three buttons again.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.UserProfileImageView;
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;

public class ChattingLeftViewHolder extends ChattingCommonViewHolder {

    private final TextView nameTextView;
    private final UserProfileImageView userProfileImageView;

    private final MaterialButton likeButton;
    private final MaterialButton hateButton;
    private final MaterialButton commentButton;

    /**
     * Resolves the five child views once from the row layout. Each lookup is checked for null, so
     * a layout that lacks any of these ids fails here at construction rather than later in bind.
     */
    public ChattingLeftViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View child = itemView.findViewById(ResourceIds.id.nameTextView);
        Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
        this.nameTextView = (TextView) child;
        View child2 = itemView.findViewById(ResourceIds.id.userProfileImageView);
        Intrinsics.checkNotNullExpressionValue(child2, "findViewById(...)");
        this.userProfileImageView = (UserProfileImageView) child2;
        View child3 = itemView.findViewById(ResourceIds.id.likeButton);
        Intrinsics.checkNotNullExpressionValue(child3, "findViewById(...)");
        this.likeButton = (MaterialButton) child3;
        View child4 = itemView.findViewById(ResourceIds.id.hateButton);
        Intrinsics.checkNotNullExpressionValue(child4, "findViewById(...)");
        this.hateButton = (MaterialButton) child4;
        View child5 = itemView.findViewById(ResourceIds.id.commentButton);
        Intrinsics.checkNotNullExpressionValue(child5, "findViewById(...)");
        this.commentButton = (MaterialButton) child5;
    }

    /**
     * The base binding runs before this row's name, profile and buttons are set. The search
     * keyword parameter is only forwarded to the base and is not used here.
     */
    @Override
    public void bind(ChannelMessageDetail channelMessageDetail, String str, ChattingWeatherTheme chattingWeatherTheme) {
        Intrinsics.checkNotNullParameter(channelMessageDetail, "item");
        Intrinsics.checkNotNullParameter(chattingWeatherTheme, "weatherTheme");
        super.bind(channelMessageDetail, str, chattingWeatherTheme);
        this.itemView.getContext();
        TextView textView = this.nameTextView;

        String userName;
        // Only the value "F" from getCharacter() selects the plain sender name; any other value,
        // including null, takes the masked branch. Example: sender name "abc" with sender id
        // "user1234" becomes "abc(****34)".
        if (Intrinsics.areEqual(getCharacter(), "F")) {
            userName = channelMessageDetail.getSendername();
        } else {
            // mask the sender id, showing only its last two characters
            String senderid = channelMessageDetail.getSenderid();
            // Assumes the sender id holds at least two characters; a shorter id makes substring
            // throw.
            String last2 = senderid.substring(senderid.length() - 2);
            Intrinsics.checkNotNullExpressionValue(last2, "substring(...)");
            userName = channelMessageDetail.getSendername() + "(****" + last2 + ")";
        }
        textView.setText(userName);
        UserProfileImageView userProfileImageView = this.userProfileImageView;
        ProfileUtil profileUtil = ProfileUtil.INSTANCE;
        String senderid2 = channelMessageDetail.getSenderid();
        String profile = channelMessageDetail.getProfile();
        // A missing profile value is passed as an empty string, so getProfileUrl always receives a
        // non-null profile argument.
        if (profile == null) {
            profile = "";
        }
        userProfileImageView.setProfileValue(profileUtil.getProfileUrl(senderid2, profile));
        UserProfileImageView userProfileImageView2 = this.userProfileImageView;
        Context context2 = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // The fallback colour comes from ProfileUtil using the sender id and the row's context. It
        // is set on every bind, so a recycled view does not keep the previous sender's colour.
        userProfileImageView2.setDefaultProfile(profileUtil.getDefaultColor(context2, channelMessageDetail.getSenderid()));

        Log.d("ChattingViewHolder", "message => " + channelMessageDetail.getMessage());
        // Gson returns null for a null or empty body, and the null checks below absorb that. A
        // body that is not JSON for a map makes fromJson throw here.
        LinkedTreeMap linkedTreeMap = new Gson().fromJson(channelMessageDetail.getMessage(), LinkedTreeMap.class);
        // Each flag falls back to "N" when its key is absent or not a string. Only the exact
        // string "Y" makes a button visible.
        Object like = linkedTreeMap != null ? linkedTreeMap.get("like") : null;
        String obj = like instanceof String ? (String) like : null;
        if (obj == null) {
            obj = "N";
        }
        Object dislike = linkedTreeMap != null ? linkedTreeMap.get("dislike") : null;
        String obj2 = dislike instanceof String ? (String) dislike : null;
        if (obj2 == null) {
            obj2 = "N";
        }
        Object reply = linkedTreeMap != null ? linkedTreeMap.get("reply") : null;
        String obj3 = reply instanceof String ? (String) reply : null;
        if (obj3 == null) {
            obj3 = "N";
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so hidden buttons take no space in the row.
        this.likeButton.setVisibility(obj.equals("Y") ? 0 : 8);
        this.hateButton.setVisibility(obj2.equals("Y") ? 0 : 8);
        this.commentButton.setVisibility(obj3.equals("Y") ? 0 : 8);
        // Visibility comes from the message JSON, while the active look comes from the item's like
        // and dislike fields, so the two are set independently of each other.
        MaterialButton materialButton = this.likeButton;
        boolean isForLike = Intrinsics.areEqual(channelMessageDetail.getLike(), "Y");
        setCamfButtonStyle(materialButton, isForLike);
        MaterialButton materialButton2 = this.hateButton;
        boolean isForLike2 = Intrinsics.areEqual(channelMessageDetail.getDislike(), "Y");
        setCamfButtonStyle(materialButton2, isForLike2);
        // The comment button is not given an active style; it only gets its count text.
        setCommentButton(channelMessageDetail.getCommentCount());
    }

    /**
     * When z is true, the button gets the active background with white icon and text. Otherwise it
     * gets a white background with primary-coloured icon and text. Both branches set all three
     * properties, so a recycled button never keeps the previous row's state.
     */
    private final void setCamfButtonStyle(MaterialButton materialButton, boolean z) {
        if (z) {
            materialButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.colorButtonActive)));
            materialButton.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.colorWhite)));
            materialButton.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.colorWhite)));
            return;
        }
        materialButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.colorWhite)));
        materialButton.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.colorTextPrimary)));
        materialButton.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.colorTextPrimary)));
    }

    /**
     * Builds "label count" from the comment string resource and colours only the trailing number.
     * Example: a label of "Comment" with count 12 gives "Comment 12", so the span runs from 10 - 2
     * = 8 to 10. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private final void setCommentButton(int count) {
        String respond = this.itemView.getContext().getString(ResourceIds.string.comment) + ' ' + count;
        String valueOf = String.valueOf(count);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(respond);
        int int1 = respond.length() - valueOf.length();
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.itemView.getContext(), ResourceIds.color.colorButtonActive)), int1, respond.length(), 33);
        this.commentButton.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Exposed to callers; this class itself registers no click listeners on these buttons or the
     * profile image.
     */
    public final MaterialButton getCommentButton() {
        return this.commentButton;
    }

    public final MaterialButton getHateButton() {
        return this.hateButton;
    }

    public final MaterialButton getLikeButton() {
        return this.likeButton;
    }

    public final UserProfileImageView getUserProfileImageView() {
        return this.userProfileImageView;
    }
}
