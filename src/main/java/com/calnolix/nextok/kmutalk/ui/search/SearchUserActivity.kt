/*
 * Searches the local database for friends and chat channels as the user types, and shows the
 * matches in an expandable list grouped by category. Each text change calls search, which cancels
 * the previous query, reads users and then channels on an IO thread, and hands the keyed result to
 * the adapter on the main thread. Tapping a user opens one of two info screens, and tapping a chat
 * posts an event and closes the activity. A user info screen that returns OK with a user id leads
 * to a GO_CHATTING_ROOM event, which this activity's own subscription answers by finishing. Both
 * disposables are released in onDestroy.
 */
package com.calnolix.nextok.kmutalk.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.common.BaseActivity
import com.calnolix.nextok.kmutalk.common.LinearLayoutManagerWrapper
import com.calnolix.nextok.kmutalk.databinding.ActivitySearchUserBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.info.CamfInfoActivity
import com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity
import com.calnolix.nextok.kmutalk.ui.talk.chats.ChatsListAdapter
import com.calnolix.nextok.kmutalk.ui.talk.friend.FriendListCategory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchUserActivity : BaseActivity() {
    private lateinit var dataBinding : ActivitySearchUserBinding
    private lateinit var viewModel : SearchUserViewModel
    private lateinit var adapter : SearchUserListAdapter
    /**
     * Filled from each finished search's result and given to the adapter as its children, keyed by
     * category.
     */
    private val data = LinkedHashMap<FriendListCategory, ArrayList<*>>()
    /**
     * The query in flight, kept on its own so the next keystroke can cancel it before starting
     * another.
     */
    private var searchDisposable: Disposable? = null

    private val compositeDisposable = CompositeDisposable()

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun acceptActivityResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptEvent(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptSearchResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyChannelList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyObservableSource(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyUnit(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyUserList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        private const val TAG = "SearchUserActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initUI, which reaches searchEditText and recyclerView
        // through it.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_user)
        dataBinding.lifecycleOwner = this
        dataBinding.activity = this
        viewModel = ViewModelProvider(this).get(SearchUserViewModel::class.java)
        dataBinding.vm = viewModel
        adapter = SearchUserListAdapter(this, true)
        initUI()
        initEventBus()
    }

    private fun initEventBus() {
        // Any User posted under GO_CHATTING_ROOM closes this screen, including the one that
        // onActivityResult posts after the user info screen returns.
        compositeDisposable.add(
            EventBus.subscribe<User>("GO_CHATTING_ROOM")
                .subscribe {
                    finish()
                }
        )
    }

    private fun initUI() {
        dataBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            // Runs on every character change, so each keystroke replaces the previous query.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                search(s.toString())
            }
        })
        dataBinding.recyclerView.adapter = this.adapter
        dataBinding.recyclerView.layoutManager = LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false)
        dataBinding.recyclerView.addOnItemTouchListener(
            object : RecyclerView.OnItemTouchListener {
                // Swallow multi-touch gestures so a second finger does not reach the list
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Masking strips the pointer index bits, so ACTION_POINTER_DOWN matches
                    // whichever extra finger goes down.
                    return when (e.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_POINTER_DOWN -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            }
        )
        this.adapter.onUserClickListener = object : SearchUserListAdapter.OnUserItemClickListener {
            override fun onClick(view: View, user: User, position: Int) {
                Log.d("TEST", "click user : " + user)
                // Only a userdvs of exactly "USER" opens the user info screen; any other value,
                // null included, opens the camf info screen.
                if(user.userdvs == "USER")
                    goUserInfoActivity(user)
                else
                    goCamfInfoActivity(user)
            }
        }
        adapter.onChatClickListener = object : ChatsListAdapter.OnClickChatItemListener {
            override fun onClick(view: View, position: Int, item: ChannelDetail) {
                hideKeyboard()
                EventBus.post("GO_CHATTING_ROOM_BY_CHANNELDETAIL", item)
                finish()
            }
        }
        dataBinding.searchEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            }
        }
    }

    private fun search(text: String) {
        Log.d(TAG, "search text : $text")
        // Cancelling the earlier query keeps stale results from landing after a newer query has
        // started; typing "ab" quickly drops the "a" query if it is still running.
        searchDisposable?.apply {
            if (!isDisposed) dispose()
        }
        // Empty text, as after deleting the last character, clears categories and children and
        // returns without querying.
        if(text.isEmpty()) {
            adapter.categories.clear()
            adapter.reloadExpandableList()
            adapter.childs = LinkedHashMap()
            adapter.notifyDataSetChanged()
            return
        }
        val userDao = NextokDatabase.getInstance(this@SearchUserActivity).userDao()
        val channelDao = NextokDatabase.getInstance(this@SearchUserActivity).channelDao()
        val friendObservable = userDao.getFriendSearch(text).toObservable()
        val channelObservable = channelDao.getChannelSearch(text).toObservable()
        // Each call has its own map, so a cancelled search never writes into the map a newer
        // search is building.
        val result = LinkedHashMap<FriendListCategory, ArrayList<*>>()
        // The map steps store into result and emit Unit, so later steps read result rather than
        // the stream values; the last step emits the keys, FRIEND before CHAT.
        searchDisposable = friendObservable
            .subscribeOn(Schedulers.io())
            .map { friendList ->
                result[FriendListCategory.FRIEND] = friendList as ArrayList<User>
            }
            .flatMap { channelObservable }
            .map { channelList ->
                result[FriendListCategory.CHAT] = channelList as ArrayList<ChannelDetail>
            }
            .map {
                // The categories come from the keys of result, so the header order follows the
                // LinkedHashMap insertion order and only categories filled so far appear.
                result.keys.toList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Categories are replaced before reloadExpandableList so that the list is rebuilt
                // from the new keys.
                adapter.categories.clear()
                adapter.categories.addAll(it)
                adapter.reloadExpandableList()
                data.clear()
                data.putAll(result)
                adapter.childs = data
                adapter.notifyDataSetChanged()
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code that goUserInfoActivity uses, so only an OK result from
        // UserInfoActivity is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) { // From UserInfoActivity
            data?.let {
                val userId = it.getStringExtra("userid")
                userId?.let {
                    // The user is loaded by the returned id on an IO thread and then posted, which
                    // triggers the finish set up in initEventBus.
                    NextokDatabase.getInstance(this).userDao().selectUserInfo(it).subscribeOn(Schedulers.io()).subscribe {
                        EventBus.post("GO_CHATTING_ROOM", it)
                    }
                }
            }
        }
    }

    private fun goCamfInfoActivity(user: User) {
        val intent = Intent(this, CamfInfoActivity::class.java)
        // The whole User goes as an extra, while the user info screen gets only the userid.
        intent.putExtra("user", user)
        startActivity(intent)
    }

    private fun goUserInfoActivity(user: User) {
        val intent = Intent(this, UserInfoActivity::class.java)
        intent.putExtra("userid", user.userid)
        startActivityForResult(intent, 101)
    }

    /**
     * Public and reachable through the binding's activity variable; it hides the keyboard before
     * closing.
     */
    fun cancel() {
        hideKeyboard()
        finish()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view there is no window token, so nothing is hidden.
        currentFocus?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops a running query so its main-thread callback does not touch the adapter after
        // destroy.
        searchDisposable?.dispose()
        compositeDisposable.dispose()
    }
}
