/*
 * Screen for reporting users of a chat channel. onCreateView reads the channel id, builds the user
 * list adapter, then starts two database reads: one sets the message id range and opens a go-back
 * alert when the range's ends are equal, and one keeps the list of other channel users current.
 * onClickReport needs the agreement toggle and at least one checked user before sendReport posts a
 * CONTROL message with the range, category and target ids. After a successful report, sendReport
 * stores the reported users locally as block users. onDestroy disposes the subscriptions held in
 * compositeDisposable.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.report;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Single;

import com.google.gson.Gson;
import com.calnolix.nextok.kmutalk.MainActivity;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.common.dialog.LoadingDialog;
import com.calnolix.nextok.kmutalk.common.http.ResponseMessageObject;
import com.calnolix.nextok.kmutalk.common.http.ReturnCode;
import com.calnolix.nextok.kmutalk.common.util.AlertUtil;
import com.calnolix.nextok.kmutalk.databinding.ReportFragmentBinding;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.UserDao;
import com.calnolix.nextok.kmutalk.db.entity.BlockUser;
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail;
import com.calnolix.nextok.kmutalk.db.entity.ChannelUserWithProfile;
import com.calnolix.nextok.kmutalk.user.MyLoginInfo;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ReportFragment extends Fragment {
    private static final String TAG = "ReportFragment";
    /**
     * Bundle key written by newInstance and read back in onCreateView.
     */
    private static final String ARGS_ID = "channel_id";
    public static final Companion Companion = new Companion();
    /**
     * Channel id from the arguments, or an empty string when none was given; it is passed to every
     * query and to the report request.
     */
    private String channelid;
    private ReportFragmentBinding dataBinding;
    private ReportViewModel viewModel;
    /**
     * Backing list handed to the adapter in initUI; loadChannelUsers clears and refills this same
     * instance in place.
     */
    private ArrayList<ChannelUserWithProfile> data = new ArrayList<>();
    private ReportUserListAdapter adapter;
    /**
     * Flipped by onClickAgree; while false, onClickReport shows an alert instead of sending.
     */
    private boolean agreeFlag;
    /**
     * Report range filled by loadMessageId; both stay 0 until that query returns a non-empty list.
     */
    private long startId;
    private long endId;
    private LoadingDialog loadingDialog;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Category codes looked up by spinner position, so position 2 sends "03".
     */
    private final List<String> categories = Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08");

    private final OpenApiRepository openApiRepository = new OpenApiRepository();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TEST", "onCreateView ReportFragment");
        dataBinding = (ReportFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.report_fragment, container, false);
        dataBinding.setLifecycleOwner(this);
        dataBinding.setFragment(this);

        Bundle bundle = requireArguments();
        // Starting from an empty string keeps channelid non-null when the argument is missing.
        channelid = "";
        String channelId = bundle.getString(ARGS_ID);
        if (channelId != null) {
            channelid = channelId;
        }

        loadingDialog = new LoadingDialog(requireContext());

        // initUI must run before loadChannelUsers, because the user subscriber calls
        // adapter.notifyDataSetChanged.
        initUI();

        loadMessageId();
        loadChannelUsers();

        return dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is created here, after onCreateView, so the layout's vm variable is bound
        // only from this point on.
        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        dataBinding.setVm(viewModel);
    }

    private void loadChannelUsers() {
        // Each emitted list replaces the shown users. The query runs on the io scheduler and
        // results arrive on the main thread, where the adapter may be touched.
        Flowable<List<ChannelUserWithProfile>> flowable =
                NextokDatabase.Companion.getInstance(requireContext()).channelDao().selectChannelUserList(channelid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Disposable disposable = flowable.subscribe(list -> {
            data.clear();

            // Objects.equals avoids a null check on either id; the filter keeps the logged-in user
            // out of the report targets.
            data.addAll(list.stream().filter(user -> !Objects.equals(user.getUserid(), MyLoginInfo.Companion.getUserid())).collect(Collectors.toList()));
            adapter.notifyDataSetChanged();
        }, LoadChannelUsersErrorHandler.INSTANCE::invoke);

        // Held so that onDestroy disposes it.
        compositeDisposable.add(disposable);

    }

    private void loadMessageId() {
        ReportFragment fragment = this;
        // There is no observeOn here, so the success callback runs on an io thread; that is why
        // the alert below is posted through runOnUiThread.
        Single<List<ChannelMessageDetail>> detailMaybe =
                NextokDatabase.Companion.getInstance(requireContext()).channelDao().selectChannelMessageDetail(channelid, 30)
                .subscribeOn(Schedulers.io());

        detailMaybe.subscribe(list -> {
            if (!list.isEmpty()) {
                // endId comes from the first row and startId from the last row. For example, rows
                // ordered from id 130 down to 101 give endId 130 and startId 101.
                endId = CollectionsKt.first(list).getMessageid();
                startId = CollectionsKt.last(list).getMessageid();
            }

            // Equal ids mean there is no range to report. An empty list leaves both at 0, and a
            // single row sets both to its id. The alert's OK button goes back through
            // MainActivity.backFragment.
            if (startId == endId) {
                Activity hostActivity = fragment.getActivity();
                // When the fragment is no longer attached, getActivity returns null and no alert
                // is shown.
                if (hostActivity != null) {
                    hostActivity.runOnUiThread(() -> {
                        AlertUtil.INSTANCE.getNormAlert(fragment.requireContext(), R.string.report_message_not_exist, R.string.ok, (d, w) -> {
                            // The activity is read again at click time, because the dialog may
                            // outlive the earlier lookup.
                            Activity activity = fragment.getActivity();
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).backFragment();
                            }
                        }).show();
                    });
                }
            }
        }, LoadMessageIdErrorHandler.INSTANCE::invoke);
    }

    private void sendReport() {
        // The selected position indexes categories directly.
        int selected = dataBinding.spinner.getSelectedItemPosition();

        String category = categories.get(selected);
        String userid = MyLoginInfo.Companion.getUserid();

        Map<String, Object> reportData = new LinkedHashMap<>();

        // seqnos and seqnoe carry the loadMessageId range, which is 0 if that query never filled
        // it.
        reportData.put("seqnos", startId);
        reportData.put("seqnoe", endId);
        reportData.put("category", category);
        // The prefix, postfix, limit and truncation passed here are joinToString's defaults
        reportData.put("targetids", CollectionsKt.joinToString(adapter.getCheckedList(), "|", "", "", -1, "...", ChannelUserIdSelector.INSTANCE));

        // Gson writes the LinkedHashMap in insertion order, for example
        // {"seqnos":101,"seqnoe":130,"category":"03","targetids":"a|b"}. This JSON is sent as the
        // CONTROL message.
        String msg = new Gson().toJson(reportData);

        UserDao userDao = NextokDatabase.Companion.getInstance(requireContext()).userDao();
        // Snapshot of the checked users taken before the request, each with an empty third field;
        // InsertBlockUsersMapper inserts exactly these after a successful report.
        List<BlockUser> blockUsers = adapter.getCheckedList().stream().map(o -> new BlockUser(o.getUserid(), o.getUsername(), "")).collect(Collectors.toList());

        // Dismissed in both the success and error callbacks below.
        loadingDialog.show();

        Single<ResponseMessageObject> reportRequest = openApiRepository.sendMessage(userid, channelid, "CONTROL", msg, null, "USER.REPORT", userid)
                .subscribeOn(Schedulers.io());

        // A response whose return code differs from ReturnCode OK becomes an exception. This skips
        // the block-user insert and sends the error's text to the error callback.
        Completable insertLocalDB = reportRequest.map(t -> {
                    if (!Objects.equals(t.getReturnCode(), ReturnCode.Companion.getOK())) {
                        throw new RuntimeException(getString(R.string.error_returncode_not_ok));
                    }

                    return t;
                })
                .flatMapCompletable(new InsertBlockUsersMapper(userDao, blockUsers)::invoke)
                .observeOn(AndroidSchedulers.mainThread());

        ReportFragment fragment = this;
        // Runs only after both the server request and the local insert have completed.
        Disposable reportDisposable = insertLocalDB.subscribe(() -> {
            loadingDialog.dismiss();
            AlertUtil.INSTANCE.getNormAlert(fragment.getContext(), fragment.getString(R.string.report_register_success), fragment.getString(R.string.ok)).show();
        }, throwable -> {
            loadingDialog.dismiss();
            String message = throwable.getLocalizedMessage();
            // Falls back to the generic failure text when the throwable carries no message.
            if (message == null) {
                message = getString(R.string.report_register_fail);
            }
            AlertUtil.INSTANCE.getNormAlert(fragment.getContext(), message, fragment.getString(R.string.ok)).show();
        });
        compositeDisposable.add(reportDisposable);
    }

    private void initUI() {
        // The adapter shares the data list rather than copying it, so later in-place changes
        // appear after a notify call.
        this.adapter = new ReportUserListAdapter();
        this.adapter.setItems(data);

        dataBinding.recyclerView3.setAdapter(adapter);
        adapter.setOnUserClickListener(new ReportUserListAdapter.OnUserClickListener() {
            @Override
            public void onClick(View v, ChannelUserWithProfile user, int position) {
                Log.d("TEST", "onClickAgree");
                View chk = v.findViewById(R.id.checkImageView);
                // The row's check image is the selection state: visible means checked.
                if (chk.getVisibility() == View.VISIBLE) {
                    chk.setVisibility(View.GONE);
                    adapter.getCheckedList().remove(user);
                }
                else {
                    chk.setVisibility(View.VISIBLE);
                    // Removing before adding keeps a user from appearing twice in the checked
                    // list.
                    adapter.getCheckedList().remove(user);
                    adapter.getCheckedList().add(user);
                }
                adapter.notifyDataSetChanged();

            }
        });
    }

    public void onClickAgree() {
        Log.d("TEST", "onClickAgree");
        // Toggles the flag and swaps the icon to match, grey for off and red for on.
        if (agreeFlag) {
            agreeFlag = false;
            dataBinding.buttonAgreeCheck.setIconResource(R.drawable.ico_chk_gray);
        }
        else {
            agreeFlag = true;
            dataBinding.buttonAgreeCheck.setIconResource(R.drawable.ico_chk_red);
        }
    }
    public void onClickReport() {
        Log.d("TEST", "onClickReport");

        // sendReport runs only once agreement is given and at least one user is checked; each
        // guard shows an alert and returns.
        if (!agreeFlag) {
            AlertUtil.INSTANCE.getNormAlert(getContext(), getString(R.string.report_required_agree), getString(R.string.ok)).show();
            return;
        }

        if (adapter.getCheckedList().size() == 0) {
            AlertUtil.INSTANCE.getNormAlert(getContext(), getString(R.string.report_required_user), getString(R.string.ok)).show();
            return;
        }

        sendReport();
    }


    // Static bridges for ReportFragmentDelegate.
    static Object mapSendReportResponse(Function1 callback, Object obj) { return callback.invoke(obj); }
    /**
     * Each bridge only calls callback.invoke(obj); the map variants return its result and the
     * accept variants discard it.
     */
    static Object mapInsertBlockUsers(Function1 callback, Object obj) { return callback.invoke(obj); }
    static void acceptMessageId(Function1 callback, Object obj) { callback.invoke(obj); }
    static void acceptMessageIdError(Function1 callback, Object obj) { callback.invoke(obj); }
    static void acceptSendReportAction(Function1 callback, Object obj) { callback.invoke(obj); }
    static void acceptChannelUsers(Function1 callback, Object obj) { callback.invoke(obj); }
    static void acceptChannelUserList(Function1 callback, Object obj) { callback.invoke(obj); }

    /** For Kotlin callers, which resolve ReportFragment.Companion to the class, not to this field. */
    public static ReportFragment newInstance(String channelid) { return Companion.newInstance(channelid); }

    /**
     * The private constructor leaves the static Companion field as the only instance.
     */
    public static final class Companion {
        private Companion() {}

        /**
         * onCreateView calls requireArguments, which throws when no arguments bundle was set, so
         * building the fragment here supplies the bundle it needs.
         */
        public final ReportFragment newInstance(String channelid) {

            ReportFragment fragment = new ReportFragment();

            Log.d(TAG, "channelid : " + channelid);
            Bundle bundle = new Bundle();
            bundle.putString(ARGS_ID, channelid);

            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the channel user and report subscriptions so they stop updating the UI.
        compositeDisposable.dispose();
    }

    @Override
    public void onResume() {
        AppCompatActivity hostActivity = null;
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            hostActivity = (MainActivity) activity;
        }
        if (hostActivity != null) {
            ActionBar toolbar = hostActivity.getSupportActionBar();

            if (toolbar != null) {
                toolbar.setDisplayHomeAsUpEnabled(false);
                toolbar.setDisplayShowTitleEnabled(true);

                setMenuVisibility(true);

                toolbar.setCustomView(null);
                toolbar.setTitle(getString(R.string.report));
            }
        }

        super.onResume();
    }
}
