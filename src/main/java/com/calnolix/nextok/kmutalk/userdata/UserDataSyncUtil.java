/*
 * Runs several UserDataSync jobs together and reports their combined progress. synchronize records
 * how many types were requested, resets the completion counter and starts one sync object per
 * type. Every job shares one inner OnSyncListener: its onComplete increments the counter, and its
 * onFailure cancels the run. Each job's Disposable goes into one CompositeDisposable, so cancel
 * can stop them together. The outer OnUserDataSyncListener receives onBefore, then onProgress at
 * the start and after each completion, onComplete when the count reaches the requested total, and
 * onFailure once per failed run.
 */
package com.calnolix.nextok.kmutalk.userdata;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.util.Log;

import com.calnolix.nextok.kmutalk.api.OpenApiRepository;
import com.calnolix.nextok.kmutalk.db.NextokDatabase;
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao;
import com.calnolix.nextok.kmutalk.db.dao.EmoticonDao;
import com.calnolix.nextok.kmutalk.db.dao.GroupDao;
import com.calnolix.nextok.kmutalk.db.dao.UserDao;

import java.util.concurrent.atomic.AtomicInteger;

public final class UserDataSyncUtil {
    public static final int $stable = 8;
    /**
     * Counts the jobs that have reported onComplete in the current run. It is atomic so that
     * incrementAndGet gives each completion its own count.
     */
    private final AtomicInteger _completeCount;
    private final CompositeDisposable _compositeDisposable;
    private final ChannelDao _channelDao;
    private final Context context;
    private final EmoticonDao _emoticonDao;
    private final GroupDao _groupDao;
    private final OpenApiRepository _openApiRepository;
    private final UserDao _userDao;
    /**
     * Number of types requested by the latest synchronize call. A value of 0 also marks a
     * cancelled run, which onFailure checks so that the outer failure is reported only once.
     */
    private int _syncCount;
    private OnUserDataSyncListener onUserDataSyncListener;
    private final UserDataSync.OnSyncListener syncListener;

    public UserDataSyncUtil(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this._completeCount = new AtomicInteger(0);
        this._compositeDisposable = new CompositeDisposable();
        this._openApiRepository = new OpenApiRepository();
        this._userDao = NextokDatabase.Companion.getInstance(context).userDao();
        this._groupDao = NextokDatabase.Companion.getInstance(context).groupDao();
        this._channelDao = NextokDatabase.Companion.getInstance(context).channelDao();
        this._emoticonDao = NextokDatabase.Companion.getInstance(context).emoticonDao();
        // A single instance is shared by every sync object that _synchronize starts.
        this.syncListener = new UserDataSync.OnSyncListener() {
            @Override // com.calnolix.nextok.kmutalk.userdata.UserDataSync.OnSyncListener
            public void onBefore() {
            }

            @Override // com.calnolix.nextok.kmutalk.userdata.UserDataSync.OnSyncListener
            public void onFailure() {
                UserDataSyncUtil userDataSyncUtil = UserDataSyncUtil.this;
                // Locks on this anonymous listener, so failures check and reset _syncCount one at
                // a time. Only the first failure after a start sees a non-zero count, cancels the
                // run and notifies the outer listener.
                synchronized (this) {
                    Log.d("UserDataSyncUtil", "failed sync count");
                    if (userDataSyncUtil._syncCount != 0) {
                        userDataSyncUtil.cancel();
                        OnUserDataSyncListener onUserDataSyncListener = userDataSyncUtil.getOnUserDataSyncListener();
                        if (onUserDataSyncListener != null) {
                            onUserDataSyncListener.onFailure();
                        }
                    }
                }
            }

            @Override // com.calnolix.nextok.kmutalk.userdata.UserDataSync.OnSyncListener
            public void onComplete() {
                // With three types requested, completions return 1, 2 and 3; each triggers
                // onProgress(n, 3), and only the third also triggers onComplete. After cancel,
                // _syncCount is 0, so a late completion can never match it.
                int incrementAndGet = UserDataSyncUtil.this._completeCount.incrementAndGet();
                Log.d("UserDataSyncUtil", "complete sync count => " + incrementAndGet);
                OnUserDataSyncListener onUserDataSyncListener = UserDataSyncUtil.this.getOnUserDataSyncListener();
                if (onUserDataSyncListener != null) {
                    onUserDataSyncListener.onProgress(incrementAndGet, UserDataSyncUtil.this._syncCount);
                }
                if (UserDataSyncUtil.this._syncCount == incrementAndGet) {
                    OnUserDataSyncListener onUserDataSyncListener2 = UserDataSyncUtil.this.getOnUserDataSyncListener();
                    if (onUserDataSyncListener2 != null) {
                        onUserDataSyncListener2.onComplete();
                    }
                }
            }
        };
    }

