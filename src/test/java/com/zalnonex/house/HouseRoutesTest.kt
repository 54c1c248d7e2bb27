package com.zalnonex.house

import com.alibaba.android.arouter.launcher.ARouter
import com.cydelor.zclient.utils.UserUtils
import com.zalnonex.common.router.SecretHouseToHttpImpl
import com.zalnonex.house.router.HouseRouteGroups
import com.zalnonex.house.router.SecretHouseToMainRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The room's two ARouter routes, registered without dex scanning, lead to the app's providers. */
@RunWith(RobolectricTestRunner::class)
class HouseRoutesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // ARouter compares the package's version name at init; the test manifest has none
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        ARouter.init(app)
        assertTrue(HouseRouteGroups.register())
    }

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
