/*
 * Replays a remembered phone-and-password login in the background. startAutoLogin reads the
 * remember flag and stored credentials from SPUtils, and starts this service with an ACTION_LOGIN
 * intent carrying both values only when all three keys exist and the flag is true. onHandleIntent
 * unpacks the extras and hands them to handleActionLogin, which posts them through Retrofit. On a
 * body with status 1, the result is converted to a Login, stored through UserConfig and announced
 * with a LoginReceiver broadcast. Network failures are only printed.
 */
package com.dravezo.service

import android.app.IntentService
import android.content.Context
import android.content.Intent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import com.dravezo.base.BaseResult
import com.dravezo.bean.Login
import com.dravezo.config.UserConfig
import com.dravezo.net.BaseApi
import com.dravezo.net.IBaseApi
import com.dravezo.net.RetrofitUtils
import com.dravezo.receiver.LoginReceiver
import com.dravezo.util.GsonUtils
import com.dravezo.util.SPUtils

/**
 * onHandleIntent reacts only to this action; intents with any other action, or none, are ignored.
 */
private const val ACTION_LOGIN = "com.dravezo.service.action.LOGIN"

/**
 * Extra keys shared by startAutoLogin, which packs the credentials, and onHandleIntent, which
 * reads them back.
 */
private const val EXTRA_PHONE = "com.dravezo.service.extra.PHONE"
private const val EXTRA_PASSWORD = "com.dravezo.service.extra.PASSWORD"

class AutoLoginIntentService : IntentService("AutoLoginIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        when (intent?.action) {
            ACTION_LOGIN -> {
                val phone: String = intent.getStringExtra(EXTRA_PHONE)
                val password: String = intent.getStringExtra(EXTRA_PASSWORD)
                handleActionLogin(phone, password)
            }
        }
    }

    private fun handleActionLogin(phone: String, password: String) {
        val params = mapOf("mobile" to phone, "pwd" to password)
        val service = (RetrofitUtils.Companion).getInstance.retrofit.create(IBaseApi::class.java)
        val map = BaseApi.INSTANCE.getBaseMap("wxapp.member.babymk.login", params)
        // enqueue is asynchronous, so handleActionLogin and onHandleIntent return before the
        // response arrives and the callback runs later.
        service.doPost(map).enqueue(object : Callback<BaseResult<Any>> {
            override fun onFailure(call: Call<BaseResult<Any>>?, t: Throwable?) {
                t?.printStackTrace()
            }

            override fun onResponse(call: Call<BaseResult<Any>>?, response: Response<BaseResult<Any>>?) {
                if (response?.body() != null) {
                    val result = response.body()
                    if (result != null) {
                        // Any status other than 1, or a null body, leaves the stored login
                        // untouched and sends no broadcast.
                        if (result.status == 1) {
                            val gson = GsonUtils.INSTANCE.gson
                            // The untyped result is serialized back to JSON and parsed again,
                            // turning the generic Any payload into a typed Login.
                            val login = gson.fromJson<Login>(GsonUtils.INSTANCE.gson.toJson(response.body()!!.result), Login::class.java)
                            (UserConfig.Companion).getInstance().insertLogin(login)
                            // The broadcast goes out only after insertLogin has stored the new
                            // login.
                            LoginReceiver.sendBroadcastLoginStatusUpdate(this@AutoLoginIntentService)
                        }
                    }
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun startAutoLogin(context: Context) {
            // If any of the three keys is missing, nothing is read and no service is started.
            if (SPUtils.contains(context, "key_login_is_remember") && SPUtils.contains(context, "key_login_phone") && SPUtils.contains(context, "key_login_password")) {
                // The defaults given here come into play only when a value cannot be read, because
                // contains was already checked.
                val isRemember = SPUtils[context, "key_login_is_remember", false] as Boolean
                if (isRemember) {
                    val phone = SPUtils[context, "key_login_phone", ""] as String
                    val password = SPUtils[context, "key_login_password", ""] as String
                    val intent = Intent(context, AutoLoginIntentService::class.java)
                    intent.action = ACTION_LOGIN
                    intent.putExtra(EXTRA_PHONE, phone)
                    intent.putExtra(EXTRA_PASSWORD, password)
                    context.startService(intent)
                }
            }
        }
    }
}
