package com.dravezo.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 通用工具：状态栏、尺寸换算、手机号校验、时间格式化、文件与 assets 读取。
 */
object Utils {

    /**
     * Mainland mobile numbers: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private val MOBILE_REGEX = Regex("^1[3-9]\\d{9}$")

    /**
     * 透明状态栏：内容画到状态栏下面，状态栏本身透明。Callers add the status bar height to their own
     * toolbar (see getStatusBarHeight), because nothing here pads the content.
     */
    fun transparentStatusBar(activity: Activity) {
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 状态栏高度（px），取系统的 status_bar_height；没有这个资源时为 0。
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * 校验手机号。null, blanks or any extra character fail.
     */
    fun isMobile(phone: String?): Boolean {
        return phone != null && MOBILE_REGEX.matches(phone)
    }

    /**
     * Turns a picked image Uri into a File for upload. A file Uri gives its path. A content Uri
     * gives the file named in its DATA column when that file can be read, otherwise a copy of its
     * content in the cache dir. Returns null when neither works.
     */
    fun getFileByUri(context: Context, uri: Uri): File? {
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> return uri.path?.let { File(it) }
            ContentResolver.SCHEME_CONTENT -> {
                try {
                    context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
                        val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                        if (index >= 0 && cursor.moveToFirst()) {
                            val path = cursor.getString(index)
                            if (!path.isNullOrEmpty() && File(path).canRead()) {
                                return File(path)
                            }
                        }
                    }
                } catch (e: RuntimeException) {
                    // no DATA column or no access to it: fall back to copying the content
                }
                return copyToCache(context, uri)
            }
        }
        return null
    }

    /**
     * Copies the content behind the Uri into a new file in the cache dir; each call makes its own
     * file, so several images picked at once never overwrite each other.
     */
    private fun copyToCache(context: Context, uri: Uri): File? {
        var file: File? = null
        try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use {
                val copy = File.createTempFile("upload_", ".jpg", context.cacheDir)
                file = copy
                FileOutputStream(copy).use { output -> input.copyTo(output) }
                return copy
            }
        } catch (e: IOException) {
            file?.delete()
        } catch (e: SecurityException) {
            file?.delete()
        }
        return null
    }

    /**
     * PHP 时间戳（秒）按 pattern 格式化，使用设备时区。
     */
    fun getFullTimestampPHP(seconds: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(seconds * 1000))
    }

    /**
     * 把商品详情的 HTML 片段包成完整页面：宽度随屏幕，图片不超出屏幕宽度。
     */
    fun getHtmlData(body: String): String {
        val head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                "<style>img{max-width:100%;height:auto;}</style>" +
                "</head>"
        return "<html>$head<body>$body</body></html>"
    }

    /**
     * dp 转 px，四舍五入。
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 设置窗口透明度：弹窗打开时 0.5 使背景变暗，关闭时 1.0 恢复。
     */
    fun setBackgroundAlpha(activity: Activity, alpha: Float) {
        val layoutParams = activity.window.attributes
        layoutParams.alpha = alpha
        activity.window.attributes = layoutParams
    }

    /**
     * 读取 assets 下的文本文件（UTF-8）。A missing or unreadable file gives what was read so far,
     * usually "".
     */
    fun getAssetsJson(context: Context, fileName: String): String {
        val builder = StringBuilder()
        try {
            context.assets.open(fileName).bufferedReader().use { reader ->
                reader.forEachLine { builder.append(it) }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return builder.toString()
    }
}
