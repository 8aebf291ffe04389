/*
 * Runs the real WeChat SDK under Robolectric with WeChat stood in for by an installed package. The
 * intents and broadcasts the SDK sends are read back from the shadow application and checked for
 * target, scene, page fields and thumbnail. A second test sends WeChat's refresh broadcast and
 * checks that the app answers with a registration broadcast carrying its app id.
 */
package com.lanlanix.club

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import com.lanlanix.club.plugins.ClubSharePlugin
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The WeChat app is stood in for by its package; what the real SDK hands it is read back. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LosslessPngBitmap::class])
class WeChatTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, because Robolectric gives each test a fresh package manager.
     */
    @Before
    fun installWeChat() = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })

    @Test
    fun sharesTheWebPageToAChatOrTheTimeline() {
        val dart = startApp()
        // The same page is sent through both methods: shareWx must use the chat scene and
        // shareCircle the timeline.
        for ((method, scene) in listOf("shareWx" to SendMessageToWX.Req.WXSceneSession, "shareCircle" to SendMessageToWX.Req.WXSceneTimeline)) {
            assertEquals(listOf("success(null)"), dart.share(method, *page))
            // nextStartedActivity removes the intent it returns, so the second pass reads the
            // timeline share and not the chat one.
            val sent = shadowOf(app).nextStartedActivity
            // Rebuilds the request from the intent's extras, as the receiving side reads it.
            val req = SendMessageToWX.Req(sent.extras)
            val url = (req.message.mediaObject as WXWebpageObject).webpageUrl
            assertEquals(listOf("com.tencent.mm", scene, PAGE_URL, "Title", "Text"), listOf(sent.component!!.packageName, req.scene, url, req.message.title, req.message.description))
            // Only checks that a thumbnail was sent; its content is not compared.
            assertTrue(req.message.thumbData.isNotEmpty())
        }
    }

    @Test
    fun refreshBroadcastRegistersTheAppWithWeChat() {
        app.sendBroadcast(Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
        // Runs the pending broadcast delivery on the main looper before the assert.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if the register broadcast was sent zero times or more than once.
        val register = shadowOf(app).broadcastIntents.single { it.action == "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER" }
        // The registration request, with the app id, travels in this extra.
        assertEquals("weixin://registerapp?appid=" + ClubSharePlugin.WX_APP_ID, register.getStringExtra("_mmessage_content"))
    }
}
