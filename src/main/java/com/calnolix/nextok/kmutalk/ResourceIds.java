/*
 * Maps resource names to fixed integer identifiers, grouped by resource kind into static nested
 * holder classes, so a caller writes ResourceIds.kind.name to get a number. Nothing here runs
 * logic: the only behaviour is static field initialisation when a nested holder is first touched.
 * Each holder has a private constructor, so it is a namespace and is never instantiated. Nothing
 * in the class checks that a number names a real resource. The styleable holder is the one place
 * where values depend on each other, because it pairs arrays of attribute identifiers with index
 * fields that point into those arrays.
 */
package com.calnolix.nextok.kmutalk;

/**
 * Used only as a namespace: it declares no fields of its own, and its nested holders carry every
 * value. Because it is final, no subclass can add members that would look as if they belonged
 * under ResourceIds.
 */
public final class ResourceIds {
    /**
     * Declaring this constructor stops Java from adding a public no-argument one, so no other
     * class can create an instance. Each nested holder below repeats the same pattern for the same
     * reason.
     */
    private ResourceIds() {}

    /**
     * Identifiers for the slide animations: one for entering and one for leaving at each of the
     * four edges, plus anim_slide_hold. The nine values are consecutive and rise in name order,
     * from anim_slide_hold = 2130771980 to anim_slide_out_top = 2130771988. No code here depends
     * on that spacing, so callers should look up values by name rather than add offsets to a
     * neighbour.
     */
    public static final class anim {
        /**
         * These fields are plain static ints, not final, so they are not compile-time constants. A
         * switch statement cannot use them as case labels, and compiled callers read the field at
         * run time instead of having the number copied into their own code. The same holds for
         * every field in this class.
         */
        public static int anim_slide_hold = 2130771980;
        public static int anim_slide_in_bottom = 2130771981;
        public static int anim_slide_in_left = 2130771982;
        public static int anim_slide_in_right = 2130771983;
        public static int anim_slide_in_top = 2130771984;
        public static int anim_slide_out_bottom = 2130771985;
        public static int anim_slide_out_left = 2130771986;
        public static int anim_slide_out_right = 2130771987;
        public static int anim_slide_out_top = 2130771988;

        private anim() {}
    }

    /**
     * Four array-resource identifiers with consecutive values from 2130903040 to 2130903043, in
     * name order. This class does not link counseling_categories to counseling_category_ids. Any
     * code that reads the two arrays side by side must rely on the resource data itself to keep
     * their entries lined up.
     */
    public static final class array {
        public static int colorProfileBgArray = 2130903040;
        public static int counseling_categories = 2130903041;
        public static int counseling_category_ids = 2130903042;
        public static int report_arrays = 2130903043;

        private array() {}
    }

    /**
     * Attribute identifiers that the styleable arrays below reuse as their elements. The twelve
     * values rise in name order from bgColorString = 2130968693 to type = 2130969869, and each of
     * them appears in at least one styleable array. Those arrays repeat the numbers as literals
     * rather than referring to these fields, so a value changed here must also be changed by hand
     * in every array that contains it.
     */
    public static final class attr {
        /**
         * Sits at index 0 of both ChatProfileImageView and GroupProfileImageView. That is why the
         * two matching ..._bgColorString index fields are left without an initializer and keep
         * Java's default of 0.
         */
        public static int bgColorString = 2130968693;
        public static int checked = 2130968759;
        /**
         * Appears only in UserProfileImageView, as its first element, so
         * UserProfileImageView_defaultProfile is 0.
         */
        public static int defaultProfile = 2130968954;
        public static int icontype = 2130969163;
        public static int preferencesIcontype = 2130969541;
        /**
         * Shared by two arrays at the same slot: 1 in ChatProfileImageView and 1 in
         * UserProfileImageView. ChatProfileImageView_profileValue and
         * UserProfileImageView_profileValue therefore both hold 1.
         */
        public static int profileValue = 2130969547;
        /**
         * Appears only in the single-element GalleryImageView array, so its index there is 0.
         */
        public static int src = 2130969642;
        public static int summary = 2130969683;
        /**
         * Its slot depends on the array: it is at index 2 in ChatProfileImageView but at index 1
         * in GroupProfileImageView, because the group array has no profileValue before it. Always
         * use the index field that begins with the same array name as the array being read.
         */
        public static int text = 2130969721;
        /**
         * Like text, its slot differs between arrays: it is 3 in ChatProfileImageView and 2 in
         * GroupProfileImageView, where ChatProfileImageView[3] and GroupProfileImageView[2] both
         * hold 2130969765.
         */
        public static int textColor = 2130969765;
        public static int title = 2130969817;
        /**
         * Used only as the last element of ChatProfileImageView, at index 4. GroupProfileImageView
         * has no slot for it.
         */
        public static int type = 2130969869;

        private attr() {}
    }

    /**
     * Colour-resource identifiers, rising in name order from auto_login_text = 2131099677 to
     * text_camf_follow = 2131100573. Several come as families with suffixes, such as the Rain and
     * Snow forms of the chat bubble colours. This holder only stores the numbers, so picking the
     * right member of a family is left to the code that reads them.
     */
    public static final class color {
        public static int auto_login_text = 2131099677;
        public static int bottom_navigation_item_color = 2131099682;
        public static int camf_feed_button_bg = 2131099693;
        public static int colorAccent = 2131099698;
        public static int colorAgreeButtonText = 2131099699;
        public static int colorBackupButtonBg = 2131099700;
        public static int colorBackupButtonText = 2131099701;
        public static int colorBackupDateText = 2131099702;
        public static int colorBackupRemoveText = 2131099703;
        public static int colorBackupText = 2131099704;
        /**
         * Paired names do not have to be neighbours: colorBottomSelectedColor = 2131099705 and
         * colorBottomUnselectedColor = 2131099707 have colorBottomText = 2131099706 between them,
         * because values follow name order. Code must not find a partner resource by adding or
         * subtracting one.
         */
        public static int colorBottomSelectedColor = 2131099705;
        public static int colorBottomText = 2131099706;
        public static int colorBottomUnselectedColor = 2131099707;
        public static int colorButtonActive = 2131099708;
        public static int colorCamfFollowOff = 2131099709;
        public static int colorCamfFollowOn = 2131099710;
        public static int colorChatLine = 2131099711;
        public static int colorChatListMemberCnt = 2131099712;
        /**
         * The Rain and Snow colour variants are separate resources with separate numbers, for
         * example colorChatRightRainBg = 2131099713 and colorChatRightSnowBg = 2131099715. A new
         * variant needs its own field here, because no variant is derived from a base name.
         */
        public static int colorChatRightRainBg = 2131099713;
        public static int colorChatRightSecondary = 2131099714;
        public static int colorChatRightSnowBg = 2131099715;
        public static int colorChatTextRainBg = 2131099716;
        public static int colorChatTextSnowBg = 2131099717;
        public static int colorChatTitleMemberCnt = 2131099718;
        public static int colorChatUnreadCount = 2131099719;
        public static int colorChattingAttachButtonText = 2131099720;
        public static int colorChattingDate = 2131099721;
        public static int colorChattingDetailMenuBorder = 2131099722;
        public static int colorChattingDetailOutsideBg = 2131099723;
        public static int colorChattingDetailSubText = 2131099724;
        public static int colorChattingEmoticonCategorySelectedBg = 2131099725;
        public static int colorChattingEmoticonDivider = 2131099726;
        public static int colorChattingMessageLeft = 2131099727;
        public static int colorChattingMessageLeftBg = 2131099728;
        public static int colorChattingMessageLeftBorder = 2131099729;
        public static int colorChattingMessageRight = 2131099730;
        public static int colorChattingMessageRightBg = 2131099731;
        public static int colorChattingSettingNameText = 2131099732;
        public static int colorChattingSettingWeatherText = 2131099733;
        public static int colorChattingUnreadCount = 2131099734;
        public static int colorChattingUserName = 2131099735;
        public static int colorCounselBg = 2131099736;
        public static int colorCounselIngBg = 2131099737;
        public static int colorCounselIngStroke = 2131099738;
        public static int colorCounselStroke = 2131099739;
        public static int colorCounselingCategoryBg = 2131099740;
        public static int colorCounselingCategoryBoxBg = 2131099741;
        public static int colorDateMessageText = 2131099742;
        public static int colorDimBg = 2131099743;
        public static int colorDisableText = 2131099744;
        public static int colorDivider = 2131099745;
        public static int colorFileDateText = 2131099746;
        public static int colorFileLayerBorder = 2131099747;
        public static int colorFileMessageDivider = 2131099748;
        public static int colorFileMessageLeftIcon = 2131099749;
        public static int colorFileMessageRightSize = 2131099750;
        public static int colorFileNameText = 2131099751;
        public static int colorFileSizeText = 2131099752;
        public static int colorFileTotalText = 2131099753;
        /**
         * Checked and unchecked filter-item colours come as background and border pairs:
         * 2131099754 and 2131099755 for checked, then 2131099756 and 2131099757 for unchecked.
         * Each state has two independent identifiers, so changing a state's look means updating
         * both.
         */
        public static int colorFilterItemCheckedBg = 2131099754;
        public static int colorFilterItemCheckedBorder = 2131099755;
        public static int colorFilterItemUncheckedBg = 2131099756;
        public static int colorFilterItemUncheckedBorder = 2131099757;
        public static int colorFilterLine = 2131099758;
        public static int colorGalleryDateText = 2131099759;
        public static int colorGalleryTotalText = 2131099760;
        public static int colorGroupEditDeleteIcon = 2131099761;
        public static int colorGroupEditDeleteText = 2131099762;
        public static int colorGroupEditFriendText = 2131099763;
        public static int colorGroupEditNameText = 2131099764;
        public static int colorGroupEditText = 2131099765;
        public static int colorGroupMemberAddText = 2131099766;
        /**
         * colorGroupMemberCntText = 2131099767 and colorGroupMemberCountText = 2131099768 differ
         * by only one value and in spelling, yet they are distinct resources. The same Cnt/Count
         * pair appears among the dimensions and view ids, so check the exact name when choosing
         * one.
         */
        public static int colorGroupMemberCntText = 2131099767;
        public static int colorGroupMemberCountText = 2131099768;
        public static int colorGroupMemberListText = 2131099769;
        public static int colorGroupMemberMenuText = 2131099770;
        public static int colorGroupMemberSearchBg = 2131099771;
        public static int colorGroupMemberTitleText = 2131099772;
        public static int colorIdCardDesc = 2131099773;
        public static int colorIdcardBg = 2131099774;
        public static int colorIdcardLeftTimeTitleText = 2131099775;
        public static int colorIdcardLeftTimeValueText = 2131099776;
        /**
         * The identity-card progress colours are separate from the general colorProgressBackground
         * and colorProgressForeground further down (2131099800 and 2131099801). Changing one pair
         * does not touch the other.
         */
        public static int colorIdcardProgressBackground = 2131099777;
        public static int colorIdcardProgressForeground = 2131099778;
        public static int colorImageSelect = 2131099779;
        public static int colorLeftDeletedText = 2131099780;
        public static int colorLoadDateText = 2131099781;
        public static int colorLoadSubText = 2131099782;
        public static int colorLoadText = 2131099783;
        public static int colorLoginButtonBg = 2131099784;
        public static int colorLoginHintColor = 2131099785;
        public static int colorLoginTextColor = 2131099786;
        /**
         * Focus-in and focus-out underline colours are two identifiers, 2131099787 and 2131099788.
         * The name suffix alone tells them apart, and both are plain ints, so swapping them would
         * compile.
         */
        public static int colorLoginUnderBarFocusIn = 2131099787;
        public static int colorLoginUnderBarFocusOut = 2131099788;
        public static int colorMainPopupButtonBg1 = 2131099789;
        public static int colorMainPopupButtonBg2 = 2131099790;
        public static int colorMessageDivider = 2131099791;
        public static int colorMessageSearchBg = 2131099792;
        public static int colorNoticeCancelDivider = 2131099793;
        public static int colorPreferencesText = 2131099794;
        public static int colorPrimary = 2131099795;
        public static int colorPrimaryDark = 2131099796;
        public static int colorPrivacyToolbarTitle = 2131099797;
        public static int colorProfileManagerDim = 2131099798;
        public static int colorProfileManagerStatusTitle = 2131099799;
        public static int colorProgressBackground = 2131099800;
        public static int colorProgressForeground = 2131099801;
        public static int colorReportButtonBg = 2131099802;
        public static int colorReportText = 2131099803;
        public static int colorRightDeletedText = 2131099804;
        public static int colorSearchBg = 2131099805;
        public static int colorSearchHint = 2131099806;
        public static int colorSendButtonBg = 2131099807;
        public static int colorSplashBg = 2131099808;
        public static int colorStudentAddCodeText = 2131099809;
        public static int colorStudentAddInfoText = 2131099810;
        public static int colorStudentAddLine = 2131099811;
        public static int colorStudentAddMakeButton = 2131099812;
        public static int colorStudentAddTimeText = 2131099813;
        public static int colorSystemMessageBg = 2131099814;
        public static int colorSystemMessageText = 2131099815;
        public static int colorTalkMenuSelectBg = 2131099816;
        public static int colorTalkMenuSelectTextColor = 2131099817;
        public static int colorTalkMenuUnselectTextColor = 2131099818;
        public static int colorTextImageSelect = 2131099819;
        public static int colorTextMessageLinkLeft = 2131099820;
        public static int colorTextMessageLinkRight = 2131099821;
        public static int colorTextMessageLinkRightRain = 2131099822;
        public static int colorTextMessageLinkRightSnow = 2131099823;
        public static int colorTextPrimary = 2131099824;
        public static int colorTextSecondary = 2131099825;
        public static int colorTransparent = 2131099826;
        public static int colorUnBlockBorder = 2131099827;
        public static int colorUnBlockText = 2131099828;
        public static int colorUserInfoBgLayer = 2131099829;
        public static int colorUserInfoButtonText = 2131099830;
        public static int colorUserInfoEmailText = 2131099831;
        public static int colorUserInfoNameText = 2131099832;
        public static int colorWhite = 2131099833;
        public static int darkBlack = 2131099845;
        public static int filter_item_text = 2131099890;
        /**
         * Has the same name as drawable.ic_launcher_background but a different value: 2131099895
         * here, 2131231133 there. Both are plain ints, so the compiler will not catch a mix-up
         * between the two holders; always qualify the name with the holder class.
         */
        public static int ic_launcher_background = 2131099895;
        /**
         * Stands apart from colorCamfFollowOff = 2131099709 and colorCamfFollowOn = 2131099710
         * despite the shared subject. Its value is the largest in this holder, because the name
         * begins with a later letter, not because of any link between these resources.
         */
        public static int text_camf_follow = 2131100573;

