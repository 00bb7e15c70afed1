/*
 * Loads, straightens, compresses and saves bitmaps using the given Context. loadBitmapFromUri
 * decodes an image twice: first only its size, then a downsampled copy whose factor comes from
 * calculateSampleSize. correctOrientation reads the EXIF rotation and passes it to rotateBitmap.
 * saveToGallery and compressToFile do their work inside Observable.create, so nothing runs until
 * someone subscribes. Both of them write the same temp.jpg in the external storage root, so each
 * write replaces the last one, and deleteTempFile removes that file.
 */
package com.solnero.androidrecorder.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import io.reactivex.Observable
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ImageUtils(val context: Context) {

    /**
     * 从 Uri 加载图片，获取对应的 bitmap
     */
    fun loadBitmapFromUri(uri: Uri): Bitmap? {
        //获取内容解析器，解析本地的内容
        val resolver = context.contentResolver
        var bitmap: Bitmap? = null
        try {
            val options = BitmapFactory.Options()
            // 先仅仅解码边界部分
            options.inJustDecodeBounds = true
            // This pass decodes only the bounds, which fills outWidth and outHeight without
            // allocating pixels; calculateSampleSize depends on those values.
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, Rect(), options) }
            // 再一次进行加载
            options.inJustDecodeBounds = false
            // Example: a 4000x3000 source gives a sample size of 4, which decodes to about
            // 1000x750.
            options.inSampleSize = calculateSampleSize(options)
            // The stream is opened again because use closed the first one. The result is null if
            // the resolver returns no stream or the data cannot be decoded.
            bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, Rect(), options) }
        } catch (e: FileNotFoundException) {
            // 文件不存在时返回 null
            bitmap = null
        }
        return bitmap
    }

    /**
     * 校正图像的角度
     */
    fun correctOrientation(path: String, src: Bitmap): Bitmap {
        val rotation = readExifRotation(path)
        // When there is a rotation, rotateBitmap may recycle src, so callers should only use the
        // returned bitmap after this call.
        return if (rotation == 0) src else rotateBitmap(src, rotation)
    }

    /**
     * 保存到相册
     */
    fun saveToGallery(bitmap: Bitmap): Observable<File> {
        // Anything thrown inside create, such as an IOException from writeTempFile, reaches the
        // subscriber as onError instead of crashing the caller.
        return Observable.create { emitter ->
            val filename = System.currentTimeMillis()
            // The path returned by insertImage is ignored; the emitted File is the separate
            // temp.jpg written afterwards.
            MediaStore.Images.Media.insertImage(
                context.contentResolver, bitmap,
                "crop_$filename", "The cropped picture"
            )
            emitter.onNext(writeTempFile(bitmap))
            emitter.onComplete()
        }
    }

    fun compressToFile(bitmap: Bitmap): Observable<File> {
        return Observable.create { emitter ->
            val output = ByteArrayOutputStream()
            val maxLength = 2 * 1024 * 1024
            var quality = 100
            // 先压缩一次，判断是否超过 2M
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            // Quality drops by 5 each time (95, 90 and so on) until the output is 2 MiB or
            // smaller. At quality 5 the loop stops whatever the size, so a very large bitmap can
            // still come out above 2 MiB.
            while (output.toByteArray().size > maxLength) {
                output.reset()
                // 每次降低5的质量，最低为5
                quality -= 5
                if (quality <= 5) {
                    quality = 5
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
                if (quality == 5) {
                    break
                }
            }
            // This is the same temp.jpg that writeTempFile uses, so whichever method runs last
            // decides its contents.
            val file = File(Environment.getExternalStorageDirectory(), "temp.jpg")
            FileOutputStream(file).use { it.write(output.toByteArray()) }
            emitter.onNext(file)
            emitter.onComplete()
        }
    }

    /**
     * 计算出对应的采样率
     */
    private fun calculateSampleSize(options: BitmapFactory.Options): Int {
        val srcHeight = options.outHeight
        val srcWidth = options.outWidth
        //默认采样率
        var inSampleSize = 1

        val reqWidth = 1000
        val reqHeight = 1000
        // The longer side is divided by 1000 using integer division. Example: a 1500x800 image
        // gives 1, so it is not downsampled; a 2999x100 image gives 2.
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            inSampleSize = if (srcHeight > srcWidth) {
                srcHeight / reqHeight
            } else {
                srcWidth / reqWidth
            }
        }
        return if (inSampleSize < 1) 1 else inSampleSize
    }

    /**
     * 读取图像的旋转角度
     */
    private fun readExifRotation(path: String): Int {
        try {
            val orientation = ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Any other value, including flips, transposes and the ORIENTATION_NORMAL default,
            // falls through and counts as no rotation.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> return 90
                ExifInterface.ORIENTATION_ROTATE_180 -> return 180
                ExifInterface.ORIENTATION_ROTATE_270 -> return 270
            }
        } catch (e: IOException) {
            // 读取失败时按未旋转处理
        }

        return 0
    }

    /**
     * 旋转一定的角度
     */
    fun rotateBitmap(bm: Bitmap, degree: Int): Bitmap {
        var newBitmap: Bitmap? = null
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        try {
            // The true argument turns on bilinear filtering for the rotated pixels.
            newBitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            // 内存不足时保留原图
        }

        if (newBitmap == null) {
            newBitmap = bm
        }
        // The source is recycled only when a separate rotated bitmap was made. If OutOfMemoryError
        // occurs, the original is returned untouched.
        if (bm != newBitmap) {
            bm.recycle()
        }
        return newBitmap
    }

    /**
     * 存放一次性的临时文件
     */
    private fun writeTempFile(bitmap: Bitmap): File {
        // Deleting the file first and then creating it gives a fresh empty file. createNewFile
        // sits outside the try, so an IOException from it reaches the caller without being
        // printed.
        val file = File(Environment.getExternalStorageDirectory(), "temp.jpg")
        if (file.exists()) {
            file.delete()
        }
        //先创建临时文件
        file.createNewFile()
        try {
            val bos = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            // A failed write is printed and then passed on to the caller.
            e.printStackTrace()
            throw e
        }
        return file
    }

    fun deleteTempFile() {
        // This removes the shared temp.jpg written by both compressToFile and saveToGallery.
        val file = File(Environment.getExternalStorageDirectory(), "temp.jpg")
        if (file.exists()) {
            file.delete()
        }
    }

    companion object
}
