/*
 * Holds shared constants: request codes, result keys, notification channel identifiers, image
 * settings and the server URLs the app uses. The URLs come from two sources: the API host returned
 * by OpenApiRepository, and two campus hosts chosen through the kmutalk.campushost system
 * property. Every value is fixed when Define is first initialized. The Companion object offers
 * getters over the URL fields and is the only way code outside Define reaches CAMF_HOST.
 */
package com.calnolix.nextok.kmutalk.common;

import com.calnolix.nextok.kmutalk.api.OpenApiRepository;

public final class Define {

    /**
     * Request codes within this group are distinct, so whatever receives a result can tell which
     * request it answers; they also don't overlap the pick, camera and permission codes further
     * down.
     */
    public static final int REQ_CODE_CHATTING_DETAIL = 0x64;
    public static final int REQ_CODE_USER_INFO = 0x65;
    public static final int REQ_CODE_COUNSELING_CATEGORY = 0x66;
    public static final int REQ_CODE_ADD_CHAT_MEMBER = 0x67;

    /**
     * The int, String, double and boolean literals here are compile-time constants, so javac
     * copies their values into every class that reads them, and changing one means recompiling
     * those classes too.
     */
    public static final String PREF_NAME = "kmutalk_prefs";
    public static final String NOTIFICATION_CHANNEL_ID = "kmutalk_message";
    public static final String NOTIFICATION_CHANNEL_NAME = "메시지";
    public static final String NOTIFICATION_MUTE_CHANNEL_ID = "kmutalk_message_mute_channel";

    /**
     * Portal addresses on the portal's own host, unlike the server URLs below that are built from
     * the API host (the setting kmutalk.campushost points it elsewhere, e.g. at the stand-in server).
     */
    public static final String SQUARENET_HOST = System.getProperty("kmutalk.campushost", "https://mobile.campus.example");
    public static final String SQUARENET_SSO_URL = SQUARENET_HOST + "/mportal/sso/RequestConnectExM.jsp";
    public static final String SQUARENET_LIFE_URL = SQUARENET_HOST + "/mportal/main/life/view";
    public static final String SQUARENET_OPENCAMPUS_URL = SQUARENET_HOST + "/mportal/main/campus/view";

    /**
     * Each RESULT_ string has the same value as its field name.
     */
    public static final String RESULT_GO_CHATTING = "RESULT_GO_CHATTING";
    public static final String RESULT_ADD_CHAT_MEMBER = "RESULT_ADD_CHAT_MEMBER";
    public static final String RESULT_EXIT_CHANNEL = "RESULT_EXIT_CHANNEL";
    public static final String RESULT_GO_FILE_PAGE = "RESULT_GO_FILE_PAGE";
    public static final String RESULT_GO_GALLERY_PAGE = "RESULT_GO_GALLERY_PAGE";
    public static final String RESULT_GO_SETTING_PAGE = "RESULT_GO_SETTING_PAGE";
    public static final String RESULT_GO_REPORT_PAGE = "RESULT_GO_REPORT_PAGE";
    public static final String RESULT_GO_SCHEDULE_PAGE = "RESULT_GO_SCHEDULE_PAGE";
    public static final String RESULT_GO_BOARD_PAGE = "RESULT_GO_BOARD_PAGE";

    /**
     * Pick and camera codes run consecutively from 0x3E9 to 0x3ED, and permission codes start at
     * 0x7D1, so none of the request groups share a value.
     */
    public static final int REQUEST_CODE_IMAGE_PICK = 0x3E9;
    public static final int REQUEST_CODE_VIDEO_PICK = 0x3EA;
    public static final int REQUEST_CODE_CAMERA = 0x3EB;
    public static final int REQUEST_CODE_GET_FILES = 0x3EC;
    public static final int REQUEST_CODE_FILE_PICK = 0x3ED;

    public static final int REQUEST_CODE_PERMISSION_CAMERA = 0x7D1;
    public static final int REQUEST_CODE_PERMISSION_WRITE = 0x7D2;


    public static final String TMP_PREFIX = "TMP_";
    public static final double THUMNAIL_SCALE = 0.7;
    public static final int THUMNAIL_SIZE = 200;
    public static final int THUMNAIL_QUALITY = 30;
    public static final int IMAGE_QUALITY = 50;

    public static final int LAST_EMOTICON_VERSION = 3;
    public static final int IDCARD_REFRESH_TIME = 30;