        private color() {}
    }

    /**
     * Dimension-resource identifiers. With 325 fields this holder has more entries than any other.
     * Names spell out screen, element and property, as in group_member_add_search_margin_left, and
     * values rise in name order from 2131165265 to 2131166319. Padding and margin usually come as
     * separate horizontal, vertical, left, right, top or bottom fields, so each side can be set on
     * its own.
     */
    public static final class dimen {
        public static int actionbar_title_text_size = 2131165265;
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;
        public static int agree_actionbar_text_size = 2131165268;
        public static int agree_button_heigth_size = 2131165269;
        public static int agree_button_text_size = 2131165270;
        public static int agree_scroll_left_margin = 2131165271;
        public static int agree_scroll_right_margin = 2131165272;
        public static int auto_login_textsize = 2131165274;
        public static int backup_bar_margin_top = 2131165275;
        public static int backup_button_height_size = 2131165276;
        public static int backup_date_margin_left = 2131165277;
        public static int backup_date_margin_right = 2131165278;
        public static int backup_info_text_margin_bottom = 2131165279;
        public static int backup_margin_left = 2131165280;
        public static int backup_margin_top = 2131165281;
        public static int backup_remove_text_margin_top = 2131165282;
        public static int backup_remove_text_size = 2131165283;
        public static int backup_text_size = 2131165284;
        public static int block_button_height = 2131165285;
        public static int block_button_margin_right = 2131165286;
        public static int block_button_radius = 2131165287;
        public static int block_button_stroke_width = 2131165288;
        public static int block_button_text_size = 2131165289;
        public static int block_button_width = 2131165290;
        public static int block_name_margin_left = 2131165291;
        public static int block_name_text_size = 2131165292;
        public static int camf_add_search_text = 2131165294;
        public static int camf_info_email_margin_left = 2131165295;
        public static int camf_info_email_margin_right = 2131165296;
        public static int camf_info_email_margin_top = 2131165297;
        public static int camf_info_name_margin_top = 2131165298;
        public static int category_item_padding_horizontal = 2131165302;
        public static int category_item_padding_vertical = 2131165303;
        public static int category_item_text_size = 2131165304;
        public static int chat_list_channel_name_text_size = 2131165305;
        public static int chat_list_date_text_size = 2131165306;
        public static int chat_list_item_padding_horizontal = 2131165307;
        public static int chat_list_item_padding_vertical = 2131165308;
        public static int chat_list_member_count = 2131165309;
        public static int chat_list_message_text_size = 2131165310;
        public static int chat_list_profile_right_margin = 2131165311;
        public static int chat_list_unread_count_padding_horizontal = 2131165312;
        public static int chat_list_unread_count_padding_vertical = 2131165313;
        public static int chat_list_unread_count_text_size = 2131165314;
        public static int chatting_attach_button_margin_horizontal = 2131165315;
        public static int chatting_attach_button_margin_vertical = 2131165316;
        public static int chatting_attach_button_padding = 2131165317;
        public static int chatting_attach_button_textsize = 2131165318;
        public static int chatting_bottom_height = 2131165319;
        public static int chatting_detail_bottom_height = 2131165320;
        public static int chatting_detail_button_textsize = 2131165321;
        public static int chatting_detail_menu_height = 2131165322;
        public static int chatting_detail_menu_main_textsize = 2131165323;
        public static int chatting_detail_menu_margin_vertical = 2131165324;
        public static int chatting_detail_menu_padding_horizontal = 2131165325;
        public static int chatting_detail_menu_padding_vertical = 2131165326;
        public static int chatting_detail_menu_sub_textsize = 2131165327;
        public static int chatting_detail_title_textsize = 2131165328;
        public static int chatting_emoticon_category_height = 2131165329;
        public static int chatting_emoticon_category_width = 2131165330;
        public static int chatting_emoticon_preview_height = 2131165331;
        /**
         * chatting_emoticon_small_size = 2131165332 and small_emoticon_size = 2131166254 are two
         * unrelated identifiers with overlapping names. A change to one does not affect the other.
         */
        public static int chatting_emoticon_small_size = 2131165332;
        public static int chatting_framelayout_padding = 2131165333;
        public static int chatting_media_message_radius = 2131165334;
        public static int chatting_media_message_size = 2131165335;
        public static int chatting_message_date_textsize = 2131165336;
        public static int chatting_message_name_textsize = 2131165337;
        public static int chatting_message_padding_end = 2131165338;
        public static int chatting_message_padding_start = 2131165339;
        public static int chatting_message_padding_vertical = 2131165340;
        public static int chatting_message_system_textsize = 2131165341;
        public static int chatting_message_text = 2131165342;
        public static int chatting_message_unreadcount_textsize = 2131165343;
        public static int chatting_plus_button_padding = 2131165344;
        public static int chatting_progress_size = 2131165345;
        public static int chatting_send_button_height = 2131165346;
        public static int chatting_send_button_textsize = 2131165347;
        public static int chatting_send_button_width = 2131165348;
        public static int chatting_setting_list_margin_bottom = 2131165349;
        public static int chatting_setting_list_margin_left = 2131165350;
        public static int chatting_setting_list_margin_right = 2131165351;
        public static int chatting_setting_list_margin_top = 2131165352;
        public static int chatting_setting_list_text_size = 2131165353;
        public static int chatting_setting_name_margin_top = 2131165354;
        public static int chatting_setting_option_margin_top = 2131165355;
        public static int chatting_setting_profile_height = 2131165356;
        public static int chatting_setting_profile_margin_top = 2131165357;
        public static int chatting_setting_profile_radius = 2131165358;
        public static int chatting_setting_profile_width = 2131165359;
        public static int chatting_setting_weather_margin_right = 2131165360;
        public static int chatting_title_size = 2131165361;
        public static int file_date_text_size = 2131165424;
        public static int file_expiredate_text_size = 2131165425;
        public static int file_icon_layout_height = 2131165426;
        public static int file_icon_layout_radius = 2131165427;
        public static int file_icon_layout_width = 2131165428;
        public static int file_icon_margin_left = 2131165429;
        public static int file_icon_margin_top = 2131165430;
        public static int file_list_left_item_margin_left = 2131165431;
        public static int file_list_left_item_margin_right = 2131165432;
        public static int file_list_margin_bottom = 2131165433;
        public static int file_list_margin_left = 2131165434;
        public static int file_list_right_item_margin_left = 2131165435;
        public static int file_list_right_item_margin_right = 2131165436;
        public static int file_name_margin_left = 2131165437;
        public static int file_name_margin_top = 2131165438;
        public static int file_name_text_size = 2131165439;
        public static int file_size_margin_top = 2131165440;
        public static int file_size_text_size = 2131165441;
        public static int file_total_margin_top = 2131165442;
        public static int file_total_text_size = 2131165443;
        public static int filter_button_radius = 2131165444;
        public static int filter_button_size = 2131165445;
        public static int filter_item_height = 2131165446;
        public static int filter_item_padding_horizontal = 2131165447;
        public static int filter_item_radius = 2131165448;
        public static int filter_item_textsize = 2131165449;
        public static int filter_view_padding_horizontal = 2131165450;
        public static int gallery_date_margin_bottom = 2131165451;
        public static int gallery_date_margin_left = 2131165452;
        public static int gallery_date_margin_top = 2131165453;
        public static int gallery_date_text_size = 2131165454;
        public static int gallery_total_margin_left = 2131165455;
        public static int gallery_total_margin_top = 2131165456;
        public static int gallery_total_text_size = 2131165457;
        public static int group_add_name_text_margin_right = 2131165458;
        public static int group_add_name_text_size = 2131165459;
        public static int group_add_text_margin_left = 2131165460;
        public static int group_add_text_margin_top = 2131165461;
        public static int group_add_text_size = 2131165462;
        public static int group_edit_button_layout_height = 2131165463;
        public static int group_edit_button_layout_width = 2131165464;
        public static int group_edit_button_margin_right = 2131165465;
        public static int group_edit_delete_layout_height = 2131165466;
        public static int group_edit_delete_layout_width = 2131165467;
        public static int group_edit_delete_margin_bottom = 2131165468;
        public static int group_edit_delete_text_size = 2131165469;
        public static int group_edit_line_margin_right = 2131165470;
        public static int group_edit_list_margin_bottom = 2131165471;
        public static int group_edit_list_margin_top = 2131165472;
        public static int group_edit_margin_left = 2131165473;
        public static int group_edit_margin_top = 2131165474;
        public static int group_edit_member_text_margin_top = 2131165475;
        public static int group_edit_menu_friend_icon_height = 2131165476;
        public static int group_edit_menu_friend_icon_margin_left = 2131165477;
        public static int group_edit_menu_friend_icon_width = 2131165478;
        public static int group_edit_menu_friend_text_margin_left = 2131165479;
        public static int group_edit_menu_friend_text_margin_right = 2131165480;
        public static int group_edit_menu_friend_text_size = 2131165481;
        public static int group_edit_name_margin_top = 2131165482;
        public static int group_edit_name_text_size = 2131165483;
        public static int group_edit_text_size = 2131165484;
        public static int group_member_add_checkbox_layout_height = 2131165485;
        public static int group_member_add_checkbox_layout_width = 2131165486;
        public static int group_member_add_count_text_margin_left = 2131165487;
        public static int group_member_add_count_text_margin_top = 2131165488;
        public static int group_member_add_friend_text_margin_left = 2131165489;
        public static int group_member_add_friend_text_margin_top = 2131165490;
        public static int group_member_add_friend_text_size = 2131165491;
        public static int group_member_add_layout_height = 2131165492;
        public static int group_member_add_list_margin_top = 2131165493;
        public static int group_member_add_search_icon_margin = 2131165494;
        public static int group_member_add_search_margin_left = 2131165495;
        public static int group_member_add_search_margin_right = 2131165496;
        public static int group_member_add_search_margin_top = 2131165497;
        public static int group_member_add_search_text_margin_left = 2131165498;
        public static int group_member_add_search_text_size = 2131165499;
        public static int group_member_cnt_layout_height = 2131165500;
        public static int group_member_cnt_margin_left = 2131165501;
        /**
         * group_member_cnt_text_size = 2131165502 and group_member_count_text_size = 2131165503
         * are separate sizes. This mirrors the Cnt/Count pairs among the colours and view ids, so
         * check the exact spelling before choosing one.
         */
        public static int group_member_cnt_text_size = 2131165502;
        public static int group_member_count_text_size = 2131165503;
        public static int group_member_layout_height = 2131165504;
        public static int group_member_list_margin_top = 2131165505;
        public static int group_member_menu_margin_bottom = 2131165506;
        public static int group_member_menu_margin_left = 2131165507;
        public static int group_member_menu_margin_right = 2131165508;
        public static int group_member_menu_margin_top = 2131165509;
        public static int group_member_menu_text_size = 2131165510;
        public static int group_member_search_icon_margin = 2131165511;
        public static int group_member_search_margin_left = 2131165512;
        public static int group_member_search_margin_right = 2131165513;
        public static int group_member_search_margin_top = 2131165514;
        public static int group_member_search_text_margin_left = 2131165515;
        public static int group_member_title_text_size = 2131165516;
        public static int group_member_top_list_delete_layout_height = 2131165517;
        public static int group_member_top_list_delete_layout_width = 2131165518;
        public static int group_member_top_list_delete_margin_left = 2131165519;
        public static int group_member_top_list_delete_margin_top = 2131165520;
        public static int group_member_top_list_margin_top = 2131165521;
        public static int group_member_top_list_padding = 2131165522;
        public static int group_member_top_list_text_margin_top = 2131165523;
        public static int group_member_top_list_text_size = 2131165524;
        public static int idcard_qrcode_size = 2131165532;
        public static int idcard_text_err_msg = 2131165533;
        public static int idcard_text_kcard_info = 2131165534;
        public static int idcard_text_left_time = 2131165535;
        public static int idcard_text_organname = 2131165536;
        public static int idcard_text_title = 2131165537;
        public static int idcard_text_userid = 2131165538;
        public static int idcard_text_username = 2131165539;
        public static int language_margin_left = 2131165544;
        public static int language_margin_right = 2131165545;
        public static int language_radio_text = 2131165546;
        public static int load_button_heigth = 2131165547;
        public static int load_button_margin_bottom = 2131165548;
        public static int load_button_margin_left = 2131165549;
        public static int load_button_margin_right = 2131165550;
        public static int load_button_text_size = 2131165551;
        public static int load_icon_margin_top = 2131165552;
        public static int load_margin_bottom = 2131165553;
        public static int load_margin_left = 2131165554;
        public static int load_margin_right = 2131165555;
        public static int load_margin_top = 2131165556;
        public static int load_subtext_margin_top = 2131165557;
        public static int load_subtext_size = 2131165558;
        public static int load_text_margin_top = 2131165559;
        public static int load_text_size = 2131165560;
        public static int login_button_text_size = 2131165561;
        public static int login_edittext_padding_vertical = 2131165562;
        public static int login_edittext_size = 2131165563;
        /**
         * Adjacent declarations do not always differ by one: login_edittext_size just above is
         * 2131165563, while this field is 2131166204. No code should compute one identifier from
         * another by arithmetic.
         */
        public static int preference_switch_item_summary = 2131166204;
        public static int preference_switch_item_title = 2131166205;
        public static int preference_switch_padding_bottom = 2131166206;
        public static int preference_switch_padding_end = 2131166207;
        public static int preference_switch_padding_start = 2131166208;
        public static int preference_switch_padding_top = 2131166209;
        /**
         * The preferences icon, text and version dimensions are kept apart from the
         * preference_switch ones above. Each has its own identifier, so a settings-row layout may
         * read from both groups.
         */
        public static int preferences_icon_height = 2131166210;
        public static int preferences_icon_margin_bottom = 2131166211;
        public static int preferences_icon_margin_left = 2131166212;
        public static int preferences_icon_margin_top = 2131166213;
        public static int preferences_icon_width = 2131166214;
        public static int preferences_image_margin_right = 2131166215;
        public static int preferences_text_margin_bottom = 2131166216;
        public static int preferences_text_margin_left = 2131166217;
        public static int preferences_text_margin_top = 2131166218;
        public static int preferences_text_size = 2131166219;
        public static int preferences_version_margin_right = 2131166220;
        public static int preferences_version_size = 2131166221;
        public static int profile_manager_center_button_text = 2131166222;
        public static int profile_manager_default_image_height = 2131166223;
        public static int profile_manager_default_image_width = 2131166224;
        public static int profile_manager_image_radius = 2131166225;
        public static int profile_manager_image_size = 2131166226;
        public static int profile_manager_top_button_text = 2131166227;
        public static int report_agree_button_margin_top = 2131166228;
        public static int report_button_layout_height = 2131166229;
        public static int report_button_margin_bottom = 2131166230;
        public static int report_button_margin_left = 2131166231;
        public static int report_button_margin_right = 2131166232;
        public static int report_button_radius = 2131166233;
        public static int report_button_test_size = 2131166234;
        public static int report_profile_check_icon_layout_height = 2131166235;
        public static int report_profile_check_icon_layout_width = 2131166236;
        public static int report_profile_corner_radius = 2131166237;
        public static int report_profile_layout_height = 2131166238;
        public static int report_profile_layout_width = 2131166239;
        public static int report_profile_margin_top = 2131166240;
        public static int report_profile_text_margin_top = 2131166241;
        public static int report_profile_text_size = 2131166242;
        public static int report_spinner_layout_height = 2131166243;
        public static int report_spinner_margin_left = 2131166244;
        public static int report_spinner_margin_right = 2131166245;
        public static int report_spinner_margin_top = 2131166246;
        public static int report_user_list_layout_height = 2131166247;
        public static int report_user_list_margin_top = 2131166248;
        public static int report_warning_layout_height = 2131166249;
        public static int report_warning_layout_width = 2131166250;
        public static int report_warning_margin_top = 2131166251;
        public static int report_warning_title_margin_top = 2131166252;
        public static int report_warning_title_text_size = 2131166253;
        public static int small_emoticon_size = 2131166254;
        public static int student_add_bottom_image_layout_height = 2131166255;
        public static int student_add_bottom_image_layout_width = 2131166256;
        public static int student_add_bottom_image_margin_left = 2131166257;
        public static int student_add_bottom_view_margin_top = 2131166258;
        public static int student_add_code_edit_text_margin_left = 2131166259;
        public static int student_add_code_edit_text_margin_right = 2131166260;
        public static int student_add_code_edit_text_size = 2131166261;
        public static int student_add_code_text_margin_left = 2131166262;
        public static int student_add_code_text_min_width = 2131166263;
        public static int student_add_code_text_size = 2131166264;
        public static int student_add_friend_button_layout_height = 2131166265;
        public static int student_add_friend_button_layout_width = 2131166266;
        public static int student_add_image_layout_height = 2131166267;
        public static int student_add_image_layout_width = 2131166268;
        public static int student_add_image_margin_top = 2131166269;
        public static int student_add_make_layout_margin_top = 2131166270;
        public static int student_add_margin_left = 2131166271;
        public static int student_add_margin_right = 2131166272;
        public static int student_add_text_size = 2131166273;
        public static int student_add_time_text_margin_top = 2131166274;
        public static int student_add_time_text_size = 2131166275;
        public static int student_add_view_margin_top = 2131166276;
        /**
         * The talk top menu keeps its own padding, margin and text-size dimensions, from
         * 2131166281 to 2131166286, in the same name order as the declarations.
         */
        public static int talk_top_menu_button_padding = 2131166281;
        public static int talk_top_menu_horizontal_margin = 2131166282;
        public static int talk_top_menu_margin_left = 2131166283;
        public static int talk_top_menu_margin_right = 2131166284;
        public static int talk_top_menu_textsize = 2131166285;
        public static int talk_top_menu_vertical_padding = 2131166286;
        public static int user_info_button_height = 2131166295;
        public static int user_info_button_margin_bottom = 2131166296;
        public static int user_info_button_text_size = 2131166297;
        public static int user_info_button_width = 2131166298;
        public static int user_info_close_layout_height = 2131166299;
        public static int user_info_close_layout_width = 2131166300;
        public static int user_info_close_margin_right = 2131166301;
        public static int user_info_close_margin_top = 2131166302;
        public static int user_info_email_margin_top = 2131166303;
        public static int user_info_email_text_size = 2131166304;
        public static int user_info_name_margin_top = 2131166305;
        public static int user_info_name_text_size = 2131166306;
        public static int user_info_profile_button_margin_right = 2131166307;
        /**
         * user_info_profile_height/radius/width here and user_profile_height/radius/width at the
         * end of this holder are two separate sets of three. The same goes for
         * chatting_setting_profile_height and _width and the matching radius: each screen's
         * profile size is looked up through its own identifier.
         */
        public static int user_info_profile_height = 2131166308;
        public static int user_info_profile_radius = 2131166309;
        public static int user_info_profile_width = 2131166310;
        public static int user_info_status_text_size = 2131166311;
        public static int user_list_item_name_left_margin = 2131166312;
        public static int user_list_item_name_text_size = 2131166313;
        public static int user_list_item_padding_horizontal = 2131166314;
        public static int user_list_item_padding_vertical = 2131166315;
        public static int user_list_item_status_text_size = 2131166316;
        public static int user_profile_height = 2131166317;
        public static int user_profile_radius = 2131166318;
        public static int user_profile_width = 2131166319;

