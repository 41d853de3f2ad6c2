/*
 * Fragment screen that creates, uploads, shows and deletes a server-side backup of chat messages.
 * backup() builds a zip through BackupUtil, uploads it with OpenApiRepository and then reloads the
 * stored record. loadBackupMessage() pushes the record's dates, size and delete-button state into
 * BackupViewModel, and delete() confirms before removeBackupMessage() runs. Every request runs on
 * the io scheduler, turns a non-OK return code into an error and handles results on the main
 * thread. The binding, dialog and view model are created in onCreateView and onActivityCreated,
 * and subscriptions are disposed in onDestroy.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.backup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.ResourceIds
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.common.util.BackupUtil
import com.calnolix.nextok.kmutalk.databinding.BackupFragmentBinding

class BackupFragment : Fragment() {
    companion object {
        fun newInstance(): BackupFragment {
            return BackupFragment()
        }
        private const val TAG = "BackupFragment"
    }

    private val repository = OpenApiRepository()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Kept apart from compositeDisposable; each backup() call overwrites this reference with its
     * new subscription.
     */
    private var disposable: Disposable? = null

    // view
    private lateinit var dataBinding: BackupFragmentBinding
    private lateinit var progressDialog: BackupProgressDialog

    // view model
    private lateinit var viewModel: BackupViewModel

    /**
     * progressDialog is lateinit and assigned in onCreateView, so this must only run once the view
     * exists.
     */
    fun backup() {
        progressDialog.show()
        requireContext().apply {
            BackupUtil(this).apply {
                // The callback is posted with runOnUiThread because the dialog must be updated on
                // the UI thread; when the fragment is detached, activity is null and the update is
                // skipped.
                setOnProgress { entries, fileNum ->
                    activity?.runOnUiThread {
                        progressDialog.setProgress(entries, fileNum)
                    }
                }

                // subscribeOn(io) moves both zip creation and the upload off the main thread, and
                // flatMapSingle starts one upload for each item the zip stream emits.
                disposable = makeBackupZip()
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle {
                        repository.uploadMessageBackup(it)
                    }
                    .map {
                        // A non-OK return code becomes an exception, so server rejections and
                        // transport failures both end in the same error handler.
                        if (it.returnCode != ReturnCode.OK)
                            throw IllegalStateException(getString(ResourceIds.string.error_returncode_not_ok))
                        it
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Log.d(TAG, "make backup zip complete $it")
                        progressDialog.dismiss()
                        AlertUtil.getNormAlert(
                            context,
                            getString(ResourceIds.string.backup_complete),
                            getString(ResourceIds.string.ok)
                        ).show()
                        // Reloads from the server so the shown dates and size describe the backup
                        // that was just uploaded.
                        loadBackupMessage()
                    }, {
                        progressDialog.dismiss()
                        AlertUtil.getNormAlert(
                            context,
                            getString(ResourceIds.string.backup_failed),
                            getString(ResourceIds.string.ok)
                        ).show()
                        Log.e(TAG, "failed to make backup zip", it)
                    })

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding =
            DataBindingUtil.inflate<BackupFragmentBinding>(
                inflater,
                ResourceIds.layout.backup_fragment,
                container,
                false
            ).apply {
                // The lifecycle owner lets LiveData in the layout update the views, and the
                // fragment variable exposes this fragment to the layout's binding expressions.
                lifecycleOwner = this@BackupFragment
                fragment = this@BackupFragment
            }

        progressDialog =
            BackupProgressDialog(requireContext(), ResourceIds.style.BackupProgressDialog)

        return dataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment and must be assigned before
        // loadBackupMessage(), whose callbacks write into it.
        viewModel = ViewModelProvider(this)[BackupViewModel::class.java]
        dataBinding.vm = viewModel

        loadBackupMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending requests from calling back into the dialog or context after the
        // fragment is gone. A CompositeDisposable that is already disposed also disposes anything
        // added to it later.
        disposable?.dispose()
        compositeDisposable.dispose()
    }

    override fun onResume() {
        // The title is set only when the host is MainActivity; any other host leaves the action
        // bar unchanged.
        val context = this.activity as? MainActivity
        if (context != null) {
            val supportActionBar = context.supportActionBar
            supportActionBar?.setTitle(getString(ResourceIds.string.backup))
        }
        super.onResume()
    }

    private fun loadBackupMessage() {
        compositeDisposable.add(
            repository
                .getBackupMessage()
                .subscribeOn(Schedulers.io())
                .map {
                    if (it.returnCode != ReturnCode.OK) {
                        throw IllegalStateException(getString(ResourceIds.string.error_returncode_not_ok))
                    }

                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (it.data as? LinkedTreeMap<*, *>)?.also { body ->
                        val fromDateString = body["regdate"] as? String ?: ""
                        // Gson parses an untyped object into a LinkedTreeMap, so fields are read
                        // by key. A missing or non-string date falls back to an empty string.
                        val toDateString = body["enddate"] as? String ?: ""
                        // Gson reads untyped numbers as Double, so the size is converted: 2048.0
                        // becomes 2048L, and a missing size becomes 0.
                        val backupSize = (body["size"] as? Double)?.toLong() ?: 0L

                        viewModel.setBackupDate(fromDateString)
                        viewModel.setRestoreDate(toDateString)
                        viewModel.setBackupSize(backupSize)
                        viewModel.showDeleteButton()
                    } ?: run {
                        viewModel.setBackupDate("")
                        viewModel.setRestoreDate("")
                        viewModel.setBackupSize(0)
                        // no backup
                        viewModel.hideDeleteButton()
                    }
                }, {
                    // A failed load shows the same cleared state as having no backup.
                    Log.e(TAG, "failed to backup", it)

                    viewModel.setBackupDate("")
                    viewModel.setRestoreDate("")
                    viewModel.setBackupSize(0)
                    // no backup
                    viewModel.hideDeleteButton()
                })
        )
    }

    /**
     * This only asks for confirmation. Removal runs only from the OK button, and cancel has no
     * listener.
     */
    fun delete() {
        AlertUtil.getNormConfirm(context, getString(ResourceIds.string.backup_remove_confirm),
            getString(ResourceIds.string.ok),
            getString(ResourceIds.string.cancel),
            DialogInterface.OnClickListener { _, _ ->
                removeBackupMessage()
            },
            null
        ).show()

        Log.d("TEST", "click delete button")
    }

    private fun removeBackupMessage() {
        compositeDisposable.add(
            repository
                .removeBackupMessage()
                .subscribeOn(Schedulers.io())
                .map {
                    if (it.returnCode != ReturnCode.OK) {
                        throw IllegalStateException(getString(ResourceIds.string.error_returncode_not_ok))
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // After a successful removal the fields are cleared locally instead of being
                    // reloaded from the server.
                    AlertUtil.getNormAlert(context,
                        getString(ResourceIds.string.backup_remove_complete),
                        getString(ResourceIds.string.ok)).show()

                    viewModel.setBackupDate("")
                    viewModel.setRestoreDate("")
                    viewModel.setBackupSize(0)
                    // no backup
                    viewModel.hideDeleteButton()
                }, {
                    // On failure the shown backup info is left as it was.
                    Log.e(TAG, "failed to restore", it)
                    AlertUtil.getNormAlert(context,
                        getString(ResourceIds.string.backup_remove_failed),
                        getString(ResourceIds.string.ok)).show()
                })
        )
    }
}
