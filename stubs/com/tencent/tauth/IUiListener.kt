// Stand-in for QQ's SDK, which no registry serves: how QQ answers a share.
package com.tencent.tauth

interface IUiListener {
    fun onComplete(o: Any)
    fun onError(uiError: UiError?)
    fun onCancel()
}