        private dimen() {}
    }

    /**
     * Drawable identifiers for icons, backgrounds and shapes. Many come in state sets, such as
     * ico_nav_chat, ico_nav_chat_off and ico_nav_chat_on at 2131231201, 2131231202 and 2131231203.
     * The base name is a resource in its own right with its own number, not another name for
     * either state.
     */
    public static final class drawable {
        public static int att_file = 2131230842;
        public static int bg_backup_load = 2131230858;
        public static int bg_camf_follow = 2131230859;
        public static int bg_camf_follow_off = 2131230860;
        public static int bg_camf_follow_on = 2131230861;
        public static int bg_chat_list_unread_count = 2131230862;
        public static int bg_counseling_btn_off = 2131230863;
        public static int bg_counseling_btn_on = 2131230864;
        public static int bg_emoticon_category = 2131230865;
        public static int bg_filter_checked = 2131230866;
        public static int bg_filter_item = 2131230867;
        public static int bg_filter_unchecked = 2131230868;
        public static int bg_imagepicker_mask = 2131230869;
        public static int bg_imagepicker_number = 2131230870;
        /**
         * The text-bubble backgrounds form a grid of side (left, right) by variant (plain, rain,
         * snow). Their values run left first, then right, and plain, rain, snow within each side:
         * bg_left_text_message = 2131230871 up to bg_right_text_message_snow = 2131230876.
         */
        public static int bg_left_text_message = 2131230871;
        public static int bg_left_text_message_rain = 2131230872;
        public static int bg_left_text_message_snow = 2131230873;
        public static int bg_right_text_message = 2131230874;
        public static int bg_right_text_message_rain = 2131230875;
        public static int bg_right_text_message_snow = 2131230876;
        public static int border = 2131230878;
        public static int btn_cross_x = 2131230895;
        public static int btn_radio = 2131230900;
        public static int btn_radio_off = 2131230901;
        /**
         * btn_radio = 2131230900, btn_radio_off = 2131230901 and btn_radio_on = 2131230904 belong
         * to one set of names but are not consecutive. Members of a set can only be reached
         * through their own fields, never by offset from the base.
         */
        public static int btn_radio_on = 2131230904;
        public static int btn_switch_ball = 2131230910;
        public static int btn_switch_off_bg = 2131230911;
        public static int btn_switch_on_bg = 2131230912;
        public static int card = 2131230915;
        public static int checkbox_off = 2131230920;
        public static int checkbox_on = 2131230921;
        public static int chk = 2131230922;
        public static int circular_progress_bar = 2131230923;
        /**
         * The corner shapes repeat the plain, rain and snow pattern for blue and for white:
         * corner_blue through corner_blue_snow are 2131230944 to 2131230946, and the white ones
         * are 2131230947 to 2131230949.
         */
        public static int corner_blue = 2131230944;
        public static int corner_blue_rain = 2131230945;
        public static int corner_blue_snow = 2131230946;
        public static int corner_white = 2131230947;
        public static int corner_white_rain = 2131230948;
        public static int corner_white_snow = 2131230949;
        public static int filter_divider = 2131231116;
        public static int friend_del = 2131231118;
        public static int group_member_checkbox = 2131231121;
        /**
         * The launcher background and foreground drawables share names with
         * color.ic_launcher_background and mipmap.ic_launcher_foreground.
         * drawable.ic_launcher_foreground is 2131231134 while mipmap.ic_launcher_foreground is
         * 2131689473, so the holder name decides which resource is meant.
         */
        public static int ic_launcher_background = 2131231133;
        public static int ic_launcher_foreground = 2131231134;
        public static int ico_addfriend = 2131231144;
        public static int ico_alarm = 2131231145;
        public static int ico_alarm_off = 2131231146;
        public static int ico_alert = 2131231147;
        public static int ico_alert_my = 2131231148;
        public static int ico_att_file = 2131231149;
        public static int ico_attend = 2131231150;
        public static int ico_auto_chk = 2131231151;
        public static int ico_auto_chk_off = 2131231152;
        public static int ico_auto_chk_on = 2131231153;
        public static int ico_back = 2131231154;
        public static int ico_back_white = 2131231155;
        public static int ico_backup = 2131231156;
        public static int ico_bell = 2131231157;
        public static int ico_bg_img = 2131231158;
        public static int ico_bookmark_link = 2131231159;
        public static int ico_camera = 2131231160;
        public static int ico_campus_off = 2131231161;
        public static int ico_card = 2131231162;
        public static int ico_chat_backup = 2131231163;
        public static int ico_chat_creat = 2131231164;
        public static int ico_chat_off = 2131231165;
        public static int ico_chatting = 2131231166;
        public static int ico_chk_black = 2131231167;
        public static int ico_chk_gray = 2131231168;
        public static int ico_chk_red = 2131231169;
        public static int ico_chk_white = 2131231170;
        public static int ico_comment = 2131231171;
        public static int ico_confirm_chk = 2131231172;
        public static int ico_counsel = 2131231173;
        public static int ico_counsel_on = 2131231174;
        public static int ico_doc = 2131231175;
        public static int ico_down_in = 2131231176;
        public static int ico_download = 2131231177;
        public static int ico_file = 2131231178;
        public static int ico_filter = 2131231179;
        public static int ico_fontsize = 2131231180;
        public static int ico_friend_code = 2131231181;
        public static int ico_friend_code_creat = 2131231182;
        public static int ico_friends = 2131231183;
        public static int ico_gal = 2131231184;
        public static int ico_group_edit = 2131231185;
        public static int ico_hate = 2131231186;
        public static int ico_heart_white = 2131231187;
        public static int ico_help = 2131231188;
        public static int ico_high_rank = 2131231189;
        public static int ico_home_on = 2131231190;
        public static int ico_imo = 2131231191;
        public static int ico_imo_on = 2131231192;
        public static int ico_info = 2131231193;
        public static int ico_language = 2131231194;
        public static int ico_logout = 2131231195;
        public static int ico_mem_plus = 2131231196;
        public static int ico_menu_gray = 2131231197;
        public static int ico_nav_campus = 2131231198;
        public static int ico_nav_campus_off = 2131231199;
        public static int ico_nav_campus_on = 2131231200;
        public static int ico_nav_chat = 2131231201;
        public static int ico_nav_chat_off = 2131231202;
        public static int ico_nav_chat_on = 2131231203;
        public static int ico_nav_home = 2131231204;
        public static int ico_nav_home_off = 2131231205;
        public static int ico_nav_home_on = 2131231206;
        public static int ico_next = 2131231207;
        public static int ico_next_file = 2131231208;
        public static int ico_nocard = 2131231209;
        public static int ico_noti_cancel = 2131231210;
        public static int ico_notice = 2131231211;
        public static int ico_out = 2131231212;
        public static int ico_photo = 2131231213;
        public static int ico_play = 2131231214;
        public static int ico_plus = 2131231215;
        public static int ico_plus_chat = 2131231216;
        public static int ico_plus_chat_on = 2131231217;
        public static int ico_profile = 2131231218;
        public static int ico_profileset = 2131231219;
        public static int ico_reply = 2131231220;
        /**
         * The search up and down arrows each have a base, _off and _on form, for six identifiers
         * from 2131231221 to 2131231226. Down comes before up because that is the name order.
         */
        public static int ico_search_down = 2131231221;
        public static int ico_search_down_off = 2131231222;
        public static int ico_search_down_on = 2131231223;
        public static int ico_search_up = 2131231224;
        public static int ico_search_up_off = 2131231225;
        public static int ico_search_up_on = 2131231226;
        public static int ico_search_user = 2131231227;
        public static int ico_select = 2131231228;
        public static int ico_set = 2131231229;
        public static int ico_slide = 2131231230;
        public static int ico_slide_up = 2131231231;
        public static int ico_slide_up_black = 2131231232;
        public static int ico_stat_msg = 2131231233;
        public static int ico_survey = 2131231234;
        public static int ico_use = 2131231235;
        public static int ico_version = 2131231236;
        public static int ico_video = 2131231237;
        public static int ico_warning = 2131231238;
        public static int ico_warning_light = 2131231239;
        public static int ico_x = 2131231240;
        public static int ico_x_big = 2131231241;
        public static int ico_x_chat = 2131231242;
        public static int ico_xls = 2131231243;
        public static int ico_zip = 2131231244;
        public static int idcard_background = 2131231246;
        public static int illust_white = 2131231247;
        public static int img_login = 2131231248;
        public static int imo_kumin = 2131231249;
        public static int kmu_logo = 2131231253;
        public static int login_bg = 2131231254;
        public static int login_logo = 2131231255;
        public static int member_del = 2131231277;
        public static int new_icon = 2131231316;
        public static int profile = 2131231346;
        public static int profile_big = 2131231347;
        public static int profile_middle = 2131231348;
        public static int push_label_bg = 2131231352;
        public static int report_spinner_background = 2131231355;
        public static int search_background = 2131231357;
        public static int splash_bg = 2131231358;
        public static int splash_logo = 2131231359;
        public static int splash_logo_kr = 2131231360;
        public static int switch_thumb = 2131231361;
        public static int switch_track = 2131231362;
        public static int talk_menu_selected_bg = 2131231363;

