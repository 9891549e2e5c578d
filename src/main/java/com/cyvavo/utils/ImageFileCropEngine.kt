package com.cyvavo.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import kotlin.math.min

/**
 * PictureSelector's crop step: cuts the picked image to its centred square, writes it to the
 * destination the selector gives and hands that back as the crop result.
 */
class ImageFileCropEngine : CropFileEngine {

    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int) {
        val resolver = fragment.requireContext().contentResolver
        val source = resolver.openInputStream(srcUri)?.use { BitmapFactory.decodeStream(it) }
        if (source == null) {
            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
            return
        }
        val side = min(source.width, source.height)
        val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        resolver.openOutputStream(destinationUri)?.use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent().putExtra("output", destinationUri))
    }
}
