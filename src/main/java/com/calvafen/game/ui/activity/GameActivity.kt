/*
 * Runs a spot-the-difference round: two side-by-side containers get the same randomly generated
 * picture layout, and on the right a few pictures are altered. When the level LiveData fires,
 * initData waits for layout so the container size is known, then setupGame clears both containers,
 * generateRandomImages builds leftImages and rightImages, and placeImages turns both lists into
 * ImageViews. Only right-side views take clicks: altered ones add points through
 * handleCorrectClick, the rest cost points in handleWrongClick. foundCount, differentImagesCount
 * and score are reset or updated across these calls, and the round ends with the view model's win
 * dialog once every altered picture has been tapped.
 */
package com.calvafen.game.ui.activity

import android.content.Context
import android.graphics.Rect
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calvafen.base.utils.DialogUtils
import com.calvafen.game.BR
import com.calvafen.game.R
import com.calvafen.game.data.bean.ImageItem
import com.calvafen.game.databinding.GameActivityGameBinding
import com.calvafen.game.ui.viewmodel.GameViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmDbActivity
import com.calvafen.mvvmlazy.ext.util.dp2px
import com.calvafen.mvvmlazy.utils.common.KLog
import kotlin.math.abs
import kotlin.math.min

class GameActivity : BaseVmDbActivity<GameViewModel, GameActivityGameBinding>() {
    /**
     * Pool of drawable resources, 21 in all; generateRandomImages caps the picture count at its
     * size and draws from it with repetition.
     */
    private val images = listOf(
        R.mipmap.img1, R.mipmap.img2, R.mipmap.img3, R.mipmap.img4, R.mipmap.img5,
        R.mipmap.img6, R.mipmap.img7, R.mipmap.img8, R.mipmap.img9, R.mipmap.img10,
        R.mipmap.img11, R.mipmap.img12, R.mipmap.img13, R.mipmap.img14, R.mipmap.img15,
        R.mipmap.img16, R.mipmap.img17, R.mipmap.img18, R.mipmap.img19, R.mipmap.img20,
        R.mipmap.img21
    )

    override fun initContentView(): Int = R.layout.game_activity_game
    override fun initVariableId(): Int = BR.viewModel


    private val minImageSizeDp = 30
    private val maxImageSizeDp = 100
    /**
     * Parallel lists indexed by ImageItem.id; rightImages starts as a copy of leftImages, so index
     * i on both sides is the same picture.
     */
    private var leftImages = mutableListOf<ImageItem>()
    private var rightImages = mutableListOf<ImageItem>()
    private var foundCount = 0
    /**
     * Set to the number of altered pictures in a round; reaching it with foundCount triggers the
     * win.
     */
    private var differentImagesCount = 0
    private var containerWidth = 0
    private var containerHeight = 0
    private var score = 0

    /**
     * Extras are read before the observer is attached, so the first emission already sees the
     * requested level and mode.
     */
    override fun initData() {
        super.initData()
        intent?.extras?.apply {
            viewModel.level.value = getInt("level", 1)
            viewModel.isChallengeMode.value = getBoolean("isChallengeMode", false)
        }

        viewModel.level.observe(this) { level ->
            binding.tvLevel.text = "Level $level"
            // Deferred with post so the container has been measured; before layout its width and
            // height would be 0 and placement ranges would be wrong.
            binding.containerLeft.post {
                containerWidth = binding.containerLeft.width
                containerHeight = binding.containerLeft.height
                if (viewModel.isChallengeMode.value == true) {
                    setupGame(viewModel.level.value!!)
                } else {
                    // Outside challenge mode the stored level only triggers a round, and the
                    // difficulty is a random value from 10 to 15.
                    setupGame((10..15).random())
                }
            }
        }
    }


    private fun setupGame(level: Int) {
        // Clear old views
        clearContainers()
        // Generate new game
        generateRandomImages(level)
        placeImages()
    }

    private fun clearContainers() {
        binding.containerLeft.removeAllViews()
        binding.containerRight.removeAllViews()
    }