    public static final String REVISION_EMOTICON_KEY = "emoticon";          //revision emoticon key
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * OpenApiRepository.Companion.getHOST() is called once for each of these fields when Define
     * initializes; the getters then keep returning those stored strings without asking
     * OpenApiRepository again.
     */
    public static final String BACKGROUND_URL = OpenApiRepository.Companion.getHOST() + "/user/bgimg";;
    public static final String PROFILE_URL = OpenApiRepository.Companion.getHOST() + "/user/profile";
    public static final String PROFILE_THUMBNAIL_URL = OpenApiRepository.Companion.getHOST() + "/user/profile_thumbnail";
    public static final String THUMBNAIL_URL = OpenApiRepository.Companion.getHOST() + "/file/thumbnail";
    /**
     * IMAGE_URL and FILE_DOWNLOAD_URL are the same string, both ending in /file/download.
     */
    public static final String IMAGE_URL = OpenApiRepository.Companion.getHOST() + "/file/download";
    public static final String FILE_DOWNLOAD_URL = OpenApiRepository.Companion.getHOST() + "/file/download";
    public static final String SSO_CONFIG_URL = OpenApiRepository.Companion.getHOST() + "/sso/deviceConfig.jsp";
    public static final String SSO_ENCRYPT_URL = OpenApiRepository.Companion.getHOST() + "/sso/RequestConnectExM.jsp";

    private static final String CAMF_HOST_TEST = "http://test.vendor.example";
    private static final String CAMF_HOST_PROD = "https://mservice.campus.example";

    /**
     * Selects which host all the CAMF, board, schedule, bookmark and help URLs below are built on
     * (the setting kmutalk.campushost points it elsewhere, e.g. at the stand-in server).
     */
    private static final String CAMF_HOST = System.getProperty("kmutalk.campushost", CAMF_HOST_PROD);
    /**
     * CAMF_HOST reads the same kmutalk.campushost property as SQUARENET_HOST, so setting it sends
     * both groups of URLs to one host. With the property unset, this is CAMF_HOST_PROD followed by
     * /camf/camf_view.do. The property is read only once, so it must be set before Define is
     * loaded.
     */
    public static final String CAMF_DETAIL_URL = CAMF_HOST + "/camf/camf_view.do";
    public static final String BOARD_LIST_URL = CAMF_HOST + "/board/login.do";
    public static final String BOARD_VIEW_URL = CAMF_HOST + "/board/board_view.do";
    public static final String SCHEDULE_VIEW_URL = CAMF_HOST + "/board/schedule.do";
    public static final String BOOKMARK_LIST_URL = CAMF_HOST + "/bookmark/bookmark_list.do";

    /**
     * HELP_URL and HELP_EN_URL differ only in the /ko versus /en path segment.
     */
    public static final String HELP_URL = CAMF_HOST + "/ko/help.html";
    public static final String HELP_EN_URL = CAMF_HOST + "/en/help.html";


    /**
     * Because IS_DEBUG is a compile-time false, other classes inline it, and javac may leave out
     * code guarded by it.
     */
    public static final boolean IS_DEBUG = false;


    /**
     * This is the single instance, because the private constructor prevents any other Companion
     * from being created; Java code reads the URLs as Define.Companion.getX().
     */
    public final static Companion Companion = new Companion();

    /**
     * Exposes the URLs through getters for Java callers; Kotlin callers read the fields, which
     * Kotlin can't reach through Companion.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getBACKGROUND_URL() {
            return BACKGROUND_URL;
        }

        public final String getPROFILE_URL() {
            return PROFILE_URL;
        }

        public final String getPROFILE_THUMBNAIL_URL() {
            return PROFILE_THUMBNAIL_URL;
        }

        public final String getTHUMBNAIL_URL() {
            return THUMBNAIL_URL;
        }

        public final String getIMAGE_URL() {
            return IMAGE_URL;
        }

        public final String getFILE_DOWNLOAD_URL() {
            return FILE_DOWNLOAD_URL;
        }

        public final String getSSO_CONFIG_URL() {
            return SSO_CONFIG_URL;
        }

        public final String getSSO_ENCRYPT_URL() {
            return SSO_ENCRYPT_URL;
        }

        /**
         * This is the only accessor for CAMF_HOST, which is private and otherwise unreachable
         * outside Define.
         */
        public final String getCAMF_HOST() {
            return CAMF_HOST;
        }

        public final String getCAMF_DETAIL_URL() {
            return CAMF_DETAIL_URL;
        }

        public final String getBOARD_LIST_URL() {
            return BOARD_LIST_URL;
        }

        public final String getBOARD_VIEW_URL() {
            return BOARD_VIEW_URL;
        }

        public final String getSCHEDULE_VIEW_URL() {
            return SCHEDULE_VIEW_URL;
        }

        public final String getBOOKMARK_LIST_URL() {
            return BOOKMARK_LIST_URL;
        }

        public final String getHELP_URL() {
            return HELP_URL;
        }

        public final String getHELP_EN_URL() {
            return HELP_EN_URL;
        }
    }
}