    /**
     * Resets both counters and disposes every tracked Disposable. clear, unlike dispose, leaves
     * the CompositeDisposable usable for the next synchronize call.
     */
    public final void cancel() {
        this._syncCount = 0;
        this._completeCount.set(0);
        this._compositeDisposable.clear();
    }

    public final OnUserDataSyncListener getOnUserDataSyncListener() {
        return this.onUserDataSyncListener;
    }

    public final void setOnUserDataSyncListener(OnUserDataSyncListener onUserDataSyncListener) {
        this.onUserDataSyncListener = onUserDataSyncListener;
    }

    /**
     * With an empty array, _syncCount becomes 0 and no job starts. The outer listener then gets
     * onBefore and onProgress(0, 0), but never onComplete.
     */
    public final void synchronize(UserDataSync.Type... typeArr) {
        Intrinsics.checkNotNullParameter(typeArr, "typeArr");
        OnUserDataSyncListener onUserDataSyncListener = this.onUserDataSyncListener;
        if (onUserDataSyncListener != null) {
            onUserDataSyncListener.onBefore();
        }
        // Both counters are set before the loop, so completions from the jobs started below are
        // counted against this total.
        this._syncCount = typeArr.length;
        this._completeCount.set(0);
        OnUserDataSyncListener onUserDataSyncListener2 = this.onUserDataSyncListener;
        if (onUserDataSyncListener2 != null) {
            onUserDataSyncListener2.onProgress(0, this._syncCount);
        }
        // Duplicate types are not merged: passing FRIEND twice starts two FriendUserDataSync jobs
        // and waits for two completions.
        for (UserDataSync.Type type : typeArr) {
            _synchronize(type);
        }
    }

    /**
     * Builds a new sync object for the type, giving it the shared repository and the DAOs it
     * needs, then starts it. An unknown enum value throws NoWhenBranchMatchedException.
     */
    private final void _synchronize(UserDataSync.Type type) {
        Context context = this.context;
        OpenApiRepository openApiRepository = this._openApiRepository;
        UserDataSync sync;
        switch (type) {
            case MY:
                sync = new MyUserDataSync(context, openApiRepository, this._userDao);
                break;
            case FRIEND:
                sync = new FriendUserDataSync(context, openApiRepository, this._userDao);
                break;
            case GROUP:
                sync = new GroupUserDataSync(context, openApiRepository, this._groupDao);
                break;
            case CHANNEL:
                sync = new ChannelUserDataSync(context, openApiRepository, this._channelDao, this._userDao);
                break;
            case EMOTICON:
                sync = new EmoticonUserDataSync(context, openApiRepository, this._emoticonDao);
                break;
            case BLOCK:
                sync = new BlockUserDataSync(context, openApiRepository, this._userDao);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The listener is attached before sync() because sync reads it to call onBefore.
        sync.setOnSyncListener(this.syncListener);
        Disposable disposable = sync.sync();
        // A null Disposable is skipped, so cancel cannot stop that job.
        if (disposable != null) {
            this._compositeDisposable.add(disposable);
        }
    }

    public interface OnUserDataSyncListener {
        void onBefore();

        void onComplete();

        void onFailure();

        void onProgress(int i, int i2);
    }
}
