package com.zalnonex.house

import com.alibaba.android.arouter.launcher.ARouter
import com.cydelor.zclient.utils.UserUtils
import com.zalnonex.common.router.SecretHouseToHttpImpl
import com.zalnonex.house.router.HouseRouteGroups
import com.zalnonex.house.router.SecretHouseToMainRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The room's two ARouter routes, registered by the app at its start without dex scanning, lead to the app's providers. */
@RunWith(RobolectricTestRunner::class)
class HouseRoutesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun navigationFindsTheAppsProvidersForTheRoom() {
        UserUtils.putString(app, null, "userId", "user-7")
        val main = ARouter.getInstance().build(HouseRouteGroups.PATH_HOUSE_TO_MAIN).navigation()
        assertTrue(main is SecretHouseToMainRouter)
        // the room's user_id is the signed-in account's id
        assertEquals("user-7", (main as SecretHouseToMainRouter).getHouseTitle())
        assertTrue(ARouter.getInstance().build(HouseRouteGroups.PATH_HOUSE_TO_HTTP).navigation() is SecretHouseToHttpImpl)
    }
}
