package com.calnolix.nextok.kmutalk.ui.talk.chatting.setting;

import A1.v_2;

import C7.c_2;

import D7.k;
import D7.l_2;

import O6.f_2;

import P6.a_2;

import Q6.b_2;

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

import androidx.databinding.g_2;
import androidx.databinding.x_2;
import androidx.fragment.app.I_2;
import androidx.fragment.app.N_2;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.b0_2;

import com.calnolix.nextok.kmutalk.MainActivity;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.component.SwitchCheckedListener;
import com.calnolix.nextok.kmutalk.component.util.ProfileUtil;
import com.calnolix.nextok.kmutalk.databinding.ChattingSettingFragmentBinding;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao;
import com.calnolix.nextok.kmutalk.db.entity.Channel;
import com.calnolix.nextok.kmutalk.ui.talk.chats.ChatsCallbackRouter;

import j.m_2;

import java.util.regex.Pattern;

import m3.e_2;

import o7.n_2;

public final class ChattingSettingFragment extends I_2 {
    private static final String ARGS_ID = "channel_id";
    /**
     * The log tag reuses the report screen's name.
     */
    private static final String TAG = "ReportFragment";
    public static final Companion Companion = new Companion(null);
    public static final int $stable;
    private String channelid;
    private ChattingSettingFragmentBinding dataBinding;
    private ChattingSettingViewModel viewModel;
    private final b_2 compositeDisposable = new b_2();

    static {
        $stable = 8;
    }

    public static void acceptChannelError(c_2 callback, Object o) {
        loadChannel$lambda$3(callback, o);
    }

    public static void onSwitchCheckedChanged(ChattingSettingFragment fragment, CompoundButton button, boolean checked) {
        initUI$lambda$1(fragment, button, checked);
    }

    public static void acceptChannel(c_2 callback, Object o) {
        loadChannel$lambda$2(callback, o);
    }

    /**
     * Reads the channel on the l7.a_2.c scheduler and delivers on the a_2 scheduler, then fills
     * the name, profile, rename option and weather switch.
     */
    private final void loadChannel() {
        NextokDatabase.Companion companion = NextokDatabase.Companion;
        Context context = requireContext();
        k.d(context, "requireContext(...)");
        ChannelDao dao = companion.getInstance(context).channelDao();
        String channelid = this.channelid;
        // Unset only if called before onCreateView assigns channelid.
        if (channelid == null) {
            k.j("channelid");
            throw null;
        }
        f_2 channelSingle = dao.selectChannelInfo(channelid).k(l7.a_2.c).c(a_2.a());
        final class _loadChannel$disposable$1 extends l_2 implements c_2 {
            @Override
            public Object invoke(Object o) {
                invoke((Channel) o);
                return n_2.a;
            }

            public final void invoke(Channel channel) {
                ChattingSettingViewModel model = ChattingSettingFragment.this.viewModel;
                if (model == null) {
                    k.j("viewModel");
                    throw null;
                }
                model.getName().j(channel.getChannelName());
                ChattingSettingFragmentBinding binding = ChattingSettingFragment.this.dataBinding;
                if (binding == null) {
                    k.j("dataBinding");
                    throw null;
                }
                View profileImageView = binding.profileImageView;
                ProfileUtil util = ProfileUtil.INSTANCE;
                Context context = profileImageView.getContext();
                k.d(context, "getContext(...)");
                // parseColor throws if getDefaultColor returns no valid color string.
                profileImageView.setBackgroundColor(Color.parseColor(util.getDefaultColor(context, channel.getProfile())));
                ChattingSettingFragmentBinding binding1 = ChattingSettingFragment.this.dataBinding;
                if (binding1 == null) {
                    k.j("dataBinding");
                    throw null;
                }
                // Only user-created group channels may be renamed
                binding1.changeNameLayout.setVisibility(k.a(channel.getCharacter(), "N")
                        && k.a(channel.getCreateType(), "USER") && !k.a(channel.getChannelType(), "S") ? View.VISIBLE : View.GONE);
                // Channels of type D and S show a loaded profile image; all others show text built
                // from the channel name.
                if (!k.a(channel.getChannelType(), "D") && !k.a(channel.getChannelType(), "S")) {
                    if (ChattingSettingFragment.this.dataBinding == null) {
                        k.j("dataBinding");
                        throw null;
                    }
                    String channelName = channel.getChannelName();
                    if (channelName != null) {
                        ChattingSettingFragment.this.setProfileText(channelName);
                    }
                } else {
                    ChattingSettingFragmentBinding binding2 = ChattingSettingFragment.this.dataBinding;
                    if (binding2 == null) {
                        k.j("dataBinding");
                        throw null;
                    }
                    ImageView profileImageView1 = binding2.profileImageView;
                    profileImageView1.setScaleType(ImageView.ScaleType.CENTER);
                    profileImageView1.setImageResource(R.drawable.profile_big);
                    // The channel profile value serves as both id and profile in the URL.
                    String profileUrl = util.getProfileUrl(channel.getProfile(), channel.getProfile());
                    Context context1 = profileImageView1.getContext();
                    // Glide needs an attached context; this check fails the load otherwise.
                    e_2.c(context1,
                            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.b(context1).G
                            .f(context1).m(Uri.parse(profileUrl)).b()).j(R.drawable.profile_big))
                            .f(R.drawable.profile_big)).x(profileImageView1);
                }
                ChattingSettingFragmentBinding binding2 = ChattingSettingFragment.this.dataBinding;
                if (binding2 == null) {
                    k.j("dataBinding");
                    throw null;
                }
                // Setting the switch here fires the checked listener from initUI, which writes the
                // same value back to the database.
                binding2.switchView.setChecked(k.a(channel.getWeatherChangeYn(), "Y"));
            }

