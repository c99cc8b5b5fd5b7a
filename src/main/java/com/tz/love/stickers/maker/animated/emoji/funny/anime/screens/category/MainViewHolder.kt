/*
 * Holds the title and image views of one category row. They are looked up by id once, when the
 * holder is made, so CategoryAdapter_Sticker can fill them on each bind without searching again.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.category

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R

class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val categoryTitleTextView: TextView = itemView.findViewById(R.id.category_title_textView)
    val categoryImageView: SimpleDraweeView = itemView.findViewById(R.id.category_imageView)
}
