/*
 * Shows the members of one group in a searchable list and lets the user open a member's profile or
 * the group edit screen. Group id, name, profile and member count come from the arguments bundle
 * that newInstance fills, and are read back through the private getters at the bottom.
 * onCreateView builds the adapter, then loads members from the local database on an io thread and
 * hands the list to the adapter on the main thread. The host activity gets this fragment as a menu
 * provider in onStart, and it is removed in onPause. onResume installs a custom action bar title,
 * and onPause turns it off again. Picking a member starts UserInfoActivity for a result, and an OK
 * result leads to a chat-room event.
 */
package com.calnolix.nextok.kmutalk.ui.talk.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calnolix.nextok.kmutalk.MainActivity
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.databinding.GroupMemberFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.Group
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.eventbus.EventBus
import com.calnolix.nextok.kmutalk.ui.info.UserInfoActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 설명 : 그룹 멤버를 보여주고 관리하는 프레 그먼트
 */
class GroupMemberFragment :
    Fragment(),
    MenuProvider {

    // 멤버 관리 viewmodel
    val viewModel: GroupMemberViewModel by viewModels()
    // 목록 어댑터
    private lateinit var adapter: GroupMemberListAdapter
    // data_binding
    private lateinit var dataBinding: GroupMemberFragmentBinding
    // 목록용 데이터 리스트
    private var data = arrayListOf<User>()
    // rx용 컴포지트 객체
    private val compositeDisposable = CompositeDisposable()
    // 설명 : 그룹 멤버 정보 획득 프레그먼트 생성 기본 함수
    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun applyForKind13(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        // Like applyForKind13, each of these passes the item straight to the handler and returns
        // whatever the handler returns.
        @JvmStatic fun handleForKind12(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind14(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind15(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)

        // 설명 : 수신용 인데텍스 코드
        private const val ARGS_ID = "groupid"
        // These keys must match between newInstance and the getters below; a key that is absent
        // reads back as 0 for the Int getters and as "" for the String getters.
        private const val ARGS_NAME = "groupname"
        private const val ARGS_PROFILE = "profile"
        private const val ARGS_MEMBER_CNT = "member_cnt"
        // 설명 : Group 객체를 이용하여 fragment 생성
        fun newInstance(group: Group) =
            GroupMemberFragment().apply {
                // Only these four Group fields travel to the fragment, so onClickEdit can rebuild
                // only a Group made of them.
                arguments = bundleOf(
                    ARGS_ID to group.groupid,
                    ARGS_NAME to group.groupname,
                    ARGS_PROFILE to group.profile,
                    ARGS_MEMBER_CNT to group.memberCnt
                )
            }
    }
    // 설명 : 액티비티 결과 리턴 함수
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only one case acts here: RESULT_OK together with request code 101, which is the code
        // showUserProfile uses. Every other result is ignored.
        super.onActivityResult(requestCode, resultCode, data)
        when(resultCode) {
            Activity.RESULT_OK -> {
                when(requestCode) {
                    101 ->{
                        if(null != data) {
                            // 채팅방으로 엑션
                            data.getStringExtra("userid")?.let {
                                // The returned user id is looked up on an io thread, and the
                                // loaded User is posted as GO_CHATTING_ROOM. No observeOn is
                                // applied, so the post happens off the main thread.
                                NextokDatabase.getInstance(requireContext()).userDao()
                                    .selectUserInfo(it)
                                    .subscribeOn(Schedulers.io())
                                    .run {
                                        // This subscription is not added to compositeDisposable.
                                        this.subscribe { user ->
                                            EventBus.post("GO_CHATTING_ROOM", user)
                                        }
                                    }
                            }
                        }

                    }
                }
            }
        }
    }
    // 설명 : 화면 표시용 함수
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.group_member_fragment,
            container,
            false
        )
        // Setting the owner lets LiveData bound in the layout update with this fragment's
        // lifecycle.
        dataBinding.lifecycleOwner = this
        // UI 초기화
        initUI()
        // 그룹 멤버 목록 로드
        loadGroupMembers()
        // initUI must run before loadGroupMembers, because the load's success callback writes to
        // adapter, a lateinit field set in initUI.
        return dataBinding.root
    }
    // 설명 : ViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is bound only after the view exists, so the layout's vm expressions are
        // evaluated from this point on.
        dataBinding.vm = viewModel
    }
    // 설명 : UI 초기화
    private fun initUI() {
        // 어댑터 생성
        adapter = GroupMemberListAdapter()
        // 어댑터 등록
        dataBinding.recyclerView.adapter = adapter

        // A tap on a row opens that user's profile for a result; see showUserProfile and
        // onActivityResult.
        adapter.onUserClickListener = object:GroupMemberListAdapter.OnUserClickListener {
            override fun onClick(v: View, user: User, pos: Int) {
                // 사용자 프로파일
                showUserProfile(user.userid)
            }
        }
        // 검색 처리 로직
        dataBinding.searchEditText.addTextChangedListener ( object : TextWatcher {
            // Left empty; only onTextChanged reacts to typing.
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Every keystroke re-runs the adapter's filter with the whole current text, for
            // example "ki" after typing 'k' then 'i'.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter.filter.filter(s)
            }
        })

        // When the search box loses focus, the soft keyboard is closed through the view's window
        // token.
        dataBinding.searchEditText.setOnFocusChangeListener{ v, hasFocus ->

            if(false == hasFocus) {
                // Hides keyboard after the edit text loses focus
                (getContext()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }
    // 설명 : Menuprovider 에 필수 구현 메소드
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The menu layout supplies edit_menu, whose action view holds editTextView.
        menuInflater.inflate(R.menu.group_member_menu, menu)
        // 클릭 핸들러 지정
        var item = menu.findItem(R.id.edit_menu)
        // 서브메뉴 이므로 실제 뷰를 찾아서 클릭 핸들러 지정
        item.actionView?.run {
            // The edit click is attached to the TextView inside the action view. If either the
            // action view or the TextView is missing, the edit action gets no handler.
            findViewById<TextView>(R.id.editTextView)?.apply {
                setOnClickListener { onClickEdit() }
            }
        }
    }
    // 설명 : onCreateOptionsMenu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only calls the superclass; the menu itself is built through the MenuProvider callbacks.
        super.onCreateOptionsMenu(menu, inflater)
    }
    // 설명 : onMenuItemSelected
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Every menu item is reported as handled without doing anything; edit works only through
        // the listener set in onCreateMenu.
        return true
    }
    // 설명 : onMenuClosed
    override fun onMenuClosed(menu: Menu) {
    }
    // 설명 : onPrepareMenu
    override fun onPrepareMenu(menu: Menu) {
    }
    // 설명 : onPause 오버라이드 함수
    override fun onPause() {
        // This undoes onResume's custom title, but only when the host is MainActivity.
        val activity = getActivity()
        if(activity is MainActivity){
            val actionBar = activity.getSupportActionBar()
            actionBar?.setDisplayShowCustomEnabled(false)
        }
        super.onPause()

        // This removes the provider that onStart added.
        getActivity()?.removeMenuProvider(this)
    }
    // 설명 : onStart 오버라이드 함수
    override fun onStart() {
        super.onStart()

        // This pairs with the removal in onPause.
        getActivity()?.addMenuProvider(this)
    }
    // 설명 : onResume 오버라이드 함수
    override fun onResume() {
        // The title view is rebuilt on every resume from the arguments, not from the loaded member
        // list.
        val activity = getActivity()

        if(activity is MainActivity) {
            val actionBar = activity.getSupportActionBar()
            if (actionBar != null) {
                // The default title is cleared so that only the custom view shows.
                actionBar.setTitle("")
                actionBar.setDisplayShowCustomEnabled(true)
                actionBar.setDisplayHomeAsUpEnabled(false)

                // 그룹 멤버 액션바용 레이아웃 생성
                val customTitleView =
                    LayoutInflater.from(requireContext()).inflate(R.layout.item_group_member_title_layout, null)
                val groupNameTextView = customTitleView.findViewById<View>(R.id.groupNameTextView) as TextView
                    groupNameTextView.text = groupname
                val memberCntTextView = customTitleView.findViewById<View>(R.id.memberCntTextView) as TextView
                // The count comes from ARGS_MEMBER_CNT. For example, a group created with
                // memberCnt 5 shows "5" even if the database returns a different number of rows.
                memberCntTextView.text = memberCnt.toString()

                actionBar.run {
                    customView = customTitleView
                }
            }
        }
        super.onResume()
    }
    // 설명 : 그룹 멤버 정보 가져오기
    private fun loadGroupMembers() {
        // 그룹 멤버 리스트 가져오기
        var disposable = NextokDatabase.getInstance(requireContext()).groupDao()
            .selectAllGroupMembers(groupid)
            // db 처리는 io 스레드에서
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(ArrayList())
            .map { users -> users as ArrayList<User> }
            // 결과는 메인 스레드에서
            .observeOn(AndroidSchedulers.mainThread())
            // 구독 등록
            .subscribe({ checkedList -> // onSuccess
                data = checkedList
                // data, items and filteredList all point to the same list object, so a search
                // starts from the full member set.
                adapter.items = data           // USER의 아이템들 추가
                adapter.filteredList = data    // 필터도 전체 업데이트 고고
                // The whole list is redrawn because items are replaced wholesale rather than
                // diffed.
                adapter.notifyDataSetChanged() // 아답타 새로고침

            }, { throwable -> // onError
                Log.e("GroupMemberFragment", "load failed", throwable)
            })
        // The subscription is kept so it can be disposed together with compositeDisposable.
        compositeDisposable.add(disposable)
    }
    // 설명 : 그룹 데이터 수정 화면 이동
    private fun onClickEdit() {
        // A debug log marks that the edit action fired.
        Log.d("TEST", "onClickEdit")

        // modify 화면 으로 이동
        goGroupEditActivity(
            Group(
                groupid = groupid,
                groupname = groupname,
                profile = profile,
                memberCnt = memberCnt,
            )
        )
    }
    // 설명 : Group 수정 화면으로 이동 함수
    private fun goGroupEditActivity(group: Group) {
        (activity as? MainActivity)?.run {
            // Navigation happens only when the host is MainActivity; otherwise the click does
            // nothing. The current fragment is passed to goNextPage together with the new edit
            // fragment.
            goNextPage(GroupEditFragment.newInstance(group), this@GroupMemberFragment)
        }
    }
    // 설명 : goUserProfile
    private fun showUserProfile(userid:String) {
        // The selected user's id goes in the "userid" extra. Request code 101 ties this screen's
        // result to the branch in onActivityResult.
        var intent = Intent(getContext(), UserInfoActivity::class.java)
        intent.putExtra("userid", userid)
        startActivityForResult(intent, 101)
    }
    // 설명 : groupid 획득 함수
    private val groupid: Int
        get() = requireArguments().getInt(ARGS_ID)
    // 설명 : groupname 획득 함수
    private val groupname: String
        get() = requireArguments().getString(ARGS_NAME) ?: ""
    // 설명 : profile 획득 함수
    private val profile: String
        get() = requireArguments().getString(ARGS_PROFILE) ?: ""
    // 설명 : memberCnt 획득 함수
    private val memberCnt: Int
        get() = requireArguments().getInt(ARGS_MEMBER_CNT)
}
