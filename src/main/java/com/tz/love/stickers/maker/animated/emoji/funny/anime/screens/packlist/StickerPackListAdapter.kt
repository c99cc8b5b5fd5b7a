/*
 * Binds a list of sticker packs into RecyclerView rows. Each row shows the title, the sticker
 * count, a row of preview images loaded from remote URLs through Fresco, an add button and a lock
 * overlay. No preview images appear until setImageRowSpec has set a row size above zero. Lock
 * state is read per pack from the "MyPref" shared preferences. Tapping a locked row starts a
 * rewarded ad through StickerPackListActivity; tapping an unlocked row logs an analytics event and
 * opens StickerPackDetailsActivity for the pack.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.packlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.tz.love.stickers.maker.animated.emoji.funny.anime.EVENT_ADD_TO_WAP_BUTTON
import com.tz.love.stickers.maker.animated.emoji.funny.anime.EVENT_CATEGORY
import com.tz.love.stickers.maker.animated.emoji.funny.anime.KEY_EVENT_ADD_TO_WAP_BUTTON
import com.tz.love.stickers.maker.animated.emoji.funny.anime.MyApplication_Sticker
import com.tz.love.stickers.maker.animated.emoji.funny.anime.PARAM_VALUE_EVENT_ADD_TO_WAP_BUTTON_LIST
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R
import com.tz.love.stickers.maker.animated.emoji.funny.anime.fireAnalyticsEventTracking
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerPack
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.packdetails.StickerPackDetailsActivity

class StickerPackListAdapter(
    val context: Context,
    private var stickerPacks: List<StickerPack>,
    private val onAddButtonClickedListener: OnAddButtonClickedListener
) : RecyclerView.Adapter<StickerPackListItemViewHolder>() {

    /**
     * Per-pack lock flags are read from this store, keyed by pack identifier.
     */
    private var sharedPreferences: SharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
    private var editor: SharedPreferences.Editor = sharedPreferences.edit()
    /**
     * Stays 0 until setImageRowSpec runs, so bound rows show no previews before then.
     */
    private var maxNumberOfStickersInARow: Int = 0
    private var minMarginBetweenImages: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerPackListItemViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.sticker_packs_list_item, parent, false)
        return StickerPackListItemViewHolder(inflatedView)
    }

    /**
     * Holders are recycled, so every bind resets the click handler, the preview row, the add
     * button and the lock overlay for the new pack.
     */
    override fun onBindViewHolder(holder: StickerPackListItemViewHolder, position: Int) {
        val stickerPack = stickerPacks[position]
        val context = holder.titleView.context
        holder.filesizeView.text = stickerPack.totalStickers.toString() + " " + context.resources.getString(R.string.sticker_count_title)
        holder.titleView.text = stickerPack.name

        holder.container.setOnClickListener { v: View ->

            val animationType: String = if (stickerPack.animatedStickerPack) {
                "animated"
            } else {
                "non-animated"
            }

            // The overlay's visibility, set at the end of this bind, decides the tap's action, so
            // the tap follows whatever lock state was read when the row was last bound.
            if (holder.locklayoutsticker.visibility == View.VISIBLE) {
                Log.e("Visibility222", (holder.locklayoutsticker.visibility == View.VISIBLE).toString())
                // Passes the row position and pack identifier to the rewarded ad.
                StickerPackListActivity.rewardedAdsLocks.showRewardedAd(
                    context as Activity,
                    "Sticker_activiy",
                    position.toString(),
                    stickerPack.identifier,
                    MyApplication_Sticker.rewardedId
                )

            } else {

                fireAnalyticsEventTracking(
                    EVENT_CATEGORY, "sub_category",
                    stickerPack.identifier + "_" + animationType,
                    true
                )
                Log.i(
                    "MyTag1122",
                    "Sticker_Category, sub_category, ${stickerPack.identifier}_${animationType}"
                )
                // The details screen gets the whole pack plus the same identifier_animationType
                // value that was sent to analytics.
                val intent = Intent(v.context, StickerPackDetailsActivity::class.java)
                intent.putExtra("show_up_button", true)
                intent.putExtra("sticker_pack", stickerPack)
                intent.putExtra("EVENT_VALUE", stickerPack.identifier + "_" + animationType)
                v.context.startActivity(intent)

            }

        }

        // Clears the previews left from the pack this recycled holder showed before; without this,
        // images would pile up across binds.
        holder.imageRowView.removeAllViews()

        // Caps the previews at the row size, e.g. a row size of 5 and a pack of 3 stickers gives 3
        // images. A null sticker list throws here.
        val actualNumberOfStickersToShow =
            Math.min(maxNumberOfStickersInARow, stickerPack.stickers!!.size)
        for (i in 0 until actualNumberOfStickersToShow) {
            val simpleDraweeView = LayoutInflater.from(context).inflate(
                R.layout.sticker_packs_list_image_item,
                holder.imageRowView,
                false
            ) as SimpleDraweeView

            // Takes the text after the first underscore, e.g. "pack_cats" gives "cats". An
            // identifier without an underscore is used whole.
            val final_name = stickerPack.identifier.substringAfter("_")

            // Builds base URL + that suffix + "/" + identifier + "/" + file name, e.g.
            // "…cats/pack_cats/01.webp".
            val fetcherstring =
                "${MyApplication_Sticker.BASE_STICKER_URL}$final_name/${stickerPack.identifier}/${stickerPack.stickers!![i].imageFileName}"

            val uri = Uri.parse(fetcherstring)

            // Previews stay still, and a failed reload keeps the image already shown.
            val draweeController: DraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(false)
                .setRetainImageOnFailure(true)
                .build()
            simpleDraweeView.controller = draweeController
            val layoutParams = simpleDraweeView.layoutParams as LinearLayout.LayoutParams
            // For example, a spacing of 10 with inflated margins of 2 and 2 gives 6 extra, so the
            // right margin becomes 8.
            val marginWidth = minMarginBetweenImages - layoutParams.leftMargin - layoutParams.rightMargin
            // The last image keeps its inflated margins. Others gain the part of the requested
            // spacing that their side margins do not already give, on the right.
            if (i != actualNumberOfStickersToShow - 1 && marginWidth > 0) {
                // The bottom margin also grows by 4. Each image is freshly inflated, so the extra
                // margins do not build up across binds.
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + marginWidth, layoutParams.bottomMargin + 4)
                simpleDraweeView.layoutParams = layoutParams
            }
            holder.imageRowView.addView(simpleDraweeView)
        }

        setAddButtonAppearance(holder.addImageView, holder.addTextView, holder.addLinearLayout, stickerPack)
        holder.animatedStickerPackIndicator.visibility =
            if (stickerPack.animatedStickerPack) View.VISIBLE else View.INVISIBLE
        holder.animatedTextView.visibility = if (stickerPack.animatedStickerPack) View.VISIBLE else View.INVISIBLE

        // The pack's flag stays true (the default) until it has been unlocked
        val isLocked = sharedPreferences.getBoolean(stickerPack.identifier, true)
        val locklayout = holder.locklayoutsticker
        // Whitelisted packs never show the lock, whatever the stored flag says.
        locklayout.visibility = if (!isLocked || stickerPack.isWhitelisted) View.INVISIBLE else View.VISIBLE

    }

    /**
     * A whitelisted pack gets a non-clickable "added" look with no text. Any other pack gets a
     * clickable add button that logs an analytics event and then hands the pack to the listener.
     */
    private fun setAddButtonAppearance(addImage: ImageView, addText: TextView, addLinearLayout: LinearLayout, stickerPack: StickerPack) {
        if (stickerPack.isWhitelisted) {
            val addImageParam = addLinearLayout.layoutParams as ViewGroup.MarginLayoutParams
            addImageParam.setMargins(0, 0, 8, 0)
            addLinearLayout.layoutParams = addImageParam
            addImage.setPadding(0, 4, 4, 4)
            addImage.setImageResource(R.drawable.sticker_3rdparty_added)
            addLinearLayout.isClickable = false
            addLinearLayout.setBackgroundResource(R.drawable.lock_background_layout)
            addLinearLayout.setOnClickListener(null)
            setBackground(addImage, null)
            addText.visibility = View.GONE

        } else {
            addText.visibility = View.VISIBLE
            addImage.setImageResource(R.drawable.wap_image)
            addLinearLayout.setOnClickListener {
                fireAnalyticsEventTracking(
                    EVENT_ADD_TO_WAP_BUTTON, KEY_EVENT_ADD_TO_WAP_BUTTON, PARAM_VALUE_EVENT_ADD_TO_WAP_BUTTON_LIST,
                    true
                )
                onAddButtonClickedListener.onAddButtonClicked(stickerPack)
            }
            val value = TypedValue()
            // Resolves the theme's selectable background, giving the image the standard touch
            // feedback.
            addImage.context.theme.resolveAttribute(R.attr.selectableItemBackground, value, true)
            addImage.setBackgroundResource(value.resourceId)
        }
    }

    /**
     * Uses the background setter on API 16 and above, and the deprecated call below that.
     */
    private fun setBackground(view: View, background: Drawable?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.background = background
        else
            @Suppress("DEPRECATION")
            view.setBackgroundDrawable(background)
    }

    override fun getItemCount(): Int {
        return stickerPacks.size
    }

    /**
     * Always stores the new spacing, but only redraws all rows when the row size changes. For
     * example, calling (5, 8) after (5, 4) updates the spacing without redrawing, so the new
     * spacing applies only as rows are next bound.
     */
    fun setImageRowSpec(maxNumberOfStickersInARow: Int, minMarginBetweenImages: Int) {
        this.minMarginBetweenImages = minMarginBetweenImages
        if (this.maxNumberOfStickersInARow != maxNumberOfStickersInARow) {
            this.maxNumberOfStickersInARow = maxNumberOfStickersInARow
            notifyDataSetChanged()
        }
    }

    /**
     * Swaps only the list reference; getItemCount and later binds read from the new list.
     */
    internal fun setStickerPackList(stickerPackList: List<StickerPack>) {
        this.stickerPacks = stickerPackList
    }

    /**
     * Gets the pack whose add button was tapped.
     */
    interface OnAddButtonClickedListener {
        fun onAddButtonClicked(stickerPack: StickerPack?)
    }
}
