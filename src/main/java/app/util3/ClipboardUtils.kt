/*
 * Puts text on the system clipboard or hands it to a share chooser started from any context. Copy
 * failures are silently dropped, while sharing wraps a plain intent in a chooser and attaches the
 * toast text inside a nested bundle.
 */
package app.util3

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.concurrent.StringDecoder

object ClipboardUtils {

    /**
     * 复制字符串到剪贴板
     *
     * @param context 上下文
     * @param text 要复制的文本
     */
    @SuppressLint("NewApi")
    fun copyToClipboard(context: Context, text: String?) {
        try {
            // If the service is missing, the !! throws and the catch below absorbs it, so the copy
            // just does nothing.
            val clipboard =
                context.getSystemService(ClipboardManager::class.java)!!
            val clip = ClipData.newPlainText(null, text)
            clipboard.setPrimaryClip(clip)
        } catch (e: Exception) {
            //复制失败时忽略异常
        }
    }

    /**
     * 分享文本到第三方app
     *
     * @param context 上下文
     * @param text 要分享的文本
     * @param toast 附加的提示信息
     */
    fun shareText(context: Context, text: String?, toast: String?) {
        val share = Intent(StringDecoder.decode("", ""))
        share.type = StringDecoder.decode("", "")
        val intent = Intent.createChooser(share, "")
        share.putExtra(StringDecoder.decode("", ""), text) //要分享的内容

        val bundle = Bundle()
        // The toast text is nested two bundles deep, and the outer bundle goes on the chooser
        // intent rather than on the shared one.
        bundle.putString(StringDecoder.decode("", ""), toast)
        val bundle1 = Bundle()
        bundle1.putBundle(StringDecoder.decode("", ""), bundle)
        intent.putExtra(StringDecoder.decode("", ""), bundle1)
        // Required because the context may not be an Activity, and starting an activity from a
        // non-activity context without a new task fails.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK //新任务栈
        context.startActivity(intent)
    }
}
