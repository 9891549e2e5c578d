package com.jr.libbase.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.therouter.TheRouter
import java.io.Serializable

/**
 * Opens pages by their TheRouter url ("http://therouter.com/<route>") or by class, with the params
 * as extras; isFinish closes the calling activity, a requestCode >= 0 starts it for a result.
 */
class RouterService {
    companion object {

        @JvmStatic
        @JvmOverloads
        fun goToPage(
            context: Context?,
            url: String,
            params: Map<String, Any?>? = null,
            isFinish: Boolean? = false,
            requestCode: Int = -1
        ) {
            val navigator = TheRouter.build(url)
            params?.forEach { (key, value) ->
                when (value) {
                    null -> Unit
                    is String -> navigator.withString(key, value)
                    is Int -> navigator.withInt(key, value)
                    is Long -> navigator.withLong(key, value)
                    is Boolean -> navigator.withBoolean(key, value)
                    is Float -> navigator.withFloat(key, value)
                    is Double -> navigator.withDouble(key, value)
                    is Bundle -> navigator.withBundle(key, value)
                    // The pages take a link as the declared type android.net.Uri, and a list as its generic type
                    // (ArrayList<PlatformData>), which TheRouter fills from its object arguments (the extras
                    // parser matches exact class names only).
                    is Uri, is Collection<*> -> navigator.withObject(key, value)
                    is Parcelable -> navigator.withParcelable(key, value)
                    is Serializable -> navigator.withSerializable(key, value)
                    else -> navigator.withObject(key, value)
                }
            }
            if (context !is Activity) navigator.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            navigator.navigation(context, requestCode)
            if (isFinish == true) (context as? Activity)?.finish()
        }

        @JvmStatic
        @JvmOverloads
        fun goToPage(context: Context, clazz: Class<*>, bundle: Bundle? = null, isFinish: Boolean? = false, requestCode: Int = -1) {
            val intent = Intent(context, clazz)
            bundle?.let { intent.putExtras(it) }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (context is Activity && requestCode >= 0) context.startActivityForResult(intent, requestCode) else context.startActivity(intent)
            if (isFinish == true) (context as? Activity)?.finish()
        }

        @JvmStatic
        fun goBack(activity: Activity) {
            activity.finish()
        }
    }
}
