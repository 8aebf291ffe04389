/*
 * Drives shareQQ through the share channel and checks what reaches the Tencent stub and which
 * toasts appear. The checks cover the share's fields, the cached icon used when no picture is
 * given, the refusal of incomplete arguments, and the toast shown for each kind of answer from QQ.
 */
package com.lanlanix.club

import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The test plays the QQ app: it reads the share that the stand-in SDK keeps and answers it. */
@RunWith(RobolectricTestRunner::class)
class QqShareTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "url" to PAGE_URL
    private val title = "title" to "Title"

    /**
     * lastShare is static in the stub and outlives a test. Without this reset, an earlier share
     * would satisfy the later asserts, notably the assertNull that checks nothing was shared.
     */
    @Before
    fun noShareYet() { Tencent.lastShare = null }

    @Test
    fun sharesTheWebPageToQq() {
        assertEquals(listOf("success(null)"), startApp().share("shareQQ", *page))
        val params = Tencent.lastShare!!.params
        // The expected values pair with the keys in order: req_type read as an Int, then title,
        // summary, targetUrl, imageUrl and appName as strings.
        assertEquals(listOf(1, "Title", "Text", PAGE_URL, PICTURE_URL, app.getString(R.string.app_name)),
            listOf(params.getInt("req_type")) + listOf("title", "summary", "targetUrl", "imageUrl", "appName").map { params.getString(it) })
    }

    @Test
    fun withoutAPictureSharesAJpegOfTheIconFromTheCache() {
        startApp().share("shareQQ", url, title)
        // With no picUrl, the plugin writes a local file and passes its path under imageLocalUrl.
        val image = File(Tencent.lastShare!!.params.getString("imageLocalUrl")!!)
        assertEquals(app.cacheDir, image.parentFile)
        // Checks the JPEG start-of-image bytes rather than decoding the file; masking with 0xFF
        // turns the signed bytes into 0 to 255.
        assertEquals(listOf(0xFF, 0xD8, 0xFF), image.readBytes().take(3).map { it.toInt() and 0xFF })
    }

    @Test
    fun withoutTitleOrUrlSharesNothing() {
        val dart = startApp()
        // Two cases: an empty title with a URL, and a title with no url key at all.
        for (args in listOf(arrayOf(url, "title" to ""), arrayOf(title))) {
            // The reset makes each case read its own toast and not the previous case's.
            ShadowToast.reset()
            assertEquals(listOf("success(null)"), dart.share("shareQQ", *args))
            assertEquals(app.getString(R.string.errcode_no_params), ShadowToast.getTextOfLatestToast())
        }
        // Checked once after both cases: neither may reach shareToQQ.
        assertNull(Tencent.lastShare)
    }

    @Test
    fun qqAnswersAreShownAsToasts() {
        startApp().share("shareQQ", url, title)
        val listener = Tencent.lastShare!!.listener
        // Calls the listener synchronously and then reads the newest toast, so each assert sees
        // the toast of its own answer.
        fun toast(answer: () -> Unit): String { answer(); return ShadowToast.getTextOfLatestToast() }
        assertEquals(app.getString(R.string.errcode_success), toast { listener.onComplete(Any()) })
        assertEquals(app.getString(R.string.errcode_cancel), toast { listener.onCancel() })
        // An error with a message shows the message and the detail joined by a newline.
        assertEquals("message\ndetail", toast { listener.onError(UiError("message", "detail")) })
        // A null message with an empty detail, and a null error on the next line, both fall back
        // to errcode_unknown.
        assertEquals(app.getString(R.string.errcode_unknown), toast { listener.onError(UiError(null, "")) })
        assertEquals(app.getString(R.string.errcode_unknown), toast { listener.onError(null) })
    }
}
