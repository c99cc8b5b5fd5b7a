/*
 * Shows one sticker pack received as a parcelable extra. The title bar shows the pack name, and
 * the publisher appears under it. A grid adapter loads each sticker image from the sticker host.
 * The add button logs an analytics event, then calls the base class to send WhatsApp the
 * enable-pack intent. The base class also handles the result of that intent and the up arrow.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.packdetails

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tz.love.stickers.maker.animated.emoji.funny.anime.EVENT_ADD_TO_WAP_BUTTON
import com.tz.love.stickers.maker.animated.emoji.funny.anime.KEY_EVENT_ADD_TO_WAP_BUTTON
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker
import com.tz.love.stickers.maker.animated.emoji.funny.anime.PARAM_VALUE_EVENT_ADD_TO_WAP_BUTTON_PACK
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R
import com.tz.love.stickers.maker.animated.emoji.funny.anime.fireAnalyticsEventTracking
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerPack
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.AddStickerPackActivity

/**
 * Shows every sticker of the pack in "sticker_pack" and an add button that asks WhatsApp to add it.
 */
class StickerPackDetailsActivity : AddStickerPackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sticker_pack_details)
        // The !! throws if the extra is missing; the extra must hold a StickerPack.
        val stickerPack: StickerPack = intent.getParcelableExtra("sticker_pack")!!
        // Defaults to false, hiding the up arrow; when shown, the base class turns it into Back.
        supportActionBar?.setDisplayHomeAsUpEnabled(intent.getBooleanExtra("show_up_button", false))
        supportActionBar?.title = stickerPack.name
        findViewById<TextView>(R.id.pack_publisher).text = stickerPack.publisher
        // The adapter keeps the pack and reads its sticker list on every bind.
        findViewById<RecyclerView>(R.id.sticker_list).adapter = StickerPreviewAdapter(stickerPack)
        findViewById<Button>(R.id.add_to_whatsapp_button).setOnClickListener {
            fireAnalyticsEventTracking(
                EVENT_ADD_TO_WAP_BUTTON, KEY_EVENT_ADD_TO_WAP_BUTTON, PARAM_VALUE_EVENT_ADD_TO_WAP_BUTTON_PACK,
                true
            )
            // The result of this request arrives in the base class's onActivityResult under
            // ADD_PACK.
            addStickerPackToWhatsApp(stickerPack.identifier, stickerPack.name)
        }
    }

    private class StickerPreviewAdapter(private val stickerPack: StickerPack) :
        RecyclerView.Adapter<StickerPreviewAdapter.StickerViewHolder>() {

        class StickerViewHolder(val stickerImage: SimpleDraweeView) : RecyclerView.ViewHolder(stickerImage)

        /**
         * The item layout's root must be a SimpleDraweeView, or the cast throws
         * ClassCastException.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            return StickerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.sticker_image_item, parent, false) as SimpleDraweeView
            )
        }

        /**
         * Identifier "love_cute" and file "01.webp" give BASE_STICKER_URL +
         * "cute/love_cute/01.webp"; substringAfter returns the whole identifier when it has no
         * underscore.
         */
        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            // Same host path as the pack list's previews; animated packs play here.
            val uri = Uri.parse(
                "${MyApplication_Sticker.BASE_STICKER_URL}${stickerPack.identifier.substringAfter("_")}/" +
                        "${stickerPack.identifier}/${stickerPack.stickers!![position].imageFileName}"
            )
            // A new controller on every bind makes a recycled holder switch to the new URI;
            // animations play only when the pack is flagged animated.
            holder.stickerImage.controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(stickerPack.animatedStickerPack)
                .build()
        }

        override fun getItemCount(): Int {
            // The !! throws for a pack without a sticker list; packs built by ContentFileParser
            // always carry one.
            return stickerPack.stickers!!.size
        }
    }
}
