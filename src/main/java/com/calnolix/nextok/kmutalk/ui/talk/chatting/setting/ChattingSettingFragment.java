/*
 * Shows the settings screen for one chat channel. onCreateView inflates the data-bound layout,
 * binds the fragment and a ChattingSettingViewModel, reads the channel id from the arguments and
 * calls initUI, which hooks the weather switch and starts loadChannel. loadChannel subscribes to
 * the channel row in the database and, on each emission on the main thread, fills the name
 * LiveData, the picture or initials, the rename row and the switch. Toggling the switch writes Y
 * or N back to the row. The subscription lives in a CompositeDisposable that is cleared in
 * onDestroyView. goNameSetting opens the name screen with the current name.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.setting;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calnolix.nextok.kmutalk.MainActivity;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.component.SwitchCheckedListener;
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil;
import com.calnolix.nextok.kmutalk.databinding.ChattingSettingFragmentBinding;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao;
import com.calnolix.nextok.kmutalk.db.entity.Channel;
import com.calnolix.nextok.kmutalk.ui.talk.chats.ChatsCallbackRouter;

import java.util.regex.Pattern;

import com.bumptech.glide.util.Preconditions;

import kotlin.Unit;

public final class ChattingSettingFragment extends Fragment {
    /**
     * Holds the same text as the literal key used in newInstance and onCreateView. The key must
     * match in both places for the id to arrive.
     */
    private static final String ARGS_ID = "channel_id";
    /**
     * Holds the same text as the log tag literal in newInstance.
     */
    private static final String TAG = "ReportFragment";
    public static final Companion Companion = new Companion(null);
    public static final int $stable;
    /**
     * Set only in onCreateView. Methods that read it throw an uninitialized-property exception if
     * they run before it is set.
     */
    private String channelid;
    private ChattingSettingFragmentBinding dataBinding;
    private ChattingSettingViewModel viewModel;
    /**
     * Holds the channel subscription so that it can be disposed together with the view.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    static {
        $stable = 8;
    }

    /**
     * Public static forwarders let code outside the class reach the private lambda bodies.
     */
    public static void acceptChannelError(Function1 callback, Object o) {
        loadChannel$lambda$3(callback, o);
    }

    public static void onSwitchCheckedChanged(ChattingSettingFragment fragment, CompoundButton button, boolean checked) {
        initUI$lambda$1(fragment, button, checked);
    }

    public static void acceptChannel(Function1 callback, Object o) {
        loadChannel$lambda$2(callback, o);
    }

    /**
     * Reads the channel on the io scheduler and delivers on the main thread, then fills
     * the name, profile, rename option and weather switch.
     */
    private final void loadChannel() {
        NextokDatabase.Companion companion = NextokDatabase.Companion;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ChannelDao dao = companion.getInstance(context).channelDao();
        String channelid = this.channelid;
        // Guards against loadChannel running before onCreateView has stored the channel id.
        if (channelid == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channelid");
            throw null;
        }
        // The database read runs on the io scheduler. Results are delivered on the main thread
        // because the handler below touches views.
        Flowable channelSingle = dao.selectChannelInfo(channelid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        final class _loadChannel$disposable$1 extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Channel) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Channel channel) {
                ChattingSettingViewModel model = ChattingSettingFragment.this.viewModel;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Pushes the name into the view model so that the bound layout and goNameSetting
                // both see it.
                model.getName().setValue(channel.getChannelName());
                ChattingSettingFragmentBinding binding = ChattingSettingFragment.this.dataBinding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
                    throw null;
                }
                View profileImageView = binding.profileImageView;
                ProfileUtil util = ProfileUtil.INSTANCE;
                Context context = profileImageView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The background colour comes from the channel's profile value. parseColor throws
                // if that value does not map to a valid colour string.
                profileImageView.setBackgroundColor(Color.parseColor(util.getDefaultColor(context, channel.getProfile())));
                ChattingSettingFragmentBinding binding1 = ChattingSettingFragment.this.dataBinding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
                    throw null;
                }
                // Only user-created group channels may be renamed
                binding1.changeNameLayout.setVisibility(Intrinsics.areEqual(channel.getCharacter(), "N")
                        && Intrinsics.areEqual(channel.getCreateType(), "USER") && !Intrinsics.areEqual(channel.getChannelType(), "S") ? View.VISIBLE : View.GONE);
                // Channel types D and S get a loaded picture. Every other type shows initials
                // built from the name.
                if (!Intrinsics.areEqual(channel.getChannelType(), "D") && !Intrinsics.areEqual(channel.getChannelType(), "S")) {
                    if (ChattingSettingFragment.this.dataBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
                        throw null;
                    }
                    String channelName = channel.getChannelName();
                    // A null name leaves the initials text as it was.
                    if (channelName != null) {
                        ChattingSettingFragment.this.setProfileText(channelName);
                    }
                } else {
                    ChattingSettingFragmentBinding binding2 = ChattingSettingFragment.this.dataBinding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
                        throw null;
                    }
                    ImageView profileImageView1 = binding2.profileImageView;
                    profileImageView1.setScaleType(ImageView.ScaleType.CENTER);
                    profileImageView1.setImageResource(R.drawable.profile_big);
                    // The channel's profile value is passed as both arguments when building the
                    // URL.
                    String profileUrl = util.getProfileUrl(channel.getProfile(), channel.getProfile());
                    Context context1 = profileImageView1.getContext();
                    Preconditions.checkNotNull(context1,
                            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide
                            .with(context1).load(Uri.parse(profileUrl)).centerCrop()).placeholder(R.drawable.profile_big))
                            .error(R.drawable.profile_big)).into(profileImageView1);
                }
                ChattingSettingFragmentBinding binding2 = ChattingSettingFragment.this.dataBinding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
                    throw null;
                }
                // Only Y checks the switch. Any other value, including null, leaves it unchecked.
                binding2.switchView.setChecked(Intrinsics.areEqual(channel.getWeatherChangeYn(), "Y"));
            }

            public _loadChannel$disposable$1() {
                super(1);
            }
        }
        _loadChannel$disposable$1 onLoaded = new _loadChannel$disposable$1();
        // Wrapping the lambdas in ChatsCallbackRouter objects makes them usable as the next and
        // error consumers of subscribe.
        ChatsCallbackRouter onLoadedConsumer = new ChatsCallbackRouter(28, onLoaded);
        ChattingSettingFragment$loadChannel$disposable$2 onError = ChattingSettingFragment$loadChannel$disposable$2.INSTANCE;
        io.reactivex.disposables.Disposable disposable = channelSingle.subscribe(onLoadedConsumer, new ChatsCallbackRouter(29, onError));
        // Added to the composite so that onDestroyView can dispose the subscription.
        compositeDisposable.add(disposable);
    }

    private static final void loadChannel$lambda$2(Function1 $tmp0, Object o) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(o);
    }

    private static final void loadChannel$lambda$3(Function1 $tmp0, Object o) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(o);
    }

    private final void setProfileText(String name) {
        // Strips every whitespace character before shortening. For example, "Ab Cd Ef" becomes
        // "AbCdEf".
        Pattern pattern = Pattern.compile("\\s");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Intrinsics.checkNotNullParameter(name, "input");
        String compact = pattern.matcher(name).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(compact, "replaceAll(...)");
        // Names longer than two characters are shown with at most four characters
        if (compact.length() > 2) {
            String head;
            String tail;
            // A three-character name keeps all three characters: head takes two and tail the
            // third. Longer names keep four, so "AbCdEf" becomes "AbCd".
            if (compact.length() <= 3) {
                head = compact.substring(0, 2);
                Intrinsics.checkNotNullExpressionValue(head, "substring(...)");
                tail = compact.substring(2);
            } else {
                head = compact.substring(0, 2);
                Intrinsics.checkNotNullExpressionValue(head, "substring(...)");
                tail = compact.substring(2, 4);
            }
            Intrinsics.checkNotNullExpressionValue(tail, "substring(...)");
            compact = head.concat(tail);
        }
        ChattingSettingFragmentBinding dataBinding = this.dataBinding;
        if (dataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        dataBinding.profileNameTextView.setText(compact);
    }

    /**
     * Maps checked to Y and unchecked to N, the same codes that loadChannel reads back.
     */
    private final void updateWeatherChangeYn(boolean checked) {
        NextokDatabase.Companion companion = NextokDatabase.Companion;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        ChannelDao dao = companion.getInstance(context).channelDao();
        String value = checked ? "Y" : "N";
        String channelid = this.channelid;
        if (channelid == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channelid");
            throw null;
        }
        // Runs on the io scheduler with default callbacks; the disposable is not kept, so it
        // is not cancelled with the screen.
        dao.updateChannelWeatherChangeYn(channelid, value).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Setting this fragment as the lifecycle owner below lets LiveData-bound expressions in
        // the layout update while the view is alive.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.chatting_setting_fragment, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        (this.dataBinding = (ChattingSettingFragmentBinding) binding).setLifecycleOwner(this);
        ChattingSettingFragmentBinding dataBinding = this.dataBinding;
        if (dataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        dataBinding.setFragment(this);
        // Scoped to this fragment, so the same view model is returned across view recreation.
        ChattingSettingViewModel model = viewModel = new ViewModelProvider(this).get(ChattingSettingViewModel.class);
        ChattingSettingFragmentBinding dataBinding1 = this.dataBinding;
        if (dataBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        dataBinding1.setVm(model);
        String argument = requireArguments().getString("channel_id");
        // A missing argument becomes an empty string, so channelid is never null after this line,
        // and the load then queries with that empty id.
        channelid = argument == null ? "" : argument;
        // Must run after channelid, the view model and the binding are set, because loadChannel
        // reads all three.
        initUI();
        ViewDataBinding dataBinding2 = this.dataBinding;
        if (dataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        return dataBinding2.getRoot();
    }

    private final void initUI() {
        ChattingSettingFragmentBinding dataBinding = this.dataBinding;
        if (dataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        // The listener is attached before the load, so the setChecked call in loadChannel can fire
        // it and write the stored value back.
        dataBinding.switchView.setOnCheckedChangeListener(new SwitchCheckedListener(1, this));
        loadChannel();
    }

    /**
     * Logs the new state, then persists it for this channel.
     */
    private static final void initUI$lambda$1(ChattingSettingFragment this$0, CompoundButton button, boolean checked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Log.d("TEST", "switchView : " + checked);
        this$0.updateWeatherChangeYn(checked);
    }

    /**
     * Acts only when hosted by MainActivity; otherwise it does nothing.
     */
    public final void goNameSetting() {
        Log.d("TEST", "goNameSetting");
        FragmentActivity activity = getActivity();
        MainActivity mainActivity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        } else {
            mainActivity = null;
        }
        if (mainActivity != null) {
            ChattingNameSettingFragment.Companion companion = ChattingNameSettingFragment.Companion;
            String channelid = this.channelid;
            if (channelid == null) {
                Intrinsics.throwUninitializedPropertyAccessException("channelid");
                throw null;
            }
            ChattingSettingViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Sends the name currently held in LiveData, or an empty string when none is set.
            String name = (String) viewModel.getName().getValue();
            mainActivity.goNextPage(companion.newInstance(channelid, name == null ? "" : name), this);
        }
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, leaves the composite usable, so a recreated view can add a new
        // subscription in loadChannel.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Restores the title and home options on each resume, and only when the host is
        // MainActivity with an action bar.
        super.onResume();
        FragmentActivity activity = getActivity();
        AppCompatActivity mainActivity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        } else {
            mainActivity = null;
        }
        if (mainActivity != null) {
            ActionBar supportActionBar = mainActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
                supportActionBar.setDisplayShowHomeEnabled(true);
                setMenuVisibility(true);
                supportActionBar.setCustomView(null);
                supportActionBar.setTitle(getString(R.string.chatting_setting));
            }
        }
    }

    /** For Kotlin callers, which resolve ChattingSettingFragment.Companion to the class, not to this field. */
    public static ChattingSettingFragment newInstance(String channelid) { return Companion.newInstance(channelid); }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the id under the key that onCreateView reads.
         */
        public final ChattingSettingFragment newInstance(String channelid) {
            Intrinsics.checkNotNullParameter(channelid, "channelid");
            ChattingSettingFragment fragment = new ChattingSettingFragment();
            Log.d("ReportFragment", "channelid : ".concat(channelid));
            Bundle bundle = new Bundle();
            bundle.putString("channel_id", channelid);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    // Static bridges for the Java dispatchers.
    public static Object dispatchChannelLoad(Function1 handler, Object item) {
        // Invokes the handler and returns whatever it returns.
        return handler.invoke(item);
    }

    public static Object dispatchChannelLoaded(Function1 handler, Object item) {
        return handler.invoke(item);
    }
}