        private drawable() {}
    }

    /**
     * View and menu-item identifiers. The all-capital names at the top sort ahead of names with
     * lower-case letters, because capitals order first, and the values follow that order. Numbered
     * series such as imageView, textView and view exist only as separate named fields; no code
     * here builds one of these identifiers from a series name and a number.
     */
    public static final class id {
        public static int ATTENDANCE = 2131296257;
        public static int BLOCK_FRIENDS = 2131296259;
        public static int FONT = 2131296265;
        public static int FRIEND_ADD_CODE = 2131296266;
        public static int HELP = 2131296268;
        public static int LOGOUT = 2131296269;
        /**
         * Its place follows plain character order: LOGOUT = 2131296269 sorts before it because 'O'
         * precedes 'a', and NOTICE = 2131296273 sorts after because 'L' precedes 'N'.
         */
        public static int LanguageRadioButton = 2131296270;
        public static int NOTICE = 2131296273;
        public static int PRIVACY = 2131296275;
        public static int PROFILE = 2131296276;
        public static int TERMS_AND_CONDITIONS = 2131296284;
        public static int VERSION = 2131296287;
        public static int addTextView = 2131296348;
        public static int add_menu = 2131296349;
        /**
         * Has the same name as string.agree, but the two hold 2131296352 and 2131886160. The same
         * applies to disagree here (2131296578) and string.disagree (2131886294). Passing the
         * wrong holder's value still compiles, because both are ints.
         */
        public static int agree = 2131296352;
        public static int alarmButton = 2131296353;
        public static int arrowImageView = 2131296369;
        public static int attachButton = 2131296380;
        public static int backGroundImageView = 2131296390;
        public static int backupDateTextView = 2131296392;
        public static int backupInfoTextView = 2131296393;
        public static int backupRemoveTextView = 2131296394;
        public static int backupSizeTextView = 2131296395;
        public static int backupUnderbarView = 2131296396;
        public static int bgImageView = 2131296403;
        public static int boardRecyclerView = 2131296405;
        public static int bookmark_menu = 2131296406;
        public static int bottomButton = 2131296408;
        public static int bottomGalleryView = 2131296409;
        public static int bottomNavigationView = 2131296410;
        public static int btnCancel = 2131296415;
        public static int btnPlay = 2131296421;
        public static int buttonAgreeCheck = 2131296431;
        public static int buttonBackup = 2131296432;
        public static int buttonClose = 2131296433;
        public static int buttonFriendAdd = 2131296434;
        public static int buttonLogin = 2131296435;
        public static int buttonMakeCode = 2131296436;
        public static int buttonReport = 2131296438;
        public static int buttonUnblock = 2131296439;
        public static int cameraButton = 2131296442;
        public static int camfDetailLayout = 2131296443;
        public static int cancelButton = 2131296444;
        public static int cardView = 2131296449;
        public static int cardView2 = 2131296450;
        public static int categoryTextView = 2131296452;
        public static int changeNameLayout = 2131296468;
        public static int changeNameTextView = 2131296469;
        public static int chatButton = 2131296488;
        public static int chatsFragment = 2131296489;
        public static int chatsFramelayout = 2131296490;
        public static int chats_menu = 2131296491;
        public static int chattingLayout = 2131296492;
        public static int chattingLottieBg = 2131296493;
        /**
         * id.chatting_menu = 2131296494 names an item or view, while menu.chatting_menu =
         * 2131623937 names a menu resource. They are unrelated numbers that happen to share a
         * name.
         */
        public static int chatting_menu = 2131296494;
        public static int checkBox = 2131296495;
        public static int checkImageView = 2131296496;
        public static int closeButton = 2131296507;
        public static int codeEditText = 2131296509;
        public static int codeTextView = 2131296510;
        public static int commentButton = 2131296515;
        public static int complete_menu = 2131296516;
        public static int confirmTextView = 2131296519;
        public static int confirm_menu = 2131296521;
        public static int constraintLayout = 2131296523;
        public static int constraintLayout2 = 2131296524;
        public static int constraintLayout3 = 2131296525;
        public static int counselingButton = 2131296534;
        public static int dateTextView = 2131296550;
        public static int deleteImageView = 2131296556;
        public static int detailLayout = 2131296564;
        public static int disableLayout = 2131296573;
        public static int disableTextView = 2131296576;
        public static int disagree = 2131296578;
        public static int dividerView1 = 2131296580;
        public static int dividerView2 = 2131296581;
        /**
         * doc, xls and zip here (2131296582, 2131297371, 2131297372) are view identifiers. They
         * are distinct from the drawables ico_doc, ico_xls and ico_zip, and nothing here links a
         * view id to a drawable id.
         */
        public static int doc = 2131296582;
        public static int editImageView = 2131296605;
        public static int editTextTextPassword = 2131296607;
        public static int editTextTextPersonName = 2131296608;
        public static int editTextView = 2131296609;
        public static int edit_menu = 2131296612;
        public static int emailTextView = 2131296637;
        public static int emoticonButton = 2131296639;
        public static int emoticonDownloadButton = 2131296640;
        public static int emoticonDownloadLayout = 2131296641;
        public static int emoticonDownloadProgress = 2131296642;
        public static int emoticonImageView = 2131296643;
        public static int emoticonPreviewImg = 2131296644;
        public static int emptyLayout = 2131296645;
        public static int errorTextView = 2131296652;
        public static int expireDateTextView = 2131296659;
        public static int failLayout = 2131296663;
        public static int fileButton = 2131296667;
        public static int fileDetaillLayout = 2131296668;
        public static int fileIconImageView = 2131296669;
        public static int fileInfoTextView = 2131296670;
        public static int fileNameTextView = 2131296671;
        public static int fileProgress = 2131296672;
        public static int fileSizeTextView = 2131296673;
        public static int fileTextView = 2131296674;
        public static int filterButton = 2131296679;
        public static int filterContainerLayout = 2131296680;
        public static int filterImageView = 2131296681;
        public static int filterView = 2131296682;
        public static int followButton = 2131296699;
        public static int followTextView = 2131296700;
        public static int frameLayout = 2131296703;
        public static int frameLayout1 = 2131296704;
        public static int frameLayout2 = 2131296705;
        public static int friendsFragment = 2131296706;
        public static int friendsFramelayout = 2131296707;
        public static int galleryImageView = 2131296710;
        public static int galleryLayout = 2131296711;
        public static int goDetailLayout = 2131296716;
        public static int groupNameEditText = 2131296720;
        public static int groupNameTextView = 2131296721;
        public static int groupProfileImageView = 2131296722;
        public static int guideline = 2131296726;
        public static int guideline2 = 2131296727;
        public static int guideline3 = 2131296728;
        public static int guideline4 = 2131296729;
        public static int guideline5 = 2131296730;
        public static int guideline7 = 2131296731;
        public static int hateButton = 2131296733;
        public static int image = 2131296752;
        public static int imageButton = 2131296756;
        public static int imageButton2 = 2131296757;
        public static int imageCardView = 2131296758;
        public static int imageView = 2131296759;
        /**
         * Numeric suffixes sort as text, not as numbers. imageView10 = 2131296760 comes before
         * imageView2 = 2131296770, and imageView9 = 2131296784 is the largest in the series, so
         * the suffix does not predict where a value falls.
         */
        public static int imageView10 = 2131296760;
        public static int imageView11 = 2131296761;
        public static int imageView12 = 2131296762;
        public static int imageView13 = 2131296763;
        public static int imageView14 = 2131296764;
        public static int imageView15 = 2131296765;
        public static int imageView16 = 2131296766;
        public static int imageView17 = 2131296767;
        public static int imageView18 = 2131296768;
        public static int imageView19 = 2131296769;
        public static int imageView2 = 2131296770;
        public static int imageView20 = 2131296771;
        public static int imageView21 = 2131296772;
        public static int imageView22 = 2131296773;
        public static int imageView23 = 2131296774;
        public static int imageView24 = 2131296775;
        public static int imageView25 = 2131296776;
        public static int imageView26 = 2131296777;
        public static int imageView3 = 2131296778;
        public static int imageView4 = 2131296779;
        public static int imageView5 = 2131296780;
        public static int imageView6 = 2131296781;
        public static int imageView7 = 2131296782;
        public static int imageView8 = 2131296783;
        public static int imageView9 = 2131296784;
        public static int imagepicker_select = 2131296785;
        public static int infoLayout = 2131296791;
        public static int kcardInfo2TextView = 2131296806;
        public static int kcardInfoTextView = 2131296807;
        public static int kookmin_life_menu = 2131296874;
        public static int likeButton = 2131296882;
        public static int linearLayout = 2131296886;
        public static int linearLayout2 = 2131296887;
        public static int linearLayout3 = 2131296888;
        public static int linearLayout5 = 2131296889;
        public static int linearLayout6 = 2131296890;
        public static int linearLayout7 = 2131296891;
        public static int materialButton2 = 2131296900;
        public static int memberAddLayout = 2131296923;
        /**
         * memberCntTextView = 2131296924 and memberCountTextView = 2131296925 are two separate
         * views that are easy to confuse. This matches the Cnt/Count pairs among the colours and
         * dimensions.
         */
        public static int memberCntTextView = 2131296924;
        public static int memberCountTextView = 2131296925;
        public static int memberRecyclerView = 2131296926;
        public static int menuButton = 2131296927;
        public static int menu_bookmark = 2131296928;
        public static int menu_copy = 2131296929;
        /**
         * menu_delete, menu_delete_all and menu_delete_me (2131296930 to 2131296932) share names
         * with string.delete, string.delete_all and string.delete_me, but the ids and the strings
         * live in different holders with different values.
         */
        public static int menu_delete = 2131296930;
        public static int menu_delete_all = 2131296931;
        public static int menu_delete_me = 2131296932;
        public static int menu_notice = 2131296933;
        public static int menu_resend = 2131296934;
        public static int messageEditText = 2131296936;
        public static int messageTextView = 2131296937;
        public static int nameEditText = 2131296971;
        public static int nameTextView = 2131296972;
        public static int newChatIconImageView = 2131296983;
        public static int noticeCancelDividerView = 2131296990;
        public static int noticeCancelLayout = 2131296991;
        public static int noticeLayout = 2131296992;
        public static int noticeSlideImageView = 2131296993;
        public static int noticeTextView = 2131296994;
        public static int numberLayout = 2131297017;
        public static int numberTextView = 2131297018;
        public static int okButton = 2131297021;
        public static int open_campus_menu = 2131297026;
        public static int organErrTextView = 2131297041;
        public static int organTextView = 2131297042;
        public static int outButton = 2131297043;
        public static int percentTextView = 2131297063;
        public static int photoButton = 2131297064;
        public static int photoView = 2131297065;
        /**
         * pick_photo here is 2131297066, while string.pick_photo is 2131886648. restore_photo
         * shows the same split below, so the holder must always be named to get the right kind of
         * resource.
         */
        public static int pick_photo = 2131297066;
        public static int preferencesIconImageView = 2131297078;
        public static int prefixTextView = 2131297079;
        public static int previewSwitchView = 2131297081;
        public static int privacyWebView = 2131297082;
        public static int profileButton = 2131297083;
        public static int profileCardView = 2131297084;
        public static int profileImageView = 2131297085;
        public static int profileNameTextView = 2131297086;
        public static int progressBar = 2131297087;
        public static int progressBar4 = 2131297088;
        public static int progressBarLayout = 2131297089;
        public static int progressTextView = 2131297090;
        public static int pushLabelTextView = 2131297094;
        public static int qrCodeImageView = 2131297095;
        public static int recyclerView = 2131297099;
        public static int recyclerView2 = 2131297100;
        public static int recyclerView3 = 2131297101;
        public static int removeButton = 2131297102;
        public static int reportButton = 2131297103;
        public static int restoreDateTextView = 2131297107;
        public static int restore_photo = 2131297108;
        public static int rootLayout = 2131297115;
        public static int scheduleRecyclerView = 2131297126;
        public static int scrollView = 2131297131;
        public static int scrollView2 = 2131297132;
        public static int searchBottomLayout = 2131297134;
        public static int searchButton = 2131297135;
        public static int searchDownButton = 2131297136;
        public static int searchEditText = 2131297137;
        public static int searchLayout = 2131297138;
        public static int searchUpButton = 2131297139;
        public static int search_menu = 2131297147;
        public static int settingsButton = 2131297154;
        public static int settings_menu = 2131297155;
        public static int soundSwitchView = 2131297171;
        public static int spinner = 2131297178;
        public static int statTextView = 2131297196;
        public static int statusEditText = 2131297199;
        public static int statusLayout = 2131297200;
        public static int statusTextView = 2131297201;
        public static int summaryTextView = 2131297209;
        public static int switchView = 2131297211;
        public static int tabLayout = 2131297212;
        public static int tabNameTextView = 2131297214;
        public static int tailImageView = 2131297228;
        public static int talkMenuLayout = 2131297229;
        public static int talk_menu = 2131297230;
        /**
         * id.text = 2131297232 is a view identifier, while attr.text = 2130969721 is an attribute.
         * Only the attr value appears inside the styleable arrays.
         */
        public static int text = 2131297232;
        public static int textView = 2131297241;
        /**
         * Same text ordering as the imageView series: textView = 2131297241, textView10 =
         * 2131297243, and textView2 = 2131297253 only comes after textView19 = 2131297252.
         */
        public static int textView10 = 2131297243;
        public static int textView11 = 2131297244;
        public static int textView12 = 2131297245;
        public static int textView13 = 2131297246;
        public static int textView14 = 2131297247;
        public static int textView15 = 2131297248;
        public static int textView16 = 2131297249;
        public static int textView17 = 2131297250;
        public static int textView18 = 2131297251;
        public static int textView19 = 2131297252;
        public static int textView2 = 2131297253;
        public static int textView20 = 2131297254;
        public static int textView21 = 2131297255;
        public static int textView22 = 2131297256;
        public static int textView23 = 2131297257;
        public static int textView24 = 2131297258;
        public static int textView25 = 2131297259;
        public static int textView26 = 2131297260;
        public static int textView27 = 2131297261;
        public static int textView28 = 2131297262;
        public static int textView29 = 2131297263;
        public static int textView3 = 2131297264;
        public static int textView4 = 2131297265;
        public static int textView5 = 2131297266;
        public static int textView6 = 2131297267;
        public static int textView7 = 2131297268;
        public static int textView8 = 2131297269;
        public static int textView9 = 2131297270;
        public static int timeTextView = 2131297283;
        public static int timerTextView = 2131297284;
        public static int titleChatsTextView = 2131297286;
        public static int titleFriendsTextView = 2131297288;
        public static int titleTextView = 2131297289;
        public static int toolbar = 2131297294;
        public static int topGalleryView = 2131297296;
        public static int topLayout = 2131297297;
        public static int totalTextView = 2131297299;
        public static int unfollowButton = 2131297323;
        public static int unreadCountTextView = 2131297326;
        public static int userCheckBox = 2131297329;
        public static int userNameErrTextView = 2131297330;
        public static int userNameTextView = 2131297331;
        public static int userProfileImageView = 2131297332;
        public static int useridErrTextView = 2131297333;
        public static int useridTextView = 2131297334;
        public static int versionTextView = 2131297335;
        public static int vibrateSwitchView = 2131297338;
        public static int videoButton = 2131297339;
        public static int videoLayout = 2131297340;
        public static int view = 2131297341;
        public static int view2 = 2131297342;
        public static int view3 = 2131297343;
        public static int view5 = 2131297344;
        public static int view6 = 2131297345;
        public static int view7 = 2131297346;
        public static int view8 = 2131297347;
        public static int view9 = 2131297348;
        public static int webView = 2131297358;
        public static int xls = 2131297371;
        public static int zip = 2131297372;

