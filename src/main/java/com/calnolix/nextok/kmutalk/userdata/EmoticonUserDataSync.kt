/*
 * Downloads the server's emoticon catalogue and replaces the locally stored emoticon categories
 * and emoticons with it. It also saves any missing icon or image files to internal storage,
 * reporting the outcome through onSyncListener. The server list is fetched first, and the DB
 * rewrite and the file downloads then run as one chain. Downloads begin only after the deletes and
 * inserts complete, and the listener hears a single success or failure at the end.
 */
package com.calnolix.nextok.kmutalk.userdata

import okhttp3.ResponseBody
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.common.http.ResponseEmoticonObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.dao.EmoticonDao
import com.calnolix.nextok.kmutalk.db.entity.Emoticon
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import java.io.File

class EmoticonUserDataSync(private val context: Context, private val _repository: OpenApiRepository, private val _emoticonDao: EmoticonDao): UserDataSync() {

    /**
     * Returns null when a file already exists at the same internal-storage path, so files already
     * saved are not fetched again and callers must skip nulls; otherwise the result emits the File
     * written from the response body.
     */
    private fun makeDownloadEmoticonObservable(path: String): Observable<File>? {
        val fileFromInternalStoragePath = FileUtil.getFileFromInternalStoragePath(context, path)
        if (fileFromInternalStoragePath.exists()) {
            return null
        }
        return _repository.downloadEmoticonImage(path).map { body: ResponseBody ->
            FileUtil.saveFileFromResponseBodyToInternalStorage(context, path, body)
        }.toObservable()
    }

    override fun process(): Disposable? {
        // A missing login is reported as failure and no request is made; the null return means
        // there is nothing to dispose.
        if (MyLoginInfo.userid.isEmpty()) {
            Log.d("MyUserDataSync", "userid is empty")
            onSyncListener?.onFailure()
            return null
        }
        return _repository.getEmoticonAll()
            .subscribeOn(Schedulers.computation()).subscribe({ response: ResponseEmoticonObject ->
                Log.d("EmoticonSync", "emoticon => $response")
                // A non-OK code fails the sync before anything local is deleted.
                if (response.returnCode != ReturnCode.OK) {
                    onSyncListener?.onFailure()
                    return@subscribe
                }

                // A null list counts as success and leaves stored emoticons untouched.
                if (response.emoticonCategoryList == null) {
                    onSyncListener?.onComplete()
                    return@subscribe
                }

                val emoticonCategoryList = response.emoticonCategoryList
                val emoticonList = mutableListOf<Emoticon>()
                val downloadTasks = mutableListOf<Observable<File>>()

                // Each category queues up to two downloads, for its on and off paths. Only type
                // "S" categories add one download per emoticon. For example, two categories with
                // nothing stored locally, one of type "S" with 3 emoticons, give 2*2+3 = 7 tasks.
                emoticonCategoryList.forEach {
                    val onTask = makeDownloadEmoticonObservable(it.onpath)
                    val offTask = makeDownloadEmoticonObservable(it.offpath)
                    if (onTask != null) {
                        downloadTasks.add(onTask)
                    }
                    if (offTask != null) {
                        downloadTasks.add(offTask)
                    }

                    // Emoticons of every category are stored in the DB, whatever the type; only
                    // their image downloads depend on "S".
                    if (it.emoticonList != null) {
                        emoticonList.addAll(it.emoticonList!!)

                        // 이모티콘 로컬 저장 jpg, gif
                        if (it.type == "S") {
                            it.emoticonList!!.forEach {
                                val emoticonDownloadTask = makeDownloadEmoticonObservable(it.path)
                                if (emoticonDownloadTask != null) {
                                    downloadTasks.add(emoticonDownloadTask)
                                }
                            }
                        }
                    }
                }

                // 기존 저장된 이모티콘 그룹 삭제
                val deleteAllCategoryTask = _emoticonDao.deleteAllEmoticonCategory()
                // These DAO calls are only combined here; nothing runs until the chain below is
                // subscribed.
                val deleteAllEmoticonTask = _emoticonDao.deleteAllEmoticon()

                // 이모티콘 DB 저장
                val insertCategoryTask = _emoticonDao.insertEmoticonCategories(emoticonCategoryList)
                // Inserting after both deletes leaves the tables holding exactly the server's
                // current list.
                val insertEmoticonTask = _emoticonDao.insertEmoticons(emoticonList)

                // 이모티콘 jpg, gif 파일 저장
                Observable.fromIterable(downloadTasks)
                    .flatMap { task: Observable<File> ->
                        task.observeOn(
                            Schedulers.io()
                        )
                    }
                    .toList()
                    .toObservable().let {
                        // The order is: delete categories, delete emoticons, insert categories,
                        // insert emoticons, then run the downloads. toList waits for every
                        // download, and an empty task list still emits an empty list. A failed
                        // download fails the whole chain after the DB has already been rewritten.
                        val insertTasks = deleteAllCategoryTask.andThen(deleteAllEmoticonTask).andThen(insertCategoryTask).andThen(
                            insertEmoticonTask
                        ).andThen(it)
                        // toList emits one list, so onComplete is called once per successful sync.
                        insertTasks.subscribe({
                            onSyncListener?.onComplete()
                        }, {
                            Log.e(TAG, "failed to save emoticon", it)
                            onSyncListener?.onFailure()
                        })
                    }
            }, {
                // This handles errors from fetching the list itself; those are also sent to
                // Crashlytics.
                onSyncListener?.onFailure()
                FirebaseCrashlytics.getInstance().recordException(it)
            })
    }

    companion object {
        /**
         * This is the log tag used when saving fails.
         */
        private val TAG = EmoticonUserDataSync::class.java.simpleName
        // Static bridges for UserDataSyncFunctionDispatcher (modes 1 to 3, 10, 11 and its default).
        @JvmStatic fun mapToObservable(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapEmoticonResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        /**
         * The consume bridges throw away the handler's return value, while the map bridges above
         * pass it back.
         */
        @JvmStatic fun consumeCategoryResult(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun consumeDownloadResult(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun consumeSyncResult(handler: (Any?) -> Any?, item: Any?) { handler(item) }
        @JvmStatic fun consumeSaveResult(handler: (Any?) -> Any?, item: Any?) { handler(item) }
    }
}
