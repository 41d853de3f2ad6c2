/*
 * Handles download-complete broadcasts for the fragment's downloads, using fragment.downloadIdMap
 * to match each download id to a chat message. It stops that message's pending disposable and
 * clears the message's in-memory downloading flag. When the download succeeds, it writes the local
 * file path into the message JSON and stores the result through channelDao on an io thread. It
 * then refreshes the row on the main thread.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ChattingFragmentDownloadReceiver(
    private val fragment: ChattingFragment
) : BroadcastReceiver() {
    @SuppressLint("Range")
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            return

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // A missing id defaults to 0. An id with no cursor row or no downloadIdMap entry ends the
        // handler with nothing changed.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
        val query = DownloadManager.Query().setFilterById(id)
        val cursor = downloadManager.query(query)

        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val messageid = fragment.downloadIdMap[id] ?: return
            val disposable = fragment.downloadDisposable[messageid]
            disposable?.dispose()

            // The message may have left the list since the download started; in that case nothing
            // is updated.
            val idx = fragment.messages.indexOfFirst { it.messageid == messageid }
            if (idx == -1)
                return

            val uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            val path = uriString?.let { Uri.parse(it).path }

            val item = fragment.messages[idx]
            item.etc["isDownloading"] = false
            // On a failed status or an unreadable path, only the in-memory flag above changes and
            // nothing is persisted.
            if (status == DownloadManager.STATUS_SUCCESSFUL && path != null) {
                // Store the local path in the message JSON and persist it
                Observable.fromCallable {
                    val gson: Gson = Gson()
                    val jsonObject = gson.fromJson<Map<String, Any?>>(item.message, LinkedTreeMap::class.java)
                    val map = mutableMapOf<String, Any?>()
                    // Copies the parsed entries into a mutable map so that local_url can be added
                    // or replaced while the other fields are kept.
                    for ((key, value) in jsonObject) {
                        if (key !is String)
                            continue
                        map[key] = value
                    }
                    map["local_url"] = path

                    val message = gson.toJson(map)
                    item.message = message
                }.subscribeOn(Schedulers.io())
                    .flatMapMaybe {
                        // Runs after the JSON rewrite, so the stored message already contains
                        // local_url.
                        val m = fragment.channelDao?.updateMessage(item.messageid, item.message)
                        m
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Both success and error redraw the row at the index found earlier, so
                            // the cleared flag shows in either case.
                            fragment.adapter.notifyItemChanged(idx)
                        },
                        {
                            fragment.adapter.notifyItemChanged(idx)
                        }
                    )
            }
        }
    }

}