        private id() {}
    }

    /**
     * Layout identifiers, rising in name order from 2131492894 to 2131493128. Message layouts
     * often come in mirrored pairs with separate ids, such as text_message_left = 2131493125 and
     * text_message_right = 2131493126. Code that picks a side must choose between two fields; it
     * cannot switch sides by adding one to the other.
     */
    public static final class layout {
        public static int activity_backup_load = 2131492894;
        public static int activity_camf_add = 2131492895;
        public static int activity_camf_info = 2131492896;
        public static int activity_chatting_detail = 2131492897;
        public static int activity_common_webview = 2131492898;
        public static int activity_counseling_category = 2131492900;
        public static int activity_id_card = 2131492905;
        public static int activity_image_picker = 2131492906;
        public static int activity_image_viewer = 2131492907;
        public static int activity_login = 2131492909;
        public static int activity_main = 2131492910;
        public static int activity_privacy = 2131492911;
        public static int activity_profile_manager = 2131492912;
        public static int activity_search_user = 2131492915;
        public static int activity_splash = 2131492916;
        public static int activity_user_add = 2131492917;
        public static int activity_user_info = 2131492918;
        public static int alarm_preference_fragment = 2131492919;
        public static int backup_fragment = 2131492929;
        public static int backup_progress_dialog_layout = 2131492930;
        public static int block_friend_fragment = 2131492931;
        public static int chat_profile_layout = 2131492932;
        public static int chats_fragment = 2131492933;
        public static int chatting_attach_layout = 2131492934;
        public static int chatting_emoticon_layout = 2131492935;
        public static int chatting_emoticon_preview_layout = 2131492936;
        public static int chatting_fragment = 2131492937;
        public static int chatting_name_setting_fragment = 2131492938;
        public static int chatting_search_layout = 2131492939;
        public static int chatting_setting_fragment = 2131492940;
        public static int common_webview_fragment = 2131492941;
        public static int complex_message_left = 2131492942;
        public static int delete_message_left = 2131492944;
        public static int delete_message_right = 2131492945;
        public static int emoticon_message_layout = 2131492969;
        public static int file_download_confirm_layout = 2131492972;
        public static int file_fragment = 2131492973;
        public static int file_message_left = 2131492974;
        public static int file_message_right = 2131492975;
        public static int filter_view_layout = 2131492976;
        public static int fragment_square_net_web_view = 2131492979;
        public static int friend_fragment = 2131492980;
        public static int gallery_fragment = 2131492981;
        public static int group_edit_fragment = 2131492982;
        public static int group_member_fragment = 2131492983;
        public static int group_name_fragment = 2131492984;
        public static int group_profile_layout = 2131492985;
        public static int image_message_layout = 2131492986;
        public static int item_add_layout = 2131492989;
        public static int item_add_user_organ_layout = 2131492990;
        public static int item_block_friend_layout = 2131492991;
        public static int item_camf_layout = 2131492992;
        public static int item_category_layout = 2131492993;
        public static int item_chat_list_layout = 2131492994;
        public static int item_chatting_detail_board = 2131492995;
        public static int item_chatting_detail_schedule = 2131492996;
        public static int item_chatting_title_layout = 2131492997;
        public static int item_date_message = 2131492998;
        public static int item_emoticon_category_layout = 2131492999;
        public static int item_emoticon_layout = 2131493000;
        public static int item_file_date_layout = 2131493001;
        public static int item_file_list_layout = 2131493002;
        public static int item_file_total_layout = 2131493003;
        public static int item_gallery_date_layout = 2131493004;
        public static int item_gallery_list_layout = 2131493005;
        public static int item_gallery_total_layout = 2131493006;
        public static int item_group_add_member_menu_layout = 2131493007;
        public static int item_group_add_menu_layout = 2131493008;
        public static int item_group_edit_menu_layout = 2131493009;
        public static int item_group_edit_user_list_layout = 2131493010;
        public static int item_group_layout = 2131493011;
        public static int item_group_member_add_menu_layout = 2131493012;
        public static int item_group_member_menu_layout = 2131493013;
        public static int item_group_member_title_layout = 2131493014;
        public static int item_imagepicker_layout = 2131493015;
        public static int item_imagepicker_menu_layout = 2131493016;
        public static int item_language_layout = 2131493017;
        /**
         * item_message_common_left_layout and item_message_common_right_layout are 2131493018 and
         * 2131493019. They are separate from the per-kind text, file, notice and delete message
         * layouts, each of which has its own left and right identifiers.
         */
        public static int item_message_common_left_layout = 2131493018;
        public static int item_message_common_right_layout = 2131493019;
        public static int item_preferences_list_layout = 2131493020;
        public static int item_preferences_version_layout = 2131493021;
        public static int item_report_user_list_layout = 2131493022;
        public static int item_staff_add_list_layout = 2131493023;
        public static int item_staff_add_selected_layout = 2131493024;
        public static int item_staff_add_up = 2131493025;
        public static int item_system_message = 2131493026;
        public static int item_user_add_tab_layout = 2131493027;
        public static int item_user_list_layout = 2131493028;
        public static int language_fragment = 2131493029;
        public static int notice_message_left = 2131493081;
        public static int notice_message_right = 2131493082;
        public static int pref_switch_title_summary_layout = 2131493103;
        public static int preferences_fragment = 2131493104;
        public static int progress_dialog_layout = 2131493105;
        public static int progress_with_message_dialog_layout = 2131493106;
        public static int report_fragment = 2131493107;
        public static int staff_add_fragment = 2131493120;
        public static int student_add_fragment = 2131493121;
        public static int survey_message_left = 2131493123;
        public static int talk_fragment = 2131493124;
        public static int text_message_left = 2131493125;
        public static int text_message_right = 2131493126;
        public static int user_add_fragment = 2131493127;
        public static int video_message_layout = 2131493128;

