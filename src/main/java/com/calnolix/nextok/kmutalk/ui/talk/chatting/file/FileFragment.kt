/*
 * Shows the file messages of one chat channel as a list and downloads or opens each file.
 * loadFileMessage reads the channel's messages from the database and builds one list that mixes a
 * total row, date headers and file rows. The same list is handed to the adapter. Tapping a file
 * opens it if its local copy exists; otherwise, after the user confirms, downloadFile queues the
 * file with the system DownloadManager and polls its progress. onDownloadReceiver catches the
 * completion broadcast, matches it back to the message through downloadIdMap, stores the local
 * path in the database and opens the file. The receiver is registered in onCreateView and
 * unregistered in onDestroy, where every subscription is disposed.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.file

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.common.dialog.LoadingDialog
import com.calnolix.nextok.kmutalk.common.util.FileUtil
import com.calnolix.nextok.kmutalk.databinding.FileDownloadConfirmLayoutBinding
import com.calnolix.nextok.kmutalk.databinding.FileFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase

import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

class FileFragment : Fragment() {

  private lateinit var dataBinding: FileFragmentBinding
  private lateinit var loadingDialog: LoadingDialog
  private var viewModel: FileViewModel? = null
  /**
   * Holds FileListTotal, FileListDate and FileListItem entries in display order; it is the same
   * list object the adapter shows, so index lookups here match adapter positions.
   */
  private var data = ArrayList<Any>()
  private var channelid = ""

  internal lateinit var adapter: FileListAdapter
  /**
   * Maps a DownloadManager download id to the messageid it was started for, so the completion
   * broadcast can find its row.
   */
  internal val downloadIdMap: MutableMap<Long, Long> = mutableMapOf()

  private val compositeDisposable = CompositeDisposable()
  /**
   * Progress-polling subscriptions keyed by messageid, so the receiver can stop the poll for a
   * finished download.
   */
  private val downloadDisposable = LinkedHashMap<Long, Disposable>()

  companion object {
    // Static bridges for the Java dispatchers.
    @JvmStatic fun acceptDownloadResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun dispatchFileError(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun dispatchFileList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun mapFileMessages(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun mapDownloadResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun acceptDownloadEvent(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun acceptDownloadUpdate(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)

    /**
     * One poll of a DownloadManager download (ChattingDownloadTask): the percent done. Clears
     * [stoper] once the download reports success, which ends the polling.
     */
    @SuppressLint("Range")
    @JvmStatic
    fun queryDownloadProgress(downloadId: Long, downloadManager: DownloadManager, stoper: AtomicBoolean): Int {
      val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
      // No row for the id, for example after the download was removed, also ends polling and
      // reports 0.
      if (!cursor.moveToFirst()) {
        cursor.close()
        stoper.set(false)
        return 0
      }
      val bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
      val bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
      if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
        stoper.set(false)
      }
      cursor.close()
      // For example, 512 of 2048 bytes gives 512 / 2048 * 100 = 25.
      return (bytesDownloaded.toDouble() / bytesTotal * 100).toInt()
    }
    private const val ARGS_CHANNELID = "channelid"
    private const val TAG = "FileFragment"

    fun newInstance(channelid: String): FileFragment {
      val fragment = FileFragment()
      val args = Bundle()
      args.putString(ARGS_CHANNELID, channelid)
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Needs loadingDialog, which is set in onCreateView; the dialog stays up until
   * onDownloadReceiver gets a completion broadcast.
   */
  @SuppressLint("Range")
  internal fun downloadFile(item: FileListItem, fileId: String, localFilePath: String) {
    data.find {
      (it as? FileListItem)?.messageid == item.messageid
    }

    // Only the file's name is taken from localFilePath; the destination is the public Downloads
    // folder.
    var file = File(localFilePath)

    val downloadManager =
      requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    val uri = Uri.parse("${Define.FILE_DOWNLOAD_URL}/${fileId}")
    val request = DownloadManager.Request(uri)
    request.setDescription("Downloading File...")
    request.setTitle(file.name)
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
    // The name is URL-encoded, so "a b.pdf" is saved as "a+b.pdf".
    request.setDestinationInExternalPublicDir(
      Environment.DIRECTORY_DOWNLOADS, URLEncoder.encode(file.getName(), "UTF-8")
    )

            loadingDialog.show()

    // 다운로드 시작
    val downloadId = downloadManager.enqueue(request)

    // Must be recorded before the broadcast can arrive, or onReceive returns early and the row is
    // never updated.
    downloadIdMap[downloadId] = item.messageid

    Log.d(TAG, "file download ==> $downloadId, ${item.messageid}")

    // Shared with queryDownloadProgress, which clears it on success or a missing row; repeatUntil
    // then stops resubscribing.
    val stoper = AtomicBoolean(true)

    // Polls the download progress (percent) until the download manager reports success
    val downDisp = Observable.fromCallable { queryDownloadProgress(downloadId, downloadManager, stoper) }
      .subscribeOn(Schedulers.newThread())
      .repeatUntil {
        !stoper.get()
      }
      .subscribe {
        data.find {
          (it as? FileListItem)?.messageid == item.messageid
        }
      }

    // A later download of the same message replaces this entry, though the earlier subscription
    // stays in compositeDisposable.
    downloadDisposable[item.messageid] = downDisp

    compositeDisposable.add(downDisp)
  }

  private val onDownloadReceiver = object : BroadcastReceiver() {
    @SuppressLint("Range")
    override fun onReceive(context: Context, intent: Intent) {
      val action = intent.action
      if (action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return

      // Any completion broadcast dismisses the dialog, before the id is checked against this
      // fragment's downloads.
      loadingDialog.dismiss()

      val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
      // A missing extra gives 0, which has no entry in downloadIdMap, so the method returns.
      val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
      val query = DownloadManager.Query()
      query.setFilterById(downloadId)

      // 다운로드 상태
      val cursor: Cursor = manager.query(query)
      if (cursor.moveToFirst()) {
        val columnIndex: Int = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
        val status = cursor.getInt(columnIndex)
        val messageid = downloadIdMap[downloadId] ?: return

        // The download has ended, so its progress poll is stopped.
        downloadDisposable[messageid]?.dispose()

        val idx = data.indexOfFirst {
          (it as? FileListItem)?.messageid == messageid
        }

        if (idx == -1) return

        // Download local file URL
        val uriString: String = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) ?: return
        // COLUMN_LOCAL_URI holds a URI string; only its path part is kept for File access.
        val filePath = Uri.parse(uriString).path ?: return

        val item = data[idx] as? FileListItem ?: return

        // local filePath 업데이트 하기
        when (status) {
          // Only a successful status is handled; any other status leaves the row and database
          // unchanged.
          DownloadManager.STATUS_SUCCESSFUL -> {
            Observable.fromCallable {
              // Also sets item.localPath, so a later tap finds the file and opens it instead of
              // downloading again.
              buildDownloadJson(item, filePath)
            }
              .subscribeOn(Schedulers.io())
              .flatMapMaybe {
                // Writes the new JSON into the stored message for this messageid, so
                // loadFileMessage reads local_url back after a reload.
                NextokDatabase.getInstance(requireContext()).channelDao().updateMessage(item.messageid, it)
              }
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({
                adapter.notifyItemChanged(idx)
                openFile(filePath)
              }, {
                // The row is refreshed even when the database update fails, since item.localPath
                // was already set.
                adapter.notifyItemChanged(idx)
              })
          }
        }
      }
    }

    // Uses the same keys that loadFileMessage parses; size is written as a string, for example
    // "2048", which matches its toLong parsing.
    private fun buildDownloadJson(item: FileListItem, localPath: String): String {

      val gson = Gson()

      val map = mutableMapOf<String, String>()
      map["message_type"] = "005"
      map["message"] = item.fileId
      map["size"] = "${item.size}"
      map["name"] = item.name
      map["local_url"] = localPath

      item.localPath = localPath

      return gson.toJson(map)
    }
  }

  @SuppressLint("SimpleDateFormat")
  private fun loadFileMessage() {

    // Runs off the main thread and builds the whole display list there, then swaps it in on the
    // main thread.
    NextokDatabase.getInstance(requireContext()).channelDao().getChannelFileMessage(channelid)
      .subscribeOn(Schedulers.io())
      .map {

        val list = ArrayList<Any>()
        val sdf = SimpleDateFormat("yyyy. MM. dd")
        val gson = Gson()

        var lastDate = ""
        var totalSize = 0L

        it.forEach {
          val date = sdf.format(Date(it.regdate))

          // A date header is added whenever the day changes, so messages are expected in date
          // order to get one header per day.
          if (lastDate != date) {
            list.add(FileListDate(date))
            lastDate = date
          }

          // Each message body is JSON; a size that is not a number makes toLong throw, and the
          // empty error handler below then leaves the list as it was.
          val temp = gson.fromJson(it.message, LinkedHashMap::class.java)

          val temp2 = FileListItem(
            it.messageid,
            temp["message"] as? String ?: "",
            temp["name"] as? String ?: "",
            (temp["size"] as? String ?: "0").toLong(),
            temp["local_url"] as? String ?: "",
            ""
          )

          totalSize += (temp["size"] as? String ?: "0").toLong()
          list.add(temp2)
        }

        // The total row goes first. For example, sizes 100 and 200 on one day and 300 on the next
        // give [Total(3, 600), Date, Item, Item, Date, Item].
        list.add(0, FileListTotal(it.size, totalSize))

        list
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // Both the field and the adapter now point to the new list, so receiver lookups by index
        // match what is shown.
        data = it
        adapter.items = data
        adapter.notifyDataSetChanged()
      }, {})
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    dataBinding = DataBindingUtil.inflate(inflater, R.layout.file_fragment, container, false)
    dataBinding.lifecycleOwner = this

    loadingDialog = LoadingDialog(requireContext())

    // Read before loadFileMessage, which queries by this id; initUI also runs first so that
    // adapter exists when the results arrive.
    channelid = requireArguments().getString(ARGS_CHANNELID) ?: ""

    initUI()
    loadFileMessage()

    val intentFilter = IntentFilter()
    intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

    // On API 33 and newer the export flag is passed through ContextCompat; the completion
    // broadcast is sent by the system DownloadManager, not by this app.
    if (Build.VERSION.SDK_INT >= 33) {
      context?.let {
        ContextCompat.registerReceiver(it, onDownloadReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
      }
    } else {
      context?.registerReceiver(onDownloadReceiver, intentFilter)
    }

    /* 컨트롤러 셋팅 */
    (activity as? MainActivity)?.supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(false)
      setDisplayShowHomeEnabled(true)

      setMenuVisibility(true)
      setCustomView(null)

      title = getString(R.string.file)
    }

    return dataBinding.root
  }

  private fun initUI() {

    adapter = FileListAdapter()
    adapter.items = data

    dataBinding.recyclerView.adapter = adapter
    dataBinding.recyclerView.addItemDecoration(FileListDecoration())

    adapter.onFileClickListener = object : FileListAdapter.OnFileItemClickListener {
      override fun onClick(view: View, file: FileListItem?, position: Int) {

        // The adapter is expected to pass a non-null item; null throws here.
        val localJson = file!!

        // An empty localPath means the file was never downloaded here; a stored path whose file
        // has been deleted also counts as missing.
        val existFile = if (localJson.localPath.isNotEmpty()) {
           File(localJson.localPath).exists()
        } else {
          false
        }

        Log.d(TAG, "file download ==> $file")

        if (existFile) {
          // 파일 오픈
          openFile(localJson.localPath)
        } else {
          // 다운로드 받기, LocalPath 만들기
          val filePath = FileUtil.getDownloadFilePath(requireContext(), file.name)

          showFileDownloadConfirm(file.name, file.size) {
            downloadFile(file, file.fileId, filePath)
          }
        }

      }
    }
  }

  internal fun openFile(localFilePath: String) {
    Log.d(TAG, "open file : $localFilePath")

    val file = File(localFilePath)

    try {
      // getUriForFile needs this authority and a path covered by the provider's configuration; the
      // catch below handles only the case of no app that can view the file.
      val fileUri = FileProvider.getUriForFile(requireContext(), "com.calnolix.nextok.kmutalk.fileprovider", file)
      val intent = Intent(Intent.ACTION_VIEW)

      val mime: MimeTypeMap = MimeTypeMap.getSingleton()
      val mimeType = mime.getMimeTypeFromExtension(file.extension)

      intent.setDataAndType(fileUri, mimeType ?: "*/*")
      // Lets the viewer app read the content URI without storage permission.
      intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

      startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      Toast.makeText(context, R.string.err_file_app_not_found, Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * act runs only when the user presses OK; Cancel closes the dialog and nothing is started.
   */
  private fun showFileDownloadConfirm(name: String, size: Long, act: () -> Unit) {

    val binding = FileDownloadConfirmLayoutBinding.inflate(layoutInflater, null, false)

    binding.fileNameTextView.text = name
    binding.fileSizeTextView.text = FileUtil.byteToText(size.toLong())

    val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
    builder.setView(binding.root)
    builder.setPositiveButton(R.string.ok) { _, _ ->
      act()
    }
    builder.setNegativeButton(R.string.cancel, null)

    val dialog = builder.create()
    dialog.show()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops progress polls and any pending database update started by the receiver.
    compositeDisposable.dispose()
    try {
      // Throws if the receiver was never registered, for example when context was null in
      // onCreateView; that error is swallowed here.
      context?.unregisterReceiver(onDownloadReceiver)
    } catch (e: Throwable) { }
  }

  override fun onResume() {
    super.onResume()
  }
}
