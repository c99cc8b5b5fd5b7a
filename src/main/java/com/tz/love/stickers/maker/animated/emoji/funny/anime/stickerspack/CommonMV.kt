/*
 * Holds helpers for a connectivity check, an in-app review prompt, sharing a snapshot of a view,
 * and caching downloaded JSON. The review path is driven by a launch counter in SharedPreferences.
 * checkToLoadReview raises that counter and may start an asynchronous reviewInfo request;
 * displayReview later rewrites the counter and uses that result. The download and read helpers
 * meet through a file name under cacheDir: writeDataToJsonFile stores the bytes, and the read
 * methods parse them, returning null on any exception.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerCategory
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerPack
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * A common method class.
 */
object CommonMV {
    /**
     * Stays null until a requestReviewFlow call completes successfully; a later successful request
     * replaces it.
     */
    private var reviewInfo: ReviewInfo? = null
    private const val KEY_REVIEW_THE_APP = "reviewtheapp"
    /**
     * Assigned only in loadReview, so displayReview called before any load hits an uninitialized
     * access, which its catch turns into finish().
     */
    private lateinit var manager: ReviewManager

    /**
     * On API 23 and above, returns true only when the active network reports Wi-Fi or cellular
     * transport, so other transports give false. Below API 23, returns whether the active network
     * is connected.
     */
    fun checkForInternet(context: Context): Boolean {
        // register activity with the connectivity manager service
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // if the android version is equal to M
        // or greater we need to use the
        // NetworkCapabilities to check what type of
        // network has the internet connection
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Returns a Network object corresponding to
            // the currently active default data network.
            val network = connectivityManager.activeNetwork ?: return false

            // Representation of the capabilities of an active network.
            val activeNetwork =
                connectivityManager.getNetworkCapabilities(network) ?: return false

            when {
                // Indicates this network uses a Wi-Fi transport,
                // or WiFi has network connectivity
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

                // Indicates this network uses a Cellular transport. or
                // Cellular has network connectivity
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

                else -> false
            }
        } else {

            // if the android version is below M
            @Suppress("DEPRECATION") val networkInfo =
                connectivityManager.activeNetworkInfo ?: return false
            @Suppress("DEPRECATION") return networkInfo.isConnected
        }
    }

    fun checkToLoadReview(activity: Activity) {
        val sharedPref: SharedPreferences = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // The counter is raised before the check below, so the first call ever sees 1.
        editor.putInt(KEY_REVIEW_THE_APP, sharedPref.getInt(KEY_REVIEW_THE_APP, 0) + 1).apply()

        // Loads on the first call and whenever the count is above 6. For example, after
        // displayReview resets the count to 2, the fifth following call reaches 7 and loads again.
        if (sharedPref.getInt(KEY_REVIEW_THE_APP, 0) > 6 || sharedPref.getInt(
                KEY_REVIEW_THE_APP, 0
            ) == 1
        ) {
            loadReview(activity)
        }
    }

    private fun loadReview(context: Context) {
        manager = ReviewManagerFactory.create(context)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()

        // The listener runs asynchronously, so reviewInfo can still be null when displayReview is
        // called soon after.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                reviewInfo = task.result
            }
        }
    }

    fun displayReview(activity: Activity) {

        val sharedPref = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()

        // Resets a count above 6 to 2 and moves 1 to 2, leaving other values unchanged. This
        // matches the thresholds in checkToLoadReview.
        if (sharedPref.getInt(KEY_REVIEW_THE_APP, 0) > 6) {

            editor.putInt(KEY_REVIEW_THE_APP, 2).apply()
        } else if (sharedPref.getInt(KEY_REVIEW_THE_APP, 0) == 1) {
            editor.putInt(KEY_REVIEW_THE_APP, sharedPref.getInt(KEY_REVIEW_THE_APP, 0) + 1).apply()
        }
        // Both paths end in finish(): after the review flow completes, or at once if reviewInfo is
        // null or manager is unset.
        try {
            val reviewInfo: ReviewInfo = reviewInfo!!
            val flow: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { activity.finish() }
        } catch (e: Exception) {
            activity.finish()
        }
    }

    /**
     * Draws the view into an ARGB bitmap at its current size and saves it as JPEG quality 100 to
     * stickers_tz.jpg in the external Pictures directory, replacing any earlier file. It then
     * shares the file with the app name as subject and the app link as text. The view must be laid
     * out, since a zero width or height makes createBitmap throw.
     */
    fun shareTheApp(context: Context, lView: View) {
        lView.setDrawingCacheEnabled(true)
        val bitmap = Bitmap.createBitmap(lView.width, lView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        lView.draw(canvas)
        val root =
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val myDir = File(root, "stickers_tz.jpg")
        val fos: FileOutputStream
        try {
            fos = FileOutputStream(myDir)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            try {
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // The authority is packageName plus ".provider" and must match a FileProvider whose paths
        // cover this directory, or getUriForFile throws IllegalArgumentException.
        val photoURI = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            myDir
        )
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"
        share.putExtra(
            Intent.EXTRA_SUBJECT, context.getString(R.string.app_name_sticker)
        )
        share.putExtra(
            Intent.EXTRA_TEXT,
            MyApplication_Sticker.APPLINK
        )
        share.putExtra(Intent.EXTRA_STREAM, photoURI)
        context.startActivity(Intent.createChooser(share, ""))
    }


    /**
     * Copies the URL's response into cacheDir/fileName in 4096-byte chunks, overwriting the file.
     * The work is blocking network I/O, which Android rejects on the main thread. Any exception is
     * only logged.
     */
    fun writeDataToJsonFile(context: Context, url: String, fileName: String) {

        try {
            URL(url).openStream().use { input ->
                FileOutputStream(File(context.cacheDir, fileName)).use { output ->
                    val data = ByteArray(4096)
                    while (true) {
                        val count = input.read(data)

                        // read returns -1 at end of stream; a count of 0 writes nothing and loops
                        // again.
                        if (count < 0)
                            break

                        output.write(data, 0, count)
                    }
                    output.flush()
                }
            }

        } catch (e: Exception) {
            Log.e("WRITE_TO_FILE", e.message.toString())
        }

    }

    /**
     * Returns null for a missing file, malformed JSON or a missing category field. This differs
     * from the empty list returned for "[]". The parser closes the stream.
     */
    fun readCategoryDataFromJsonFile(context: Context, fileName: String): List<StickerCategory>? {

        return try {

            val file = File(context.cacheDir, fileName)
            CategoryFileParser.parseStickerCategory(file.inputStream())

        } catch (e: Exception) {
            Log.e("READ_FROM_FILE", e.message.toString())
            null
        }
    }

    /**
     * Same contract as the category reader, but the file is handed to
     * ContentFileParser.parseStickerPacks, and any exception it throws gives null.
     */
    fun readStickerDataFromJsonFile(context: Context, fileName: String): List<StickerPack>? {

        return try {

            val file = File(context.cacheDir, fileName)
            ContentFileParser.parseStickerPacks(file.inputStream())

        } catch (e: Exception) {
            Log.e("READ_FROM_FILE", e.message.toString())
            null
        }
    }
}
