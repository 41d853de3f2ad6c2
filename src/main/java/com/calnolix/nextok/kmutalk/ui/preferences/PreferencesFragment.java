/*
 * Shows the settings list and routes taps on its rows to screens or actions. onCreateView inflates
 * the binding, removes BLOCK_FRIEND for job types S and O, fills the category-to-item map, then
 * builds a PreferencesAdapter over the list and the map and wires its click listener to
 * goPreferencesCategoryActivity. Most destinations open through the host MainActivity's goNextPage
 * and do nothing under any other host. Logout turns off auto-login, ends any SSO session, calls
 * the server on the io scheduler, deletes the push token in the mapping step and handles the
 * outcome on the main thread.
 */
package com.calnolix.nextok.kmutalk.ui.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltato.sso.api.SSOApi;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calnolix.nextok.kmutalk.MainActivity;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.common.CommonWebviewFragment;
import com.calnolix.nextok.kmutalk.common.Define;
import com.calnolix.nextok.kmutalk.common.http.ResponseObject;
import com.calnolix.nextok.kmutalk.common.util.PrefUtil;
import com.calnolix.nextok.kmutalk.databinding.PreferencesFragmentBinding;
import com.calnolix.nextok.kmutalk.ui.preferences.alarm.AlarmPreferenceFragment;
import com.calnolix.nextok.kmutalk.ui.preferences.block.BlockFriendFragment;
import com.calnolix.nextok.kmutalk.ui.preferences.language.LanguageFragment;
import com.calnolix.nextok.kmutalk.ui.profile.ProfileManagerActivity;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.backup.BackupFragment;
import com.calnolix.nextok.kmutalk.user.MyLoginInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesFragment extends Fragment {
    /**
     * Assigned in initUI; each read checks for null and throws an uninitialized-property exception
     * if it runs earlier.
     */
    private PreferencesAdapter adapter;
    /**
     * Assigned in onCreateView, so any use must come after inflation.
     */
    private PreferencesFragmentBinding dataBinding;
    /**
     * Used here only for the server logout call.
     */
    private final OpenApiRepository openApiRepository = new OpenApiRepository();
    /**
     * Sets which rows appear and in what order. It is mutable because onCreateView may remove
     * BLOCK_FRIEND. FRIEND_ADD_CODE, FONT, ATTENDANCE and TERMS_AND_USE are not in it, although
     * the map has entries for them.
     */
    private ArrayList<PreferencesCategory> categories = CollectionsKt.arrayListOf(new PreferencesCategory[]{PreferencesCategory.VERSION, PreferencesCategory.PROFILE, PreferencesCategory.BLOCK_FRIEND, PreferencesCategory.NOTIFICATION, PreferencesCategory.PRIVACY, PreferencesCategory.HELP, PreferencesCategory.BACKUP, PreferencesCategory.LANGUAGE, PreferencesCategory.LOGOUT});
    /**
     * Insertion-ordered map from category to row model. VERSION maps to a PreferencesVersion and
     * every other category to a PreferencesItem; setPreferencesData fills it.
     */
    private LinkedHashMap<PreferencesCategory, Object> data = new LinkedHashMap<>();
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PreferencesFragment newInstance() {
            return new PreferencesFragment();
        }
    }

    /**
     * Called by LogoutCallback.accept when $kind is 2.
     */
    public static void runLogoutSuccess(Function1 callback, Object value) {
        logout$lambda$4(callback, value);
    }

    /**
     * Called by LogoutCallback.accept for any $kind other than 2.
     */
    public static void runLogoutError(Function1 callback, Object value) {
        logout$lambda$5(callback, value);
    }

    /**
     * Called by LogoutCallback.apply in the SingleMap step, so its return value becomes the value
     * the rest of the chain sees.
     */
    public static ResponseObject mapLogoutResponse(Function1 callback, Object value) {
        return logout$lambda$3(callback, value);
    }

    /**
     * Opens the backup screen; this and the other go methods that use goNextPage do nothing when
     * the fragment is detached or its host is not a MainActivity.
     */
    private final void goBackup() {
        FragmentActivity activity = getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.goNextPage(BackupFragment.Companion.newInstance(), this);
        }
    }

    private final void goBlockedFriend() {
        FragmentActivity activity = getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.goNextPage(BlockFriendFragment.Companion.newInstance(), this);
        }
    }

    /**
     * The steps run in this order on the tap's thread: record the event, clear auto-login, read
     * and end the SSO session, then subscribe to the server request. Only the request and the
     * handlers run later.
     */
    private final void logout() {
        try {
            // Records a non-fatal exception so logout taps show up in Crashlytics reports; the
            // exception is never thrown.
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("logout : logout button click"));
            // Written before any network call, so auto-login stays off even when the server
            // request fails.
            PrefUtil.Companion.put("auto_login", false);
            // Read before the SSO logout below. The success and error handlers receive this
            // earlier value, and they skip navigation when it is true.
            final boolean isLogOn = SSOApi.getInstance().isLogOn();
            if (isLogOn) {
                SSOApi.getInstance().logout();
            }
            // The request runs on the io scheduler. The map step below runs on that same thread,
            // which starts the token deletion.
            Single singleFlatMap = this.openApiRepository.logout().subscribeOn(Schedulers.io());
            final Function1 mapFunction = PreferencesFragment$logout$disposable$1.INSTANCE;
            SingleMap mapped = new SingleMap(singleFlatMap, new LogoutCallback(1, mapFunction));
            Scheduler scheduler = AndroidSchedulers.mainThread();
            // Switching to the main thread lets both handlers reach the activity safely.
            Single that = new SingleObserveOn(mapped, scheduler);
            final Function1 onSuccess = new PreferencesFragment$logout$disposable$2(isLogOn, this);
            final Function1 onError = new PreferencesFragment$logout$disposable$3(isLogOn, this);
            // Kind 2 wraps the success handler and kind 3 wraps the error handler.
            that.subscribe(new LogoutCallback(2, onSuccess), new LogoutCallback(3, onError));
        } catch (Throwable thrown) {
            // rethrow passes the original throwable up unwrapped, so a checked exception is not
            // wrapped in RuntimeException.
            throw rethrow(thrown);
        }
    }

    private static final ResponseObject logout$lambda$3(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        // A result that is not a ResponseObject throws ClassCastException here. SingleMap turns
        // that into an error for the kind 3 consumer.
        return (ResponseObject) function.invoke(p0);
    }

    private static final void logout$lambda$4(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(p0);
    }

    private static final void logout$lambda$5(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(p0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.preferences_fragment, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        this.dataBinding = (PreferencesFragmentBinding) binding;
        PreferencesFragmentBinding preferencesFragmentBinding = this.dataBinding;
        // Binds layout observers to this fragment's lifecycle.
        preferencesFragmentBinding.setLifecycleOwner(this);
        MyLoginInfo.Companion companion = MyLoginInfo.Companion;
        // Job type S or O drops the blocked-friend row before the adapter is built. If the view is
        // created again, the list keeps that removal, and a second remove does nothing.
        if (Intrinsics.areEqual(companion.getJobType(), "S") || Intrinsics.areEqual(companion.getJobType(), "O")) {
            this.categories.remove(PreferencesCategory.BLOCK_FRIEND);
        }
        // Must run before initUI, because the adapter receives the map in initUI.
        setPreferencesData();
        initUI();
        PreferencesFragmentBinding preferencesFragmentBinding2 = this.dataBinding;
        if (preferencesFragmentBinding2 != null) {
            return preferencesFragmentBinding2.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
        throw null;
    }

    private final void goAlarmPreference() {
        FragmentActivity activity = getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.goNextPage(AlarmPreferenceFragment.Companion.newInstance(), this);
        }
    }

    private final void goHelpPage() {
        // Only an exact "ko" selects HELP_URL. Any other code, such as "en" or "ja", selects
        // HELP_EN_URL.
        String language = Locale.getDefault().getLanguage();
        android.util.Log.d("PrefFragment", "help language : " + language);
        String help_url = Intrinsics.areEqual(language, "ko") ? Define.Companion.getHELP_URL() : Define.Companion.getHELP_EN_URL();
        FragmentActivity activity = getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            CommonWebviewFragment.Companion companion = CommonWebviewFragment.Companion;
            String string = getString(R.string.preferences_help);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The page title comes from the preferences_help string resource.
            mainActivity.goNextPage(companion.newInstance(help_url, string, ""), this);
        }
    }

    private final void goLanguagePreference() {
        FragmentActivity activity = getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.goNextPage(LanguageFragment.Companion.newInstance(), this);
        }
    }

    /**
     * Routes a tapped row by its category. VERSION, FRIEND_ADD_CODE, FONT, ATTENDANCE and
     * TERMS_AND_USE reach the default branch and only log. The switch throws NullPointerException
     * if getCategory returns null.
     */
    private final void goPreferencesCategoryActivity(PreferencesItem item) {
        PreferencesCategory category = item.getCategory();
        switch (category) {
            case PROFILE:
                goProfileManager();
                break;
            case BLOCK_FRIEND:
                goBlockedFriend();
                break;
            case NOTIFICATION:
                goAlarmPreference();
                break;
            case PRIVACY:
                goPrivacyContent();
                break;
            case BACKUP:
                goBackup();
                break;
            case LANGUAGE:
                goLanguagePreference();
                break;
            case HELP:
                goHelpPage();
                break;
            case LOGOUT:
                logout();
                break;
            default:
                android.util.Log.d("TEST", "click category : " + item.getCategory());
                break;
        }
    }

    private final void goPrivacyContent() {
        FragmentActivity activity = getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            CommonWebviewFragment.Companion companion = CommonWebviewFragment.Companion;
            String string = getString(R.string.preferences_privacy);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Opens a fixed privacy page in the shared web view screen, titled from the
            // preferences_privacy resource.
            mainActivity.goNextPage(companion.newInstance("https://www.university.example/user/privacy/index.do?num=1", string, ""), this);
        }
    }

    private final void goProfileManager() {
        // Starts a separate activity directly instead of using goNextPage, so it does not depend
        // on a MainActivity host.
        startActivity(new Intent(getContext(), (Class<?>) ProfileManagerActivity.class));
    }

    /**
     * Requires dataBinding, so it is only called after inflation in onCreateView. The adapter gets
     * its map before it is attached to the RecyclerView.
     */
    private final void initUI() {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        PreferencesAdapter preferencesAdapter = new PreferencesAdapter(context, this.categories);
        this.adapter = preferencesAdapter;
        preferencesAdapter.setChilds(this.data);
        PreferencesFragmentBinding preferencesFragmentBinding = this.dataBinding;
        if (preferencesFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        RecyclerView recyclerView = preferencesFragmentBinding.recyclerView;
        PreferencesAdapter preferencesAdapter2 = this.adapter;
        if (preferencesAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(preferencesAdapter2);
        PreferencesAdapter preferencesAdapter3 = this.adapter;
        if (preferencesAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        preferencesAdapter3.notifyDataSetChanged();
        PreferencesAdapter preferencesAdapter4 = this.adapter;
        if (preferencesAdapter4 != null) {
            // Set after attaching the adapter; every tap goes through
            // goPreferencesCategoryActivity.
            preferencesAdapter4.setOnPreferencesClickListener(new PreferencesAdapter.OnPreferencesClickListener() {
                @Override
                public void onClick(View v, PreferencesItem item) {
                    Intrinsics.checkNotNullParameter(v, "v");
                    Intrinsics.checkNotNullParameter(item, "item");
                    PreferencesFragment.this.goPreferencesCategoryActivity(item);
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * Puts one entry for each of the 13 categories, including ones not in categories. put replaces
     * existing keys, so running this again when the view is recreated still leaves 13 entries.
     */
    private final void setPreferencesData() {
        this.data.put(PreferencesCategory.VERSION, new PreferencesVersion("1.2.0"));
        this.data.put(PreferencesCategory.PROFILE, new PreferencesItem(PreferencesCategory.PROFILE));
        this.data.put(PreferencesCategory.BLOCK_FRIEND, new PreferencesItem(PreferencesCategory.BLOCK_FRIEND));
        this.data.put(PreferencesCategory.FRIEND_ADD_CODE, new PreferencesItem(PreferencesCategory.FRIEND_ADD_CODE));
        this.data.put(PreferencesCategory.NOTIFICATION, new PreferencesItem(PreferencesCategory.NOTIFICATION));
        this.data.put(PreferencesCategory.FONT, new PreferencesItem(PreferencesCategory.FONT));
        this.data.put(PreferencesCategory.ATTENDANCE, new PreferencesItem(PreferencesCategory.ATTENDANCE));
        this.data.put(PreferencesCategory.TERMS_AND_USE, new PreferencesItem(PreferencesCategory.TERMS_AND_USE));
        this.data.put(PreferencesCategory.PRIVACY, new PreferencesItem(PreferencesCategory.PRIVACY));
        this.data.put(PreferencesCategory.HELP, new PreferencesItem(PreferencesCategory.HELP));
        this.data.put(PreferencesCategory.BACKUP, new PreferencesItem(PreferencesCategory.BACKUP));
        this.data.put(PreferencesCategory.LANGUAGE, new PreferencesItem(PreferencesCategory.LANGUAGE));
        this.data.put(PreferencesCategory.LOGOUT, new PreferencesItem(PreferencesCategory.LOGOUT));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing or hiding a fragment does not call onResume, so the title is set again here when
        // the fragment becomes visible.
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        FragmentActivity activity = getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            ActionBar supportActionBar = mainActivity.getSupportActionBar();
            if (supportActionBar != null) {
                // The title is set only when a MainActivity host has a support action bar.
                supportActionBar.setTitle(getString(R.string.preferences));
            }
        }
    }

    @Override
    public void onResume() {
        // Sets the same title when the fragment resumes, for example after ProfileManagerActivity
        // closes.
        super.onResume();
        FragmentActivity activity = getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            ActionBar supportActionBar = mainActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(getString(R.string.preferences));
            }
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so no cast happens at run time and the same throwable is
        // thrown. Callers write throw rethrow(x) so their block visibly ends in a throw.
        throw (T) thrown;
    }
}
