/*
 * Checks the category parser on JSON given as UTF-8 bytes: every object in the top-level array
 * becomes a StickerCategory and fields it does not know are ignored. A missing field, or a
 * top-level object instead of an array, throws.
 */
package com.tz.love.stickers.maker.animated.emoji.funny.anime.stickerspack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.tz.love.stickers.maker.animated.emoji.funny.anime.model.StickerCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryFileParserTest {

    private static List<StickerCategory> parse(String json) throws Exception {
        return CategoryFileParser.INSTANCE.parseStickerCategory(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsEveryCategoryAndSkipsUnknownFields() throws Exception {
        List<StickerCategory> list = parse("[{\"category\":\"hearts\",\"image\":\"http://127.0.0.1/h.png\",\"display_name\":\"Hearts\","
                + "\"display_bgcolor\":\"#ff0000\",\"image_bgcolor\":\"#00ff00\",\"extra\":[1,2]},"
                + "{\"category\":\"kiss\",\"image\":\"x.png\",\"display_name\":\"Kiss\",\"display_bgcolor\":\"#000\",\"image_bgcolor\":\"#fff\"}]");
        assertEquals(2, list.size());
        assertEquals(new StickerCategory("hearts", "https://127.0.0.1/h.png", "Hearts", "#ff0000", "#00ff00"), list.get(0));
        assertEquals("kiss", list.get(1).getCategory());
    }

    @Test
    public void missingFieldOrWrongShapeFails() {
        // An object holding only category fails with NullPointerException rather than a parse
        // error.
        assertThrows(NullPointerException.class, () -> parse("[{\"category\":\"hearts\"}]"));
        assertThrows(IllegalStateException.class, () -> parse("{}"));
    }
}
