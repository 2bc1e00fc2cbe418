/*
 * Boots the app and starts the local API server before each test and stops it after. The tests
 * call the home view model and the repository directly. Ad orders are checked through the
 * start-activity event the view model posts, and login through the repository's suspend call run
 * inside runBlocking.
 */
package com.calvafen.home

import com.calvafen.AppDriver
import com.calvafen.home.data.repository
import com.calvafen.home.ui.viewmodel.HomeViewModel
import com.calvafen.idleUntil
import com.calvafen.server.ApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own server calls by their public calls, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServerCallsTest {
    @Before
    fun startServer() {
        AppDriver.boot()
        ApiServer.start()
    }

    @After
    fun stopServer() = ApiServer.stop()

    @Test
    fun eachAdOrderGetsANewNumberForTheRewardVideo() {
        val orders = (1..2).map {
            val vm = HomeViewModel()
            vm.createAdOrder()
            // The order arrives asynchronously, so the looper is idled until the event is posted.
            AppDriver.idleUntil { vm.startActivityEvent.value != null }
            val event = vm.startActivityEvent.value!!
            assertEquals("com.calvafen.base.ui.activity.AdRewardVideoActivity", event.clz.name)
            // Each order opens the reward video screen with request code 257 and its uuid in the
            // bundle; the two uuids must differ.
            assertEquals(257, event.requestCode)
            event.bundle!!.getString("uuid")!!
        }
        assertNotEquals(orders[0], orders[1])
    }

    @Test
    fun loginGetsAToken() = runBlocking {
        val ok = repository.login("player", "123456")
        // A code of 0 together with a non-empty token counts as success.
        assertEquals(0, ok.code)
        assertTrue(!ok.data.isNullOrEmpty())
    }
}
