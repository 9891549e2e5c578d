package com.cyvavo

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.cyvavo.services.SPService
import com.cyvavo.services.VideoService
import com.cyvavo.widgets.CustomRefreshHeader
import com.facebook.drawee.backends.pipeline.Fresco
import com.hjq.toast.Toaster
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.services.EnvService
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.therouter.TheRouter
import com.therouter.router.initRouteMap

/**
 * Sets up what every page reads first: the preferences, the addresses, the network, the router,
 * toasts (and utilcodex), the template services, Fresco and the pull-to-refresh header. The SDKs that wait for privacy consent start in SplashActivity.
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = this
        SPService.init(this)
        EnvService.init(this)
        RetrofitWrapper.init()
        // TheRouter reads its route map from assets through this context (its provider sets it on a device).
        com.therouter.setContext(this)
        TheRouter.init(this)
        // The route map is read now, not only on TheRouter's pool, so the first page can navigate.
        initRouteMap()
        Toaster.init(this)
        // utilcodex starts itself from its manifest provider, which the build does not merge.
        Utils.init(this)
        VideoService.init()
        Fresco.initialize(this)
        // Every pull-to-refresh list shows the app's header: SmartRefreshLayout finishes a refresh only with one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> CustomRefreshHeader(context) }
    }

    companion object {
        lateinit var instance: MainApplication
            @JvmName("instanceValue") get

        lateinit var appContext: Context
            @JvmName("appContextValue") get

        @JvmStatic
        fun getInstance(): MainApplication = instance

        @JvmStatic
        fun getAppContext(): Context = appContext
    }
}
