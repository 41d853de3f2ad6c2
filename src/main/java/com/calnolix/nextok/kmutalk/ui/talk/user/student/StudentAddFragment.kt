/*
 * Lets the user add a friend by typing a code, or generate their own code to share. Adding sends
 * the code to `addFriendByCode` on an IO thread, checks the return code, turns the raw user map
 * into a `User`, rejects the user's own id and stores the result in the local database. It then
 * shows a success alert or an error alert on the main thread. Generating calls `createUserCode`,
 * hands the code to the view model and starts a two-minute countdown that writes the remaining
 * time into the view model each second. `viewModel` is assigned in `onActivityCreated`, so clicks
 * and ticks depend on that having run, and `onDestroy` cancels the timer and disposes every
 * request.
 */
package com.calnolix.nextok.kmutalk.ui.talk.user.student

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.gson.internal.LinkedTreeMap
import com.calnolix.nextok.kmutalk.R
import com.calnolix.nextok.kmutalk.api.OpenApiRepository
import com.calnolix.nextok.kmutalk.common.dialog.LoadingDialog
import com.calnolix.nextok.kmutalk.common.extension.md5
import com.calnolix.nextok.kmutalk.common.http.ResponseObject
import com.calnolix.nextok.kmutalk.common.http.ResponseUserObject
import com.calnolix.nextok.kmutalk.common.http.ReturnCode
import com.calnolix.nextok.kmutalk.common.util.AlertUtil
import com.calnolix.nextok.kmutalk.databinding.StudentAddFragmentBinding
import com.calnolix.nextok.kmutalk.db.NextokDatabase
import com.calnolix.nextok.kmutalk.db.entity.User
import com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddFunctionDispatcher
import com.calnolix.nextok.kmutalk.user.MyLoginInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class StudentAddFragment : Fragment() {
    companion object {
        // Static bridges for the Java dispatchers.
        @JvmStatic fun applyCodeMapping(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun dispatchAddFriendError(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun dispatchAddFriendResult(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun dispatchCodeError(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun dispatchCodeSuccess(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapAddFriendUser(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapFriendLookup(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        @JvmStatic fun mapFriendResponse(handler: (Any?) -> Any?, item: Any?): Any? = handler(item)
        private const val TAG = "StudentAddFragment"

        fun newInstance(): StudentAddFragment {
            return StudentAddFragment()
        }
    }
    private lateinit var dataBinding: StudentAddFragmentBinding
    private lateinit var viewModel: StudentAddViewModel

    // loading dialog
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Tells `startTimer` whether the countdown has to be cancelled before it restarts.
     */
    private var isTimerRunning = false

    /**
     * Counts down 120000 ms and ticks every 1000 ms.
     */
    private val timer = object : CountDownTimer((2 * 60 * 1000).toLong(), 1000) {
        override fun onFinish() {
            isTimerRunning = false
        }

        override fun onTick(millisUntilFinished: Long) {
            // Example: 95000 ms left gives sec 95, min 1 and leftSec 35, which are passed to the
            // format string as 1 and 35.
            val sec = millisUntilFinished / 1000
            val min = sec / 60
            val leftSec = sec % 60
            viewModel.setLeftTime(getString(R.string.code_lefttime_format, min, leftSec))
        }
    }

    // Rx repository
    private val openApiRepository = OpenApiRepository()
    /**
     * Holds both request chains so that `onDestroy` can drop any result still pending.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.student_add_fragment, container, false)
        dataBinding.lifecycleOwner = this
        // Exposes this fragment to the binding layout, alongside `vm`, which is set once the view
        // model exists.
        dataBinding.fragment = this
        setHasOptionsMenu(false)
        loadingDialog = LoadingDialog(requireContext())
        return dataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so the entered code and the generated code live as long as the
        // fragment does.
        viewModel = ViewModelProvider(this).get(StudentAddViewModel::class.java)
        dataBinding.vm = viewModel
    }

    fun onClickFriendAdd() {
        addFriend()
    }

    fun onClickMakeCode() {
        getCode()
    }

    private fun addFriend() {
        val inputCodeValue = viewModel.inputCodeValue

        // An empty code only shows an alert: no dialog is shown and no request is sent.
        if (inputCodeValue.isEmpty()) {
            AlertUtil.getNormAlert(
                    context,
                    getString(R.string.required_code),
                    getString(R.string.ok)
            ).show()
            return
        }

        val db = NextokDatabase.getInstance(requireContext())
        val userDao = db.userDao()
        Log.d("TEST", "click friend add")

        loadingDialog.show()

        // Each step up to `observeOn` runs on the IO scheduler, including the blocking database
        // insert, and any exception thrown in a step goes to the error consumer.
        compositeDisposable.add(
                                                openApiRepository.addFriendByCode(inputCodeValue)
                                                        .subscribeOn(Schedulers.io())
                                                .map(StaffAddFunctionDispatcher(8) {
                                                    val response = it as ResponseUserObject
                                                    // check returnCode
                                                    if (response.returnCode != ReturnCode.OK) {
                                                        // This message is what the error alert shows to the
                                                        // user.
                                                        throw RuntimeException(getString(R.string.error_returncode_not_ok))
                                                    }

                                                    // to user
                                                    response.user.run {
                                                        // typecast
                                                        this as LinkedTreeMap<*, *>

                                                        // The required fields are cast with `as String`, so
                                                        // a missing or non-string value throws and the user
                                                        // sees the error alert. The optional fields fall
                                                        // back to an empty string.
                                                        val userid = this["userid"] as String
                                                        val myName = this["name"] as String
                                                        val mobile = this["mobile"] as? String ?: ""
                                                        val permitBlock = this["permitblock"] as String
                                                        var profile = this["profile"] as? String ?: ""
                                                        val bgImg = this["bgimg"] as? String ?: ""
                                                        val email = this["email"] as? String ?: ""
                                                        val userDvs = this["userdvs"] as String
                                                        val status = this["status"] as? String ?: ""

                                                        // Only a non-empty profile value is hashed, so an
                                                        // empty one stays empty.
                                                        if (profile.isNotEmpty()) {
                                                            profile = profile.md5()
                                                        }

                                                        User(
                                                                userid,
                                                                myName,
                                                                status,
                                                                email,
                                                                mobile,
                                                                profile,
                                                                bgImg,
                                                                permitBlock,
                                                                "Y",
                                                                userDvs,
                                                                "",
                                                                "",
                                                                ""
                                                        )
                                                    }
                                                })
                                        .map(StaffAddFunctionDispatcher(9) {
                                            val user = it as User

                                            // 자기 자신인 경우 에러
                                            if ( user.userid == MyLoginInfo.userid){
                                                throw RuntimeException(getString(R.string.not_add_myself_by_friend))
                                            }
                                            user
                                        })
                                .map(StaffAddFunctionDispatcher(10) {
                                    val user = it as User

                                    // insert db
                                    userDao.insertUser(user).blockingAwait()

                                    user
                                })
                        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        StaffAddFunctionDispatcher(11) {
                            val user = it as User
                            loadingDialog.dismiss()
                            // Clears the input through `postValue`, which is safe from any thread.
                            viewModel.inputCode.postValue("")
                            AlertUtil.getNormAlert(
                                    context,
                                    getString(R.string.add_friend_complete, user.name),
                                    getString(R.string.ok)
                            ).show()
                        },
                        StaffAddFunctionDispatcher(12) {
                            val ex = it as Throwable
                            loadingDialog.dismiss()
                            // The log text is shared with `getCode`, but here the alert shows the
                            // exception's own message, for example the return-code or add-myself
                            // text.
                            Log.e(TAG, "failed to create code", ex)
                            AlertUtil.getNormAlert(
                                    context,
                                    ex.message,
                                    getString(R.string.ok)
                            ).show()
                        }
                )
        )
    }

    /**
     * The loading dialog shown here is dismissed in both consumers, so it closes whether the
     * request succeeds or fails.
     */
    private fun getCode() {
        loadingDialog.show()

        compositeDisposable.add(
                                openApiRepository.createUserCode()
                                        .subscribeOn(Schedulers.io())
                                .map(StaffAddFunctionDispatcher(5) {
                                    val response = it as ResponseObject<*>
                                    if (response.returnCode != ReturnCode.OK) {
                                        throw RuntimeException("returnCode is not ok(returnCode: ${response.returnCode})")
                                    }

                                    // `data` is cast to `String` in the success consumer, so a
                                    // non-string value throws there instead of in this step.
                                    response.data
                                })
                        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        StaffAddFunctionDispatcher(6) {
                            val code = it as String
                            loadingDialog.dismiss()
                            // Each new code restarts the two-minute countdown.
                            startTimer()
                            viewModel.setCode(code)
                        },
                        StaffAddFunctionDispatcher(7) {
                            val ex = it as Throwable
                            loadingDialog.dismiss()
                            Log.e(TAG, "failed to create code", ex)
                            // A failure clears any code shown earlier, but it does not stop a
                            // countdown that is already running.
                            viewModel.setCode("")
                            AlertUtil.getNormAlert(
                                    context,
                                    getString(R.string.failed_to_create_code),
                                    getString(R.string.ok)
                            ).show()
                        }
                )
        )
    }


    /**
     * A second call cancels the running countdown before `start`, so it begins again from the full
     * two minutes.
     */
    private fun startTimer() {
        if (!isTimerRunning) {
            isTimerRunning = true
        } else {
            timer.cancel()
        }
        timer.start()
    }

    /**
     * The timer is cancelled here because its `onTick` uses `viewModel` and `getString`, and
     * disposing stops any result from reaching the dialog or the view model after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        compositeDisposable.dispose()
    }
}
