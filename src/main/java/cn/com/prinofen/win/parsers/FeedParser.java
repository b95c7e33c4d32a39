/*
 * Parses one feed entry into a Feed, routing the nested "object" value to a type-specific parser
 * chosen by the category already read, and returns null for entries it cannot represent. Category
 * strings map to codes 0 through 18, and anything else maps to -1. Codes 14, 15, 16 and 17 recurse
 * into parseFeed for an embedded feed. After the object is read, missing coordinates default to
 * "0" and are joined into a location string and a map image Resource. FeedListParser relies on the
 * null result and the -1 code to drop entries.
 */
package cn.com.prinofen.win.parsers;

import android.text.TextUtils;

import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.FeedStatus;
import cn.com.prinofen.win.utils.DateUtil;

import com.renrelor.model.HightLightContent;
import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import com.renrelor.util.HighlightSpans;
import com.renrelor.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class FeedParser extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader aReader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        Feed model = parseFeed(aReader);
        return model;
    }

    private static Feed parseFeed(JsonReader aReader) throws JSONException, IOException, ParseException2, ApiException2 {
        JsonReader reader = aReader;
        Feed model = new Feed();
        // Set when an embedded feed for category 14, 15 or 17 came back null, meaning the inner
        // entry was filtered out; the outer entry is then dropped too.
        boolean innerDropped = false;

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Null values are skipped before any key is checked. A null "object" leaves the
                // content unset, and a null "category" leaves the category at whatever the new
                // Feed held.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }

                if (name.equals("feedId")) {
                    model.setId(reader.nextString());
                } else if (name.equals("author")) {
                    // AuthorParser reads the nested author object in place, and the loop continues
                    // with the key after it.
                    model.setAuthor(new AuthorParser().parseAuthor(reader));
                } else if (name.equals("verb")) {
                    model.setVerb(reader.nextString());
                } else if (name.equals("published")) {
                    model.setPublished(DateUtil.parseDate(reader.nextString()));
                } else if (name.equals("lastAtTime")) {
                    model.setLastAtTime(DateUtil.parseDate(reader.nextString()));
                } else if (name.equals("category")) {
                    // Example: "article:share" maps to 5, which later routes "object" to
                    // FeedArticleParser. A string not in this chain maps to -1, and the entry is
                    // filtered at the end.
                    String categoryString = reader.nextString();
                    if ("photo:publish".equals(categoryString)) {
                        model.setCategory((byte) 0);
                    } else if ("photo:share".equals(categoryString)) {
                        model.setCategory((byte) 1);
                    } else if ("photo:tag".equals(categoryString)) {
                        model.setCategory((byte) 2);
                    } else if ("article:publish".equals(categoryString)) {
                        model.setCategory((byte) 3);
                    } else if ("article:republish".equals(categoryString)) {
                        model.setCategory((byte) 4);
                    } else if ("article:share".equals(categoryString)) {
                        model.setCategory((byte) 5);
                    } else if ("video:share".equals(categoryString)) {
                        model.setCategory((byte) 6);
                    } else if ("file:publish".equals(categoryString)) {
                        model.setCategory((byte) 7);
                    } else if ("bookmark:share".equals(categoryString)) {
                        model.setCategory((byte) 8);
                    } else if ("status:publish".equals(categoryString)) {
                        model.setCategory((byte) 9);
                    } else if ("portrait:update".equals(categoryString)) {
                        model.setCategory((byte) 10);
                    } else if ("service:save".equals(categoryString)) {
                        model.setCategory((byte) 11);
                    } else if ("medal:save".equals(categoryString)) {
                        model.setCategory((byte) 12);
                    } else if ("friend:make".equals(categoryString)) {
                        model.setCategory((byte) 13);
                    } else if ("object:like".equals(categoryString)) {
                        model.setCategory((byte) 14);
                    } else if ("product:like".equals(categoryString)) {
                        model.setCategory((byte) 15);
                    } else if ("status:republish".equals(categoryString)) {
                        model.setCategory((byte) 16);
                    } else if ("comment:save".equals(categoryString)) {
                        model.setCategory((byte) 17);
                    } else if ("app:publish".equals(categoryString)) {
                        model.setCategory((byte) 18);
                    } else {
                        // -1 makes the object switch skip its value through SkipParser and makes
                        // the final checks return null.
                        model.setCategory((byte) -1);
                    }
                } else if (name.equals("object")) {
                    try {
                        // The switch reads the category already stored, so it relies on "category"
                        // appearing before "object" in the stream. Otherwise the routing uses
                        // whatever category the Feed held at that point.
                        switch (model.getCategory()) {
                            case 0:
                                model.setContent(new FeedAlbumParser().parseFeedAlbum(reader));
                                break;
                            case 1:
                                model.setContent(new PhotoParser().parsePhoto(reader));
                                break;
                            case 2:
                                model.setContent(new PhotoParser().parsePhoto(reader));
                                break;
                            case 3:
                                model.setContent(new FeedArticleParser().parseFeedArticle(reader));
                                break;
                            case 4:
                                model.setContent(new FeedArticleParser().parseFeedArticle(reader));
                                break;
                            case 5:
                                model.setContent(new FeedArticleParser().parseFeedArticle(reader));
                                break;
                            case 6:
                                model.setContent(new FeedVideoParser().parseFeedVideo(reader));
                                break;
                            case 7:
                                model.setContent(new FeedFileParser().parseFeedFile(reader));
                                break;
                            case 8:
                                model.setContent(new FeedBookmarkParser().parseFeedBookmark(reader));
                                break;
                            case 9:
                                model.setContent(new FeedStatusParser().parseFeedStatus(reader));
                                break;
                            case 10:
                                model.setContent(new PhotoParser().parsePhoto(reader));
                                break;
                            case 11:
                                model.setContent(new FeedServiceParser().parseFeedService(reader));
                                break;
                            case 12:
                                model.setContent(new FeedMedalParser().parseFeedMedal(reader));
                                break;
                            case 13:
                                model.setContent(new AuthorParser().parseAuthor(reader));
                                break;
                            case 14:
                                // Recursive call for an embedded feed. Its result is null when the
                                // inner entry's category was unknown or the inner entry was itself
                                // filtered.
                                model.setContent(new FeedParser().parseFeed(reader));
                                innerDropped = model.getContent() == null;
                                break;
                            case 15:
                                model.setContent(new FeedParser().parseFeed(reader));
                                innerDropped = model.getContent() == null;
                                break;
                            case 16:
                                // innerDropped is not set for 16. A null inner feed is instead
                                // caught by the category 16 condition in the final checks.
                                model.setContent(new FeedParser().parseFeed(reader));
                                break;
                            case 17:
                                model.setContent(new FeedParser().parseFeed(reader));
                                innerDropped = model.getContent() == null;
                                break;
                            case 18:
                                model.setContent(new FeedAppParser().parseFeedApp(reader));
                                break;
                            default:
                                // Unlisted codes, including -1, still consume the whole value so
                                // the reader stays aligned with the next key.
                                new SkipParser().skip(reader);
                        }
                    } catch (JSONException e) {
                        // A JSONException from any sub-parser is rewrapped as ParseException2
                        // here. IllegalStateException is handled by the outer catch.
                        throw new ParseException2(e);
                    }
                } else if (name.equals("summary")) {
                    // Summary text is decoded twice before highlight parsing, unlike the single
                    // decode in the sibling parsers.
                    model.setSummary(HighlightSpans.parseHighlight(StringUtils.decode(StringUtils.decode(reader.nextString()))));
                } else if (name.equals("source")) {
                    model.setSource(new FeedSourceParser().parseFeedSource(reader));
                } else if (name.equals("commentCount")) {
                    model.setCommentCount(reader.nextInt());
                } else if (name.equals("forwardCount")) {
                    model.setForwardCount(reader.nextInt());
                } else if (name.equals("favourCount")) {
                    model.setFavourCount(reader.nextInt());
                } else if (name.equals("lastFavourUserId")) {
                    model.setLastFavourUserId(reader.nextInt());
                } else if (name.equals("status")) {
                    // Status 2 replaces the content with a FeedStatus whose summary title is a
                    // fixed notice. If "object" comes later in the stream, its parsed content
                    // overwrites that notice.
                    int status = reader.nextInt();
                    model.setFeedStatus(status);
                    if (status == 2) { // 已被原作者删除
                        HightLightContent summary = new HightLightContent();
                        summary.setTitle("此新鲜事已被原作者删除。");
                        FeedStatus content = new FeedStatus();
                        content.setSummary(summary);
                        model.setContent(content);
                    }
                } else if (name.equals("offset")) {
                    model.setOffset(reader.nextString());
                } else if (name.equals("xpoint")) {
                    model.setXpoint(reader.nextString());
                } else if (name.equals("ypoint")) {
                    model.setYpoint(reader.nextString());
                } else if (name.equals("notes")) {
                    model.setAddress(reader.nextString());
                } else if (name.equals("Error")) {
                    throw new ErrorParser().parseError(reader);
                } else {
                    reader.skipValue();
                }

            }
            reader.endObject();
        } catch (IllegalStateException e) {
            e.printStackTrace();

            throw new ParseException2(e);
        }

        // Both a missing value and the literal string "null" count as absent and become "0". The
        // same rule is applied to xpoint below.
        if (TextUtils.isEmpty(model.getYpoint()) || "null".equals(model.getYpoint())) {
            model.setYpoint("0");
        }
        if (TextUtils.isEmpty(model.getXpoint()) || "null".equals(model.getXpoint())) {
            model.setXpoint("0");
        }
        // 拼接经纬度
        model.setLocation(String.format("%1$s,%2$s", model.getYpoint(), model.getXpoint()));

        // The location uses y then x, while this map coordinate uses x then y. For xpoint "116.4"
        // and ypoint "39.9", the location is "39.9,116.4" and the coordinate formatted into
        // mapImageUrl is "116.4,39.9".
        String coordinate = String.format("%1$s,%2$s", model.getXpoint(), model.getYpoint());
        model.setLocationResource(new Resource(String.format(AppConstants.ServerConfig.mapImageUrl, coordinate),
                (byte) 1));
        // 过滤未知类型

        if (!innerDropped && model.getCategory() != -1 && (model.getCategory() != 16 || model.getContent() != null)) {
            // Reached only when no inner feed was dropped, the category is known, and a category
            // 16 entry has content. Even then the entry is dropped when its content is a Feed
            // whose own category is -1.
            if (model.getContent() != null && model.getContent() instanceof Feed
                    && ((Feed) model.getContent()).getCategory() == -1) {
                return null;
            }
            return model;
        }
        // A null result tells callers such as FeedListParser to discard this entry.
        return null;
    }
}
