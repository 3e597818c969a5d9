/*
 * Builds the settings screen: changing the password, the auto-print switch, choosing a printer,
 * and logging out. onCreate creates the view model, reads the stored user and creates one
 * click-sound player before any view handler can use them. onDestroy releases that player. Every
 * control plays the sound unless muted, and the buttons then act inside their btnClick
 * subscription. A password change goes to settingViewModel, and its state LiveData calls
 * getResult. On success getResult sends the user to login with the whole task cleared, and on
 * failure it shows the error text.
 */
package com.midazo.lotto.screen.setting

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder
import com.brasavia.printooth.Printooth
import com.brasavia.printooth.ui.ScanningActivity
import com.midazo.lotto.R
import com.midazo.lotto.app.App
import com.midazo.lotto.app.ShareActivity
import com.midazo.lotto.base.BaseFragment
import com.midazo.lotto.extension.btnClick
import com.midazo.lotto.remote.User
import com.midazo.lotto.screen.login.LoginActivity
import com.midazo.lotto.util.ModelPreferencesManager
import com.midazo.lotto.util.PrefHelper
import com.midazo.lotto.view.SettingButtonView

class SettingFragment : BaseFragment(R.layout.fragment_setting){
    private lateinit var settingViewModel: SettingViewModel
    private lateinit var btnClose: ImageView
    private lateinit var betTouch: MediaPlayer
    val sharePref: PrefHelper = App.injectPrefHelper()
    private lateinit var user: User

    override fun onCreate(savedInstanceState: Bundle?) {
        settingViewModel = SettingViewModel(
            App.injectApiService(),
            App.injectPrefHelper()
        )
        super.onCreate(savedInstanceState)
        val userString = ModelPreferencesManager.preferences.getString("USER", null)
        val gson = GsonBuilder().create()
        // Gson returns null when the "USER" entry is absent, and !! then throws. The screen
        // therefore needs a stored user before it is opened.
        user = gson.fromJson(userString, User::class.java)!!
        val shareActivity = requireActivity() as ShareActivity
        // This single player is shared by every listener on the screen. It stays valid until
        // onDestroy releases it.
        betTouch = MediaPlayer.create(shareActivity, R.raw.bettouch)
    }

    override fun onDestroy() {
        betTouch.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner and goes away with the view. That matters
        // because getResult calls requireView.
        settingViewModel.state.observe(viewLifecycleOwner, Observer {
            getResult(it)
        })

        // The close button is only wired, and the toolbar icons only hidden, when the host is a
        // ShareActivity.
        val activity = requireActivity() as? ShareActivity
        activity?.let {
            it.groupToolbarIcons.visibility = View.GONE
            btnClose = view.findViewById(R.id.btn_close)
            btnClose.setOnClickListener { view ->
                if (!activity.sharePref.getIsMute()) {
                    betTouch.start()
                }
                view.btnClick()
                    .subscribe {
                        it.onBackPressed()
                    }
            }
        }

        val tilNewPwd = view.findViewById<TextInputLayout>(R.id.til_new_pwd)
        val tilConfirmPwd = view.findViewById<TextInputLayout>(R.id.til_confirm_pwd)
        val swprint = requireView().findViewById<SwitchCompat>(R.id.sw_print)
        // The switch takes its saved value before its listener is attached below. Setting it here
        // therefore neither plays the sound nor writes the preference again.
        swprint.isChecked = sharePref.getIsAutoPrint()

        requireView().findViewById<SettingButtonView>(R.id.v_save).setOnClickListener {
            if (!sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick()
                .subscribe {
                    // Earlier messages are cleared first, so each save attempt shows only the
                    // failure it found.
                    val tvError = requireView().findViewById<TextView>(R.id.tv_error)
                    tvError.text = ""
                    tilNewPwd.error = null
                    tilNewPwd.isErrorEnabled = false
                    tilConfirmPwd.error = null
                    tilConfirmPwd.isErrorEnabled = false
                    val newPwd = requireView().findViewById<AppCompatEditText>(R.id.et_new_pwd).text
                    val confirmPwd = requireView().findViewById<AppCompatEditText>(R.id.et_confirm_pwd).text
                    // The checks run in order: empty new password, empty confirmation, then a
                    // mismatch. The first one that fails stops the save. For example, "abc" and
                    // "abd" pass both emptiness checks and then mark both fields with
                    // err_wrong_pwd.
                    if (newPwd.isNullOrEmpty()){
                        tilNewPwd.error = getString(R.string.err_not_empty)
                        tilNewPwd.requestFocus()
                        tvError.text = getString(R.string.err_not_empty)
                        return@subscribe
                    }
                    if (confirmPwd.isNullOrEmpty()){
                        tilConfirmPwd.error = getString(R.string.err_not_empty)
                        tilConfirmPwd.requestFocus()
                        tvError.text = getString(R.string.err_not_empty)
                        return@subscribe
                    }
                    if (newPwd.toString() != confirmPwd.toString()) {
                        tilNewPwd.error = getString(R.string.err_wrong_pwd)
                        tilConfirmPwd.error = getString(R.string.err_wrong_pwd)
                        tvError.text = getString(R.string.err_wrong_pwd)
                        return@subscribe
                    }
                    // This uses the id and name of the user read in onCreate. The outcome arrives
                    // later through the state observer, not as a return value.
                    settingViewModel.updatePassword(user.id, user.userName, newPwd.toString())
                }
        }
        swprint.setOnCheckedChangeListener { _, isChecked ->
            if (!sharePref.getIsMute()) {
                betTouch.start()
            }
            // Each toggle is saved to preferences at once. No save button is needed.
            sharePref.setIsAutoPrint(isChecked)
        }
        // This switch only plays the click sound, and its state is not stored anywhere.
        requireView().findViewById<SwitchCompat>(R.id.sw_bluetooth).setOnCheckedChangeListener { _, _ ->
            if (!sharePref.getIsMute()) {
                betTouch.start()
            }
        }
        requireView().findViewById<SettingButtonView>(R.id.v_print).setOnClickListener {
            if (!sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick()
                .subscribe {
                val intent = Intent(requireActivity(), ScanningActivity::class.java)
                // Request code 115 has to match the check in onActivityResult, or the scan result
                // is ignored.
                startActivityForResult(intent, 115)
            }
        }
        requireView().findViewById<SettingButtonView>(R.id.v_logout).setOnClickListener {
            if (!sharePref.getIsMute()) {
                betTouch.start()
            }
            it.btnClick()
                .subscribe {
                    // Preferences are cleared before login opens. finishAffinity then closes every
                    // activity in the task, so Back cannot return to the logged-in screens.
                    sharePref.logout()
                    val intent = Intent(requireContext(), LoginActivity::class.java)
                    startActivity(intent)
                    requireActivity().finishAffinity()
                }
            }

    }

    private fun getResult(state: UpdatePwdViewState) {
        // Success and error are checked separately, so a single state can trigger both.
        if (state.isUpdateSuccess) {
            val intent = Intent(requireContext(), LoginActivity::class.java)
            startActivity(intent)
            requireActivity().finishAffinity()
        }
        state.error?.let {
            val tvError = requireView().findViewById<TextView>(R.id.tv_error)
            tvError.text = it
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a scan launched from this screen that ended with RESULT_OK reaches the printer
        // calls.
        if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
            Printooth.hasPairedPrinter()
            Printooth.getPairedPrinter()
        }
    }
}
