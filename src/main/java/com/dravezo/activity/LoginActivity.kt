/*
 * Runs the login screen. It fills the phone and password fields in one of two ways: from values
 * passed in by startTo, or from credentials remembered through SPUtils. It hands the login button
 * to LoginPresenter and exposes the fields through getPhone and getPassword as the view side of
 * LoginContract. The remember checkbox writes its flag on every click, while phone and password
 * are stored only in loginSuccess, and only when the box is checked at that moment. A successful
 * login broadcasts a status update through LoginReceiver and then leaves the screen.
 */
package com.dravezo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dravezo.R
import com.dravezo.base.BaseActivity
import com.dravezo.bean.Login
import com.dravezo.contract.LoginContract
import com.dravezo.presenter.LoginPresenter
import com.dravezo.receiver.LoginReceiver
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.SPUtils
import com.dravezo.util.Utils

class LoginActivity : BaseActivity(), LoginContract.IView {

    /**
     * Holds this activity as its view and is created with the instance, before onCreate has set
     * the layout.
     */
    private val presenter = LoginPresenter(this)

    private fun initPhoneAndPassword() {
        // In this class the flag is written only by the checkbox click listener. Without it, the
        // checkbox keeps its layout state and the fields stay empty.
        if (!SPUtils.contains(this, "key_login_is_remember")) {
            return
        }

        val isRemember = SPUtils[this, "key_login_is_remember", false] as Boolean
        val chbRemember = findViewById<CheckBox>(R.id.cb_remember)
        chbRemember.isChecked = isRemember
        if (!isRemember) {
            return
        }

        // The box can be checked before any login has succeeded, so credentials may be absent.
        // Both keys must exist or nothing is filled.
        if (!SPUtils.contains(this, "key_login_phone") || !SPUtils.contains(this, "key_login_password")) {
            return
        }

        val phone = SPUtils[this, "key_login_phone", ""].toString()
        val password = SPUtils[this, "key_login_password", ""].toString()
        val etPhone = findViewById<EditText>(R.id.et_phone)
        val etPassword = findViewById<EditText>(R.id.et_confirm_password)
        etPhone.setText(phone)
        etPassword.setText(password)
    }

    /**
     * Reads the field on each call, so it returns what the user typed at that moment rather than
     * what was prefilled.
     */
    override fun getPassword(): String {
        val etPassword = findViewById<EditText>(R.id.et_confirm_password)
        return etPassword.text.toString()
    }

    /**
     * Like getPassword, this reads the live text, not the stored or passed-in value.
     */
    override fun getPhone(): String {
        val etPhone = findViewById<EditText>(R.id.et_phone)
        return etPhone.text.toString()
    }

    override fun loginSuccess(login: Login) {
        val chbRemember = findViewById<CheckBox>(R.id.cb_remember)
        // The box's current state decides, not the stored flag. Unchecking it later sets the flag
        // false, which stops prefilling, but earlier saved credentials stay in storage.
        if (chbRemember.isChecked) {
            SPUtils.put(this, "key_login_phone", getPhone())
            SPUtils.put(this, "key_login_password", getPassword())
        }

        // Broadcasts before leaving so receivers learn of the new login state; onBackPressed then
        // closes this screen.
        LoginReceiver.sendBroadcastLoginStatusUpdate(this)
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        Utils.transparentStatusBar(this@LoginActivity)

        // The logo is only shown for the "shuibei" flavor; the current flavor is "privelor"
        if ("privelor" == "shuibei") {
            findViewById<ImageView>(R.id.iv_logo).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_logo).visibility = View.INVISIBLE
        }

        val tvForgetPassword = findViewById<TextView>(R.id.tv_forget)
        // intent.setClass changes this activity's own launch intent, so its extras, such as type 2
        // with phone and password, travel along to the next screen.
        tvForgetPassword.setOnClickListener(PreventClicksProxy(View.OnClickListener { startActivity(intent.setClass(this@LoginActivity, ForgetPasswordActivity::class.java)) }))

        val btnLogin = findViewById<Button>(R.id.btn_login)
        btnLogin.setOnClickListener(PreventClicksProxy(View.OnClickListener { presenter.login() }))

        val btnReg = findViewById<Button>(R.id.btn_reg)
        // Closes itself: registration opens a new, pre-filled login screen.
        btnReg.setOnClickListener(PreventClicksProxy(View.OnClickListener { startActivity(intent.setClass(this@LoginActivity, RegisterActivity::class.java)); finish() }))

        val chSaveLoginInfo = findViewById<CheckBox>(R.id.cb_remember)
        // Saved on each click rather than at login, so the choice persists even if the user never
        // logs in.
        chSaveLoginInfo.setOnClickListener(View.OnClickListener {
            SPUtils.put(this, "key_login_is_remember", chSaveLoginInfo.isChecked)
        })

        // Without extras, the fields come from remembered credentials.
        if (intent == null || intent.extras == null) {
            initPhoneAndPassword()
            return
        }

        // Type 2 comes from startTo, which passes a phone and password to prefill
        val type = intent.extras!!.getInt("type_key", 1)
        // A missing type reads as 1, which takes the same remembered-credentials path.
        if (type != 2) {
            initPhoneAndPassword()
            return
        }

        // This path skips initPhoneAndPassword, so the checkbox keeps its layout state. A missing
        // phone or password key yields an empty field.
        val phone = intent.extras!!.getString("phone_key", "")!!
        val password = intent.extras!!.getString("password_key", "")!!
        val etPhone = findViewById<EditText>(R.id.et_phone)
        val etPassword = findViewById<EditText>(R.id.et_confirm_password)
        etPhone.setText(phone)
        etPassword.setText(password)
    }

    companion object {
        /**
         * Builds an explicit intent carrying type 2 plus the phone and password, which onCreate
         * reads back to prefill the fields.
         */
        fun startTo(context: Context, phone: String, password: String) {
            val bundle = Bundle()
            bundle.putInt("type_key", 2)
            bundle.putString("phone_key", phone)
            bundle.putString("password_key", password)
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }
}
