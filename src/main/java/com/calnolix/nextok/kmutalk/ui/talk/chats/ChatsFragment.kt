package com.calnolix.nextok.kmutalk.ui.talk.chats

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.channel.ChannelUtil
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.component.FilterView
import com.calnolix.nextok.kmutalk.databinding.ChatsFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.dao.ChannelDao
import com.calnolix.nextok.kmutalk.db.entity.ChannelDetail
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.emoticon.EmoticonTextUtil
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.message.sender.MessageSender
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChannelNameTransform
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChattingFragment
import com.calnolix.nextok.kmutalk.user.MyLoginInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

class ChatsFragment : Fragment() {

  companion object {
    // Static bridges for the Java dispatchers.
    @JvmStatic fun confirmExitChannel(fragment: ChatsFragment, data: ChannelDetail, dialog: DialogInterface, which: Int) { fragment.exitChannel(data) }
    @JvmStatic fun acceptChatListLoad(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun acceptEventDetail(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun acceptExitEvent(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun acceptFailure(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun acceptItem(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun acceptRoomEvent(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun mapChatsResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun mapToList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    @JvmStatic fun mapToSingle(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
    fun newInstance() = ChatsFragment()
  }

  private val openApiRepository: OpenApiRepository = OpenApiRepository()

  private lateinit var channelDao: ChannelDao

  private lateinit var viewModel: ChatsViewModel

  private lateinit var dataBinding: ChatsFragmentBinding

  private lateinit var adapter: ChatsListAdapter

  private val filterList = ArrayList<FilterView.Item>()

  private val compositeDisposable = CompositeDisposable()

  private var loadChatListDisposable: Disposable? = null

  private var isGoing = AtomicBoolean(false)

  override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).run {
    initFilterList()
    initEventBus()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    dataBinding = DataBindingUtil.inflate(
      inflater, R.layout.chats_fragment, container, false
    )
    dataBinding.lifecycleOwner = this
    this.channelDao = NextokDatabase.getInstance(requireContext()).channelDao()
    initFilterView()
    initUI()
    loadChatList()
    return dataBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.viewModel = ViewModelProvider(this).get(ChatsViewModel::class.java)
  }

  override fun onDestroy() {
    super.onDestroy()
    compositeDisposable.dispose()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    loadChatListDisposable?.dispose()
  }

  private fun loadChatList() = context?.run {
    loadChatListDisposable = NextokDatabase.getInstance(this).channelDao().selectChannelDetailAll()
      .subscribeOn(Schedulers.io())
      .defaultIfEmpty(ArrayList())
      .onErrorReturn {
        Log.e(TAG, "failed to select channel detail", it)
        return@onErrorReturn arrayListOf()
      }
      .map { list ->
        ArrayList<ChannelDetail>().apply {
          list.forEach {
            if (it.channelType != "M" && it.lastMessageId <= 0) { /* pass */
            } else {
              add(if (it.channelName.isNullOrEmpty()) it.copy(channelName = memberNames(it.channelid)) else it)
            }
          }
        }
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          Log.d(TAG, "channel list : ${it.size}")
          val gson = Gson()
          val smallEmoticonSize =
            this@ChatsFragment.resources.getDimensionPixelSize(R.dimen.small_emoticon_size)
          var totalUnreadCount = 0
          it.forEach {
            if (it.messageType == "001") {
              val map: Map<*, *> = gson.fromJson<LinkedTreeMap<*, *>>(
                it.message, LinkedTreeMap::class.java!!
              )
              val message = map["message"].run {
                return@run when (this) {
                  is String -> this
                  else -> ""
                }
              }
              it.spannableStringBuilder =
                EmoticonTextUtil.Companion!!.replaceEmoticon(
                  requireContext(),
                  message,
                  smallEmoticonSize
                )
            }
            totalUnreadCount += it.unreadCnt
          }
          EventBus.post(
            "SET_CHAT_NEW_ICON",
            totalUnreadCount
          )
          val types: ArrayList<String> =
            ArrayList(dataBinding.filterView.getCheckedItems().map { it.type })

          adapter.items = it
          adapter.filter.filter(types.joinToString(separator = ","))
        }
      )
  }

  /** The name of a room without one (a 1:1 room that the other member made): its other members' names. */
  private fun memberNames(channelid: String): String =
    channelDao.selectChannelUserListSingle(channelid).blockingGet()
      .filter { it.userid != MyLoginInfo.userid }.map { User(it.userid, it.username) }
      .joinToString(",", transform = ChannelNameTransform)

  private fun initFilterList() {
    filterList.add(
      FilterView.Item (
        getString(R.string.chat_filter_follow_camf), "F", false
      ))
    filterList.add(
      FilterView.Item (
        getString(R.string.chat_filter_class), "C", false
      ))
    filterList.add(
      FilterView.Item (
        getString(R.string.chat_filter_normal), "N", false
      ))
  }

  private fun initFilterView() {
    val filterView = dataBinding.filterView
    filterView.setItems(filterList)
    filterView.onChangeFilterListener = object : FilterView.OnChangeFilterListener {
      override fun onChange(position: Int, checkedItems: List<FilterView.Item>) {
        Log.d(TAG, "checkedItems ::: $checkedItems")
        val types = checkedItems.joinToString(separator = ",") { it.type }
        adapter.filter.filter(types)
      }
    }
  }

  private fun getChannelInfoByUser(user: User): Observable<ChannelDetail> {
    val userList = arrayListOf(MyLoginInfo.userid)
    // Chatting with oneself uses type "S", anyone else type "D" with both users
    val type: String
    if (user.userid == MyLoginInfo.userid) {
      type = "S"
    } else {
      userList.add(user.userid)
      type = "D"
    }
    return channelDao.getChannelByUseridAndType(user.userid, type)
      .subscribeOn(Schedulers.io())
      .onErrorReturn {
        Log.e(TAG, "failed to getchannel", it)
        val detail = ChannelDetail(
          "", user.name, type, "N", "Y", 0L, user.userid,
          System.currentTimeMillis(), 0, 2, "", "", 0L
        )
        detail.userList = userList
        return@onErrorReturn detail
      }
      .toObservable()
  }

  private fun initEventBus() {
    compositeDisposable.add(
      EventBus.subscribe<User>("GO_CHATTING_ROOM")
        .subscribeOn(Schedulers.io())
        .flatMap {
          return@flatMap getChannelInfoByUser(it)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          Log.d(TAG, "channel : $it")
          isGoing.set(true)
          try {
            goChattingRoom(it)
            (activity as? MainActivity)?.selectChatsTab()
          } catch (e: Exception) {
            Log.e(TAG, "failed to open chatting room", e)
            isGoing.set(false)
          }
        }, { Log.e(TAG, "failed to get channel", it) }))

    compositeDisposable.add(
      EventBus.subscribe<ChannelDetail>("GO_CHATTING_ROOM_BY_CHANNELDETAIL")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
      {
        isGoing.set(true)
        Log.d(TAG, "channel : $it")
        goChattingRoom(it)
        (activity as? MainActivity)?.selectChatsTab()
      }))

    compositeDisposable.add(
      EventBus.subscribe<String>("EXIT_CHANNEL")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          {
            adapter.removeChannel(it)
          }
        )
    )

    compositeDisposable.add(
      EventBus.subscribe<User>("RELOAD_PROFLIE")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          {
            adapter.reloadProfile(it.userid)
          }
        )
    )
  }


  private fun initUI() {
    adapter = ChatsListAdapter()
    adapter.setOnClickChatItemListener(object : ChatsListAdapter.OnClickChatItemListener {
      override fun onClick(view: View, position: Int, item: ChannelDetail) {
        Log.d("TEST", "go chatting room : $item")
        if (isGoing.get()) return
        goChattingRoom(item)
      }
    })
    dataBinding.recyclerView.adapter = adapter
    // Intercept secondary-pointer touches so the list ignores multi-touch
    dataBinding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
      override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return e.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_POINTER_DOWN
      }
      override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {   }
      override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {  }
    })
  }

  private fun goChattingRoom(data: ChannelDetail) {
    (activity as? MainActivity)?.goNextPage(ChattingFragment.newInstance(data), parentFragment)
    isGoing.set(false)
  }

  private fun exitChannel(data: ChannelDetail) {
    val sender = MyLoginInfo.user?.let {
      MessageSender(
        requireContext(),
        data.channelid,
        data.channelName?:"",
        data.channelType,
        arrayListOf(),
        it
      )
    }
    ChannelUtil.getInstance(requireContext()).exitChannel(
      data.channelid,
      data.channelType,
      sender
    )
  }

  override fun onContextItemSelected(item: MenuItem): Boolean {
    when (item.groupId) {
      200 -> {
        val index = item.order
        val data = adapter.getItem(index)
        when (item.itemId) {
          0 -> {
            AlertUtil.getNormConfirm(requireContext(), R.string.confirm_exit_channel,
              R.string.ok,
              R.string.cancel,
              DialogInterface.OnClickListener { _, _ -> exitChannel(data) }, null
            ).show()
          }
        }
        return super.onContextItemSelected(item)
      }
      else -> return super.onContextItemSelected(item)
    }
  }
}

const val TAG = "ChatsFragment"
