/*
 * Robolectric tests for the GIF list screen, opened through GifScreens.gifView either on the new
 * category "Love" (gifnew 1) or on the old "For Loving Wife Gifs" (gifnew 0). They check the
 * number of rows and the bytes Glide decodes, saving to MediaStore and the rating counter a save
 * bumps, and favouriting across both tables and the favourites screen. They also check locked GIFs
 * with and without RewardedAd.arrangeReward(), banner slots filled from a one-app more-apps feed,
 * and the store opened from the back-press rating dialog. Each test starts from GifScreens' copied
 * database and sample-server Glide.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.moreappslibrary.MoreappsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import samplehost.SampleServer;

@RunWith(RobolectricTestRunner.class)
public class GifViewActivityTest extends GifScreens {

    /**
     * Duplicating the GifDrawable's buffer leaves the drawable's own position alone; rewinding
     * then copies the whole decoded file, which can be compared with a sample file byte for byte.
     */
    private static byte[] shown(RecyclerView.ViewHolder row) {
        ByteBuffer buffer = ((GifDrawable) ((ImageView) row.itemView.findViewById(R.id.gif_imageview)).getDrawable()).getBuffer().duplicate();
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /**
     * Polled through await(): the image only holds a GifDrawable once Glide has finished loading.
     */
    private static boolean showsGif(RecyclerView.ViewHolder row) {
        return ((ImageView) row.itemView.findViewById(R.id.gif_imageview)).getDrawable() instanceof GifDrawable;
    }

    /**
     * Lock overlay of a row; row() scrolls so that the row is bound.
     */
    private static View lock(RecyclerView list, int position) {
        return row(list, position).itemView.findViewById(R.id.gif_lock);
    }

    @Test
    public void aCategoryListsItsGifsFromTheUrlsTheCodeBuilds() throws Exception {
        RecyclerView list = start(GifViewActivity.class, gifView("Love", "Love", 1)).get().findViewById(R.id.gifview_recyclerview);
        // Love lists 7 GIFs, and the first row shows the file 81301.gif served by the sample
        // server.
        assertEquals(7, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = row(list, 0);
        await(() -> showsGif(first));
        assertArrayEquals(sample("81301.gif"), shown(first));

        list = start(GifViewActivity.class, gifView("For Loving Wife Gifs", "For Loving Wife ", 0)).get().findViewById(R.id.gifview_recyclerview);
        // The old category lists 4 GIFs; row 1 showing 5102-loving-wife-gif.gif shows that the URL
        // built from the old table reached that file.
        assertEquals(4, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder old = row(list, 1);
        await(() -> showsGif(old));
        assertArrayEquals(sample("5102-loving-wife-gif.gif"), shown(old));
    }

    @Test
    public void saveWritesTheGifToThePictures() throws Exception {
        GifViewActivity activity = start(GifViewActivity.class, gifView("For Loving Wife Gifs", "For Loving Wife ", 0)).get();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Id 1 is the URI the test expects the save's MediaStore insert to return.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);

        RecyclerView.ViewHolder row = row(activity.findViewById(R.id.gifview_recyclerview), 0);
        row.itemView.findViewById(R.id.gif_download).performClick();
        await(() -> saved.size() > 0);

        // Row 0 of the old category is 5101, and the inserted display name is the file name.
        assertArrayEquals(sample("5101-loving-wife-gif.gif"), saved.toByteArray());
        assertEquals("5101-loving-wife-gif.gif", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        await(() -> {
            TextView text = row.itemView.findViewById(R.id.snackbar_text);
            return text != null && text.getText().toString().equals(activity.getString(R.string.gifsaved));
        });
        // A completed save raises the "rateagain" counter in MYPREFERENCE from 0 to 1.
        assertEquals(1, activity.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).getInt("rateagain", 0));
    }

    @Test
    public void favouriteOnShowsInTheFavouritesAndUnfavouriteRemovesIt() throws Exception {
        GifViewActivity activity = start(GifViewActivity.class, gifView("Love", "Love", 1)).get();
        RecyclerView list = activity.findViewById(R.id.gifview_recyclerview);
        row(list, 1).itemView.findViewById(R.id.gif_favorite).performClick();
        idle();
        // After favouriting, row 1's heart is drawn from favred100.
        assertEquals(R.drawable.favred100, shadowOf(((ImageView) row(list, 1).itemView.findViewById(R.id.gif_favorite)).getDrawable()).getCreatedFromResId());

        shadowOf(activity).clickMenuItem(R.id.favmenu);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // From this screen the favourites menu sends "gif", not the "gifs" the category grid
        // sends.
        assertEquals("gif", next.getStringExtra("activity"));
        GifFavoriteActivity favourites = start(GifFavoriteActivity.class, next).get();
        RecyclerView favList = favourites.findViewById(R.id.gifview_recyclerview);
        TextView empty = favourites.findViewById(R.id.empty_view);
        // 81301 and 81302 from the new table, 5101 from the old one
        assertEquals(3, favList.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, empty.getVisibility());

        // Each click on the top row unfavourites it, taking the count from 3 to 2, 1 and 0. Once
        // the list is empty the empty view shows, and both the new-table and old-table favourite
        // lists in the database are empty.
        for (int left = 2; left >= 0; left--) {
            row(favList, 0).itemView.findViewById(R.id.gif_favorite).performClick();
            idle();
            assertEquals(left, favList.getAdapter().getItemCount());
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        GifDataBaseHelper db = new GifDataBaseHelper(app);
        assertTrue(db.GetFavoriteNewGifIDs().isEmpty());
        assertTrue(db.GetAllFavoriteGifID().isEmpty());
    }

    @Test
    public void aLockedGifStaysLockedWithoutAReward() {
        ActivityController<GifViewActivity> controller = start(GifViewActivity.class, gifView("Love", "Love", 1));
        RecyclerView list = controller.get().findViewById(R.id.gifview_recyclerview);
        // Love's third GIF (81303) is the locked one; its second (81302) is free
        assertEquals(View.GONE, lock(list, 1).getVisibility());
        assertEquals(View.VISIBLE, lock(list, 2).getVisibility());

        // Without an arranged reward, tapping the lock shows the retry toast. A pause and resume
        // round trip leaves the lock visible and "gif_81303" unset.
        lock(list, 2).performClick();
        idle();
        assertEquals(controller.get().getString(R.string.retry), ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, lock(list, 2).getVisibility());
        assertFalse(controller.get().getSharedPreferences("MYPREFERENCE_GIF", Context.MODE_PRIVATE).getBoolean("gif_81303", false));
    }

    @Test
    public void aLockedGifOpensAfterARewardedAd() {
        // The reward is arranged before the activity starts. Tapping the lock and then pausing and
        // resuming hides 81303's lock and stores "gif_81303" as true.
        RewardedAd.arrangeReward();
        ActivityController<GifViewActivity> controller = start(GifViewActivity.class, gifView("Love", "Love", 1));
        RecyclerView list = controller.get().findViewById(R.id.gifview_recyclerview);
        assertEquals(View.VISIBLE, lock(list, 2).getVisibility());

        lock(list, 2).performClick();
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, lock(list, 2).getVisibility());
        assertTrue(controller.get().getSharedPreferences("MYPREFERENCE_GIF", Context.MODE_PRIVATE).getBoolean("gif_81303", false));
        // the other locked GIFs stay locked
        assertEquals(View.VISIBLE, lock(list, 4).getVisibility());
    }

    @Test
    public void aFeedOfOneAppFillsOneOfTwoBannerSlots() {
        // The copied lovegifs.db is opened read-write (flags 0) to add GIFs to it directly.
        SQLiteDatabase gifs = SQLiteDatabase.openDatabase(app.getDatabasePath("lovegifs.db").getPath(), null, 0);
        for (int gid = 90001; gid <= 90018; gid++) { // Love grows from 7 to 25 GIFs: banner slots at 5 and 17
            gifs.execSQL("insert into newgifs (gid) values (" + gid + ")");
            // Each new gid is linked to Love's catid, so the category grows to 25 GIFs.
            gifs.execSQL("insert into newgifsdetails select " + gid + ", catid from newgifscat where catname = 'Love'");
        }
        gifs.close();
        MoreappsData.route = SampleServer::local; // lovepoems.xml names one app
        try {
            RecyclerView list = start(GifViewActivity.class, gifView("Love", "Love", 1)).get().findViewById(R.id.gifview_recyclerview);
            // 25 GIFs plus one filled banner make 26 rows. The feed names only one app, so only
            // one of the two slots is filled, and the count is awaited because the feed loads in
            // the background.
            await(() -> list.getAdapter().getItemCount() == 26);
            assertEquals("Sample Garden Diary", ((TextView) row(list, 5).itemView.findViewById(R.id.moreapps_name)).getText().toString());
        } finally {
            // The static route is cleared in finally so that later tests do not read the local
            // feed.
            MoreappsData.route = null;
        }
    }

    @Test
    public void backOnTheFirstVisitAsksForARatingThatOpensTheStore() {
        GifViewActivity activity = start(GifViewActivity.class, gifView("Love", "Love", 1)).get();
        // On the first visit, back shows the rating dialog. "Yes" opens the Play Store page for
        // com.evmerio.lovepoems and finishes the activity.
        activity.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_us), ((TextView) dialog.findViewById(R.id.ratedailog_text)).getText().toString());

        dialog.findViewById(R.id.btn_yes).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evmerio.lovepoems", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
