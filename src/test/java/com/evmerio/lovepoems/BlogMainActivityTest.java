/*
 * A Robolectric test of the blog flow. It copies the bundled database into place and opens
 * BlogMainActivity with the extras the home grid sends for the advice category. It then checks
 * that four articles are listed, along with the title and summary of the fourth. Finally it taps
 * that row and builds the started intent into BlogSecondActivity to check the heading, body text
 * and picture.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlogMainActivityTest {

    @Test
    public void listsArticlesAndOpensOneWithItsText() throws Exception {
        // As CategoryActivity does before any tile opens.
        new DataBaseHelperblog(RuntimeEnvironment.getApplication()).createDataBase();
        // The extras match a database tile: "Blog Activity" as activity, and the title under both
        // the empty key and category, since this title contains no "Poems" to strip.
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), BlogMainActivity.class)
                .putExtra("activity", "Blog Activity").putExtra("", "Love & Relationship Advice Tips")
                .putExtra("category", "Love & Relationship Advice Tips");
        BlogMainActivity list = Robolectric.buildActivity(BlogMainActivity.class, fromHome).setup().get();

        RecyclerView rows = list.findViewById(R.id.rclview);
        assertEquals(4, rows.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so this
        // relies on all four rows fitting the test screen.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(3);
        assertEquals("Making long distance work", ((TextView) row.itemView.findViewById(R.id.txttitle)).getText().toString());
        assertEquals("Miles apart does not have to mean growing apart.",
                ((TextView) row.itemView.findViewById(R.id.txttitle2)).getText().toString());

        row.itemView.findViewById(R.id.root).performClick();
        // Reads the intent the click recorded instead of a real launch, then hands it to a new
        // controller so the article screen gets the same extras.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(BlogSecondActivity.class.getName(), open.getComponent().getClassName());

        BlogSecondActivity article = Robolectric.buildActivity(BlogSecondActivity.class, open).setup().get();
        assertEquals("Making long distance work", ((TextView) article.findViewById(R.id.txthead)).getText().toString());
        String text = ((TextView) article.findViewById(R.id.txtpara)).getText().toString();
        assertTrue(text, text.contains("a photo of lunch says I thought of you."));
        // Checks the drawable's source resource id, since two drawables from one resource are
        // never the same object.
        assertEquals(R.drawable.blog_long_distance, shadowOf(((android.widget.ImageView) article.findViewById(R.id.imgv))
                .getDrawable()).getCreatedFromResId());
    }
}
