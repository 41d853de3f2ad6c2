package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup;

import D7.k;
import D7.l_2;

import O6.f_2;
import O6.v_2;
import O6.w_2;

import Q6.b_2;

import Y6.i_2;
import Y6.s;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.x_2;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.b0_2;

import c7.g_2;
import c7.h_2;
import c7.j_2;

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

import o7.n_2;

/**
 * Screen that shows when the last server backup was made and, on request, downloads and restores
 * it into local chat history.
 */
public final class BackupLoadActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    private ActivityBackupLoadBinding dataBinding;
    LoadingWithMessageDialog loadingDialog;
    private final OpenApiRepository repository = new OpenApiRepository();
    /**
     * Holds both network subscriptions so onDestroy can cancel them before they touch a finished
     * activity.
     */
    private final b_2 compositeDisposable = new b_2();
    private BackupLoadViewModel viewModel;
    private static final String TAG = "BackupLoadActivity";

    public static final class Companion {
        private Companion() {
        }

        public Companion(D7.g_2 marker) {
            this();
        }
    }

    /**
     * Shows the loading dialog, then downloads the backup, saves it to a file, restores messages
     * from it, and reports the result on the main thread.
     */
    private final void downloadBackupFile() {
        LoadingWithMessageDialog loadingDialog = this.loadingDialog;
        // The dialog is created in onCreate; reaching here earlier throws rather than running
        // without feedback.
        if (loadingDialog == null) {
            k.j("loadingDialog");
            throw null;
        }
        String message = getString(ResourceIds.string.restoring_chat);
        k.d(message, "getString(...)");
        loadingDialog.show(message);
        BackupUtil backupUtil = new BackupUtil(this);
        // Download, file write and restore all run on the scheduler set here; only the callbacks
        // after observeOn run on the main thread.
        s process = this.repository.downloadBackupMessage().k(l7.a_2.c);
        i_2 savedFile = new i_2(process, new RxCallbackAdapter(10, new BackupLoadActivity$downloadBackupFile$disposable$1(backupUtil)));
        v_2 observeThread = P6.a_2.a();
        // Switching threads after both mapping steps keeps file I/O off the UI thread while the
        // dialog and alert calls stay on it.
        f_2 observeOn = new i_2(savedFile, new RxCallbackAdapter(11, new BackupLoadActivity$downloadBackupFile$disposable$2(backupUtil))).c(observeThread);
        RxCallbackAdapter onComplete = new RxCallbackAdapter(12, new BackupLoadActivity$downloadBackupFile$disposable$3(this));
        final class _downloadBackupFile$disposable$4 extends l_2 implements C7.c_2 {
            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return n_2.a;
            }

            /**
             * Any failure in download, save or restore lands here: the dialog is dismissed and a
             * generic failure alert is shown, with the cause only in the log.
             */
            public final void invoke(Throwable th) {
                Log.e(BackupLoadActivity.TAG, "failed to restore backup message", th);
                Dialog dialog = BackupLoadActivity.this.loadingDialog;
                if (dialog == null) {
                    k.j("loadingDialog");
                    throw null;
                }
                dialog.dismiss();
                AlertUtil.INSTANCE.getNormAlert(BackupLoadActivity.this, ResourceIds.string.backup_restore_failed, ResourceIds.string.ok).c();
            }

            public _downloadBackupFile$disposable$4() {
                super(1);
            }
        }
        Q6.c_2 subscribe = observeOn.f(onComplete, new RxCallbackAdapter(13, new _downloadBackupFile$disposable$4()));
        this.compositeDisposable.a(subscribe);
    }

    private static final File downloadBackupFile$lambda$3(C7.c_2 tmp0, Object obj) {
        k.e(tmp0, "$tmp0");
        return (File) tmp0.invoke(obj);
    }

    private static final n_2 downloadBackupFile$lambda$4(C7.c_2 tmp0, Object obj) {
        k.e(tmp0, "$tmp0");
        return (n_2) tmp0.invoke(obj);
    }

    private static final void downloadBackupFile$lambda$5(C7.c_2 tmp0, Object obj) {
        k.e(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    private static final void downloadBackupFile$lambda$6(C7.c_2 tmp0, Object obj) {
        k.e(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    // Static accessors for the private lambda bodies.
    public static void onBackupMessageLoaded(C7.c_2 function, Object obj) {
        loadBackupMessage$lambda$1(function, obj);
    }

    public static File mapToBackupFile(C7.c_2 function, Object obj) {
        return downloadBackupFile$lambda$3(function, obj);
    }

    public static void onRestoreComplete(C7.c_2 function, Object obj) {
        downloadBackupFile$lambda$5(function, obj);
    }

    public static ResponseObject mapBackupResponse(C7.c_2 function, Object obj) {
        return loadBackupMessage$lambda$0(function, obj);
    }

    public static void onRestoreError(C7.c_2 function, Object obj) {
        downloadBackupFile$lambda$6(function, obj);
    }

    public static n_2 restoreFromFile(C7.c_2 function, Object obj) {
        return downloadBackupFile$lambda$4(function, obj);
    }

    public static void onBackupMessageError(C7.c_2 function, Object obj) {
        loadBackupMessage$lambda$2(function, obj);
    }

    /**
     * Fetches backup metadata to display its date; failures are ignored, so the date keeps its
     * previous value.
     */
    private final void loadBackupMessage() {
        j_2 backupMessage = this.repository.getBackupMessage().f(l7.a_2.c);
        final class _loadBackupMessage$disposable$1 extends l_2 implements C7.c_2 {
            /**
             * A response whose return code is not OK becomes an error, which sends it to the
             * silent error handler instead of the success path.
             */
            public final ResponseObject<Object> invoke(ResponseObject<Object> it) {
                k.e(it, "it");
                if (k.a(it.getReturnCode(), ReturnCode.Companion.getOK())) {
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
        g_2 map = new g_2(backupMessage, new RxCallbackAdapter(14, new _loadBackupMessage$disposable$1()));
        v_2 observeThread = P6.a_2.a();
        w_2 observeOn = new h_2(map, observeThread);
        final class _loadBackupMessage$disposable$2 extends l_2 implements C7.c_2 {
            @Override
            public Object invoke(Object o) {
                invoke((ResponseObject) o);
                return n_2.a;
            }

            /**
             * The date is read from a "regdate" entry of a map-shaped payload; a missing map, key
             * or non-string value all show an empty date.
             */
            public final void invoke(ResponseObject<Object> responseObject) {
                Object data = responseObject.getData();
                String str = "";
                LinkedTreeMap linkedTreeMap = data instanceof LinkedTreeMap ? (LinkedTreeMap) data : null;
                if (linkedTreeMap == null) {
                    BackupLoadViewModel backupLoadViewModel = BackupLoadActivity.this.viewModel;
                    if (backupLoadViewModel != null) {
                        backupLoadViewModel.setBackupDate("");
                        return;
                    }
                    k.j("viewModel");
                    throw null;
                }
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
                k.j("viewModel");
                throw null;
            }

            public _loadBackupMessage$disposable$2() {
                super(1);
            }
        }
        Q6.c_2 subscribe = observeOn.c(new RxCallbackAdapter(15, new _loadBackupMessage$disposable$2()),
                new RxCallbackAdapter(16, BackupLoadActivity$loadBackupMessage$disposable$3.INSTANCE));
        this.compositeDisposable.a(subscribe);
    }

    private static final ResponseObject loadBackupMessage$lambda$0(C7.c_2 tmp0, Object obj) {
        k.e(tmp0, "$tmp0");
        return (ResponseObject) tmp0.invoke(obj);
    }

    private static final void loadBackupMessage$lambda$1(C7.c_2 tmp0, Object obj) {
        k.e(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    private static final void loadBackupMessage$lambda$2(C7.c_2 tmp0, Object obj) {
        k.e(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x_2 contentView = androidx.databinding.g_2.c(this, ResourceIds.layout.activity_backup_load);
        k.d(contentView, "setContentView(...)");
        this.dataBinding = (ActivityBackupLoadBinding) contentView;
        this.dataBinding.setLifecycleOwner(this);
        b0_2 viewModelStore = getViewModelStore();
        a0_2 defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        J1.b_2 defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        k.e(viewModelStore, "store");
        k.e(defaultViewModelProviderFactory, "factory");
        A1.v_2 viewModelProvider = com.soltato.jcaos.a_2.o(defaultViewModelCreationExtras, "defaultCreationExtras",
                viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        D7.f_2 modelClass = D7.v_2.a(BackupLoadViewModel.class);
        String canonicalName = modelClass.b();
        // View models are keyed by canonical class name, which local or anonymous classes lack.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
        }
        BackupLoadViewModel backupLoadViewModel = (BackupLoadViewModel) viewModelProvider.A(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        this.viewModel = backupLoadViewModel;
        ActivityBackupLoadBinding activityBackupLoadBinding = this.dataBinding;
        if (activityBackupLoadBinding == null) {
            k.j("dataBinding");
            throw null;
        }
        activityBackupLoadBinding.setVm(backupLoadViewModel);
        ActivityBackupLoadBinding activityBackupLoadBinding2 = this.dataBinding;
        if (activityBackupLoadBinding2 == null) {
            k.j("dataBinding");
            throw null;
        }
        activityBackupLoadBinding2.setActivity(this);
        this.loadingDialog = new LoadingWithMessageDialog(this);
        loadBackupMessage();
    }

    public final void close() {
        finish();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // close only calls finish, so calling it after the default back handling is harmless.
        super.onBackPressed();
        close();
    }

    public final void onClickLoad() {
        downloadBackupFile();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending work so no callback shows a dialog on a destroyed activity.
        this.compositeDisposable.dispose();
    }
}
