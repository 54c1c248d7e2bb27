package com.zalnonex.house.router

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.zalnonex.common.router.SecretHouseToHttpImpl

/**
 * The voice room's ARouter routes, registered by the app after ARouter.init: the route tables
 * that arouter-compiler would generate are found by scanning the APK's dex files, which the app
 * doesn't have here, so the two groups are added directly.
 */
object HouseRouteGroups {

    const val PATH_HOUSE_TO_HTTP = "/app/HouseToHttp"
    const val PATH_HOUSE_TO_MAIN = "/secretapp/HouseToMain"

    /** Group "app": the HTTP provider the room's requests go through. */
    class AppGroup : IRouteGroup {
        override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
            atlas[PATH_HOUSE_TO_HTTP] = RouteMeta.build(RouteType.PROVIDER, SecretHouseToHttpImpl::class.java,
                PATH_HOUSE_TO_HTTP, "app", null, -1, Int.MIN_VALUE)
        }
    }

    /** Group "secretapp": the app's account, screens and payment as the room asks for them. */
    class SecretAppGroup : IRouteGroup {
        override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
            atlas[PATH_HOUSE_TO_MAIN] = RouteMeta.build(RouteType.PROVIDER, SecretHouseToMainImpl::class.java,
                PATH_HOUSE_TO_MAIN, "secretapp", null, -1, Int.MIN_VALUE)
        }
    }

    /** Adds both groups; true when ARouter took them. */
    @JvmStatic
    fun register(): Boolean {
        val router = ARouter.getInstance()
        return router.addRouteGroup(AppGroup()) and router.addRouteGroup(SecretAppGroup())
    }
}
