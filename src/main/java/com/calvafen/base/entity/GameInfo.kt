package com.calvafen.base.entity

/** The player's strength (one per game) and the highest challenge level unlocked. */
data class GameInfo(var strength: Int = 5, var unlockLevel: Int = 1)
