/*
 * Holds the views of one sticker pack row. Each view is looked up once, when the holder is
 * created, and the adapter's binds reuse them.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.packlist

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R

/**
 * The row's root view is also the target of the adapter's tap handler.
 */
class StickerPackListItemViewHolder(val container: View) : RecyclerView.ViewHolder(container) {
    val titleView: TextView = itemView.findViewById(R.id.sticker_pack_title)
    val filesizeView: TextView = itemView.findViewById(R.id.sticker_pack_filesize)
    val addImageView: ImageView = itemView.findViewById(R.id.add_image)
    val addTextView: TextView = itemView.findViewById(R.id.add_text)
    /**
     * This wrapper takes the add button's click handler, not the image inside it.
     */
    val addLinearLayout: LinearLayout = itemView.findViewById(R.id.add_button_on_list)
    val imageRowView: LinearLayout = itemView.findViewById(R.id.sticker_packs_list_item_image_list)
    val animatedStickerPackIndicator: ImageView = itemView.findViewById(R.id.sticker_pack_animation_indicator)
    val animatedTextView: TextView = itemView.findViewById(R.id.sticker_pack_animated_text)
    /**
     * Overlay that the adapter shows for locked packs. It also checks the overlay on tap to choose
     * between the ad and the details screen.
     */
    val locklayoutsticker: RelativeLayout = itemView.findViewById(R.id.locksticker)
}
