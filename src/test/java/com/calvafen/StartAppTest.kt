package com.calvafen

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start: the launcher asks for privacy consent, shows the splash ad, and when it closes
 * opens the player's home through its route.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Test
    fun startReachesThePlayersHome() {
        val home = AppDriver.home()
        println(AppDriver.describe(home))
        assertEquals("com.calvafen.game.ui.activity.HomeActivity", home.javaClass.name)
    }
}
