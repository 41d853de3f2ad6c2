/*
 * Shows the main talk screen, which switches between a friends panel and a chats panel and offers
 * top-menu actions for search, starting a chat, bookmarks and settings. The last chosen tab lives
 * in a field, so onCreateView can restore it when the view is rebuilt. The create-chat menu item
 * is shown only while the chats panel is visible and MyLoginInfo.jobType is neither "O" nor "S",
 * and that rule is applied in three places. Starting a chat opens a user picker, and its result
 * reaches createChattingRoom, which posts an EventBus event carrying either the first picked user
 * or a new ChannelDetail.
 */
package com.calnolix.nextok.kmutalk.ui.talk

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.channel.ChannelUtil
import com.calnolix.nextok.kmutalk.common.CommonWebviewFragment
import com.calnolix.nextok.kmutalk.common.Define
import com.calnolix.nextok.kmutalk.common.util.PrefUtil
import com.calnolix.nextok.kmutalk.databinding.TalkFragmentBinding
import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.preferences.PreferencesFragment
import com.calnolix.nextok.kmutalk.ui.search.SearchUserActivity
import com.calnolix.nextok.kmutalk.ui.talk.user.UserAddFragment
import com.calnolix.nextok.kmutalk.user.MyLoginInfo

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.util.Locale

