/*
 * Robolectric tests for the GIF category grid. One test reads every cell's title and checks the
 * extras a tap sends to GifViewActivity for an old category and for a new one. The other checks
 * that the favourites menu opens GifFavoriteActivity.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GifSubCategoryActivityTest extends GifScreens {

    @Test
    public void gridListsTheCategoriesAndATapOpensOne() throws Exception {
        GifSubCategoryActivity activity = start(GifSubCategoryActivity.class, new Intent(app, GifSubCategoryActivity.class)
                .putExtra("activity", "Love Gifs").putExtra("category", "Love Gifs")).get();
        RecyclerView grid = activity.findViewById(R.id.subcategory_recyclerview);

        // Each title is read through row(), which scrolls so that off-screen cells get bound too.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(grid, i).itemView.findViewById(R.id.subcategory_textview)).getText().toString());
        }
        // new categories by name, old ones with the word "Gifs" taken out
        assertEquals(Arrays.asList("Good Morning", "Miss You", "Love", "Good Night", "Birthday", "Friend", "Hug",
                "For Loving Wife ", "Dearest Husband "), titles);

        // Cell 7 is an old category: the subcategory extra puts "Gifs" back into the name, the
        // title keeps the shortened one with its trailing space, and gifnew is 0.
        row(grid, 7).itemView.findViewById(R.id.img).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GifViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("For Loving Wife Gifs", next.getStringExtra("subcategory"));
        assertEquals("For Loving Wife ", next.getStringExtra("title"));
        assertEquals("gif", next.getStringExtra("activity"));
        assertEquals(0, next.getExtras().getInt("gifnew"));

        // Cell 2, "Love", is a new category, so gifnew is 1.
        row(grid, 2).itemView.findViewById(R.id.img).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getExtras().getInt("gifnew"));
    }

    @Test
    public void favouritesMenuOpensTheFavouriteGifs() {
        // The grid is started with no extras; the favourites menu still sends "gifs" as the
        // activity extra.
        GifSubCategoryActivity activity = start(GifSubCategoryActivity.class, new Intent(app, GifSubCategoryActivity.class)).get();
        shadowOf(activity).clickMenuItem(R.id.favmenu);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GifFavoriteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gifs", next.getStringExtra("activity"));
    }
}
