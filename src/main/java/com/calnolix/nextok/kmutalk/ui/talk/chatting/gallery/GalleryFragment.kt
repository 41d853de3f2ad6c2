/*
 * Shows a channel's picture and video messages as a gallery grouped by send day, with a summary
 * row at the top, and plays or downloads videos on request. Media messages are read from the
 * channel DAO on an IO thread, bucketed by formatted day, then flattened into date headers and
 * parsed items before the adapter's list is replaced on the main thread. Tapping a picture opens
 * the image viewer, while the play button plays a local file if it exists or downloads it first,
 * drawing progress on the row and allowing cancellation. Every subscription is added to one
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.common.http.DownloadProgressListener
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.common.util.VideoUtil
import com.calnolix.nextok.kmutalk.databinding.GalleryFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao
import com.calnolix.nextok.kmutalk.db.entity.ChannelMessageDetail
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.common.ImageViewerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

class GalleryFragment : Fragment() {

    private lateinit var channelDao: ChannelDao
    private lateinit var viewModel: GalleryViewModel
    private lateinit var dataBinding: GalleryFragmentBinding
    /**
     * Keyed by messageid so onClickCancel can dispose one download. The same Disposable is also
     * added to compositeDisposable.
     */
    private val downloadDisposable = mutableMapOf<Long, Disposable>()
    private val openApiRepository = OpenApiRepository()

    private lateinit var adapter: GalleryAdapter
    /**
     * Starts empty and is handed to the adapter in initUI. loadMediaMessage later swaps in the
     * real list.
     */
    private var data: ArrayList<Any> = ArrayList()

    private val compositeDisposable = CompositeDisposable()

    companion object {
        // Static bridges for the Java dispatchers.
        /** Runs on the UI thread (also via ChattingDownloadRunnable): draws one progress report on the row. */
        @JvmStatic fun reportProgress(fragment: GalleryFragment, idx: Int, progress: Long, total: Long) {
            // idx was found by messageid earlier. The cast returns early when that position is not
            // a GalleryItem row, such as a date header or the total row.
            val progressItem = fragment.adapter.getItems()[idx] as? GalleryItem ?: return
            // only update the row while its download is still active
            if (progressItem.etc["downloading"] as? Boolean != true) return

            // The holder is null while the row is off screen, so that report is dropped and
            // nothing is drawn.
            val holder =
                fragment.dataBinding.recyclerView.findViewHolderForAdapterPosition(idx) as? GalleryAdapter.GalleryViewHolder
            holder?.let { viewHolder ->
                viewHolder.fileProgress.progress = (progress.toDouble() / total * 100).toInt()
                viewHolder.fileInfoTextView.text = FileUtil.byteToText(progress)
            }
        }
        // Each of these bridges only applies handler to item and returns what it returns.
        @JvmStatic fun acceptDownloadError(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptDownloadResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapDownloadToFile(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapToArrayList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapToLinkedHashMap(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        private const val TAG = "GalleryFragment"

        private const val ARGS_ID = "channel_id"
        // The channel id travels in the arguments bundle so getChannelid can read it back after
        // recreation.
        fun newInstance(channelid: String) = GalleryFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_ID, channelid)
            }
        }
    }

    /**
     * requireArguments throws if no bundle was set. A missing id yields an empty string.
     */
    private fun getChannelid() = requireArguments().getString(ARGS_ID) ?: ""

    private fun downloadVideo(item: GalleryItem, url: String, filePath: String) {
        // The row is looked up by messageid instead of by click position because loadMediaMessage
        // can replace the adapter's list at any time.
        var index =
            adapter.getItems().indexOfFirst { it is GalleryItem && it.messageid == item.messageid }
        if (index == -1) {
            return
        }

        val target = adapter.getItems()[index] as? GalleryItem ?: return
        // Only message type "004" rows are downloaded. Any other type returns before a download
        // starts.
        if (target.messageType != "004") return
        // Setting this flag lets reportProgress accept reports for the row, and notifyItemChanged
        // redraws it in its downloading state.
        target.etc["downloading"] = true
        adapter.notifyItemChanged(index)

        val progressListener = object : DownloadProgressListener {
            override fun progress(progress: Long, total: Long, done: Boolean) {
                Log.d(TAG, "download progress => $progress / $total")

                // The position is searched again on every report because the list may have changed
                // since the download began.
                val idx =
                    adapter.getItems().indexOfFirst { it is GalleryItem && it.messageid == item.messageid }

                if (idx > -1) {
                    // Progress can arrive off the main thread, so drawing is posted to the UI
                    // thread. Reports are skipped once the fragment has no activity.
                    activity?.runOnUiThread { reportProgress(this@GalleryFragment, idx, progress, total) }
                }
            }
        }

        // The request runs on the IO scheduler and the response body is written to filePath there
        // as well. Only the result handling moves to the main thread.
        val dispose = openApiRepository.downloadFile(url, progressListener)
            .subscribeOn(Schedulers.io())
            .map { body ->
                FileUtil.saveFileFromResponseBody(filePath, body)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->

                val idx =
                    adapter.getItems().indexOfFirst { it is GalleryItem && it.messageid == item.messageid }

                if (idx > -1) {
                    val target = adapter.getItems()[idx] as? GalleryItem ?: return@subscribe

                    if (target.messageType != "004") return@subscribe

                    // The message id is announced before the downloading flag is cleared and the
                    // row is redrawn.
                    EventBus.post("RELOAD_MESSAGE", target.messageid)
                    target.etc["downloading"] = false
                    adapter.notifyItemChanged(idx)
                }

                // The file is played when the row is no longer in the list. A found row that is
                // not type "004" returns above without playing.
                playVideo(filePath)
            }, { err ->
                Log.e(TAG, "file download failed", err)
            })

        // Stored so the cancel button can reach this download by messageid.
        downloadDisposable[item.messageid] = dispose

        compositeDisposable.add(dispose)
    }

    private fun loadMediaMessage() {
        // The pipeline is: DAO query on IO, then grouping by day, then flattening into rows, then
        // replacing the adapter list on the main thread.
        val dispose = channelDao.getChannelMediaMessage(getChannelid())
            .subscribeOn(Schedulers.io())
            .map {
                Log.d(TAG, "image list $it")
                setDateHashMap(it)
            }
            .map { dateHashMap ->
                makeDateHashMapToListItem(dateHashMap)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list, err ->
                if (list == null) {
                    // A null list means the query or one of the mapping steps failed. The current
                    // list stays as it is.
                    Log.e(TAG, "media message load failed", err)
                    return@subscribe
                }
                adapter.setItems(list)
                adapter.notifyDataSetChanged()
            }

        compositeDisposable.add(dispose)
    }


    /**
     * Produces a GalleryTotal at position 0, then for each day a GalleryDate header followed by
     * that day's items. For example, days with 3 and 2 messages give Total(5, sum of sizes), Date,
     * 3 items, Date, 2 items, which is 8 rows.
     */
    private fun makeDateHashMapToListItem(dateHashMap: LinkedHashMap<String, ArrayList<ChannelMessageDetail>>): ArrayList<Any> {
        val list: ArrayList<Any> = arrayListOf()
        val gson = Gson()

        var index = 0
        var total = 0L
        dateHashMap.keys.forEach { key ->
            dateHashMap[key]?.let {
                list.add(GalleryDate(key))
                val newList = ArrayList<Any>(it.size)

                it.forEachIndexed { _, file ->
                    val json = gson.fromJson(file.message, LinkedTreeMap::class.java)
                    // The message JSON's "message" value serves as the origin source and as the
                    // default thumbnail name.
                    val originSrc = json["message"] as? String ?: ""
                    // Type "003" takes image_src. Every other type takes video_src, and a missing
                    // key gives an empty string.
                    val imageSrc =
                        if (file.messageType == "003") (json["image_src"] as? String ?: "") else (json["video_src"] as? String
                            ?: "")
                    // Without thumbnail_src, the thumbnail URL is built from THUMBNAIL_URL plus
                    // "/" and the origin source.
                    val thumbnailSrc =
                        json["thumbnail_src"] as? String ?: Define.THUMBNAIL_URL + "/" + originSrc
                    // Gson parses JSON numbers in an untyped map as Double, so these are read as
                    // Double and truncated with toInt().
                    val width = json["thumbWidth"] as Double
                    val height = json["thumbHeight"] as Double
                    // size is a JSON number in picture and video messages (MessageMaker); a
                    // string is read as well, and a missing size counts as 0 bytes.
                    val fileSize = (json["size"] as? Number)?.toLong()?.toString() ?: json["size"] as? String ?: "0"
                    // Running byte total for the summary row. A size of "0" adds nothing.
                    total += fileSize.toLong()

                    newList.add(
                        GalleryItem(
                            file.messageid,
                            file.messageType,
                            originSrc,
                            imageSrc,
                            thumbnailSrc,
                            width.toInt(),
                            height.toInt(),
                            width.toInt(),
                            height.toInt(),
                            fileSize.toLong()
                        )
                    )
                }

                list.addAll(newList)
                // Counts messages, not rows, so date headers are excluded from the total count.
                index += it.size
            }
        }

        // Inserted after the loop because the count and byte total are known only once every day
        // has been processed.
        list.add(0, GalleryTotal(index, total))

        return list
    }

    private fun playVideo(filePath: String) {
        val url = File(filePath);

        val intent = Intent(Intent.ACTION_VIEW)
        // The content URI's authority is the package name plus ".fileprovider". The read grant
        // below lets the chosen video player open that URI.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".fileprovider",
            url
        )
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.setDataAndType(uri, "video/*")
        startActivity(intent)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.gallery_fragment, container, false)
        dataBinding.lifecycleOwner = this

        // Assigned before loadMediaMessage, which queries it.
        channelDao = NextokDatabase.getInstance(requireContext()).channelDao()

        // initUI must run first because loadMediaMessage's callback uses the lateinit adapter.
        initUI()
        loadMediaMessage()

        (activity as? MainActivity)?.let { main ->
            main.supportActionBar?.let { bar ->
                bar.setDisplayShowTitleEnabled(false)
                bar.setDisplayHomeAsUpEnabled(true)
                // Hides the title and icon, shows the up arrow and the gallery string as the
                // title, but only when the host is MainActivity and has an action bar.
                setMenuVisibility(true)

                bar.setIcon(null)
                bar.title = getString(R.string.gallery)
            }
        }

        return dataBinding.root
    }

    private fun clickVideo(item: GalleryItem) {
        // A stored localPath wins. Otherwise VideoUtil derives a path from the message, and a null
        // result means nothing happens.
        val filePath = if (item.localPath.isEmpty()) {
            VideoUtil.getVideoPath(requireContext(), item.message)
        } else {
            item.localPath
        }

        filePath?.let { path ->
            Log.d(TAG, "==> video 1")
            val file = File(path)

            if (file.exists()) {
                Log.d(TAG, "==> video 2")
                playVideo(path)
            } else {
                Log.d(TAG, "==> video 3")
                // item.message is used as the download URL, and the file is saved to the path just
                // checked.
                downloadVideo(item, item.message, path)
            }

        }
    }

    private fun initUI() {
        adapter = GalleryAdapter()
        adapter.setItems(data)

        dataBinding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        adapter.onGalleryItemClickListener = object : GalleryAdapter.OnGalleryItemClickListener {
            override fun onClick(view: View, file: GalleryItem, position: Int) {
                // A row click opens only pictures (type "003"). Videos react through onClickPlay
                // instead.
                if (file.messageType == "003") {
                    // The full image URL is FILE_DOWNLOAD_URL plus "/" plus the message value. The
                    // local path is passed along with it.
                    val target = Define.FILE_DOWNLOAD_URL + "/" + file.message
                    showImageViewer(target, file.localPath)
                }
            }

            override fun onClickPlay(view: View, file: GalleryItem, position: Int) {
                clickVideo(file)
            }

            override fun onClickCancel(view: View, file: GalleryItem, position: Int) {
                // If no download is stored for the message, only the flag is cleared and the row
                // is redrawn.
                val dispose = downloadDisposable[file.messageid]
                dispose?.dispose()

                file.etc["downloading"] = false
                adapter.notifyItemChanged(position)
            }

        }
    }


    @SuppressLint("SimpleDateFormat")
    private fun makeDate(timeMillis: Long): String {
        // Day precision in the device's default time zone, so every message sent on the same
        // calendar day shares a key.
        val sdf = SimpleDateFormat("yyyy. MM. dd")
        return sdf.format(Date(timeMillis))
    }

    private fun setDateHashMap(list: List<ChannelMessageDetail>): LinkedHashMap<String, ArrayList<ChannelMessageDetail>> {
        // A LinkedHashMap keeps days in the order they first appear in the DAO's list, which fixes
        // the section order in the gallery.
        val dateHashMap = linkedMapOf<String, ArrayList<ChannelMessageDetail>>()
        list.forEach { message ->
            val sendDate = makeDate(message.regdate)

            // A day's bucket is created the first time that day is seen, and later messages of the
            // same day are appended to it.
            if (dateHashMap[sendDate] == null) {
                val dataList: ArrayList<ChannelMessageDetail> = arrayListOf()
                dateHashMap[sendDate] = dataList
            }

            dateHashMap[sendDate]?.add(message)
        }

        return dateHashMap
    }


    private fun showImageViewer(url: String, filePath: String) {
        Log.d("TEST", "imageurl : $url, filepath: $filePath")
        val intent = Intent(activity, ImageViewerActivity::class.java).apply {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            putExtra("url", url)
            putExtra("filePath", filePath)
        }

        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the media query and any download still running, including ones not yet cancelled
        // by the user.
        compositeDisposable.dispose()
    }

    override fun onResume() {
        super.onResume()
    }
}
