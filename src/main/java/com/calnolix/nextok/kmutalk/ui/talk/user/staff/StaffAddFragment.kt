/*
 * Lets the user pick people from one of three sources chosen by the category argument: saved
 * friends from the local database (0), a campus friend list from the open API (3), or an
 * organization tree from the open API (any other value). The main list is `listadapter`. Picked
 * users go into a second list, `memberadapter`, which the host reads through `selectedUserList`.
 * Checking a row in the main list adds it to the picked list, and deleting from the picked list
 * unchecks it in the main one. While browsing organizations, `rootOrganId` and
 * `viewModel.selectedOrgan` record where the user is, so `onBackPress` can climb one level. Every
 * subscription goes into `compositeDisposable`.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.staff

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.dialog.LoadingDialog
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.listener.OnBackPressListener
import com.calnolix.nextok.kmutalk.databinding.StaffAddFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.User

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class StaffAddFragment : Fragment(), OnBackPressListener {

    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun acceptCampusFriendCheck(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun acceptCampusFriendResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyCampusFriendList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyFriendList(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForKind25(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyForOtherKind(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun applyStaffMapping(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind26(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForKind28(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun handleForOtherKind(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        private const val ARGS_CATEGORY = "category"
        private const val ARGS_EXCLUDE_USERIDS = "exclude_userids"
        private const val ARGS_ROOT_ORGANID = "root_organ_id"
        private const val TAG = "StaffAddFragment"

        /**
         * Stores all three values in the arguments. `onCreateView` copies category and root organ
         * from them, while `excludeUserids` reads its list on each access.
         */
        fun newInstance(category: Int, excludeUserids: ArrayList<String>, rootOrganId: String): StaffAddFragment {
            return StaffAddFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGS_CATEGORY, category)
                    putStringArrayList(ARGS_EXCLUDE_USERIDS, excludeUserids)
                    putString(ARGS_ROOT_ORGANID, rootOrganId)
                }
            }
        }
    }

    /**
     * Read again from the arguments every time. A missing list becomes empty, so no user is
     * excluded. `requireArguments` throws if the fragment was built without arguments.
     */
    private val excludeUserids: ArrayList<String>
        get() = requireArguments().getStringArrayList(ARGS_EXCLUDE_USERIDS) ?: ArrayList()

    private lateinit var dataBinding: StaffAddFragmentBinding
    private lateinit var viewModel: StaffAddViewModel

    private val openApiRepository = OpenApiRepository()

    /**
     * Overwritten from the arguments in `onCreateView`. `initData` maps 0 to friends, 3 to campus
     * friends and any other value to organ browsing, and `loadOrgan` picks filter "S" for 1 and
     * "E" for 5.
     */
    var category: Int = 0
    /**
     * Empty means unknown. The first organ response that carries an organ then fills it in.
     */
    var rootOrganId: String = ""

    private lateinit var listadapter: StaffAddAdapter
    private lateinit var memberadapter: StaffAddSelectedAdapter
    private lateinit var loadingDialog: LoadingDialog

    private val compositeDisposable = CompositeDisposable()
    private var data = arrayListOf<User>()

    /**
     * The view model is created here, after `onCreateView` has already started the first load, and
     * is then bound to the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this)[StaffAddViewModel::class.java]
        dataBinding.vm = viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.staff_add_fragment, container, false)
        dataBinding.lifecycleOwner = this

        category = requireArguments().getInt(ARGS_CATEGORY)
        rootOrganId = requireArguments().getString(ARGS_ROOT_ORGANID, "")

        // Must exist before `initData`, because `loadOrgan` shows it.
        loadingDialog = LoadingDialog(requireContext())

        setHasOptionsMenu(true)

        // The search and click listeners reach the two adapters only when they fire, so all four
        // init steps finish before any of them can run.
        initUI()
        initSelectedList()
        initAddList()
        initData()

        return dataBinding.root
    }

    /**
     * Hides the keyboard only when the activity has a focused view, because the focused view's
     * window token is needed.
     */
    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        activity?.currentFocus?.let { currentFocus ->
            imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    private fun initAddList() {
        listadapter = StaffAddAdapter()
        dataBinding.recyclerView.adapter = listadapter

        // By the time this runs the row's checkbox already shows its new state. A checked user is
        // appended only if no picked entry has the same userid, and an unchecked one is removed by
        // the index found. Example: checking u1 when the picked list holds [u2] finds index -1,
        // appends u1 and scrolls to position 1.
        listadapter.setOnUserClickListener { v, user, position ->
            val selectedIndex = memberadapter.items.indexOfFirst { it.userid == user.userid }

            val isChecked = v.findViewById<CheckBox>(R.id.userCheckBox).isChecked
            if (isChecked) {
                if(selectedIndex > -1){
                    return@setOnUserClickListener
                }

                memberadapter.items.add(user)
                memberadapter.notifyDataSetChanged()

                // bring the newly added member into view
                dataBinding.recyclerView2.smoothScrollToPosition(memberadapter.items.size - 1)
            } else {
                if(selectedIndex == -1){
                    return@setOnUserClickListener
                }

                memberadapter.items.removeAt(selectedIndex)
                memberadapter.notifyDataSetChanged()
            }
        }
        // An organ row drills down into that organ's children.
        listadapter.setOnOrganClickListener { v, organ, position ->
            hideKeyboard()
            loadOrgan(organ.organId)
        }
        // The up row reloads using its own id, the parent organ id it was built from in
        // `loadOrgan`.
        listadapter.setOnUpClickListener { v, upItem, position ->
            hideKeyboard()
            loadOrgan(upItem.id)
        }
    }

    private fun initSelectedList() {
        memberadapter = StaffAddSelectedAdapter()
        dataBinding.recyclerView2.adapter = memberadapter

        // Clears the user from the main list's `checkedList` by userid so its checkbox shows
        // unchecked, then drops the same object from the picked list.
        memberadapter.onUserDelClickListener = object : StaffAddSelectedAdapter.OnUserDelClickListener {
            override fun onClick(v: View, item: User, position: Int) {
                Log.d("TEST", "click delete : $item")

                listadapter.checkedList.removeAll { it.userid == item.userid }
                listadapter.notifyDataSetChanged()

                memberadapter.items.remove(item)
                memberadapter.notifyDataSetChanged()
            }
        }
    }

    private fun initUI() {
        // Acts only on the keyboard's search action and consumes it. Friends are filtered locally,
        // and the empty view shows when the filter reports 0 matches. Every other category, 3
        // included, runs a server search rooted at `rootOrganId`.
        dataBinding.searchEditText.setOnEditorActionListener { v, actionId, event ->
            if(actionId != EditorInfo.IME_ACTION_SEARCH) {
                return@setOnEditorActionListener false
            }

            if (category == 0) {
                listadapter.filter.filter(v.text.toString()) { count ->
                    dataBinding.emptyLayout.visibility = if (count == 0) View.VISIBLE else View.GONE
                }
            } else {
                loadOrgan(rootOrganId, true)
            }
            true
        }
    }

    /**
     * Returns the picked adapter's own list rather than a copy.
     */
    val selectedUserList: ArrayList<User> get() {
        return memberadapter.items
    }

    fun initData() {
        // Clears the search field so the next load does not start from a leftover query.
        dataBinding.searchEditText.setText(null)

        when (category) {
            0 -> loadFriend()
            3 -> loadCampusFriendList()
            else -> loadOrgan(rootOrganId)
        }
    }

    /**
     * An empty database result becomes an empty list. Excluded ids and "CAMF" users are dropped,
     * then both `items` and `filteredList` are filled so nothing starts out filtered. Example: 10
     * friends with 2 excluded and 1 "CAMF" gives a title count of 7.
     */
    private fun loadFriend() {
        val c = NextokDatabase.getInstance(requireContext()).userDao()
            .selectFriends()
            .subscribeOn(Schedulers.io())
            .defaultIfEmpty(arrayListOf())
            .map { it as ArrayList<User> }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.filterNot { user -> user.userid in excludeUserids }
            }
            .map {
                it.filterNot { user -> user.userdvs == "CAMF" }
            }
            .subscribe {
                listadapter.items.clear()
                listadapter.items.addAll(it)

                listadapter.filteredList.clear()
                listadapter.filteredList.addAll(it)

                listadapter.notifyDataSetChanged()
                viewModel.setTitle("${getString(R.string.friend)} ${it.size}")
            }

        compositeDisposable.add(c)
    }

    private fun loadOrgan(organId: String, isForceSearch: Boolean = false) {
        val dvs = when (category) {
            1 -> "S"
            5 -> "E"
            else -> ""
        }

        val keyword = dataBinding.searchEditText.text.toString()
        // A server search runs only when forced and the field holds text. Example: pressing search
        // on an empty field lists the children of `rootOrganId` instead.
        var obs = if(isForceSearch && keyword.isNotEmpty()) {
            openApiRepository.getSearchOrganList(keyword, dvs)
        } else {
            openApiRepository.getChildOrganList(organId, dvs)
        }

        loadingDialog.show()
        val c = obs.subscribeOn(Schedulers.io())
            .map {
                // A non-OK return code is thrown, so the error callback dismisses the dialog and
                // logs.
                if (it.returnCode != ReturnCode.OK) {
                    throw RuntimeException("returnCode is not ok(returnCode: ${it.returnCode})")
                }
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingDialog.dismiss()

                val child = it.organList
                // userid and name are cast with no fallback, so a missing or non-string value
                // throws. Other fields default to empty, except permitblock "Y" and userdvs
                // "USER".
                val childUser = it.userList.map { data ->
                    val userid = data["userid"] as String
                    val name = data["name"] as String
                    val mobile = data["mobile"] as? String ?: ""
                    val permitblock = data["permitblock"] as? String ?: "Y"
                    val profile = data["profile"] as? String ?: ""
                    val bgimg = data["bgimg"] as? String ?: ""
                    val email = data["email"] as? String ?: ""
                    val userdvs = data["userdvs"] as? String ?: "USER"
                    val status = data["status"] as? String ?: ""
                    val wkgdNm = data["wkgd_nm"] as? String ?: ""
                    val orgnNm1 = data["orgn_nm1"] as? String ?: ""
                    val orgnNm2 = data["orgn_nm2"] as? String ?: ""
                    val orgnNm3 = data["orgn_nm3"] as? String ?: ""
                    val stfno = data["stfno"] as? String ?: ""
                    val stuno = data["stuno"] as? String ?: ""

                    // Uses the deepest non-empty organ level. Example: nm3 "" and nm2 "Dept" gives
                    // "Dept".
                    val orgnNm = if (orgnNm3.isNotEmpty()) {
                        orgnNm3
                    } else if (orgnNm2.isNotEmpty()) {
                        orgnNm2
                    } else {
                        orgnNm1
                    }

                    // A non-empty profile is stored as its md5 in this constructor slot, and an
                    // empty one stays empty.
                    val pw = if (profile.isEmpty()) profile else profile.md5()

                    User(
                        userid, name, status, email, mobile, pw, bgimg, permitblock, "Y", userdvs, "", orgnNm, wkgdNm
                    ).apply {
                        // The staff number falls back to the student number when stfno is empty.
                        staffnum = stfno.ifEmpty { stuno }
                    }
                }.filterNot { user -> user.userid in excludeUserids }

                // The first organ loaded without a given root becomes the root, so back and up
                // navigation stop there.
                if(it.organ != null && rootOrganId.isEmpty()) {
                    rootOrganId = it.organ.organId
                }

                listadapter.items.clear()
                // An up row pointing at the parent is added only below the root.
                if(it.organ != null && rootOrganId != it.organ.organId) {
                    listadapter.items.add(StaffAddAdapter.UpItem(it.organ.upOrgn))
                }

                // The empty view shows only for a text search that returned no organs and no
                // users.
                dataBinding.emptyLayout.visibility = if(isForceSearch && keyword.isNotEmpty() && child.isEmpty() && childUser.isEmpty()) View.VISIBLE else View.GONE

                listadapter.items.addAll(child)
                listadapter.items.addAll(childUser)

                // The loaders above fill `filteredList` and notify directly. This path only
                // replaces `items` and then runs the adapter filter with an empty query.
                listadapter.filter.filter("")

                // Kept so `onBackPress` knows which organ is showing and its parent.
                viewModel.selectedOrgan = it.organ
            }, {
                loadingDialog.dismiss()
                Log.e(TAG, "failed to load organ", it)
            })

        compositeDisposable.add(c)
    }

    /**
     * Unlike organ users, mapping runs on the io thread before switching to main, and no loading
     * dialog is shown. permitblock is a required cast here, userdvs is fixed to "CAMF", and the
     * organ fields are left empty.
     */
    fun loadCampusFriendList() {
        val c = openApiRepository.getCampusFriendList()
            .subscribeOn(Schedulers.io())
            .map {
                if (it.returnCode != ReturnCode.OK) {
                    throw RuntimeException("returnCode is not ok(returnCode: ${it.returnCode})")
                }

                it.data.map { item ->
                    val userid = item["userid"] as String
                    val name = item["name"] as String
                    val mobile = item["mobile"] as? String ?: ""
                    val permitblock = item["permitblock"] as String
                    val profile = item["profile"] as? String ?: ""
                    val bgimg = item["bgimg"] as? String ?: ""
                    val email = item["email"] as? String ?: ""
                    val status = item["status"] as? String ?: ""

                    val pw = if (profile.isEmpty()) profile else profile.md5()

                    User(
                        userid, name, status, email, mobile, pw, bgimg, permitblock, "Y", "CAMF", "", "", ""
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                listadapter.items.clear()
                listadapter.filteredList.clear()

                listadapter.items.addAll(it)
                listadapter.filteredList.addAll(it)

                listadapter.notifyDataSetChanged()

                viewModel.setTitle(getString(R.string.title_camf))
            }, {
                Log.e(TAG, "failed to load campus friends", it)
            })

        compositeDisposable.add(c)
    }

    /**
     * For organ browsing, a back press below the root loads the parent and returns true to consume
     * it. At the root, for friends, or before any organ loads, it returns false so the host
     * handles back.
     */
    override fun onBackPress(): Boolean {
        if (category != 0) {
            viewModel.selectedOrgan?.let { organ ->
                if (organ.organId != rootOrganId) {
                    loadOrgan(organ.upOrgn)

                    return true
                }
            }
        }

        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposes every load started by this fragment, so none can touch the views after
        // destruction.
        compositeDisposable.dispose()
    }

    override fun onPause() {
        super.onPause()

        // Keeps the soft keyboard from staying open once the fragment is no longer in the
        // foreground.
        hideKeyboard()
    }
}
