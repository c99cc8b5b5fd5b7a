/*
 * Tests the pack list screen with the two packs of the sample hearts file, handed over as the
 * entry screen would hand them. The tests cover the reward lock on the second pack, the add intent
 * sent to WhatsApp and the preview count on a narrow screen. They also check the added state, read
 * back from a content provider registered under WhatsApp's whitelist authority.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.packlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.R;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.StickerSamples;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerPack;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.packdetails.StickerPackDetailsActivity;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack.ContentFileParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StickerPackListActivityTest {

    @Before
    public void setUp() throws Exception {
        StickerSamples.start();
    }

    /** The list as EntryActivity hands it on for the hearts category. */
    private static ActivityController<StickerPackListActivity> open() throws Exception {
        // Copies the parsed packs into an ArrayList because putParcelableArrayListExtra takes only
        // that type; the category extra carries the key, not a display name.
        ArrayList<StickerPack> packs = new ArrayList<>(ContentFileParser.INSTANCE.parseStickerPacks(
                new FileInputStream("src/test/resources/samplehost/stickerhearts.json")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerPackListActivity.class)
                .putParcelableArrayListExtra(StickerPackListActivity.EXTRA_STICKER_PACK_LIST_DATA, packs)
                .putExtra("category", "stickerhearts");
        // Returns the controller rather than the activity so a test can drive lifecycle steps such
        // as pause and resume; it returns only after both rows are laid out.
        ActivityController<StickerPackListActivity> controller = Robolectric.buildActivity(StickerPackListActivity.class, intent).setup();
        RecyclerView rows = controller.get().findViewById(R.id.sticker_pack_list);
        StickerSamples.waitFor(() -> rows.getChildCount() == 2);
        return controller;
    }

    private static View row(StickerPackListActivity activity, int position) {
        // Uses the child index, which matches the adapter position here because both rows are laid
        // out from the top.
        return ((RecyclerView) activity.findViewById(R.id.sticker_pack_list)).getChildAt(position);
    }

    @Test
    public void aLockedPackStaysLockedWithoutARewardAndOpensAfterOne() throws Exception {
        StickerPackListActivity first = open().get();
        View lock = row(first, 1).findViewById(R.id.locksticker);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The first pack is unlocked and the second locked from the start.
        assertEquals(View.INVISIBLE, row(first, 0).findViewById(R.id.locksticker).getVisibility());
        row(first, 1).performClick();
        // Without an arranged reward, the tap on the locked row only shows the Retry toast and
        // starts nothing.
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(View.VISIBLE, lock.getVisibility());

        // An ad loads for the next list opened; the list after it (a second lock helper) shows it.
        RewardedAd.arrangeReward();
        open();
        ActivityController<StickerPackListActivity> second = open();
        row(second.get(), 1).performClick();
        // The preference defaults to true, so this passes only if the reward stored false under
        // the pack identifier in MyPref.
        assertTrue(!RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("2_stickerhearts", true));
        second.pause().resume();
        // The lock icon is checked only after a pause and resume of the same activity.
        StickerSamples.waitFor(() -> row(second.get(), 1).findViewById(R.id.locksticker).getVisibility() == View.INVISIBLE);
        row(second.get(), 1).performClick();
        Intent details = shadowOf(second.get()).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The now unlocked row opens the details screen with the second pack's identifier.
        assertEquals("2_stickerhearts", details.<StickerPack>getParcelableExtra("sticker_pack").getIdentifier());
    }

    @Test
    public void addAsksWhatsAppForThePackFromThisAppsProvider() throws Exception {
        StickerPackListActivity activity = open().get();
        row(activity, 0).findViewById(R.id.add_button_on_list).performClick();
        // The add is started for a result, so it is read with getNextStartedActivityForResult
        // rather than getNextStartedActivity.
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("1_stickerhearts", add.getStringExtra("sticker_pack_id"));
        assertEquals("Sweet Hearts", add.getStringExtra("sticker_pack_name"));
        // The authority names this app's sticker content provider, the one the add request points
        // WhatsApp to.
        assertEquals("com.evmerio.lovepoems.stickercontentprovider", add.getStringExtra("sticker_pack_authority"));
    }

    @Test
    @Config(qualifiers = "w100dp-h600dp")
    public void aRowWithRoomForOnePreviewShowsOne() throws Exception {
        StickerPackListActivity activity = open().get();
        RecyclerView rows = activity.findViewById(R.id.sticker_pack_list);
        StickerSamples.waitFor(() -> ((android.view.ViewGroup) row(activity, 0).findViewById(R.id.sticker_packs_list_item_image_list)).getChildCount() == 1);
        assertEquals(2, rows.getChildCount());
    }

    /** WhatsApp's whitelist provider, as WhatsApp answers it: it holds the pack 1_stickerhearts of this app. */
    public static class WhatsAppWhitelist extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Answers 1 only for the is_whitelisted path with this app's provider authority and
            // the identifier 1_stickerhearts; a query for 2_stickerhearts, or for any other path,
            // gets 0.
            boolean held = uri.getPath().equals("/is_whitelisted")
                    && "com.evmerio.lovepoems.stickercontentprovider".equals(uri.getQueryParameter("authority"))
                    && "1_stickerhearts".equals(uri.getQueryParameter("identifier"));
            // One column named result and always exactly one row, whatever the query.
            MatrixCursor cursor = new MatrixCursor(new String[] {"result"});
            cursor.addRow(new Object[] {held ? 1 : 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPackWhatsAppHoldsShowsAddedInsteadOfTheAddButton() throws Exception {
        // Describes a provider under the whitelist-check authority and ties it to a package named
        // com.whatsapp, so the package manager reports that package as installed with this
        // provider.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.whatsapp.provider.sticker_whitelist_check";
        provider.packageName = "com.whatsapp";
        provider.name = WhatsAppWhitelist.class.getName();
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        whatsApp.providers = new ProviderInfo[] {provider};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        // Creates the provider instance and registers it under the authority from the
        // ProviderInfo, so the screen's queries reach WhatsAppWhitelist.
        Robolectric.buildContentProvider(WhatsAppWhitelist.class).create(provider);

        StickerPackListActivity activity = open().get();
        // The held pack 1_stickerhearts hides its add text with GONE; the other pack keeps it
        // VISIBLE.
        StickerSamples.waitFor(() -> row(activity, 0).findViewById(R.id.add_text).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.add_text).getVisibility());
    }
}
