// Stand-in for QQ's SDK, which no registry serves: an error that QQ answers a share with.
package com.tencent.tauth

class UiError(val errorMessage: String?, val errorDetail: String?)
