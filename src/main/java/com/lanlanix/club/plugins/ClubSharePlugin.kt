/*
 * Bridges a Flutter method channel to QQ and WeChat link sharing. registerWith binds a handler to
 * the channel name, and onMethodCall maps each call to shareQQ or shareWx with its url, title,
 * content and picUrl arguments. Every share call answers the Dart side at once with null. QQ
 * outcomes surface only as toasts from a listener, while the WeChat request is sent with no reply.
 * WeChat always uses the launcher icon as its thumbnail; QQ uses it only when no picUrl is given.
 */
package com.lanlanix.club.plugins

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import com.lanlanix.club.R
import com.lanlanix.club.helper.ToastHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class ClubSharePlugin private constructor(context: Activity) : MethodChannel.MethodCallHandler {

    /**
     * Nullable activity captured at registration; onMethodCall passes it into every share method.
     */
    var context: Activity? = context

    companion object Static {
        const val CHANNEL_SHARE = "com.lanlanix.club/plugin.share"
        // 微信
        const val WX_APP_ID = "YOUR_WX_APP_ID"
        /**
         * Edge length in pixels of the square WeChat thumbnail.
         */
        const val THUMB_SIZE: Int = 150;
        // QQ
        const val QQ_APP_ID = "YOUR_QQ_APP_ID"

        /**
         * The only way to build an instance, since the constructor is private; the handler is
         * bound to whatever activity the registrar holds.
         */
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val channel = MethodChannel(registrar.messenger(), CHANNEL_SHARE)
            channel.setMethodCallHandler(ClubSharePlugin(registrar.activity()))
        }

    }

    /**
     * Arguments are read by key and arrive as null when the Dart side omits them; unknown method
     * names get notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "shareQQ" -> {
                this.shareQQ(context, call.argument("url"), call.argument("title"), call.argument("content"), call.argument("picUrl"))
                // Replies before the share finishes, so the caller never learns whether it
                // succeeded.
                result.success(null)
            }
            "shareWx" -> {
                this.shareWx(context, call.argument("url"), call.argument("title"), call.argument("content"), call.argument("picUrl"), false)
                result.success(null)
            }
            "shareCircle" -> {
                // Same as shareWx except for the true flag, which selects the timeline scene
                // instead of a chat.
                this.shareWx(context, call.argument("url"), call.argument("title"), call.argument("content"), call.argument("picUrl"), true)
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }


    fun shareQQ(context: Activity?, url: String?, title: String?, desc: String?, imageUrl: String?) {
        // Title and url are required; without either, a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            ToastHelper.showShort(R.string.errcode_no_params, context);
            return;
        }
        val tencent = Tencent.createInstance(QQ_APP_ID, context?.applicationContext);
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", title)
        params.putString("summary", desc)
        params.putString("targetUrl", url)

        // A given picUrl is passed through as a remote image; otherwise the launcher icon is
        // written to a cache file and its path is sent, which is null if writing failed.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl)
        } else {
            params.putString("imageLocalUrl", cacheLogoImageIntoFile(context))
        }

        params.putString("appName", context?.getString(R.string.app_name))

        // The listener only shows toasts, and it captures the method's context parameter rather
        // than the field.
        tencent.shareToQQ(context, params, object : IUiListener {
            override fun onComplete(o: Any) {
                ToastHelper.showShort(R.string.errcode_success, context)
            }

            // Joins errorMessage and errorDetail with a newline, using whichever of them are
            // non-empty; if neither has text, or uiError is null, a generic unknown-error string
            // is shown.
            override fun onError(uiError: UiError?) {
                if (uiError != null) {
                    val msg = StringBuilder()
                    if (!TextUtils.isEmpty(uiError.errorMessage)) {
                        msg.append(uiError.errorMessage)
                    }
                    if (!TextUtils.isEmpty(uiError.errorDetail)) {
                        if (msg.length > 0) {
                            msg.append('\n')
                        }
                        msg.append(uiError.errorDetail)
                    }
                    if (msg.length > 0) {
                        ToastHelper.showShort(msg.toString(), context)
                    } else {
                        ToastHelper.showShort(R.string.errcode_unknown, context)
                    }
                } else {
                    ToastHelper.showShort(R.string.errcode_unknown, context)
                }
            }

            override fun onCancel() {
                ToastHelper.showShort(R.string.errcode_cancel, context)
            }

        })
    }

    /**
     * Builds a webpage message whose thumbnail is the launcher icon, then sends it as a request;
     * picUrl is not used.
     */
    fun shareWx(context: Context?, url: String?, title: String?, desc: String?, picUrl: String?, isCircle: Boolean) {
        val wxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, false)
        val webPage = WXWebpageObject()
        webPage.webpageUrl = url
        val message = WXMediaMessage(webPage)
        message.description = desc
        message.title = title
        val thumbBmp = BitmapFactory.decodeResource(context?.getResources(), R.mipmap.ic_launcher)
        // Both sides are set to THUMB_SIZE, so a non-square source is stretched to 150x150.
        val scaledThumb = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true)
        // The full-size source is released once the scaled copy exists.
        thumbBmp.recycle()
        // Passing true makes bmpToByteArray recycle the scaled thumbnail after encoding it.
        message.thumbData = bmpToByteArray(scaledThumb, true)
        val req = SendMessageToWX.Req()
        if (isCircle) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession
        }
        // Yields "webpage" followed by the current millisecond count, e.g. "webpage123456789".
        req.transaction = buildTransaction("webpage")
        req.message = message
        wxapi.sendReq(req)
    }

    /**
     * Writes the launcher icon as a JPEG named by the current millisecond time into the cache
     * directory and returns its absolute path, or null if writing throws; each call creates a new
     * file.
     */
    private fun cacheLogoImageIntoFile(context: Activity?): String? {
        val bitmap = BitmapFactory.decodeResource(context?.getResources(), R.mipmap.ic_launcher)
        val file = File(context?.getCacheDir(), "${System.currentTimeMillis()}.jpg")
        try {
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // Runs on both paths, so the decoded icon is released whether or not the write
            // succeeded.
            bitmap.recycle()
        }
    }

    /**
     * An empty type yields just the millisecond count as a string.
     */
    private fun buildTransaction(type: String) = if (TextUtils.isEmpty(type)) System.currentTimeMillis().toString() else type + System.currentTimeMillis()

    /**
     * Encodes the bitmap as PNG, for which the quality value is ignored, and optionally recycles
     * it once its bytes are written.
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        // Bytes are copied out before close, which has no effect on a ByteArrayOutputStream.
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

}
