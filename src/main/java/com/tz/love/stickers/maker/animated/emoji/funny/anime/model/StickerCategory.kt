/*
 * Holds a sticker category's name, image, display name and two colour strings as text.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.model

data class StickerCategory(

    val category: String,
    val image: String,
    val display_name:String,
    val display_bgcolor:String,
    val image_bgcolor:String

)
