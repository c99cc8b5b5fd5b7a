/*
 * Shows sticker categories in a RecyclerView, each row with a title and an animated image loaded
 * through Fresco. Tapping either one opens EntryActivity for that category. setCategoryList
 * replaces the whole list and redraws it. onCreateViewHolder inflates each row into a
 * MainViewHolder, and onBindViewHolder fills it by position. navigateToNewScreen logs an analytics
 * event before it starts the activity. The list starts empty, so no rows show until
 * setCategoryList is called.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.category

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.tz.love.stickers.maker.animated.emoji.funny.anime.EVENT_CATEGORY
import com.tz.love.stickers.maker.animated.emoji.funny.anime.KEY_EVENT_CATEGORY
import com.tz.love.stickers.maker.animated.emoji.funny.anime.fireAnalyticsEventTracking
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerCategory
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.EntryActivity

class CategoryAdapter_Sticker(private val layoutInflater: LayoutInflater, private val context: Context) :
    RecyclerView.Adapter<MainViewHolder>() {

    private var categories: MutableList<StickerCategory> = mutableListOf()

    fun setCategoryList(categories: List<StickerCategory>) {
        // toMutableList builds a new list, so later changes to the caller's list do not reach the
        // adapter.
        this.categories = categories.toMutableList()
        // Every row is redrawn, because no diff between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val view = layoutInflater.inflate(
            R.layout.adapter_category_sticker,
            parent,
            false
        )
        return MainViewHolder(view)
    }

    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
        val category = categories[position]
        holder.categoryTitleTextView.text = category.display_name
        val gifUri = Uri.parse(category.image)
        Log.i("MyTag", gifUri.toString())
        val controller: DraweeController = Fresco.newDraweeControllerBuilder()
            .setUri(gifUri)
            .setAutoPlayAnimations(true)
            .build()
        holder.categoryImageView.controller = controller
        // Listeners are set again on every bind, so a reused row always opens its current
        // category.
        holder.categoryTitleTextView.setOnClickListener { navigateToNewScreen(category.category) }
        holder.categoryImageView.setOnClickListener { navigateToNewScreen(category.category) }
    }


    override fun getItemCount(): Int {
        return categories.size
    }

    private fun navigateToNewScreen(category:String){
        fireAnalyticsEventTracking(EVENT_CATEGORY,KEY_EVENT_CATEGORY,category,true)
        val intent = Intent(context, EntryActivity::class.java)
        intent.putExtra("keyCategory",category)
        // This flag is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

}