    private fun generateRandomImages(level: Int) {
        KLog.d("TAG", "generateRandomImages level:$level")
        leftImages.clear()
        rightImages.clear()
        foundCount = 0
        differentImagesCount = 0

        // Count grows by two per level and is capped by the pool: level 1 gives 5 pictures, level
        // 3 gives 9, level 10 gives min(23, 21) = 21; altered pictures are min(count / 2, level),
        // so 1, 3 and 10 respectively.
        val maxImages = min((level - 1) * 2 + 5, images.size)
        val differentImages = min(maxImages / 2, level)

        // Generate left images with properties
        for (i in 0 until maxImages) {
            val imageRes = images.random()
            // Width and height are drawn independently from 30–100 dp, so pictures are usually not
            // square.
            val size =
                dp2px((minImageSizeDp..maxImageSizeDp).random())
            val imageHeight =
                dp2px((minImageSizeDp..maxImageSizeDp).random())
            val rotation = (-100..100).random().toFloat()
            val scale = (8..15).random() / 10f

            // Each picture is placed against the ones already in leftImages, so later pictures
            // face more constraints.
            val position = findSuitablePosition(size, imageHeight, leftImages)

            // The loop index becomes the id that calculatePoints later uses to find the left
            // counterpart.
            leftImages.add(ImageItem(i, imageRes, position, size, imageHeight, rotation, scale))
        }

        // Copy left images to right side
        rightImages = leftImages.map { it.copy() }.toMutableList()

        // Make some images different
        val differentIndices = (0 until maxImages).shuffled().take(differentImages)
        // shuffled().take gives distinct indices, so no picture is altered twice and
        // differentImagesCount matches the number of altered entries.
        differentIndices.forEach { index ->
            val differenceType = (0..3).random()
            rightImages[index] = when (differenceType) {
                0 -> { // Different image
                    var newImage: Int
                    // Redrawn until the resource differs from the current one, so a swap is never
                    // a no-op.
                    do {
                        newImage = images.random()
                    } while (newImage == rightImages[index].drawableRes)
                    rightImages[index].copy(drawableRes = newImage, isDifferent = true)
                }

                1 -> { // Rotation difference
                    var newRotation: Float
                    // New rotation lies in -30..30 and must differ by at least 15 degrees; with an
                    // original of 80, any value passes on the first draw.
                    do {
                        newRotation = (-30..30).random().toFloat()
                    } while (abs(newRotation - rightImages[index].rotation) < 15f)
                    rightImages[index].copy(rotation = newRotation, isDifferent = true)
                }

                2 -> { // Scale difference
                    var newScale: Float
                    do {
                        // New scale is 0.7–1.3 and must differ by at least 0.2; from 1.0, values
                        // 0.9 through 1.1 are rejected.
                        newScale = (7..13).random() / 10f
                    } while (abs(newScale - rightImages[index].scale) < 0.2)
                    rightImages[index].copy(scale = newScale, isDifferent = true)
                }

                else -> { // Position difference
                    val newPosition = rightImages[index].position.let {
                        // Offsets are raw pixels of 10–20 on each axis, not dp, and the result is
                        // not checked against the container bounds.
                        Pair(it.first + (10..20).random(), it.second + (10..20).random())
                    }
                    rightImages[index].copy(position = newPosition, isDifferent = true)
                }
            }
            differentImagesCount++
        }
    }


    private fun calculateOptimalImageCount(): Int {
        // Example: if the average side is 65 dp, the container area is divided by three times that
        // squared, then clamped to 8..15.
        val containerArea = containerWidth * containerHeight
        // 容器面积除以三倍的平均图片面积，结果限制在8到15之间
        val averageImageSize = dp2px((minImageSizeDp + maxImageSizeDp) / 2)
        val averageImageArea = averageImageSize * averageImageSize
        return minOf(15, maxOf(8, containerArea / (averageImageArea * 3)))
    }

    private fun findSuitablePosition(
        width: Int,
        height: Int,
        existingImages: List<ImageItem>,
        maxAttempts: Int = 50
    ): Pair<Int, Int> {
        repeat(maxAttempts) {
            // Requires the container to be at least as large as the image; otherwise the range is
            // empty and random() throws.
            val x = (0..containerWidth - width).random()
            val y = (0..containerHeight - height).random()
            val newRect = Rect(x, y, x + width, y + height)

            val hasSignificantOverlap = existingImages.any { existingImage ->
                val existingRect = Rect(
                    existingImage.position.first,
                    existingImage.position.second,
                    existingImage.position.first + existingImage.width,
                    existingImage.position.second + existingImage.height
                )

                if (Rect.intersects(newRect, existingRect)) {
                    val intersection = Rect()
                    intersection.setIntersect(newRect, existingRect)
                    val overlapArea = intersection.width() * intersection.height()
                    // Overlap is tolerated up to 30% of the smaller rectangle's area; for a
                    // 100×100 and a 50×50 rectangle, up to 750 px² may be shared.
                    val maxAllowedOverlap =
                        minOf(newRect.width() * newRect.height(), existingRect.width() * existingRect.height()) * 0.3
                    overlapArea > maxAllowedOverlap
                } else false
            }

            if (!hasSignificantOverlap) {
                return Pair(x, y)
            }
        }

        // After all attempts fail, a random position is returned without any overlap check.
        return Pair(
            (0..containerWidth - width).random(),
            (0..containerHeight - height).random()
        )
    }

