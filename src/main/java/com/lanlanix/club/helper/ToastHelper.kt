/*
 * Resolves a string resource and hands it to the text overload, so both overloads end at one null
 * check and one Toast call.
 */
package com.lanlanix.club.helper

import android.content.Context
import android.widget.Toast

/**
 * Shows short toasts. Without a context there is nothing to show them on.
 */
object ToastHelper {
    fun showShort(resId: Int, context: Context?) {
        // The check must come before getString, which needs the context; the text overload then
        // checks a second time.
        if (context != null) showShort(context.getString(resId), context)
    }

    fun showShort(text: String, context: Context?) {
        context ?: return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
