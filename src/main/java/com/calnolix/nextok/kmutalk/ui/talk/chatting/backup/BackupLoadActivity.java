/*
 * Screen for restoring chat messages from a server backup. onCreate binds the layout to a
 * BackupLoadViewModel and to this activity, creates the loading dialog, and looks up the backup
 * info, whose regdate becomes the shown date. onClickLoad downloads the backup, saves it to a file
 * and restores it through BackupUtil, and each step runs before observeOn moves the result to the
 * main thread. Dialogs then report success or failure. Both RxJava subscriptions go into one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.internal.LinkedTreeMap;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.common.BaseActivity;
import com.calnolix.nextok.kmutalk.common.dialog.LoadingWithMessageDialog;
import com.calnolix.nextok.kmutalk.common.http.ResponseObject;
import com.calnolix.nextok.kmutalk.common.http.ReturnCode;
import com.calnolix.nextok.kmutalk.common.util.AlertUtil;
import com.calnolix.nextok.kmutalk.common.util.BackupUtil;
import com.calnolix.nextok.kmutalk.databinding.ActivityBackupLoadBinding;

import java.io.File;

import kotlin.Unit;

public final class BackupLoadActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Assigned in onCreate and read only there, right after assignment.
     */
    private ActivityBackupLoadBinding dataBinding;
    /**
     * Package-visible so the download success consumer can dismiss it. It is created in onCreate,
     * so downloadBackupFile must not run earlier.
     */
    LoadingWithMessageDialog loadingDialog;
    private final OpenApiRepository repository = new OpenApiRepository();
    /**
     * Holds the lookup and download subscriptions. Once disposed in onDestroy, RxJava's
     * CompositeDisposable disposes any later add immediately.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Comes from ViewModelProvider, so the same instance outlives configuration changes of this
     * activity.
     */
    private BackupLoadViewModel viewModel;
    private static final String TAG = "BackupLoadActivity";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Shows the loading dialog with the restoring text, then chains download, save to file,
     * restore, and a switch to the main thread. Exactly one consumer runs, success or error, and
     * each dismisses the dialog before showing its own alert.
     */
    private final void downloadBackupFile() {
        LoadingWithMessageDialog loadingDialog = this.loadingDialog;
        if (loadingDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
            throw null;
        }
        String message = getString(ResourceIds.string.restoring_chat);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        loadingDialog.show(message);
        BackupUtil backupUtil = new BackupUtil(this);
        // subscribeOn(io) sets where the download is subscribed. The observeOn below moves only
        // the results that reach the consumers to the main thread.
        Flowable process = this.repository.downloadBackupMessage().subscribeOn(Schedulers.io());
        // Both map steps use the same BackupUtil instance created above: one makes the file, the
        // other restores from the file it receives.
        Flowable savedFile = process.map(new BackupLoadActivity$downloadBackupFile$disposable$1(backupUtil)::invoke);
        Scheduler observeThread = AndroidSchedulers.mainThread();
        // observeOn comes after both map steps, so saving and restoring happen upstream, and only
        // the consumers, which touch dialogs, run on the main thread.
        Flowable observeOn = savedFile.map(new BackupLoadActivity$downloadBackupFile$disposable$2(backupUtil)::invoke).observeOn(observeThread);
        Consumer onComplete = new BackupLoadActivity$downloadBackupFile$disposable$3(this)::invoke;
        // Error consumer. It logs the failure, dismisses the loading dialog and shows a failure
        // alert without a listener, so unlike the success path the activity stays open.
        final class _downloadBackupFile$disposable$4 extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Throwable th) {
                Log.e(BackupLoadActivity.TAG, "failed to restore backup message", th);
                Dialog dialog = BackupLoadActivity.this.loadingDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
                dialog.dismiss();
                AlertUtil.INSTANCE.getNormAlert(BackupLoadActivity.this, ResourceIds.string.backup_restore_failed, ResourceIds.string.ok).show();
            }

            public _downloadBackupFile$disposable$4() {
                super(1);
            }
        }
        // Adding the subscription lets onDestroy cancel a download still in progress, so neither
        // consumer touches the dialog after disposal.
        Disposable subscribe = observeOn.subscribe(onComplete, new _downloadBackupFile$disposable$4()::invoke);
        this.compositeDisposable.add(subscribe);
    }

    /**
     * Each private helper invokes the given Function1 on obj. The map helpers cast the result to
     * that step's type, so a result of the wrong type fails with ClassCastException.
     */
    private static final File downloadBackupFile$lambda$3(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (File) tmp0.invoke(obj);
    }

    private static final Unit downloadBackupFile$lambda$4(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (Unit) tmp0.invoke(obj);
    }

    private static final void downloadBackupFile$lambda$5(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    private static final void downloadBackupFile$lambda$6(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    // Static accessors for the private lambda bodies.
    public static void onBackupMessageLoaded(Function1 function, Object obj) {
        loadBackupMessage$lambda$1(function, obj);
    }

    /**
     * mapToBackupFile and restoreFromFile match the two download map steps, and onRestoreComplete
     * and onRestoreError match its consumers. mapBackupResponse, onBackupMessageLoaded and
     * onBackupMessageError match the lookup's map, success and error steps.
     */
    public static File mapToBackupFile(Function1 function, Object obj) {
        return downloadBackupFile$lambda$3(function, obj);
    }

    public static void onRestoreComplete(Function1 function, Object obj) {
        downloadBackupFile$lambda$5(function, obj);
    }

    public static ResponseObject mapBackupResponse(Function1 function, Object obj) {
        return loadBackupMessage$lambda$0(function, obj);
    }

    public static void onRestoreError(Function1 function, Object obj) {
        downloadBackupFile$lambda$6(function, obj);
    }

    public static Unit restoreFromFile(Function1 function, Object obj) {
        return downloadBackupFile$lambda$4(function, obj);
    }

    public static void onBackupMessageError(Function1 function, Object obj) {
        loadBackupMessage$lambda$2(function, obj);
    }

    /**
     * Fetches backup info on the io scheduler and sets the view model's date on the main thread. A
     * response whose return code is not OK becomes an error, and the error consumer ignores it.
     */
    private final void loadBackupMessage() {
        Single backupMessage = this.repository.getBackupMessage().subscribeOn(Schedulers.io());
        final class _loadBackupMessage$disposable$1 extends Lambda implements Function1 {
            public final ResponseObject<Object> invoke(ResponseObject<Object> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Intrinsics.areEqual compares the codes with equals. Any code other than OK
                // throws IllegalStateException with the localized message, so the chain ends in
                // the error consumer and the date is not updated.
                if (Intrinsics.areEqual(it.getReturnCode(), ReturnCode.Companion.getOK())) {
                    return it;
                }
                throw new IllegalStateException(BackupLoadActivity.this.getString(ResourceIds.string.error_returncode_not_ok));
            }

            @Override
            public Object invoke(Object o) {
                return invoke((ResponseObject) o);
            }

            public _loadBackupMessage$disposable$1() {
                super(1);
            }
        }
        Single map = backupMessage.map(new _loadBackupMessage$disposable$1()::invoke);
        Scheduler observeThread = AndroidSchedulers.mainThread();
        Single observeOn = map.observeOn(observeThread);
        final class _loadBackupMessage$disposable$2 extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((ResponseObject) o);
                return Unit.INSTANCE;
            }

            public final void invoke(ResponseObject<Object> responseObject) {
                // The data must be a Gson LinkedTreeMap. Otherwise, including when it is null, the
                // date is set to the empty string.
                Object data = responseObject.getData();
                String str = "";
                LinkedTreeMap linkedTreeMap = data instanceof LinkedTreeMap ? (LinkedTreeMap) data : null;
                if (linkedTreeMap == null) {
                    // viewModel is assigned in onCreate before this lookup starts, so it is set by
                    // the time this consumer runs.
                    BackupLoadViewModel backupLoadViewModel = BackupLoadActivity.this.viewModel;
                    if (backupLoadViewModel != null) {
                        backupLoadViewModel.setBackupDate("");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Example: data {regdate: "x"} sets "x". A missing key, or a non-string value such
                // as the number Gson parses from 5, leaves str as "".
                Object obj = linkedTreeMap.get("regdate");
                String str2 = obj instanceof String ? (String) obj : null;
                if (str2 != null) {
                    str = str2;
                }
                BackupLoadViewModel backupLoadViewModel2 = BackupLoadActivity.this.viewModel;
                if (backupLoadViewModel2 != null) {
                    backupLoadViewModel2.setBackupDate(str);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            public _loadBackupMessage$disposable$2() {
                super(1);
            }
        }
        // The second consumer is the shared error instance, which ignores the throwable.
        Disposable subscribe = observeOn.subscribe(new _loadBackupMessage$disposable$2()::invoke,
                BackupLoadActivity$loadBackupMessage$disposable$3.INSTANCE::invoke);
        this.compositeDisposable.add(subscribe);
    }

    private static final ResponseObject loadBackupMessage$lambda$0(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (ResponseObject) tmp0.invoke(obj);
    }

    private static final void loadBackupMessage$lambda$1(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    private static final void loadBackupMessage$lambda$2(Function1 tmp0, Object obj) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    /**
     * Order matters: the view model exists before the lookup whose consumer writes to it, and
     * loadingDialog exists before the download path can use it.
     */
    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, ResourceIds.layout.activity_backup_load);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(...)");
        this.dataBinding = (ActivityBackupLoadBinding) contentView;
        // Setting a lifecycle owner lets the binding observe LiveData such as the backup date and
        // refresh the layout.
        this.dataBinding.setLifecycleOwner(this);
        BackupLoadViewModel backupLoadViewModel = new ViewModelProvider(this).get(BackupLoadViewModel.class);
        this.viewModel = backupLoadViewModel;
        ActivityBackupLoadBinding activityBackupLoadBinding = this.dataBinding;
        if (activityBackupLoadBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        activityBackupLoadBinding.setVm(backupLoadViewModel);
        ActivityBackupLoadBinding activityBackupLoadBinding2 = this.dataBinding;
        if (activityBackupLoadBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
        activityBackupLoadBinding2.setActivity(this);
        this.loadingDialog = new LoadingWithMessageDialog(this);
        // Called last, once viewModel and the binding are in place.
        loadBackupMessage();
    }

    /**
     * Called by the success alert's button and by onBackPressed.
     */
    public final void close() {
        finish();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    /**
     * Each call shows the dialog and adds a new download subscription to compositeDisposable.
     */
    public final void onClickLoad() {
        downloadBackupFile();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending lookup or download, so their consumers do not touch the dialog or
        // view model after the activity is destroyed.
        this.compositeDisposable.dispose();
    }
}