    private fun placeImages() {
        leftImages.forEach { imageItem ->
            val imageView = ImageView(this).apply {
                // Margins inside the FrameLayout place the view at the stored top-left corner;
                // rotation and scale are applied around the view's centre afterwards.
                layoutParams = FrameLayout.LayoutParams(imageItem.width, imageItem.height).apply {
                    leftMargin = imageItem.position.first
                    topMargin = imageItem.position.second
                }
                setImageResource(imageItem.drawableRes)
                scaleType = ImageView.ScaleType.FIT_CENTER
                rotation = imageItem.rotation
                scaleX = imageItem.scale
                scaleY = imageItem.scale
                // 添加阴影效果
                elevation = dp2px(4).toFloat()
            }
            binding.containerLeft.addView(imageView)
        }

        rightImages.forEach { imageItem ->
            val imageView = ImageView(this).apply {
                layoutParams = FrameLayout.LayoutParams(imageItem.width, imageItem.height).apply {
                    leftMargin = imageItem.position.first
                    topMargin = imageItem.position.second
                }
                setImageResource(imageItem.drawableRes)
                scaleType = ImageView.ScaleType.FIT_CENTER
                rotation = imageItem.rotation
                scaleX = imageItem.scale
                scaleY = imageItem.scale
                // 添加阴影效果
                elevation = dp2px(4).toFloat()

                // The click handler is chosen once from isDifferent, so every right-side view
                // either scores or penalises.
                if (imageItem.isDifferent) {
                    setOnClickListener { handleCorrectClick(imageItem, this) }
                } else {
                    setOnClickListener { handleWrongClick() }
                }

                // 添加触摸效果
                setOnTouchListener { v, event ->
                    when (event.action) {
                        // Presses briefly enlarge the view; release or cancel animates back to the
                        // picture's own scale rather than to 1.
                        MotionEvent.ACTION_DOWN -> v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100)
                            .start()

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                            v.animate().scaleX(imageItem.scale).scaleY(imageItem.scale).setDuration(100).start()
                    }
                    // Returning false leaves the event unconsumed so the click listener still
                    // fires.
                    false
                }
            }
            binding.containerRight.addView(imageView)
        }
    }

    private fun handleCorrectClick(imageItem: ImageItem, imageView: ImageView) {
        // The alpha check stops a second tap on an already found picture from counting again.
        if (!imageItem.isDifferent || imageView.alpha < 1f) return

        foundCount++
        val points = calculatePoints(imageItem)
        score += points

        // 添加视觉反馈
        imageView.alpha = 0.7f
        // The view is marked found by lowering alpha, adding a border and disabling clicks; the
        // alpha change is what the guard above relies on.
        imageView.background = ContextCompat.getDrawable(this, R.drawable.image_border)
        imageView.isClickable = false
        showPointsAnimation(imageView, points)

        if (foundCount == differentImagesCount) {
            gameWin()
        }
    }

    private fun calculatePoints(imageItem: ImageItem): Int {
        return when {
            // Checks run in order against the left counterpart: a changed image gives 8, a
            // rotation or scale gap above the thresholds gives 12, and position shifts or smaller
            // gaps give 15; for example, a scale change from 1.0 to 1.2 is not above 0.3 and earns
            // 15.
            imageItem.drawableRes != leftImages[imageItem.id].drawableRes -> 8
            abs(imageItem.rotation - leftImages[imageItem.id].rotation) > 20f -> 12
            abs(imageItem.scale - leftImages[imageItem.id].scale) > 0.3 -> 12
            else -> 15
        }
    }

    private fun showPointsAnimation(view: View, points: Int) {
        val pointsText = TextView(this).apply {
            text = "+$points"
            setTextColor(ContextCompat.getColor(this@GameActivity, R.color.green))
            textSize = 16f
            gravity = Gravity.CENTER
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The label starts at the tapped view's horizontal centre and top edge, in the
                // same container.
                leftMargin = view.left + view.width / 2
                topMargin = view.top
            }
        }
        binding.containerRight.addView(pointsText)

        // Floats up 100 px while fading out over one second, then removes itself so labels do not
        // pile up.
        pointsText.animate()
            .translationY(-100f)
            .alpha(0f)
            .setDuration(1000)
            .withEndAction { binding.containerRight.removeView(pointsText) }
            .start()
    }

    private fun handleWrongClick() {
        // Each wrong tap costs 5 points, but the score never goes below 0.
        score = maxOf(0, score - 5)
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // 创建震动效果
        vibrator.vibrate(
            VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
        )

    }

    private fun gameWin() {
        viewModel.showGameWinDialog()
    }


    private fun gameOver() {
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR)
    }

    override fun onBackPressed() {
        // Leaving needs confirmation; OK finishes the activity and cancel keeps the game running.
        DialogUtils.showConfirmDialog("温馨提示", "是否确认退出本次游戏?", okClick = {
            finish()
        }, cancelClick = {

        })
    }


}
