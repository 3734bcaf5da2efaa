/*
 * Loads an order's detail through the presenter, builds one comment row per goods in
 * insertDetailDataToView, and on submit uploads every picked picture before sending the comments.
 * Four lists indexed by goods position are rebuilt together: commentViews, imagesAdapters,
 * imagesUri and imagesUrl. They must stay aligned, because commentSubmit reads row i, goods i and
 * urls i with the same index. A picture click stores its slot in isAdd, mapPosition and
 * imagePosition, and the gallery result reads them back in onActivityResult, possibly after a
 * permission prompt. The counters imagesTotal and imagesUploadTotal let uploaderSuccess tell when
 * the last upload has arrived and the comments can go out.
 */
package com.dravezo.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.dravezo.R
import com.dravezo.base.ToolbarActivity
import com.dravezo.bean.OrderCommentBean
import com.dravezo.bean.OrderDetail
import com.dravezo.contract.OrderCommentContract
import com.dravezo.presenter.OrderCommentPresenter
import com.dravezo.util.PermissionUtils
import com.dravezo.util.PreventClicksProxy
import com.dravezo.util.Utils
import com.dravezo.widget.ProgressDialogUtils
import com.dravezo.widget.Toolbar
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Comment screen for one order: one row per goods of the order with a level (good, middle, bad),
 * a text and up to three pictures. The pictures are uploaded first, then all comments are
 * submitted together, comment i for goods i of the order.
 */
class OrderCommentActivity : ToolbarActivity(), OrderCommentContract.IView {

    /**
     * Receives this screen as its view, so its results come back through the overridden IView
     * methods below.
     */
    private val presenter = OrderCommentPresenter(this)
    /**
     * Stays null until the first submit click creates it; later submits reuse it, which is why the
     * dismiss calls use a null-safe call.
     */
    private var progressDialogUtils: ProgressDialogUtils? = null
    /**
     * Set by insertDetailDataToView; while it is null, the submit button does nothing and
     * commentSubmit returns at once.
     */
    private var orderDetail: OrderDetail? = null

    /**
     * One row view per goods, in goods_list order.
     */
    private val commentViews = ArrayList<View>()
    /**
     * imagesAdapters[i] draws a copy of imagesUri[i]; onActivityResult pushes the updated list to
     * it after each pick.
     */
    private val imagesAdapters = ArrayList<ImagesAdapter>()
    /**
     * imagesUri[i] holds the pictures of comment i. Index 0 always holds null, the "add image"
     * slot, so a picture is identified by (i, k) with k >= 1.
     */
    private val imagesUri = ArrayList<ArrayList<Uri?>>()
    /**
     * imagesUrl[i][k] is the uploaded url of picture k of comment i.
     */
    private val imagesUrl = ArrayList<HashMap<Int, String>>()
    /**
     * Number of files queued for upload in the current submit; uploaderSuccess submits the
     * comments when imagesUploadTotal reaches it.
     */
    private var imagesTotal = 0
    /**
     * Reset to 0 on every submit click, so a second submit counts its uploads from zero.
     */
    private var imagesUploadTotal = 0

    /**
     * The clicked slot, carried across the gallery round trip. If isAdd is true the picked image
     * is appended to comment mapPosition; otherwise it replaces picture imagePosition.
     */
    private var isAdd = true
    /**
     * Row index of the clicked slot, -1 until the first click; onActivityResult ignores a result
     * when this is outside imagesUri.
     */
    private var mapPosition = -1
    /**
     * For an add click this is the add slot's position 0 and is not read; for a change click it is
     * the picture to overwrite.
     */
    private var imagePosition = -1