        private layout() {}
    }

    /**
     * Menu-resource identifiers: twelve consecutive values from 2131623936 to 2131623947, in name
     * order. Several names also exist as view ids with different numbers, so use this holder when
     * a menu resource is what is wanted.
     */
    public static final class menu {
        public static int bottom_navigation_menu = 2131623936;
        public static int chatting_menu = 2131623937;
        public static int chatting_message_menu = 2131623938;
        public static int chatting_resend_menu = 2131623939;
        public static int group_add_menu = 2131623940;
        public static int group_edit_menu = 2131623941;
        public static int group_member_add_menu = 2131623942;
        public static int group_member_menu = 2131623943;
        public static int imagepicker_menu = 2131623944;
        public static int profile_manager_menu = 2131623945;
        public static int talk_top_menu = 2131623946;
        public static int user_add_menu = 2131623947;

        private menu() {}
    }

    /**
     * Three consecutive launcher identifiers from 2131689472 to 2131689474. ic_launcher_foreground
     * here is a different number from the drawable of the same name.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {}
    }

    /**
     * Raw-resource identifiers. bg_rain and bg_snow are 2131820544 and 2131820545, but their names
     * do not tie them in code to the rain and snow colours or drawables. Each kind is looked up
     * through its own holder.
     */
    public static final class raw {
        public static int bg_rain = 2131820544;
        public static int bg_snow = 2131820545;
        public static int kmu_ssl = 2131820548;

        private raw() {}
    }

