package com.calvafen.mvvmlazy.utils.display

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import android.view.View
import android.view.Window
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

object ShotShareUtil {

    /** Draws the view as it is laid out in the window and hands the bitmap on. */
    @JvmStatic
    fun captureView(view: View, window: Window, callback: (Bitmap) -> Unit) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        callback(bitmap)
    }

    /** Saves the bitmap as a PNG in the app's pictures folder and puts it into the gallery; returns its path, "" on failure. */
    @JvmStatic
    fun saveImageToGallery(context: Context, bitmap: Bitmap): String? {
        return try {
            val dir = context.getExternalFilesDir("Pictures") ?: context.filesDir
            dir.mkdirs()
            val file = File(dir, "poster_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, file.name, null)
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }

    /** Opens the system share sheet for an image file, shared through the app's FileProvider. */
    @JvmStatic
    fun shareImg(activity: Activity, title: String?, content: String?, file: File) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            title?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            content?.let { putExtra(Intent.EXTRA_TEXT, it) }
        }
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
