/*
 * A Robolectric shadow for Bitmap that sets the quality of PNG compression to 0 and then delegates
 * to the legacy shadow. Other formats keep the caller's quality. It takes effect only in test
 * classes that name it in their @Config shadows, as WeChatTest does.
 */
package com.lanlanix.club

import android.graphics.Bitmap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyBitmap
import java.io.OutputStream

/**
 * Android ignores the quality of a PNG, which is lossless; Robolectric's legacy bitmap turns quality
 * 100 into no compression at all, which makes a 150 x 150 thumbnail too large for WeChat's SDK.
 * This writes every PNG fully compressed, as Android does.
 */
@Implements(Bitmap::class)
class LosslessPngBitmap : ShadowLegacyBitmap() {
    @Implementation
    override fun compress(format: Bitmap.CompressFormat, quality: Int, stream: OutputStream) =
        super.compress(format, if (format == Bitmap.CompressFormat.PNG) 0 else quality, stream)
}
