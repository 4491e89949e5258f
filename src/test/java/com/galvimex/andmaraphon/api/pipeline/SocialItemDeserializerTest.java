/*
 * Checks that SocialItemDeserializer turns each element of a wall page into a typed SocialFeed
 * based on its content_type. An element with an unmatched type, a missing type or a non-object
 * shape becomes an UnknownSocialItem, and none is dropped.
 */
package com.galvimex.andmaraphon.api.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvimex.andmaraphon.bo.social.SocialData;
import com.galvimex.andmaraphon.bo.social.SocialFacebookItem;
import com.galvimex.andmaraphon.bo.social.SocialFeed;
import com.galvimex.andmaraphon.bo.social.UnknownSocialItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.junit.Test;

public class SocialItemDeserializerTest {

    // registered as in ProjectApi.GSON
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(SocialFeed.class, new SocialItemDeserializer())
            .create();

    @Test
    public void aPageOfTheWallIsReadItemByItemOnItsContentType() {
        // The page has six elements: one each of facebook, twitter and instagram, then a
        // capitalised Twitter, one with no content_type, and an array.
        String page = "{\"items\":["
                + "{\"content_type\":\"facebook\",\"date\":1600000000,\"message\":\"Go\",\"type\":\"video\","
                + "\"from\":{\"name\":\"Club\",\"avatar_url\":\"http://localhost:8089/media/a.png\"}},"
                + "{\"content_type\":\"twitter\",\"message\":\"Hi\",\"images\":[\"http://localhost:8089/media/t.png\"]},"
                + "{\"content_type\":\"instagram\",\"description\":\"Run\",\"from\":{\"username\":\"joe\"}},"
                + "{\"content_type\":\"Twitter\"},{\"message\":\"no type\"},[1]]}";
        // The deserializer is registered for SocialFeed, so each element of items passes through
        // it.
        List<SocialFeed> items = gson.fromJson(page, SocialData.class).getSocialItems();

        // Unknown elements are kept, so the list length equals the number of elements in the page.
        assertEquals(6, items.size());
        SocialFacebookItem facebook = (SocialFacebookItem) items.get(0);
        assertEquals(SocialFeed.Type.FACEBOOK, facebook.getFeedType());
        assertEquals("Club", facebook.getAuthorName());
        // The Facebook author gives only a name, so the user name stays null.
        assertEquals(null, facebook.getUserName());
        // A type of video marks the Facebook item as a video.
        assertTrue(facebook.isVideo());
        // The date is kept as the number given, 1600000000.
        assertEquals(1600000000L, facebook.getPublishedTime());
        assertEquals(SocialFeed.Type.TWITTER, items.get(1).getFeedType());
        // The first URL in the tweet's images becomes its image content.
        assertEquals("http://localhost:8089/media/t.png", items.get(1).getImageContent());
        assertEquals(SocialFeed.Type.INSTAGRAM, items.get(2).getFeedType());
        // The Instagram user name is read from from.username.
        assertEquals("joe", items.get(2).getUserName());
        // the type must match exactly; missing types and non-objects are unknown
        for (SocialFeed unknown : items.subList(3, 6)) {
            assertTrue(unknown instanceof UnknownSocialItem);
        }
    }
}
