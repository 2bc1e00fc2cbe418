package com.calvafen

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start: the launcher opens the player's home through its route. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Test
    fun startReachesThePlayersHome() {
        AppDriver.launch()
        AppDriver.idle(1000)
        val home = AppDriver.next()!!
        println(AppDriver.describe(home))
        assertEquals("com.calvafen.game.ui.activity.HomeActivity", home.javaClass.name)
    }
}