    /**
     * String-resource identifiers. This holder carries only the numbers that name strings, never
     * the text itself, so editing a message means changing the string resource, not this class.
     * Values rise in name order from add = 2131886154 to yesterday = 2131886757.
     */
    public static final class string {
        public static int add = 2131886154;
        public static int add_camf = 2131886155;
        public static int add_chat_user = 2131886156;
        public static int add_friend_complete = 2131886157;
        public static int add_friends = 2131886158;
        public static int add_group_member = 2131886159;
        public static int agree = 2131886160;
        public static int agree_confirm_text = 2131886161;
        public static int all = 2131886162;
        public static int app_name = 2131886164;
        public static int attach_list_text = 2131886167;
        public static int auto_login = 2131886171;
        public static int background_image = 2131886172;
        public static int backup = 2131886173;
        public static int backup_button = 2131886174;
        public static int backup_complete = 2131886175;
        public static int backup_date_text = 2131886176;
        public static int backup_failed = 2131886177;
        public static int backup_info = 2131886178;
        public static int backup_ing = 2131886179;
        public static int backup_remove = 2131886180;
        public static int backup_remove_complete = 2131886181;
        public static int backup_remove_confirm = 2131886182;
        public static int backup_remove_failed = 2131886183;
        public static int backup_restore_complete = 2131886184;
        public static int backup_restore_failed = 2131886185;
        public static int backup_restore_ing = 2131886186;
        public static int backup_size_text = 2131886187;
        public static int backup_upload_failed = 2131886188;
        public static int block_user = 2131886189;
        public static int board = 2131886190;
        public static int bookmark = 2131886191;
        public static int camera = 2131886205;
        public static int cancel = 2131886206;
        public static int change_language_confirm = 2131886208;
        /**
         * The four chat filter labels (all, class, follow_camf, normal) are consecutive,
         * 2131886212 to 2131886215. Their order comes from the names, not from any order in which
         * the filters are shown.
         */
        public static int chat_filter_all = 2131886212;
        public static int chat_filter_class = 2131886213;
        public static int chat_filter_follow_camf = 2131886214;
        public static int chat_filter_normal = 2131886215;
        public static int chats_friend_tab = 2131886216;
        public static int chatting_alone = 2131886217;
        public static int chatting_background_change_weather = 2131886218;
        public static int chatting_date_message_format = 2131886219;
        public static int chatting_name = 2131886220;
        public static int chatting_name_change = 2131886221;
        public static int chatting_name_hint = 2131886222;
        public static int chatting_name_setting = 2131886223;
        public static int chatting_one_to_one = 2131886224;
        public static int chatting_search = 2131886225;
        public static int chatting_setting = 2131886226;
        public static int choose_file = 2131886227;
        public static int close = 2131886229;
        public static int code_lefttime_format = 2131886232;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886233;
        public static int comment = 2131886234;
        public static int complete = 2131886253;
        public static int complete_to_backup = 2131886254;
        public static int complete_to_restore_chat = 2131886255;
        public static int confirm = 2131886256;
        public static int confirm_block_user = 2131886257;
        public static int confirm_delete_friends = 2131886258;
        public static int confirm_delete_group = 2131886259;
        public static int confirm_delete_message = 2131886260;
        public static int confirm_delete_message_all = 2131886261;
        public static int confirm_delete_message_me = 2131886262;
        public static int confirm_exit_channel = 2131886263;
        public static int confirm_follow = 2131886264;
        public static int confirm_notice_cancel = 2131886265;
        public static int confirm_remove_group = 2131886266;
        public static int confirm_remove_group_member = 2131886267;
        public static int confirm_unblock_message = 2131886268;
        public static int confirm_unfollow = 2131886269;
        public static int control_message_counsel_end = 2131886270;
        public static int control_message_counsel_start = 2131886271;
        public static int control_message_exit_user = 2131886272;
        public static int control_message_invite_user = 2131886273;
        public static int copy = 2131886274;
        public static int counseling_end = 2131886275;
        public static int counseling_end_confirm = 2131886276;
        public static int counseling_ing = 2131886277;
        public static int counseling_register_fail = 2131886278;
        public static int counseling_register_success = 2131886279;
        public static int counseling_start = 2131886280;
        public static int counseling_start_confirm = 2131886281;
        public static int data_saver_on_confirm = 2131886282;
        public static int default_web_client_id = 2131886285;
        public static int delete = 2131886287;
        public static int delete_all = 2131886288;
        public static int delete_friend = 2131886289;
        public static int delete_me = 2131886290;
        public static int deleted_message = 2131886291;
        public static int disable_channel = 2131886292;
        public static int disable_send_box_by_blocked_user = 2131886293;
        public static int disagree = 2131886294;
        public static int disagree_confirm_text = 2131886295;
        public static int download_emoticon = 2131886296;
        public static int download_file = 2131886297;
        public static int downloading = 2131886298;
        public static int edit = 2131886300;
        public static int edit_groupname = 2131886301;
        public static int empty_groupname = 2131886302;
        public static int empty_search_content = 2131886303;
        public static int enter_code = 2131886304;
        public static int err_add_channel_member = 2131886305;
        public static int err_empty_counseling = 2131886306;
        public static int err_file_app_not_found = 2131886307;
        public static int err_send_counseling = 2131886308;
        /**
         * The digits in these names are part of the name only. The identifiers run 2131886309,
         * 2131886310 and 2131886311 whatever those digits are, so no identifier should be built
         * from the digits.
         */
        public static int err_sso_10001 = 2131886309;
        public static int err_sso_10003 = 2131886310;
        public static int err_sso_10010 = 2131886311;
        public static int err_sso_init = 2131886312;
        public static int err_sso_login = 2131886313;
        public static int error_download_emoticon = 2131886315;
        public static int error_returncode_not_ok = 2131886317;
        public static int exit_channel = 2131886318;
        public static int faculty = 2131886322;
        public static int failed_to_add_freinds = 2131886323;
        public static int failed_to_add_groupmember = 2131886324;
        public static int failed_to_backup = 2131886325;
        public static int failed_to_block_user = 2131886326;
        public static int failed_to_create_code = 2131886327;
        public static int failed_to_del_freinds = 2131886328;
        public static int failed_to_delete_dislike = 2131886329;
        public static int failed_to_delete_group = 2131886330;
        public static int failed_to_delete_groupmember = 2131886331;
        public static int failed_to_delete_like = 2131886332;
        public static int failed_to_edit_groupname = 2131886333;
        public static int failed_to_exit_channel = 2131886334;
        public static int failed_to_file_download = 2131886335;
        public static int failed_to_follow = 2131886336;
        public static int failed_to_issue_qr = 2131886337;
        public static int failed_to_login = 2131886338;
        public static int failed_to_make_channel = 2131886339;
        public static int failed_to_make_group = 2131886340;
        public static int failed_to_register_notice = 2131886341;
        public static int failed_to_restore_chat = 2131886342;
        public static int failed_to_set_bgimg = 2131886343;
        public static int failed_to_set_bookmark = 2131886344;
        public static int failed_to_set_dislike = 2131886345;
        public static int failed_to_set_like = 2131886346;
        public static int failed_to_set_notice = 2131886347;
        public static int failed_to_set_profile = 2131886348;
        public static int failed_to_set_status = 2131886349;
        public static int failed_to_unblock_message = 2131886350;
        public static int failed_to_unfollow = 2131886351;
        public static int failed_update_chatting_name = 2131886352;
        public static int file = 2131886354;
        public static int firebase_database_url = 2131886365;
        public static int follow = 2131886366;
        public static int friend = 2131886367;
        public static int friend_add = 2131886368;
        public static int friend_adding = 2131886369;
        public static int friend_select = 2131886370;
        public static int gallery = 2131886371;
        public static int gallery_total_string = 2131886372;
        public static int gcm_defaultSenderId = 2131886373;
        public static int go_show = 2131886374;
        public static int go_survey = 2131886375;
        public static int go_to_up = 2131886376;
        public static int google_api_key = 2131886377;
        public static int google_app_id = 2131886378;
        public static int google_crash_reporting_api_key = 2131886379;
        public static int google_storage_bucket = 2131886380;
        public static int group_delete = 2131886381;
        public static int group_member = 2131886382;
        public static int group_members = 2131886383;
        public static int group_name = 2131886384;
        public static int group_name_hint = 2131886385;
        public static int hate = 2131886386;
        public static int incorrect_login_info = 2131886390;
        public static int info_kcard = 2131886392;
        public static int info_kcard2 = 2131886393;
        public static int invalid_user_login = 2131886394;
        public static int kmu_mobile_idcard = 2131886396;
        public static int kookmin_life_tab = 2131886397;
        public static int left_time = 2131886398;
        public static int like = 2131886417;
        public static int load_button = 2131886418;
        public static int load_subtext = 2131886419;
        public static int load_text = 2131886420;
        public static int login_id_hint = 2131886421;
        public static int login_pw_hint = 2131886422;
        public static int logout = 2131886423;
        public static int make = 2131886497;
        public static int make_chat = 2131886498;
        public static int make_group = 2131886499;
        public static int make_new_group = 2131886500;
        public static int message_emoticon = 2131886523;
        public static int message_file = 2131886524;
        public static int message_image = 2131886525;
        public static int message_notice = 2131886526;
        public static int message_survey = 2131886527;
        public static int message_video = 2131886528;
        /**
         * These suffixes are zero-padded, so text order matches numeric order: mobile_qr_error_02
         * = 2131886529 up to mobile_qr_error_10 = 2131886537, nine consecutive values. This
         * contrasts with the unpadded imageView and textView series among the view ids.
         */
        public static int mobile_qr_error_02 = 2131886529;
        public static int mobile_qr_error_03 = 2131886530;
        public static int mobile_qr_error_04 = 2131886531;
        public static int mobile_qr_error_05 = 2131886532;
        public static int mobile_qr_error_06 = 2131886533;
        public static int mobile_qr_error_07 = 2131886534;
        public static int mobile_qr_error_08 = 2131886535;
        public static int mobile_qr_error_09 = 2131886536;
        public static int mobile_qr_error_10 = 2131886537;
        public static int msg_call_phone_number_confirm = 2131886538;
        public static int msg_cancel_counseling = 2131886539;
        public static int msg_channel_exit = 2131886540;
        public static int msg_failed_to_sync = 2131886541;
        public static int msg_file_download_confirm = 2131886542;
        public static int msg_file_downloading = 2131886543;
        public static int msg_limit_selected_image = 2131886544;
        public static int msg_new_message = 2131886545;
        public static int msg_optimization_battery = 2131886546;
        public static int msg_select_image = 2131886547;
        public static int msg_send_counseling = 2131886548;
        public static int msg_send_counseling_confirm = 2131886549;
        public static int msg_send_email_confirm = 2131886550;
        public static int msg_sync_ing = 2131886551;
        public static int mute_notification_channel_name = 2131886614;
        public static int not_add_myself_by_friend = 2131886616;
        public static int not_exist_search_result = 2131886617;
        public static int notice = 2131886619;
        public static int notice_cancel = 2131886620;
        public static int notificaion_permission_confirm = 2131886621;
        public static int ok = 2131886622;
        public static int open_campus_tab = 2131886623;
        public static int open_file = 2131886624;
        public static int photo = 2131886647;
        public static int pick_photo = 2131886648;
        public static int pref_alarm_preview_summary = 2131886649;
        public static int pref_alarm_preview_title = 2131886650;
        public static int pref_alarm_sound_summary = 2131886651;
        public static int pref_alarm_sound_title = 2131886652;
        public static int pref_alarm_vibrate_summary = 2131886653;
        public static int pref_alarm_vibrate_title = 2131886654;
        public static int preferences = 2131886655;
        public static int preferences_attendance = 2131886656;
        public static int preferences_block_friends = 2131886657;
        public static int preferences_font = 2131886658;
        public static int preferences_friend_add_code = 2131886659;
        public static int preferences_help = 2131886660;
        public static int preferences_language = 2131886661;
        public static int preferences_notification = 2131886662;
        public static int preferences_privacy = 2131886663;
        public static int preferences_profile = 2131886664;
        public static int preferences_terms_and_use = 2131886665;
        public static int preferences_version = 2131886666;
        public static int privacy_text = 2131886667;
        public static int privacy_toolbar_title = 2131886668;
        public static int professor = 2131886669;
        public static int profile_photo = 2131886670;
        public static int project_id = 2131886671;
        public static int receive_code = 2131886685;
        public static int registered_notice = 2131886686;
        /**
         * remain_day, remain_hours and remain_minute are consecutive (2131886687 to 2131886689),
         * but seconds sits apart at 2131886715 because of its name. Code that formats a time span
         * needs all four fields, not an offset from the first.
         */
        public static int remain_day = 2131886687;
        public static int remain_hours = 2131886688;
        public static int remain_minute = 2131886689;
        public static int remaining_time = 2131886690;
        public static int report = 2131886691;
        public static int report_agree = 2131886692;
        public static int report_message_not_exist = 2131886693;
        public static int report_register_fail = 2131886694;
        public static int report_register_success = 2131886695;
        public static int report_required_agree = 2131886696;
        public static int report_required_user = 2131886697;
        public static int request_camera_explain = 2131886698;
        public static int required_code = 2131886699;
        public static int required_groupname = 2131886700;
        public static int required_password = 2131886701;
        public static int required_selected_user = 2131886702;
        public static int required_userid = 2131886703;
        public static int resend = 2131886704;
        public static int restore_date_text = 2131886705;
        public static int restore_photo = 2131886706;
        public static int restoring_chat = 2131886707;
        public static int save = 2131886708;
        public static int schedule = 2131886709;
        public static int search = 2131886710;
        public static int seconds = 2131886715;
        public static int select = 2131886716;
        public static int select_photo = 2131886717;
        public static int send = 2131886719;
        public static int sending_file = 2131886720;
        public static int show_detail = 2131886721;
        public static int status_message = 2131886728;
        public static int status_message_hint = 2131886729;
        public static int str_send_counseling = 2131886730;
        public static int str_set_counseling_category = 2131886731;
        public static int student = 2131886732;
        public static int success_to_follow = 2131886733;
        public static int success_to_set_bookmark = 2131886734;
        public static int success_to_unfollow = 2131886735;
        /**
         * time_am and time_pm are two separate identifiers, 2131886739 and 2131886740. Choosing
         * between them is left to the caller.
         */
        public static int time_am = 2131886739;
        public static int time_pm = 2131886740;
        public static int title_camf = 2131886741;
        public static int title_chats = 2131886742;
        public static int title_friends = 2131886743;
        public static int title_group = 2131886744;
        public static int title_login = 2131886745;
        public static int title_my_class = 2131886746;
        public static int title_survey = 2131886747;
        public static int touch_make_button = 2131886750;
        public static int unblock = 2131886751;
        public static int unfollow = 2131886752;
        public static int user_report_note = 2131886753;
        public static int user_report_note_detail = 2131886754;
        public static int user_search = 2131886755;
        public static int video = 2131886756;
        public static int yesterday = 2131886757;

