package com.calvafen.mvvmlazy.utils.display

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.Window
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

    /** Saves the bitmap as a PNG in the app's pictures folder; returns its path, "" on failure. */
    @JvmStatic
    fun saveImageToGallery(context: Context, bitmap: Bitmap): String? {
        return try {
            val dir = context.getExternalFilesDir("Pictures") ?: context.filesDir
            dir.mkdirs()
            val file = File(dir, "poster_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }

    /** Opens the system share sheet for an image file. */
    @JvmStatic
    fun shareImg(activity: Activity, title: String?, content: String?, file: File) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            title?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            content?.let { putExtra(Intent.EXTRA_TEXT, it) }
        }
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
