/*
 * Lets the user rename a chat channel. `newInstance` puts the channel id and current name into the
 * fragment arguments. `onCreateView` reads them back, and `onViewCreated` passes the name to the
 * view model that the layout binds to. Tapping the save action view checks that the field is not
 * empty, then sends the new name to the server through `OpenApiRepository` and, after an OK return
 * code, writes it to the local channel table. On success it broadcasts the change on `EventBus`
 * and goes back; any failure shows an alert instead. All requests live in one
 * `CompositeDisposable` that is cleared when the view is destroyed.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.setting

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.databinding.ChattingNameSettingFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.eventbus.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ChattingNameSettingFragment : Fragment() {

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun acceptNameResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptNameUpdate(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapNameResponse(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapNameResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        private const val TAG = "ChattingName"
        private const val ARGS_ID = "channel_id"
        private const val ARGS_NAME = "channel_name"

        /**
         * Passing the values through arguments lets them survive fragment recreation, unlike
         * constructor fields; `onCreateView` is the only reader.
         */
        fun newInstance(channelid: String, channelName: String): ChattingNameSettingFragment {
            return ChattingNameSettingFragment()
                .also {
                    Log.d(TAG, "channelid : $channelid")
                    it.arguments =
                        Bundle().apply {
                            putString(ARGS_ID, channelid)
                            putString(ARGS_NAME, channelName)
                        }
                }
        }


        /**
         * A null or empty field shows an alert using the hint text and sends nothing; otherwise it
         * hides the keyboard and starts the update.
         */
        private fun onSaveMenuClick(fragment: ChattingNameSettingFragment, view: View) {
            fragment.dataBinding.nameEditText.text.let {
                if (it.isNullOrEmpty())
                    AlertUtil.getNormAlert(
                        fragment.context,
                        fragment.getString(R.string.chatting_name_hint),
                        fragment.getString(R.string.ok)
                    ).show()
                else
                    fragment.onClickEditName()
            }
        }
    }

    private lateinit var dataBinding: ChattingNameSettingFragmentBinding
    val viewModel: ChattingNameSettingViewModel by viewModels()
    private val repository =  OpenApiRepository()
    private val compositeDisposable = CompositeDisposable()

    lateinit var channelid: String
    private lateinit var channelName: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.chatting_name_setting_fragment,
            container,
            false
        )

        dataBinding.lifecycleOwner = this
        dataBinding.fragment = this
        // `requireArguments` throws if no bundle was set; a missing key inside the bundle falls
        // back to an empty string.
        channelid = requireArguments().getString(ARGS_ID) ?: ""
        channelName = requireArguments().getString(ARGS_NAME) ?: ""
        setHasOptionsMenu(true)
        return dataBinding.root
    }

    private fun hideKeyboard() {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        activity?.currentFocus?.let {
            manager.hideSoftInputFromWindow(
                it.windowToken,
                0
            )
        }
    }

    private fun showKeyboard() {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This relies on some view already holding focus; `onViewCreated` focuses the name field
        // just before calling it.
        activity?.currentFocus?.let {
            it.requestFocus()
            manager.showSoftInput(
                it,
                0
            )
        }
    }

    private fun onClickEditName() {

        Log.d("TEST", "onClickEditName")
        hideKeyboard()
        updateChannelName()

    }
    /**
     * The network call runs on the IO scheduler. A reply whose `returnCode` is not OK is turned
     * into an exception in `map`, so it reaches the same alert as a network error. The local
     * database is updated only after the server accepts the name. The success and error callbacks
     * run on the main thread because they touch views and navigation.
     */
    private fun updateChannelName() {
        val db = NextokDatabase.getInstance(requireContext()).channelDao()
        // The edit text is read once, so the server, the database and the event all receive the
        // same string even if the user types during the request.
        dataBinding.nameEditText.text?.let { chattingName ->
            compositeDisposable.add(
                repository.updateChannelName(channelid, chattingName.toString())
                    .subscribeOn(Schedulers.io())
                    .map {
                        if (it.returnCode == ReturnCode.OK)
                            return@map it
                        else
                            throw IllegalStateException(getString(R.string.error_returncode_not_ok))
                    }
                    .flatMapMaybe {
                        db.updateChannelName(channelid, chattingName.toString())
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Listeners subscribed to "UPDATE_CHANNEL_NAME" receive a Pair of (channel
                        // id, new name) and can refresh their copy without reloading.
                        EventBus.post(
                            "UPDATE_CHANNEL_NAME",
                            Pair(channelid, chattingName.toString())
                        )
                        (activity as? MainActivity)?.backFragment()
                    }, {
                        AlertUtil.getNormAlert(
                            context,
                            getString(R.string.failed_update_chatting_name),
                            getString(R.string.ok)
                        ).show()
                    })
            )

        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.group_add_menu, menu)
        // The add-menu layout is reused: its action view's label is replaced with the save string,
        // and a tap on the whole action view triggers saving.
        menu.findItem(R.id.add_menu)
            .apply {
                actionView
                    ?.findViewById<TextView?>(R.id.editTextView)
                    ?.text = getString(R.string.save)
                actionView?.setOnClickListener { onSaveMenuClick(this@ChattingNameSettingFragment, it) }
            }
    }

    override fun onPause() {
        // Hiding the keyboard before leaving stops it from staying open over the screen that
        // follows.
        hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.supportActionBar?.title = getString(R.string.chatting_name_setting)
    }

    override fun onDestroyView() {
        // Clearing disposes any request still in flight, so its callbacks cannot touch the binding
        // or activity after the view is gone; the container stays usable if the view is recreated.
        compositeDisposable.clear()
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name is set on the view model before it is attached to the binding at the end of
        // this method, so the field shows the current channel name when binding first happens.
        viewModel.setName(channelName)
        dataBinding.nameEditText.requestFocus()

        showKeyboard()
        dataBinding.vm = viewModel
    }
}
