package com.calnolix.nextok.kmutalk.userdata

import X7.O_2
import O6.n_2
import Y6.i_2
import android.content.Context
import android.util.Log
import b7.g0_2
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.common.http.ResponseEmoticonObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.db.dao.EmoticonDao
import com.calnolix.nextok.kmutalk.db.entity.Emoticon
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import java.io.File

/**
 * Syncs the server's emoticon categories and emoticons into the local database, downloading any
 * image files not yet in internal storage.
 */
class EmoticonUserDataSync(private val context: Context, private val _repository: OpenApiRepository, private val _emoticonDao: EmoticonDao): UserDataSync() {

    /**
     * Returns null when the file already exists, so only missing images are downloaded; otherwise
     * the download saves the response body under the same path.
     */
    private fun makeDownloadEmoticonObservable(path: String): n_2<File>? {
        val fileFromInternalStoragePath = FileUtil.getFileFromInternalStoragePath(context, path)
        if (fileFromInternalStoragePath.exists()) {
            return null
        }
        return g0_2(i_2(_repository.downloadEmoticonImage(path)) { body: O_2 ->
            FileUtil.saveFileFromResponseBodyToInternalStorage(context, path, body)
        })
    }

    override fun process(): Q6.c_2? {
        // Without a logged-in user id no request is made and the listener gets a failure.
        if (MyLoginInfo.userid.isEmpty()) {
            Log.d("MyUserDataSync", "userid is empty")
            onSyncListener?.onFailure()
            return null
        }
        return _repository.emoticonAll
            .f(l7.a_2.b).c({ response: ResponseEmoticonObject ->
                Log.d("EmoticonSync", "emoticon => $response")
                if (response.returnCode != ReturnCode.OK) {
                    onSyncListener?.onFailure()
                    return@c
                }

                // A missing category list counts as success and leaves the stored emoticons
                // untouched.
                if (response.emoticonCategoryList == null) {
                    onSyncListener?.onComplete()
                    return@c
                }

                val emoticonCategoryList = response.emoticonCategoryList
                val emoticonList = mutableListOf<Emoticon>()
                val downloadTasks = mutableListOf<n_2<File>>()

                // Category on/off images are always downloaded if missing; emoticon images only
                // for categories of type "S".
                emoticonCategoryList.forEach {
                    val onTask = makeDownloadEmoticonObservable(it.onpath)
                    val offTask = makeDownloadEmoticonObservable(it.offpath)
                    if (onTask != null) {
                        downloadTasks.add(onTask)
                    }
                    if (offTask != null) {
                        downloadTasks.add(offTask)
                    }

                    if (it.emoticonList != null) {
                        emoticonList.addAll(it.emoticonList)

                        // 이모티콘 로컬 저장 jpg, gif
                        if (it.type == "S") {
                            it.emoticonList.forEach {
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
                // These delete and insert tasks are built here but run only once chained below,
                // after the downloads are collected.
                val deleteAllEmoticonTask = _emoticonDao.deleteAllEmoticon()

                // 이모티콘 DB 저장
                val insertCategoryTask = _emoticonDao.insertEmoticonCategories(emoticonCategoryList)
                val insertEmoticonTask = _emoticonDao.insertEmoticons(emoticonList)

                // 이모티콘 jpg, gif 파일 저장
                n_2.fromIterable(downloadTasks)
                    .flatMap { task: n_2<File> ->
                        task.observeOn(
                            l7.a_2.c
                        )
                    }
                    .toList()
                    .g().let {
                        // Order matters: both tables are cleared, then categories are inserted
                        // before emoticons, so the database ends with just this response's data.
                        val insertTasks = a7.a_2(deleteAllCategoryTask.b(deleteAllEmoticonTask).b(insertCategoryTask).b(
                            insertEmoticonTask
                        ), it)
                        insertTasks.subscribe({
                            onSyncListener?.onComplete()
                        }, {
                            Log.e(TAG, "failed to save emoticon", it)
                            onSyncListener?.onFailure()
                        })
                    }
            }, {
                onSyncListener?.onFailure()
                // Any error from the request or this handler is passed on after the listener is
                // told of the failure.
                c5.b_2.a().b(it)
            })
    }

    companion object {
        private val TAG = EmoticonUserDataSync::class.java.simpleName
    }
}
