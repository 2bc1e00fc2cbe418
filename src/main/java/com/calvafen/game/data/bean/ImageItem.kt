package com.calvafen.game.data.bean

/**
 * The defaults of rotation 0 and scale 1 leave the image as drawn.
 */
data class ImageItem(
    val id: Int,
    val drawableRes: Int,
    val position: Pair<Int, Int>,
    val width: Int,
    val height: Int,
    val rotation: Float = 0f,
    val scale: Float = 1f,  // Scale factor
    val isDifferent: Boolean = false  // Whether this is the different image
)
