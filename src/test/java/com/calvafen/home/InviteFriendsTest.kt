/*
 * Starts the invite screen directly after boot and decodes its QR image with ZXing to check the
 * encoded download address. It then saves the poster and shares it. Saving needs the media image
 * permission: one test grants it up front, and the other leaves it ungranted and answers the
 * request as denied. The saved file's path is cut out of the success toast and reused to build the
 * expected FileProvider URI of the share intent.
 */
package com.calvafen.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.calvafen.AppDriver
import com.calvafen.home.ui.activity.InviteFriendsActivity
import com.calvafen.toast
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Invite friends, started by its public call (nothing in the app opens it yet). */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): Activity = AppDriver.run { boot(); start(Intent(app, InviteFriendsActivity::class.java)) }

    @Test
    fun posterCarriesTheDownloadQrAndIsSavedThenShared() {
        // The permission is granted before opening, so the download click saves at once instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val invite = open()
        assertTrue(AppDriver.texts(invite).contains("邀请好友"))

        val qr = (invite.requireViewById<ImageView>(R.id.iv_qrcode).drawable as BitmapDrawable).bitmap
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val source = RGBLuminanceSource(qr.width, qr.height, pixels)
        assertEquals("http://download.example/apks/app-1.1.4.apk", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)

        invite.requireViewById<View>(R.id.tv_download).performClick()
        // The toast is the success string followed by the saved file's path.
        val saved = AppDriver.toast()!!
        assertTrue(saved, saved.startsWith(invite.getString(R.string.success)))
        val poster = File(saved.removePrefix(invite.getString(R.string.success)))
        assertTrue(poster.length() > 0)
        // The last content resolver insert targets external images, so the poster is also entered
        // in the media store.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.contentResolver).insertStatements.last().uri)

        invite.requireViewById<View>(R.id.tv_share).performClick()
        // Share starts a chooser whose EXTRA_INTENT carries the actual send intent.
        val chooser = shadowOf(app).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The stream is this app's FileProvider content URI for the same file.
        assertEquals(FileProvider.getUriForFile(app, "com.calvafen.game.fileprovider", poster), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)
        // The read grant flag lets the receiving app open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun deniedPermissionsAreListed() {
        val invite = open()
        // Without the grant, the click requests permission; the test reads that request and
        // replies with every permission denied.
        invite.requireViewById<View>(R.id.tv_download).performClick()
        AppDriver.idle()
        val asked = shadowOf(invite).lastRequestedPermission
        invite.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        AppDriver.idle()
        // The toast lists the denied permissions inside brackets.
        assertEquals("您拒绝了如下权限: [${Manifest.permission.READ_MEDIA_IMAGES}]", AppDriver.toast())
    }
}
