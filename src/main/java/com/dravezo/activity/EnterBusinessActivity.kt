/*
 * Collects a merchant registration form and an optional licence picture, shows an agreement
 * dialog, and hands the data to EnterBusinessPresenter as its view. Presenter callbacks fill the
 * form from an EnterBusiness, store the agreement title and HTML, and close the screen through
 * registerSuccess. Picking a picture goes through a storage permission check, then an ACTION_PICK
 * with request code 1, then onActivityResult, which stores licenseUri. On apply, a picked picture
 * is uploaded first and uploaderSuccess stores the returned URL before registration, so getLicense
 * returns that URL when the presenter registers.
 */
package com.dravezo.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import com.dravezo.R
import com.dravezo.base.ToolbarActivity
import com.dravezo.bean.EnterBusiness
import com.dravezo.contract.EnterBusinessContract
import com.dravezo.presenter.EnterBusinessPresenter
import com.dravezo.util.PermissionUtils
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import com.dravezo.widget.Toolbar
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_enter_business.*

class EnterBusinessActivity : ToolbarActivity(), EnterBusinessContract.IView {
    // The presenter gets this activity as its view at construction, so it can call back into the
    // getters and callbacks below.
    private val presenter = EnterBusinessPresenter(this)
    // Server URL of the uploaded licence, set only in uploaderSuccess and returned by getLicense;
    // it stays null while no picture has been uploaded.
    private var licenseUrl: String? = null
    // Content URI of the locally picked picture; when it is non-null, applying uploads it before
    // registering.
    private var licenseUri: Uri? = null

    // Filled by getApplyTitle and getApplyContent and read only when the agreement dialog is first
    // built.
    private var applyTitle: String? = null
    private var applyContent: String? = null