    companion object {
        @JvmStatic
        fun startTo(context: Context, orderId: Int) {
            val bundle = Bundle()
            // The same key is read back in onCreate and again in commentSubmit.
            bundle.putInt("order_id_key", orderId)
            val intent = Intent()
            intent.setClass(context, OrderCommentActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.setBarTitle(R.string.order_comment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_comment)
        // Must be started through startTo.
        val orderId = intent.extras!!.getInt("order_id_key")
        // The rows are built later, when the detail reaches insertDetailDataToView.
        presenter.getOrderDetail(orderId)

        findViewById<Button>(R.id.btn_submit_comment).setOnClickListener(PreventClicksProxy(View.OnClickListener {
            // Before the detail arrives there are no rows, so a click is ignored.
            if (orderDetail == null) {
                return@OnClickListener
            }
            if (progressDialogUtils == null) {
                progressDialogUtils = ProgressDialogUtils(this)
            }
            progressDialogUtils!!.show()
            // 先上传图片，全部上传成功后在 uploaderSuccess 中提交评论
            val files = ArrayList<Triple<Int, Int, File>>()
            // Old urls are cleared so a repeated submit cannot send urls of pictures since
            // replaced. Every non-null URI becomes a Triple (i, k, file), and k starts at 1
            // because slot 0 holds null. For example, row 0 with two pictures and row 1 with one
            // give (0,1), (0,2) and (1,1), so imagesTotal becomes 3.
            imagesUri.forEachIndexed { i, uris ->
                imagesUrl[i].clear()
                uris.forEachIndexed { k, uri ->
                    if (uri != null) {
                        // A URI that Utils.getFileByUri turns into null is not queued, so that
                        // picture gets no url and is left out of the comment.
                        Utils.getFileByUri(this, uri)?.let { files.add(Triple(i, k, it)) }
                    }
                }
            }
            // Counts queued files, not URIs, so the check in uploaderSuccess matches the number of
            // uploads actually started.
            imagesTotal = files.size
            imagesUploadTotal = 0
            // With no pictures there is no upload callback to wait for, so the comments are sent
            // at once.
            if (imagesTotal == 0) {
                commentSubmit()
            } else {
                // All uploads start together; each carries its (i, k) so its url lands in the
                // right slot whatever order they finish in.
                files.forEach { presenter.uploader(it.first, it.second, it.third) }
            }
        }))
    }

    /**
     * Clears the four lists and rebuilds them in goods_list order, so index i names the same goods
     * in each. A null goods_list leaves the screen with no rows.
     */
    override fun insertDetailDataToView(bean: OrderDetail) {
        orderDetail = bean
        val ll_comment = findViewById<LinearLayout>(R.id.ll_comment)
        ll_comment.removeAllViews()
        commentViews.clear()
        imagesAdapters.clear()
        imagesUri.clear()
        imagesUrl.clear()
        bean.goods_list?.forEachIndexed { i, goods ->
            val itemView = LayoutInflater.from(this).inflate(R.layout.item_order_comment, ll_comment, false)
            val thumb = goods.thumb
            // A null or blank thumb starts no image load.
            if (thumb != null && thumb.isNotBlank()) {
                Picasso.get().load(thumb).fit().config(Bitmap.Config.RGB_565).into(itemView.findViewById<ImageView>(R.id.iv_img))
            }
            itemView.findViewById<TextView>(R.id.tv_name).text = goods.title

            // The adapter is given row index i so its clicks report (i, k) back to this screen.
            val imagesAdapter = ImagesAdapter(this, i)
            val rv_images = itemView.findViewById<RecyclerView>(R.id.rv_images)
            rv_images.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Every picture cell gets the same right margin.
                    outRect.right = resources.getDimensionPixelOffset(R.dimen.dimens_order_comment_images_item_margin)
                }
            })
            rv_images.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            rv_images.adapter = imagesAdapter
            // The horizontal strip does not take part in nested scrolling inside the page.
            rv_images.isNestedScrollingEnabled = false

            // 第一项为空，用于显示添加图片的按钮
            val uris = arrayListOf<Uri?>(null)
            // The same list object is stored in imagesUri below, so later picks edit it in place
            // and hand it to notifyData again.
            imagesAdapter.notifyData(uris)

            imagesUri.add(uris)
            imagesUrl.add(HashMap())
            imagesAdapters.add(imagesAdapter)
            commentViews.add(itemView)
            ll_comment.addView(itemView)
        }
    }

    /**
     * Builds comment i from row i and goods i, keyed 0..n-1 as OrderCommentModel reads them, and
     * submits them all.
     */
    private fun commentSubmit() {
        // Without a loaded detail there is nothing to submit.
        val detail = orderDetail ?: return
        val map = HashMap<Int, OrderCommentBean>()
        // Iterates the same goods_list that built the rows, so commentViews[i] and imagesUrl[i]
        // belong to this goods.
        detail.goods_list.forEachIndexed { i, goods ->
            val itemView = commentViews[i]
            val bean = OrderCommentBean()
            bean.goodsid = goods.goodsid
            bean.optionid = goods.optionid
            // If no button is checked the id is -1, which falls to the else branch, so a row left
            // untouched is sent as "5".
            bean.level = when (itemView.findViewById<RadioGroup>(R.id.rg_level).checkedRadioButtonId) {
                R.id.rb_middle -> "3"
                R.id.rb_bad -> "1"
                else -> "5"
            }
            bean.content = itemView.findViewById<EditText>(R.id.et_content).text.toString()
            // Pictures keep the order they have on screen, whatever order their uploads finished.
            bean.imagesUrls = imagesUrl[i].toSortedMap().values.toMutableList()
            map[i] = bean
        }
        // The order id is read again from the extras under the key set by startTo.
        presenter.commentSubmit(intent.extras!!.getInt("order_id_key"), map)
    }

    /**
     * The slot is stored before the permission check because the result may arrive only after a
     * permission dialog.
     */
    override fun itemClickAddImages(i: Int, k: Int) {
        isAdd = true
        mapPosition = i
        imagePosition = k
        // When the check returns true the picker opens now. Otherwise it opens from
        // onRequestPermissionsResult with request code 2.
        if (PermissionUtils.checkSelfPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE)) {
            // Request code 1 is the only one onActivityResult accepts.
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
        }
    }

    /**
     * Click on picture k of row i; the picked image will overwrite that picture.
     */
    override fun itemClickChangeImages(i: Int, k: Int) {
        isAdd = false
        mapPosition = i
        imagePosition = k
        if (PermissionUtils.checkSelfPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE)) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PermissionUtils.PERMISSION_REQUEST_EXTERNAL_STORAGE -> {
                // An empty result, as when the request is interrupted, counts as not granted.
                if (grantResults.isNotEmpty() && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                    // Opens the picker for the slot stored by the click that asked for the
                    // permission.
                    startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
                } else if (permissions.isNotEmpty()) {
                    PermissionUtils.showTipsPermissionDialog(this, permissions[0], requestCode, R.string.permission_tips_external_storage, R.string.permission_name_external_storage)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            val uri = data?.data
            // Results with no data or an empty URI leave the pictures unchanged.
            if (uri != null && !TextUtils.isEmpty(uri.toString()) && mapPosition in imagesUri.indices) {
                // Appends after the existing pictures; when the list reaches four entries (slot
                // plus three pictures), the adapter stops reacting to the add slot.
                if (isAdd) {
                    imagesUri[mapPosition].add(uri)
                } else {
                    // Overwrites in place, so the picture keeps its position on screen and in the
                    // submitted order.
                    imagesUri[mapPosition][imagePosition] = uri
                }
                // The adapter copies the row's list again and redraws its whole strip.
                imagesAdapters[mapPosition].notifyData(imagesUri[mapPosition])
            }
        }
    }

    /**
     * Each success stores its url under (i, k) and counts one. For example, with imagesTotal 3 the
     * third success calls commentSubmit.
     */
    override fun uploaderSuccess(i: Int, k: Int, url: String) {
        imagesUploadTotal++
        imagesUrl[i][k] = url
        // The comments are submitted once every picture is uploaded.
        if (imagesUploadTotal == imagesTotal) {
            commentSubmit()
        }
    }

    override fun commentSuccess() {
        // The presenter has already shown the server's message.
        progressDialogUtils?.dismiss()
        // Closes the screen after a successful submission.
        finish()
    }

    override fun commentFailure() {
        // Only the dialog closes; texts, levels and pictures stay in place for another submit.
        progressDialogUtils?.dismiss()
    }

    /**
     * The pictures of one comment: the "add image" slot first, then the picked pictures.
     */
    private class ImagesAdapter(private val iView: OrderCommentContract.IView, private val mapPosition: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            /**
             * item类型默认的，提供添加图片
             */
            private const val ITEM_TYPE_DEFAULT = 1
            /**
             * item类型已添加图片
             */
            private const val ITEM_TYPE_NORMAL = 2
            /**
             * item最大数量 (the add slot and three pictures)
             */
            private const val ITEM_MAX_COUNT = 4
        }

        /**
         * A copy of the row's URI list, replaced on each notifyData.
         */
        private val images = ArrayList<Uri?>()

        override fun getItemViewType(position: Int): Int {
            // Only the leading null slot is drawn as the add button; every picked URI gets a
            // picture cell.
            return if (images[position] == null) ITEM_TYPE_DEFAULT else ITEM_TYPE_NORMAL
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == ITEM_TYPE_DEFAULT) {
                DefaultVH(LayoutInflater.from(parent.context).inflate(R.layout.item_order_comment_images_default, parent, false))
            } else {
                NormalVH(LayoutInflater.from(parent.context).inflate(R.layout.item_order_comment_images_normal, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is DefaultVH -> holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                    // A click on the add slot is ignored once the list is full.
                    if (images.size != ITEM_MAX_COUNT) {
                        // Here position is 0, the add slot.
                        iView.itemClickAddImages(mapPosition, position)
                    }
                }))
                is NormalVH -> {
                    Picasso.get().load(images[position]).fit().config(Bitmap.Config.RGB_565).into(holder.riv_img)
                    holder.itemView.setOnClickListener(PreventClicksProxy(View.OnClickListener {
                        // The adapter's list is a copy of imagesUri[mapPosition], so position is
                        // the k that onActivityResult overwrites.
                        iView.itemClickChangeImages(mapPosition, position)
                    }))
                }
            }
        }

        override fun getItemCount() = images.size

        fun notifyData(images: List<Uri?>) {
            this.images.clear()
            this.images.addAll(images)
            // Adds and changes both arrive through here, so the whole strip is redrawn.
            notifyDataSetChanged()
        }

        class DefaultVH(itemView: View) : RecyclerView.ViewHolder(itemView)

        class NormalVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val riv_img = itemView.findViewById<View>(R.id.riv_img) as RoundedImageView
        }
    }
}
