/*
 * On any broadcast it receives, this receiver registers the share plugin's WeChat app ID with the
 * WeChat SDK; the intent's contents are ignored.
 */
package com.lanlanix.club.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanlanix.club.plugins.ClubSharePlugin
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@Suppress("UNUSED")
class WxRegister : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // 将该app注册到微信
        WXAPIFactory.createWXAPI(context, null, false).registerApp(ClubSharePlugin.WX_APP_ID)
    }
}