class TalkFragment : Fragment() {
    /**
     * Collects the subscription made in createChattingRoom.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private lateinit var dataBinding: TalkFragmentBinding
    private lateinit var viewModel: TalkViewModel
    /**
     * Stays null until onCreateOptionsMenu runs, so a tab switched before then leaves the menu
     * alone and onCreateOptionsMenu sets the item itself.
     */
    private var menu: Menu? = null
    /**
     * 1 means the chats tab and 0 the friends tab; the value outlives the view for as long as this
     * instance lives.
     */
    private var lastSelectedTab = 1

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun invokeCallback(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        private const val TAG = "TalkFragment"
        fun newInstance() = TalkFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model comes back after a configuration change.
        viewModel = ViewModelProvider(this).get(TalkViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("TESt", "savedInstanceState :: $savedInstanceState")
        // With this fragment as lifecycle owner, observable data in the layout follows the
        // fragment, and the fragment is also passed to the binding variable.
        dataBinding = DataBindingUtil.inflate<TalkFragmentBinding>(inflater, R.layout.talk_fragment, container, false).apply {
            lifecycleOwner = this@TalkFragment
            fragment = this@TalkFragment
        }

        setHasOptionsMenu(true)

        // The menu is usually still null here, so this step only sets panel visibility.
        if (lastSelectedTab == 1) {
            selectChatsTab()
        } else {
            selectFriendsTab()
        }

        return dataBinding.root
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val mainActivity = activity as? MainActivity

        // When the activity turns fragment animations off, an empty animation with zero duration
        // makes the transition instant.
        if (mainActivity != null && !mainActivity.getFragmentAnimation()) {
            return object : Animation() {}.apply {
                duration = 0
            }
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("TEST", "talk fragment hidden changed : $hidden")
        if (!hidden) {
            val activity = activity as? MainActivity
            // Resets the action bar to a plain bar with no custom view and no up arrow each time
            // this fragment is shown again.
            activity?.supportActionBar?.apply {
                setCustomView(null)
                setDisplayShowCustomEnabled(false)
                setDisplayHomeAsUpEnabled(false)
            }

            // Same visibility rule as onCreateOptionsMenu, applied again because the tab or the
            // login info may have changed while hidden.
            menu?.findItem(R.id.chats_menu)?.isVisible = dataBinding.chatsFramelayout.visibility == View.VISIBLE && MyLoginInfo.jobType != "O" && MyLoginInfo.jobType != "S"
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.talk_top_menu, menu)

        this.menu = menu

        menu.findItem(R.id.chats_menu)?.isVisible = dataBinding.chatsFramelayout.visibility == View.VISIBLE && MyLoginInfo.jobType != "O" && MyLoginInfo.jobType != "S"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search_menu -> {
                onClickSearch()
            }

            R.id.chats_menu -> {
                onClickCreateChat()
            }

            R.id.bookmark_menu -> {
                onClickBookmark()
            }

            R.id.settings_menu -> {
                onClickSettings()
            }
        }
        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    fun selectFriendsTab() {
        dataBinding.friendsFramelayout.visibility = View.VISIBLE
        dataBinding.chatsFramelayout.visibility = View.GONE

        menu?.findItem(R.id.chats_menu)?.isVisible = false

        lastSelectedTab = 0
    }

    fun selectChatsTab() {
        dataBinding.friendsFramelayout.visibility = View.GONE
        dataBinding.chatsFramelayout.visibility = View.VISIBLE

        menu?.findItem(R.id.chats_menu)?.isVisible = MyLoginInfo.jobType != "O" && MyLoginInfo.jobType != "S"

        lastSelectedTab = 1
    }

    fun onClickSearch() {
        Log.d("TEST", "click search")
        val intent = Intent(activity, SearchUserActivity::class.java)
        startActivity(intent)
    }

    fun onClickCreateChat() {
        Log.d("TEST", "click create chat")
        val userAddFragment = UserAddFragment.newInstance(getString(R.string.make_chat), arrayListOf(0), arrayListOf())
        // The picker hands back the chosen users, which become the new chat's members.
        userAddFragment.setOnCompleteListener {
            createChattingRoom(it)
        }
        val mainActivity = activity as? MainActivity
        mainActivity?.goNextPage(userAddFragment, this)
    }

    fun onClickBookmark() {
        Log.d("TEST", "click bookmark")
        val activity = activity as? MainActivity
        val mCookieSet = PrefUtil.getStringSet("cookie")
        // The cookie set is joined with "; " and URL-encoded so it fits in one query parameter,
        // for example {a=1, b=2} becomes "a%3D1%3B+b%3D2"; a null set gives an empty value.
        val cookies = URLEncoder.encode(mCookieSet?.joinToString("; ") ?: "", "UTF-8")
        // Two-letter language code of the device locale, for example "ko".
        val currentLang = Locale.getDefault().language
        val url = "${Define.BOOKMARK_LIST_URL}?cookie=${cookies}&lang=${currentLang}"
        activity?.goNextPage(CommonWebviewFragment.newInstance(url, getString(R.string.bookmark)), this)
    }

    fun onClickSettings() {
        Log.d("TEST", "click settings")
        val mainActivity = activity as? MainActivity
        mainActivity?.goNextPage(PreferencesFragment.Companion!!.newInstance(), this)
    }

    private fun createChattingRoom(userList: ArrayList<User>) {
        // For picked users Ann and Bo, the name is "Ann,Bo".
        val channelNm = userList.map { it.name }.joinToString(",")
        val channelUserList = ArrayList<String>(userList.map { it.userid })
        // The type is worked out from the picked ids alone, before the current user's id is added.
        val channelType = ChannelUtil.getInstance(requireContext()).getChannelTypeByUsers(channelUserList)
        var channelOwner = ""
        // For "D" the owner is the first picked user, for "S" it is the current user, and for any
        // other type it stays empty.
        if (channelType == "D") {
            channelOwner = channelUserList[0]
        } else if (channelType == "S") {
            channelOwner = MyLoginInfo.userid
        }

        // Putting the current user first makes the member count one more than the number picked,
        // so picking 2 users gives 3.
        channelUserList.add(0, MyLoginInfo.userid)

        // "S" and "D" channels are opened from the first selected user; other types get a new channel detail
        if (channelType == "S" || channelType == "D") {
            // The event is posted on an IO scheduler thread, not on the caller's thread.
            val disposable = Observable.just(userList[0])
                .subscribeOn(Schedulers.io())
                .subscribe {
                    EventBus.post("GO_CHATTING_ROOM", userList[0])
                }
            compositeDisposable.add(disposable)
        } else {
            // Holds the comma-joined name, the type, the owner, the current time in milliseconds
            // and the member count, and the id list is attached right after.
            val channelDetail = ChannelDetail(
                "", channelNm, channelType,
                "N", "Y", 0, channelOwner,
                System.currentTimeMillis(), 0,
                channelUserList.size, "", "", 0
            )
            channelDetail.userList = channelUserList
            EventBus.post("GO_CHATTING_ROOM_BY_CHANNELDETAIL", channelDetail)
        }

    }
}