    // Built lazily on the first tap of tv_apply, reused afterwards and dismissed in onDestroy.
    private var dialog: Dialog? = null

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setBarTitle(R.string.enter_business)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_business)
        et_business_name.setSingleLine()
        et_project.setSingleLine()
        et_introduction.setSingleLine()
        et_contact.setSingleLine()
        et_phone.setSingleLine()
        et_address.setSingleLine()
        et_account.setSingleLine()
        et_password.setSingleLine()

        // The chooser panel and the image both open the gallery, so a picked picture can be
        // replaced by tapping it. When the permission check returns false, the picker is opened
        // later from onRequestPermissionsResult, on a grant for the same request code.
        ll_choose_pic.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if (PermissionUtils.checkSelfPermissions(
                    this@EnterBusinessActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE
                )
            ) {
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
            }
        }))

        iv_license.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            if (PermissionUtils.checkSelfPermissions(
                    this@EnterBusinessActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE
                )
            ) {
                startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
            }
        }))

        btn_apply.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            // With a picked picture, registration waits for the upload: uploaderSuccess stores the
            // URL and then calls shopRegister. Without one, it registers at once and getLicense
            // returns whatever licenseUrl already holds.
            if (licenseUri != null) presenter.uploader(Utils.getFileByUri(this, licenseUri!!)!!) else presenter.shopRegister()
        }))

        tv_apply.setOnClickListener(PreventClicksProxy(View.OnClickListener {
            // The dialog is built only once, so a title or content that arrives after the first
            // tap is not shown. Blank values leave the layout's defaults in place.
            if (dialog == null) {
                val layout = LayoutInflater.from(this).inflate(R.layout.layout_enter_business_apply, null, false)
                val title = layout.findViewById<TextView>(R.id.tv_title)
                val webView = layout.findViewById<WebView>(com.privelor.R.id.webView)
                val know = layout.findViewById<TextView>(R.id.tv_know)
                when {
                    !applyTitle.isNullOrBlank() -> title.text = applyTitle
                }
                when {
                    // A null base URL renders the HTML string directly as UTF-8 text/html.
                    !applyContent.isNullOrBlank() -> webView.loadDataWithBaseURL(null, applyContent, "text/html", "UTF-8", null)
                }
                // This only dismisses the dialog; the dialog object is kept for the next tap.
                know.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                    when {
                        dialog != null -> when {
                            dialog!!.isShowing -> dialog!!.dismiss()
                        }
                    }
                }))
                dialog = AlertDialog.Builder(this, R.style.EnterBusinessDialogTheme)
                    .setView(layout).setCancelable(true).create()
            }
            dialog!!.show()
            // Metrics are read on every show, so the width follows the current display; a
            // 1080-pixel-wide screen gives a dialog width of 864 pixels.
            val manager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(displayMetrics)
            // Centre the dialog at 80% of the screen width
            dialog!!.window!!.setAttributes(dialog!!.window!!.attributes.apply {
                gravity = Gravity.CENTER
                width = (displayMetrics.widthPixels * 0.8).toInt()
            })
        }))

        val ssb = SpannableString(getString(R.string.enter_read_and_understood_agreement))
        // Colours the characters from index 8 up to, but not including, the last one; for a
        // 20-character string that is indices 8 to 18.
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#3c65ff")), 8, ssb.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_apply.text = ssb

        // Called last, after all views and listeners are set up.
        presenter.getShopRegister()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only a successful pick with request code 1 and a non-null URI is taken; a cancelled
            // pick keeps the previous picture.
            resultCode == Activity.RESULT_OK && requestCode == 1 && data?.data != null -> {
                licenseUri = data.data
                when {
                    !TextUtils.isEmpty(licenseUri.toString()) -> {
                        iv_license.visibility = View.VISIBLE
                        ll_choose_pic.visibility = View.GONE
                        // RGB_565 uses 2 bytes per pixel instead of 4, and fit() scales the
                        // picture to the view's size.
                        Picasso.get().load(licenseUri).fit().config(Bitmap.Config.RGB_565)
                            .into(iv_license)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE -> when {
                // On a grant the picker opens at once, so the user need not tap again. A denial,
                // or an empty result from a cancelled request, shows the permission tips dialog
                // instead.
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    startActivityForResult(
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        ), 1
                    )
                }
                else -> {
                    PermissionUtils.showTipsPermissionDialog(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        requestCode,
                        R.string.permission_tips_external_storage,
                        R.string.permission_name_external_storage
                    )
                }
            }
        }
    }

    // Second step of the apply flow started by btn_apply: the URL must be stored before
    // shopRegister so that getLicense returns it.
    override fun uploaderSuccess(imgUrl: String) {
        licenseUrl = imgUrl
        presenter.shopRegister()
    }

    // These getters read the form fields when called, so they return what is on screen at the
    // moment the presenter asks.
    override fun getMerchname(): String {
        return et_business_name.text.toString()
    }

    override fun getSalecate(): String {
        return et_project.text.toString()
    }

    override fun getDesc(): String {
        return et_introduction.text.toString()
    }

    override fun getRealname(): String {
        return et_contact.text.toString()
    }

    override fun getMobile(): String {
        return et_phone.text.toString()
    }

    override fun getAddress(): String {
        return et_address.text.toString()
    }

    override fun getLicense(): String? {
        return licenseUrl
    }

    override fun getUname(): String {
        return et_account.text.toString()
    }

    override fun getUpass(): String {
        return et_password.text.toString()
    }

    // Stores the value passed in; it only reaches the dialog if it arrives before the first tap on
    // tv_apply.
    override fun getApplyTitle(applyTitle: String) {
        this.applyTitle = applyTitle
    }

    override fun getApplyContent(applyContent: String) {
        this.applyContent = applyContent
    }

    // Each field is overwritten only when the server value is non-blank, so empty values leave the
    // user's input untouched. A non-blank license replaces the chooser panel with the loaded
    // image.
    override fun insertDataToView(business: EnterBusiness) {
        when {
            !business.merchname.isNullOrBlank() -> et_business_name.setText(business.merchname.toString())
        }
        when {
            !business.salecate.isNullOrBlank() -> et_project.setText(business.salecate.toString())
        }
        when {
            !business.desc.isNullOrBlank() -> et_introduction.setText(business.desc.toString())
        }
        when {
            !business.realname.isNullOrBlank() -> et_contact.setText(business.realname.toString())
        }
        when {
            !business.mobile.isNullOrBlank() -> et_phone.setText(business.mobile.toString())
        }
        when {
            !business.address.isNullOrBlank() -> et_address.setText(business.address.toString())
        }
        when {
            !business.uname.isNullOrBlank() -> et_account.setText(business.uname.toString())
        }
        when {
            !business.upass.isNullOrBlank() -> et_password.setText(business.upass.toString())
        }
        when {
            !business.license.isNullOrBlank() -> {
                ll_choose_pic.visibility = View.GONE
                iv_license.visibility = View.VISIBLE
                Picasso.get().load(business.license).fit().config(Bitmap.Config.RGB_565).into(iv_license)
            }
        }
    }

    // Closing the screen is the only response to a successful registration.
    override fun registerSuccess() {
        finish()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        dialog?.dismiss()
        super.onDestroy()
    }
}
