/*
 * Shows an invite poster with a QR code for the app download and lets the user save or share a
 * screenshot of that poster. Both buttons go through downladPoster. If a saved poster path already
 * exists, it is reused at once. Otherwise the code asks for storage or media permission, captures
 * the llPoster view, saves it to the gallery and then shows the path or shares the file.
 * sharePoster depends on posterPath having been set by that flow.
 */
package com.calvafen.home.ui.activity

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.hjq.bar.TitleBar
import com.permissionx.guolindev.PermissionX
import com.calvafen.home.BR
import com.calvafen.home.R
import com.calvafen.home.databinding.HomeActivityInviteFriendsBinding
import com.calvafen.home.ui.viewmodel.InviteFriendsViewModel
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.activity.BaseVmDbActivity
import com.calvafen.mvvmlazy.base.appContext
import com.calvafen.mvvmlazy.utils.common.ConvertUtils
import com.calvafen.mvvmlazy.utils.display.ShotShareUtil
import java.io.File

/**
 * 描述 邀请好友
 */
class InviteFriendsActivity : BaseVmDbActivity<InviteFriendsViewModel, HomeActivityInviteFriendsBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initContentView(): Int = R.layout.home_activity_invite_friends

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
        super.initData()
        binding.tvDownload.setOnClickListener {
            downladPoster(false)
        }

        binding.tvShare.setOnClickListener {
            downladPoster(true)
        }

        //生成app下载的二维码
        val bitmap = generateQRCodeBitmap(
            "http://download.example/apks/app-1.1.4.apk",
            ConvertUtils.dp2px(160f),
            ConvertUtils.dp2px(160f)
        )
        // A null bitmap means encoding failed, and the image view is then left as the layout set
        // it.
        if (bitmap != null) {
            binding.ivQrcode.setImageBitmap(bitmap)
        }
    }

    // 生成二维码的方法
    private fun generateQRCodeBitmap(content: String, width: Int, height: Int): Bitmap? {
        val writer = QRCodeWriter()
        val hints = HashMap<EncodeHintType, Any>()
        // Makes ZXing encode the content bytes as UTF-8.
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"

        try {
            // Can throw a WriterException, which the catch below turns into a null result.
            val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints)

            //创建像素数组
            val pixels = IntArray(width * height)
            // Fills the pixels row by row. The index for (x, y) is y * width + x, so in a 4-wide
            // image (1, 2) lands at 9.
            for (y in 0 until height) {
                for (x in 0 until width) {
                    //根据二维码的像素位置设置对应的像素颜色
                    if (bitMatrix[x, y]) {
                        //黑色
                        pixels[y * width + x] = 0x000000
                    } else {
                        //白色
                        pixels[y * width + x] = 0xffffff
                    }
                }
            }

            // The stride equals width because the rows are packed with no gaps. RGB_565 keeps no
            // alpha channel.
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    //海报保存本地路径
    var posterPath: String? = null
    fun downladPoster(isSharePoster: Boolean) {
        // Once a poster has been saved, later presses reuse the file and do not capture or ask for
        // permission again.
        if (!TextUtils.isEmpty(posterPath)) {
            if (isSharePoster) {
                sharePoster()
            } else {
                showMessage(appContext.getString(R.string.success) + posterPath)
            }
            return
        }
        val permissionsArray: MutableList<String> = arrayListOf()
        // From API 33 the media-images permission replaces the legacy read and write storage pair.
        if (Build.VERSION.SDK_INT >= 33) {
            permissionsArray.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissionsArray.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionsArray.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // Casts the top activity from AppManager and throws if it is not a FragmentActivity.
        PermissionX.init(AppManager.appManager.currentActivity() as FragmentActivity)
            .permissions(permissionsArray)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "确认", "取消")
            }.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    //获取到权限之后调用
                    ShotShareUtil.captureView(binding.llPoster, window) {
                        // Saving that returns an empty or null path leaves posterPath empty, so
                        // the next press tries the whole flow again.
                        posterPath = ShotShareUtil.saveImageToGallery(appContext, it)
                        if (!TextUtils.isEmpty(posterPath)) {
                            if (isSharePoster) {
                                sharePoster()
                            } else {
                                showMessage(appContext.getString(R.string.success) + posterPath)
                            }
                        } else {
                            showMessage(appContext.getString(R.string.fail))
                        }
                    }

                } else {
                    //用户拒绝授权
                    showMessage("您拒绝了如下权限: $deniedList")
                }
            }
    }

    fun sharePoster() {
        // Reached only after posterPath was checked as non-empty, so the !! holds on these paths.
        ShotShareUtil.shareImg(AppManager.appManager.currentActivity()!!, null, null, File(posterPath!!))
    }

    override fun initTitleBar(titleBar: TitleBar?) {
        super.initTitleBar(titleBar)
        // Throws if the base class passes a null title bar.
        titleBar!!.title = "邀请好友"
    }
}
