/*
 * Checks that starting MainActivity brings up MyApplication and puts the share plugin on the share
 * channel. The channel answers a method it does not know with notImplemented.
 */
package com.lanlanix.club

import com.lanlanix.club.plugins.ClubSharePlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsWithTheShareChannelAnswering() {
        val dart = startApp()
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        assertTrue(dart.handlers[ClubSharePlugin.CHANNEL_SHARE] is ClubSharePlugin)
        // A handler is already set on the channel, so this notImplemented comes from the plugin
        // itself and not from the messenger's no-handler fallback.
        assertEquals(listOf("notImplemented"), dart.share("shareFacebook"))
    }
}