            public _loadChannel$disposable$1() {
                super(1);
            }
        }
        _loadChannel$disposable$1 onLoaded = new _loadChannel$disposable$1();
        ChatsCallbackRouter onLoadedConsumer = new ChatsCallbackRouter(28, onLoaded);
        ChattingSettingFragment$loadChannel$disposable$2 onError = ChattingSettingFragment$loadChannel$disposable$2.INSTANCE;
        // The error consumer swallows every failure, so a missing channel leaves the screen at its
        // defaults.
        Q6.c_2 disposable = channelSingle.f(onLoadedConsumer, new ChatsCallbackRouter(29, onError));
        // Kept in the composite so the subscription can be cleared together with others.
        compositeDisposable.a(disposable);
    }

    private static final void loadChannel$lambda$2(c_2 $tmp0, Object o) {
        k.e($tmp0, "$tmp0");
        $tmp0.invoke(o);
    }

    private static final void loadChannel$lambda$3(c_2 $tmp0, Object o) {
        k.e($tmp0, "$tmp0");
        $tmp0.invoke(o);
    }

    /**
     * All whitespace is stripped first. Example: "Team Alpha One" becomes "TeamAlphaOne", shown as
     * "Team".
     */
    private final void setProfileText(String name) {
        Pattern pattern = Pattern.compile("\\s");
        k.d(pattern, "compile(...)");
        k.e(name, "input");
        String compact = pattern.matcher(name).replaceAll("");
        k.d(compact, "replaceAll(...)");
        // Names longer than two characters are shown with at most four characters
        if (compact.length() > 2) {
            String head;
            String tail;
            // Exactly three characters keep the whole string, so "abc" stays "abc".
            if (compact.length() <= 3) {
                head = compact.substring(0, 2);
                k.d(head, "substring(...)");
                tail = compact.substring(2);
            } else {
                head = compact.substring(0, 2);
                k.d(head, "substring(...)");
                // Four or more characters are cut to the first four: "abcdef" becomes "abcd".
                tail = compact.substring(2, 4);
            }
            k.d(tail, "substring(...)");
            compact = head.concat(tail);
        }
        ChattingSettingFragmentBinding dataBinding = this.dataBinding;
        if (dataBinding == null) {
            k.j("dataBinding");
            throw null;
        }
        dataBinding.profileNameTextView.setText(compact);
    }

    private final void updateWeatherChangeYn(boolean checked) {
        NextokDatabase.Companion companion = NextokDatabase.Companion;
        Context context = requireContext();
        k.d(context, "requireContext(...)");
        ChannelDao dao = companion.getInstance(context).channelDao();
        String value = checked ? "Y" : "N";
        String channelid = this.channelid;
        if (channelid == null) {
            k.j("channelid");
            throw null;
        }
        // Runs on the l7.a_2.c scheduler with default callbacks; the disposable is not kept, so it
        // is not cancelled with the screen.
        dao.updateChannelWeatherChangeYn(channelid, value).h(l7.a_2.c).d(U6.a_2.d, U6.a_2.e, U6.a_2.c);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k.e(inflater, "inflater");
        x_2 binding = g_2.b(inflater, R.layout.chatting_setting_fragment, container, false);
        k.d(binding, "inflate(...)");
        (this.dataBinding = (ChattingSettingFragmentBinding) binding).setLifecycleOwner(this);
        ChattingSettingFragmentBinding dataBinding = this.dataBinding;
        if (dataBinding == null) {
            k.j("dataBinding");
            throw null;
        }
        dataBinding.setFragment(this);
        b0_2 viewModelStore = getViewModelStore();
        a0_2 defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        J1.b_2 defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        k.e(viewModelStore, "store");
        k.e(defaultViewModelProviderFactory, "factory");
        v_2 provider = com.soltato.jcaos.a_2.o(defaultViewModelCreationExtras, "defaultCreationExtras", viewModelStore,
                defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        D7.f_2 modelClass = D7.v_2.a(ChattingSettingViewModel.class);
        String qualifiedName = modelClass.b();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
        }
        ChattingSettingViewModel model = viewModel = (ChattingSettingViewModel) provider.A(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
        ChattingSettingFragmentBinding dataBinding1 = this.dataBinding;
        if (dataBinding1 == null) {
            k.j("dataBinding");
            throw null;
        }
        dataBinding1.setVm(model);
        // A missing argument becomes an empty id rather than null.
        String argument = requireArguments().getString("channel_id");
        channelid = argument == null ? "" : argument;
        // Must run after viewModel and channelid are set, since loadChannel reads both.
        initUI();
        x_2 dataBinding2 = this.dataBinding;
        if (dataBinding2 == null) {
            k.j("dataBinding");
            throw null;
        }
        return dataBinding2.getRoot();
    }

    private final void initUI() {
        ChattingSettingFragmentBinding dataBinding = this.dataBinding;
        if (dataBinding == null) {
            k.j("dataBinding");
            throw null;
        }
        // The listener is attached before the load, so the value set by loadChannel triggers a
        // database write.
        dataBinding.switchView.setOnCheckedChangeListener(new SwitchCheckedListener(1, this));
        loadChannel();
    }

    private static final void initUI$lambda$1(ChattingSettingFragment this$0, CompoundButton button, boolean checked) {
        k.e(this$0, "this$0");
        Log.d("TEST", "switchView : " + checked);
        this$0.updateWeatherChangeYn(checked);
    }

    public final void goNameSetting() {
        Log.d("TEST", "goNameSetting");
        N_2 activity = getActivity();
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
                k.j("channelid");
                throw null;
            }
            ChattingSettingViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                k.j("viewModel");
                throw null;
            }
            // Passes the last loaded name, or empty if the load has not finished.
            String name = (String) viewModel.getName().d();
            mainActivity.goNextPage(companion.newInstance(channelid, name == null ? "" : name), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        N_2 activity = getActivity();
        m_2 mainActivity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        } else {
            mainActivity = null;
        }
        // Only MainActivity hosts change the action bar; other hosts leave it as is.
        if (mainActivity != null) {
            j.b_2 supportActionBar = mainActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.p(false);
                supportActionBar.q(true);
                setMenuVisibility(true);
                supportActionBar.l(null);
                supportActionBar.u(getString(R.string.chatting_setting));
            }
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(D7.g_2 marker) {
            this();
        }

        public final ChattingSettingFragment newInstance(String channelid) {
            k.e(channelid, "channelid");
            ChattingSettingFragment fragment = new ChattingSettingFragment();
            // Logged under the same tag as TAG.
            Log.d("ReportFragment", "channelid : ".concat(channelid));
            Bundle bundle = new Bundle();
            // The key matches ARGS_ID, which onCreateView reads back.
            bundle.putString("channel_id", channelid);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