        private string() {}
    }

    /**
     * Style identifiers. Unlike most holders, the declaration order here does not follow value
     * order. For example, AlertDialogTheme = 2131951622 is declared before Alert_Button_Negative =
     * 2131951618. Underscores in names such as ChattingMessage_TextMessage_Left only group names
     * by prefix; this class holds no link between a style and its prefix.
     */
    public static final class style {
        public static int ActionBarTitleText = 2131951616;
        public static int AgreeButton = 2131951617;
        public static int AlertDialogTheme = 2131951622;
        /**
         * Declared after AlertDialogTheme but numerically smaller: 2131951618 and 2131951619 for
         * the negative and positive buttons, against 2131951622. Any search or check that assumes
         * values rise in declaration order would fail in this holder.
         */
        public static int Alert_Button_Negative = 2131951618;
        public static int Alert_Button_Positive = 2131951619;
        public static int AppTheme = 2131951633;
        public static int BackupProgressDialog = 2131951634;
        public static int CamFAdd = 2131951911;
        public static int CamFAdd_SearchText = 2131951912;
        public static int CategoryItemText = 2131951916;
        public static int ChatListItemDate = 2131951917;
        public static int ChatListItemMessage = 2131951918;
        public static int ChatListItemName = 2131951919;
        public static int ChatListItemUnreadCount = 2131951920;
        public static int ChattingAttach = 2131951921;
        public static int ChattingAttach_Button = 2131951922;
        public static int ChattingDetail = 2131951923;
        /**
         * Declared before ChattingDetail_MenuButton = 2131951924, yet it holds the largest of
         * these values, 2131951929. This is another case where the order of lines is not the order
         * of the numbers.
         */
        public static int ChattingDetailPopupAnimation = 2131951929;
        public static int ChattingDetail_MenuButton = 2131951924;
        public static int ChattingDetail_MenuMainPrefix = 2131951925;
        public static int ChattingDetail_MenuMainText = 2131951926;
        public static int ChattingDetail_MenuSubText = 2131951927;
        public static int ChattingDetail_MenuTitleText = 2131951928;
        public static int ChattingMessage = 2131951930;
        public static int ChattingMessage_Date = 2131951931;
        public static int ChattingMessage_DateMessage = 2131951932;
        public static int ChattingMessage_DeleteMessage = 2131951933;
        public static int ChattingMessage_DeleteMessage_Left = 2131951934;
        public static int ChattingMessage_DeleteMessage_Right = 2131951935;
        public static int ChattingMessage_Name = 2131951936;
        public static int ChattingMessage_System = 2131951937;
        public static int ChattingMessage_TextMessage = 2131951938;
        public static int ChattingMessage_TextMessage_Left = 2131951939;
        public static int ChattingMessage_TextMessage_Right = 2131951940;
        public static int ChattingMessage_UnreadCount = 2131951941;
        public static int FilterItemStyle = 2131951945;
        public static int GroupMemberCountText = 2131951948;
        public static int IdCard = 2131951949;
        public static int IdCard_Text = 2131951950;
        public static int IdCard_Text_KcardInfo = 2131951951;
        public static int IdCard_Text_KcardInfo2 = 2131951952;
        public static int IdCard_Text_LefTimeTitle = 2131951953;
        public static int IdCard_Text_LefTimeValue = 2131951954;
        public static int IdCard_Text_OrganName = 2131951955;
        public static int IdCard_Text_Title = 2131951956;
        public static int IdCard_Text_UserId = 2131951957;
        public static int IdCard_Text_UserName = 2131951958;
        public static int LoadingProgressDialog = 2131951959;
        public static int LoginEditText = 2131951960;
        public static int PopupTheme = 2131951995;
        public static int Preferences = 2131951996;
        public static int Preferences_Switch = 2131951997;
        public static int Preferences_Switch_SummaryText = 2131951998;
        public static int Preferences_Switch_TitleText = 2131951999;
        public static int Preferences_Switch_View = 2131952000;
        public static int PrivacyToolbarTitle = 2131952001;
        public static int ProfileManager = 2131952002;
        public static int ProfileManager_CenterButtonText = 2131952003;
        public static int ProfileManager_TopButtonText = 2131952004;
        public static int TalkTopMenuSelected = 2131952084;
        public static int TalkTopMenuUnselected = 2131952085;
        public static int UserListItemName = 2131952431;
        public static int UserListItemStatus = 2131952432;

        private style() {}
    }

    /**
     * Pairs each int[] of attribute identifiers with index fields named Array_attribute. The index
     * fields give the position of that attribute inside that array. For each field, array[index]
     * must equal the attr field of the same name. For example,
     * ChatProfileImageView[ChatProfileImageView_type] is ChatProfileImageView[4], which is
     * 2130969869, the value of attr.type. Indexes at or past an array's length would throw
     * ArrayIndexOutOfBoundsException if used to index the array.
     */
    public static final class styleable {
        /**
         * Five attribute identifiers in rising order: bgColorString, profileValue, text, textColor
         * and type. The index fields below run 0 to 4 in the same order. If an element is inserted
         * or reordered, every later index field has to shift with it.
         */
        public static int[] ChatProfileImageView = {2130968693, 2130969547, 2130969721, 2130969765, 2130969869};
        /**
         * Has no initializer, so Java gives it 0, which is the slot of bgColorString at the head
         * of the array. Every index field in this holder without an initializer names the first
         * element of its array.
         */
        public static int ChatProfileImageView_bgColorString;
        public static int ChatProfileImageView_profileValue = 1;
        public static int ChatProfileImageView_text = 2;
        public static int ChatProfileImageView_textColor = 3;
        public static int ChatProfileImageView_type = 4;
        /**
         * A single-element array holding attr.icontype. Its index field defaults to 0, and 0 is
         * its only valid index.
         */
        public static int[] FileIconImageView = {2130969163};
        public static int FileIconImageView_icontype;
        /**
         * A single-element array holding attr.src (2130969642). GalleryImageView_src defaults to
         * 0.
         */
        public static int[] GalleryImageView = {2130969642};
        public static int GalleryImageView_src;
        /**
         * Holds three of the five attributes in ChatProfileImageView and leaves out profileValue
         * and type. Text and textColor therefore move up to slots 1 and 2 here, while they are 2
         * and 3 in the chat array.
         */
        public static int[] GroupProfileImageView = {2130968693, 2130969721, 2130969765};
        public static int GroupProfileImageView_bgColorString;
        public static int GroupProfileImageView_text = 1;
        public static int GroupProfileImageView_textColor = 2;
        /**
         * Holds checked, summary and title in rising order, at indexes 0, 1 and 2.
         * PreferenceSwitchView[2] = 2130969817 equals attr.title.
         */
        public static int[] PreferenceSwitchView = {2130968759, 2130969683, 2130969817};
        public static int PreferenceSwitchView_checked;
        public static int PreferenceSwitchView_summary = 1;
        public static int PreferenceSwitchView_title = 2;
        /**
         * A single-element array holding attr.preferencesIcontype (2130969541), whose index field
         * defaults to 0.
         */
        public static int[] PreferencesIconImageView = {2130969541};
        public static int PreferencesIconImageView_preferencesIcontype;
        /**
         * Holds defaultProfile at slot 0 and profileValue at slot 1. profileValue has the same
         * slot it has in ChatProfileImageView, but the two arrays are still separate and each has
         * its own index field.
         */
        public static int[] UserProfileImageView = {2130968954, 2130969547};
        public static int UserProfileImageView_defaultProfile;
        public static int UserProfileImageView_profileValue = 1;

        private styleable() {}
    }

    /**
     * Identifiers for the two XML resources, file_paths = 2132082688 and network_security_config =
     * 2132082690. Like every other holder, it stores only the numbers, not the XML they name.
     */
    public static final class xml {
        public static int file_paths = 2132082688;
        public static int network_security_config = 2132082690;

        private xml() {}
    }
}
