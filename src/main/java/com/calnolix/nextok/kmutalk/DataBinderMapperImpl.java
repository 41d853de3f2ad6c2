/*
 * Maps Android layout resource ids and view tags to data binding classes for 31 layouts of the
 * app. A view built from a known layout carries a tag of the form layout/<name>_0. getDataBinder
 * turns the resource id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP, switches
 * on that number, checks the tag and builds the matching binding over the view. getLayoutId runs
 * the other way, from such a tag back to the resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a bindable property number into its name through InnerBrLookup. All
 * tables are static and are filled in static initializers when each class is first loaded, before
 * any lookup through it can run.
 */
package com.calnolix.nextok.kmutalk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.databinding.ActivityBackupLoadBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ActivityCamfAddBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ActivityCamfInfoBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ActivityChattingDetailBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ActivityIdCardBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ActivityImageViewerBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ActivityLoginBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ActivityPrivacyBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ActivityProfileManagerBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ActivitySearchUserBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ActivityUserInfoBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.AlarmPreferenceFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.BackupFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.BlockFriendFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ChatsFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ChattingFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ChattingNameSettingFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ChattingSettingFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.FileFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.FriendFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.GalleryFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.GroupEditFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.GroupMemberFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.GroupNameFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.LanguageFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.PreferencesFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.ReportFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.StaffAddFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.StudentAddFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.TalkFragmentBindingImpl;
import com.calnolix.nextok.kmutalk.databinding.UserAddFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 31 with no gaps, and none of them is 0. SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as not one of these layouts. A new
   * layout needs all of these: a fresh number here, a put in the static block below, a case in the
   * switch, an entry in InnerLayoutIdLookup and an import of its binding class.
   */
  private static final int LAYOUT_ACTIVITYBACKUPLOAD = 1;

  private static final int LAYOUT_ACTIVITYCAMFADD = 2;

  private static final int LAYOUT_ACTIVITYCAMFINFO = 3;

  private static final int LAYOUT_ACTIVITYCHATTINGDETAIL = 4;

  private static final int LAYOUT_ACTIVITYIDCARD = 5;

  private static final int LAYOUT_ACTIVITYIMAGEVIEWER = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYPRIVACY = 8;

  private static final int LAYOUT_ACTIVITYPROFILEMANAGER = 9;

  private static final int LAYOUT_ACTIVITYSEARCHUSER = 10;

  private static final int LAYOUT_ACTIVITYUSERINFO = 11;

  private static final int LAYOUT_ALARMPREFERENCEFRAGMENT = 12;

  private static final int LAYOUT_BACKUPFRAGMENT = 13;

  private static final int LAYOUT_BLOCKFRIENDFRAGMENT = 14;

  private static final int LAYOUT_CHATSFRAGMENT = 15;

  private static final int LAYOUT_CHATTINGFRAGMENT = 16;

  private static final int LAYOUT_CHATTINGNAMESETTINGFRAGMENT = 17;

  private static final int LAYOUT_CHATTINGSETTINGFRAGMENT = 18;

  private static final int LAYOUT_FILEFRAGMENT = 19;

  private static final int LAYOUT_FRIENDFRAGMENT = 20;

  private static final int LAYOUT_GALLERYFRAGMENT = 21;

  private static final int LAYOUT_GROUPEDITFRAGMENT = 22;

  private static final int LAYOUT_GROUPMEMBERFRAGMENT = 23;

  private static final int LAYOUT_GROUPNAMEFRAGMENT = 24;

  private static final int LAYOUT_LANGUAGEFRAGMENT = 25;

  private static final int LAYOUT_PREFERENCESFRAGMENT = 26;

  private static final int LAYOUT_REPORTFRAGMENT = 27;

  private static final int LAYOUT_STAFFADDFRAGMENT = 28;

  private static final int LAYOUT_STUDENTADDFRAGMENT = 29;

  private static final int LAYOUT_TALKFRAGMENT = 30;

  private static final int LAYOUT_USERADDFRAGMENT = 31;

  /**
   * Keyed by R.layout resource id and valued by the internal numbers above. The initial capacity
   * of 31 matches the number of puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Each resource id must appear only once. A second put with the same key would overwrite the
    // earlier internal number and send that layout to the wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_backup_load, LAYOUT_ACTIVITYBACKUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_camf_add, LAYOUT_ACTIVITYCAMFADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_camf_info, LAYOUT_ACTIVITYCAMFINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_chatting_detail, LAYOUT_ACTIVITYCHATTINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_id_card, LAYOUT_ACTIVITYIDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_image_viewer, LAYOUT_ACTIVITYIMAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_profile_manager, LAYOUT_ACTIVITYPROFILEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_search_user, LAYOUT_ACTIVITYSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.alarm_preference_fragment, LAYOUT_ALARMPREFERENCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.backup_fragment, LAYOUT_BACKUPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.block_friend_fragment, LAYOUT_BLOCKFRIENDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.chats_fragment, LAYOUT_CHATSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.chatting_fragment, LAYOUT_CHATTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.chatting_name_setting_fragment, LAYOUT_CHATTINGNAMESETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.chatting_setting_fragment, LAYOUT_CHATTINGSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.file_fragment, LAYOUT_FILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.friend_fragment, LAYOUT_FRIENDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.gallery_fragment, LAYOUT_GALLERYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.group_edit_fragment, LAYOUT_GROUPEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.group_member_fragment, LAYOUT_GROUPMEMBERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.group_name_fragment, LAYOUT_GROUPNAMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.language_fragment, LAYOUT_LANGUAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.preferences_fragment, LAYOUT_PREFERENCESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.report_fragment, LAYOUT_REPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.staff_add_fragment, LAYOUT_STAFFADDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.student_add_fragment, LAYOUT_STUDENTADDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.talk_fragment, LAYOUT_TALKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnolix.nextok.kmutalk.R.layout.user_add_fragment, LAYOUT_USERADDFRAGMENT);
  }

  /**
   * Builds the binding for a layout whose root is a single view. It returns null when layoutId is
   * not one of the 31 layouts. It throws when the layout is known but the view's tag is missing or
   * names a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_login yields 7. Any resource id not put in the static block
    // yields 0, which the next test rejects.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal numbers start at 1, so this test alone separates known layouts from the 0 returned
    // for unknown ones. An unknown id skips the tag check entirely and falls through to return
    // null.
    if(localizedLayoutId > 0) {
      // The tag is the only check here that the view belongs to the layout named by layoutId.
      final Object tag = view.getTag();
      // A missing tag is rejected with a plain RuntimeException before any case is tried, so the
      // switch can assume a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern. It compares the tag to that layout's own string and
      // builds its binding class on a match; otherwise it throws with the tag it received. The
      // literal in a case must equal the key stored for the same layout in InnerLayoutIdLookup, or
      // getLayoutId and this method will disagree about which tags are valid.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBACKUPLOAD: {
          // Calling equals on the literal rather than on tag means a tag of another type, such as
          // an Integer, simply fails to match instead of being cast. Such a tag then reaches the
          // throw below.
          if ("layout/activity_backup_load_0".equals(tag)) {
            return new ActivityBackupLoadBindingImpl(component, view);
          }
          // The message names both the expected layout and the tag received, which shows the
          // mismatch when a view from one layout is passed with another layout's id.
          throw new IllegalArgumentException("The tag for activity_backup_load is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMFADD: {
          if ("layout/activity_camf_add_0".equals(tag)) {
            return new ActivityCamfAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camf_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMFINFO: {
          if ("layout/activity_camf_info_0".equals(tag)) {
            return new ActivityCamfInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camf_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATTINGDETAIL: {
          if ("layout/activity_chatting_detail_0".equals(tag)) {
            return new ActivityChattingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chatting_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDCARD: {
          if ("layout/activity_id_card_0".equals(tag)) {
            return new ActivityIdCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_id_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEVIEWER: {
          if ("layout/activity_image_viewer_0".equals(tag)) {
            return new ActivityImageViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_viewer is invalid. Received: " + tag);
        }
        // Worked example: layoutId R.layout.activity_login maps to 7 and reaches this case. With
        // the tag "layout/activity_login_0" an ActivityLoginBindingImpl is returned. With any
        // other tag, for instance "layout/chats_fragment_0", an IllegalArgumentException is
        // thrown.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILEMANAGER: {
          if ("layout/activity_profile_manager_0".equals(tag)) {
            return new ActivityProfileManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHUSER: {
          if ("layout/activity_search_user_0".equals(tag)) {
            return new ActivitySearchUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ALARMPREFERENCEFRAGMENT: {
          if ("layout/alarm_preference_fragment_0".equals(tag)) {
            return new AlarmPreferenceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alarm_preference_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BACKUPFRAGMENT: {
          if ("layout/backup_fragment_0".equals(tag)) {
            return new BackupFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for backup_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKFRIENDFRAGMENT: {
          if ("layout/block_friend_fragment_0".equals(tag)) {
            return new BlockFriendFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_friend_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATSFRAGMENT: {
          if ("layout/chats_fragment_0".equals(tag)) {
            return new ChatsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chats_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGFRAGMENT: {
          if ("layout/chatting_fragment_0".equals(tag)) {
            return new ChattingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGNAMESETTINGFRAGMENT: {
          if ("layout/chatting_name_setting_fragment_0".equals(tag)) {
            return new ChattingNameSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_name_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTINGSETTINGFRAGMENT: {
          if ("layout/chatting_setting_fragment_0".equals(tag)) {
            return new ChattingSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chatting_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FILEFRAGMENT: {
          if ("layout/file_fragment_0".equals(tag)) {
            return new FileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for file_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRIENDFRAGMENT: {
          if ("layout/friend_fragment_0".equals(tag)) {
            return new FriendFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for friend_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYFRAGMENT: {
          if ("layout/gallery_fragment_0".equals(tag)) {
            return new GalleryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPEDITFRAGMENT: {
          if ("layout/group_edit_fragment_0".equals(tag)) {
            return new GroupEditFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_edit_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPMEMBERFRAGMENT: {
          if ("layout/group_member_fragment_0".equals(tag)) {
            return new GroupMemberFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_member_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPNAMEFRAGMENT: {
          if ("layout/group_name_fragment_0".equals(tag)) {
            return new GroupNameFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_name_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGEFRAGMENT: {
          if ("layout/language_fragment_0".equals(tag)) {
            return new LanguageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for language_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PREFERENCESFRAGMENT: {
          if ("layout/preferences_fragment_0".equals(tag)) {
            return new PreferencesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preferences_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTFRAGMENT: {
          if ("layout/report_fragment_0".equals(tag)) {
            return new ReportFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STAFFADDFRAGMENT: {
          if ("layout/staff_add_fragment_0".equals(tag)) {
            return new StaffAddFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for staff_add_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTADDFRAGMENT: {
          if ("layout/student_add_fragment_0".equals(tag)) {
            return new StudentAddFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for student_add_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TALKFRAGMENT: {
          if ("layout/talk_fragment_0".equals(tag)) {
            return new TalkFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talk_fragment is invalid. Received: " + tag);
        }
        // This is the case for internal number 31. Every value stored in INTERNAL_LAYOUT_ID_LOOKUP
        // has a case, so a known layout always either returns or throws inside the switch.
        case  LAYOUT_USERADDFRAGMENT: {
          if ("layout/user_add_fragment_0".equals(tag)) {
            return new UserAddFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_add_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // number returns or throws inside the switch.
    return null;
  }

  /**
   * Variant for layouts that produce several root views. Only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null rather than failing when views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null first element makes getTag throw a NullPointerException before the tag test is
      // reached.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id. For example, "layout/chats_fragment_0"
   * gives R.layout.chats_fragment. Both a null tag and a tag not in the table give 0, so 0 means
   * not one of the 31 layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also return null for this table, so either path ends in 0.
    if (tag == null) {
      return 0;
    }
    // The unboxing in the next line is guarded by the null test, because unboxing a missing entry
    // directly would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable property number into its name; only numbers 0 to 5 are known.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: 3 gives "maxProgress", while 6 or -1 gives null, since SparseArray.get returns null
    // for a missing key. The null is returned as is, so callers must handle it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists one other mapper to be consulted along with this one: the mapper of the data binding
   * library's base adapters. A new list and a new instance are built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because that class has the same simple name, DataBinderMapperImpl, as this
    // one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from bindable property numbers to property names, read by convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 6 matches the six puts in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // The key is the property number and the value is its name. The keys are contiguous from 0,
      // so every number in 0 to 5 has a name.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "fragment");
      sKeys.put(3, "maxProgress");
      sKeys.put(4, "secondsStringId");
      sKeys.put(5, "vm");
    }

    /**
     * The private constructor keeps this static-only holder from being instantiated outside
     * DataBinderMapperImpl.
     */
    private InnerBrLookup() {}
  }

  /**
   * Table from view tag strings to R.layout ids, read by getLayoutId. Each key is "layout/" plus
   * the layout name plus "_0", the same strings that getDataBinder compares against in its switch.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds one entry per layout, matching INTERNAL_LAYOUT_ID_LOOKUP one to one over the same 31
     * resource ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Keys must match the case literals character for character. A mismatch would make
      // getLayoutId return 0 for a tag that getDataBinder accepts.
      sKeys.put("layout/activity_backup_load_0", com.calnolix.nextok.kmutalk.R.layout.activity_backup_load);
      sKeys.put("layout/activity_camf_add_0", com.calnolix.nextok.kmutalk.R.layout.activity_camf_add);
      sKeys.put("layout/activity_camf_info_0", com.calnolix.nextok.kmutalk.R.layout.activity_camf_info);
      sKeys.put("layout/activity_chatting_detail_0", com.calnolix.nextok.kmutalk.R.layout.activity_chatting_detail);
      sKeys.put("layout/activity_id_card_0", com.calnolix.nextok.kmutalk.R.layout.activity_id_card);
      sKeys.put("layout/activity_image_viewer_0", com.calnolix.nextok.kmutalk.R.layout.activity_image_viewer);
      sKeys.put("layout/activity_login_0", com.calnolix.nextok.kmutalk.R.layout.activity_login);
      sKeys.put("layout/activity_privacy_0", com.calnolix.nextok.kmutalk.R.layout.activity_privacy);
      sKeys.put("layout/activity_profile_manager_0", com.calnolix.nextok.kmutalk.R.layout.activity_profile_manager);
      sKeys.put("layout/activity_search_user_0", com.calnolix.nextok.kmutalk.R.layout.activity_search_user);
      sKeys.put("layout/activity_user_info_0", com.calnolix.nextok.kmutalk.R.layout.activity_user_info);
      sKeys.put("layout/alarm_preference_fragment_0", com.calnolix.nextok.kmutalk.R.layout.alarm_preference_fragment);
      sKeys.put("layout/backup_fragment_0", com.calnolix.nextok.kmutalk.R.layout.backup_fragment);
      sKeys.put("layout/block_friend_fragment_0", com.calnolix.nextok.kmutalk.R.layout.block_friend_fragment);
      sKeys.put("layout/chats_fragment_0", com.calnolix.nextok.kmutalk.R.layout.chats_fragment);
      sKeys.put("layout/chatting_fragment_0", com.calnolix.nextok.kmutalk.R.layout.chatting_fragment);
      sKeys.put("layout/chatting_name_setting_fragment_0", com.calnolix.nextok.kmutalk.R.layout.chatting_name_setting_fragment);
      sKeys.put("layout/chatting_setting_fragment_0", com.calnolix.nextok.kmutalk.R.layout.chatting_setting_fragment);
      sKeys.put("layout/file_fragment_0", com.calnolix.nextok.kmutalk.R.layout.file_fragment);
      sKeys.put("layout/friend_fragment_0", com.calnolix.nextok.kmutalk.R.layout.friend_fragment);
      sKeys.put("layout/gallery_fragment_0", com.calnolix.nextok.kmutalk.R.layout.gallery_fragment);
      sKeys.put("layout/group_edit_fragment_0", com.calnolix.nextok.kmutalk.R.layout.group_edit_fragment);
      sKeys.put("layout/group_member_fragment_0", com.calnolix.nextok.kmutalk.R.layout.group_member_fragment);
      sKeys.put("layout/group_name_fragment_0", com.calnolix.nextok.kmutalk.R.layout.group_name_fragment);
      sKeys.put("layout/language_fragment_0", com.calnolix.nextok.kmutalk.R.layout.language_fragment);
      sKeys.put("layout/preferences_fragment_0", com.calnolix.nextok.kmutalk.R.layout.preferences_fragment);
      sKeys.put("layout/report_fragment_0", com.calnolix.nextok.kmutalk.R.layout.report_fragment);
      sKeys.put("layout/staff_add_fragment_0", com.calnolix.nextok.kmutalk.R.layout.staff_add_fragment);
      sKeys.put("layout/student_add_fragment_0", com.calnolix.nextok.kmutalk.R.layout.student_add_fragment);
      sKeys.put("layout/talk_fragment_0", com.calnolix.nextok.kmutalk.R.layout.talk_fragment);
      sKeys.put("layout/user_add_fragment_0", com.calnolix.nextok.kmutalk.R.layout.user_add_fragment);
    }

    /**
     * Same static-only holder pattern as InnerBrLookup, with a private constructor.
     */
    private InnerLayoutIdLookup() {}
  }
}
