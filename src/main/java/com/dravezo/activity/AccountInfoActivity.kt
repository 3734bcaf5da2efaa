/*
 * Lets the user view and change their account avatar and nickname. On creation it shows the
 * locally stored avatar and asks the presenter for account data, which comes back through
 * updateToView. A picked image and a confirmed nickname are only kept in fields until submit. A
 * picked avatar is uploaded first, and uploaderSuccess then sends both values through modifyInfo;
 * otherwise only the nickname is sent. modifySuccess writes the changes to UserConfig, broadcasts
 * the update and closes the screen.
 */
package com.dravezo.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravezo.R
import com.dravezo.base.ToolbarActivity
import com.dravezo.bean.AccountInfo
import com.dravezo.config.UserConfig
import com.dravezo.contract.AccountInfoContract
import com.dravezo.presenter.AccountInfoPresenter
import com.dravezo.receiver.LoginReceiver
import com.dravezo.util.PermissionUtils
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import com.dravezo.widget.Toolbar
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File

/**
 * 账号信息设置界面
 */
class AccountInfoActivity : ToolbarActivity(), AccountInfoContract.IView {
    /**
     * Built on the first nickname tap and reused after that; onDestroy dismisses it if it is still
     * showing.
     */
    private var nicknameDialog: Dialog? = null
    private val presenter: AccountInfoPresenter = AccountInfoPresenter(this)
    /**
     * Set only by a successful pick; while it is non-null, submit takes the upload path instead of
     * sending the nickname alone.
     */
    private var avatarUri: Uri? = null
    /**
     * Kept from uploaderSuccess so that modifySuccess can store the new avatar URL in UserConfig.
     */
    private var avatarUrl: String? = null
    /**
     * Stays null until the dialog confirms non-empty text; a submit with neither this nor
     * avatarUri set does nothing.
     */
    private var nickname: String? = null
    private var accountInfo: AccountInfo? = null
    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setBarTitle(R.string.accountInformation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_info)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Shows the cached avatar at once, before getInfo's answer arrives.
        val avatar: String? = (UserConfig.Companion).getInstance().getAvatar()
        if (!TextUtils.isEmpty(avatar)) {
            Picasso.get().load(avatar).fit()
                    .config(Bitmap.Config.RGB_565).into(findViewById<CircleImageView>(R.id.iv_header))
        }
        findViewById<CircleImageView>(R.id.iv_header).setOnClickListener(PreventClicksProxy(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // When this check returns false the picker is not opened here;
                // onRequestPermissionsResult opens it for the same request code once access is
                // granted.
                if (PermissionUtils.checkSelfPermissions(this@AccountInfoActivity,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE)) {
                    // Request code 2 is the value onActivityResult matches to accept the picked
                    // image.
                    startActivityForResult(Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2)
                }
            }
        }))
        findViewById<RelativeLayout>(R.id.rl_nickname).setOnClickListener(PreventClicksProxy(object : View.OnClickListener {
            override fun onClick(view: View?) {
                initNicknameDialog()
                // initNicknameDialog has just made sure the dialog exists, so the assertion holds.
                nicknameDialog!!.show()
            }
        }))
        findViewById<Button>(R.id.btn_submit).setOnClickListener(PreventClicksProxy(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A picked avatar takes priority; the nickname is then sent later, in
                // uploaderSuccess, together with the uploaded URL.
                if (avatarUri != null) {
                    // If the URI cannot be resolved to a file, nothing is submitted at all.
                    val file: File? = Utils.getFileByUri(this@AccountInfoActivity, avatarUri!!)
                    if (file != null) {
                        presenter.uploader(file)
                    }
                } else {
                    if (nickname != null) {
                        presenter.modifyInfo(nickname, null)
                    }
                }
            }
        }))
        presenter.getInfo()
    }

    private fun initNicknameDialog() {
        // This guard keeps the views and listeners from being set up again on later taps.
        if (nicknameDialog == null) {
            nicknameDialog = Dialog(this, R.style.DialogTheme)
            nicknameDialog!!.setContentView(R.layout.dl_layout_account_info)
            nicknameDialog!!.setCanceledOnTouchOutside(false)
            val etNickname: EditText = nicknameDialog!!.findViewById(R.id.et_nickname)
            val btnDetermine: Button = nicknameDialog!!.findViewById(com.privelor.R.id.btn_determine)
            val btnCancel: Button = nicknameDialog!!.findViewById(com.privelor.R.id.btn_cancel)
            btnDetermine.setOnClickListener(PreventClicksProxy(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Empty input leaves the dialog open and the nickname unchanged, so only
                    // confirmed text is shown and later submitted.
                    if (!TextUtils.isEmpty(etNickname.getText())) {
                        nickname = etNickname.getText().toString()
                        val tvNickname: TextView = findViewById(R.id.tv_nickname)
                        tvNickname.setText(nickname)
                        nicknameDialog!!.dismiss()
                    }
                }
            }))
            btnCancel.setOnClickListener(PreventClicksProxy(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    nicknameDialog!!.dismiss()
                }
            }))
        }
    }

    override fun onDestroy() {
        if (nicknameDialog != null) {
            if (nicknameDialog!!.isShowing) {
                nicknameDialog!!.dismiss()
            }
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE) {
            // An empty grantResults array is treated the same as a denial.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startActivityForResult(Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2)
            } else {
                PermissionUtils.showTipsPermissionDialog(this@AccountInfoActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        requestCode, R.string.permission_tips_external_storage, R.string.permission_name_external_storage)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled pick leaves avatarUri unchanged, so an earlier pick is still uploaded on
        // submit.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                if (intent != null) {
                    if (intent.getData() != null) {
                        avatarUri = intent.getData()
                        if (!TextUtils.isEmpty(avatarUri.toString())) {
                            Picasso.get().load(avatarUri).fit()
                                    .config(Bitmap.Config.RGB_565).into(findViewById<CircleImageView>(R.id.iv_header))
                        }
                    }
                }
            }
        }
    }

    override fun updateToView(accountInfo: AccountInfo) {
        // A blank server avatar keeps whatever image is already in the header, such as the cached
        // one.
        if (!accountInfo.getAvatar().isNullOrBlank()) {
            this.accountInfo = accountInfo
            Picasso.get().load(accountInfo.getAvatar()).fit().config(Bitmap.Config.RGB_565)
                    .into(findViewById<CircleImageView>(R.id.iv_header))
        }
        findViewById<TextView>(R.id.tv_phone_number).setText(accountInfo.getMobile())
        findViewById<TextView>(R.id.tv_nickname).setText(accountInfo.getNickname())
    }

    /**
     * This is the second step of the avatar path: the uploaded URL and the pending nickname, which
     * may be null, are sent together.
     */
    override fun uploaderSuccess(imgUrl: String) {
        avatarUrl = imgUrl
        presenter.modifyInfo(nickname, imgUrl)
    }

    /**
     * Only non-blank values are written, so an avatar-only change keeps the stored nickname; other
     * screens are then told through the broadcast before this one closes.
     */
    override fun modifySuccess() {
        if (!avatarUrl.isNullOrBlank()) {
            (UserConfig.Companion).getInstance().updateAvatar(avatarUrl!!)
        }
        if (!nickname.isNullOrBlank()) {
            (UserConfig.Companion).getInstance().updateNickname(nickname!!)
        }
        LoginReceiver.sendBroadcastStatusUpdate(this)
        finish()
    }
}
