/*
 * Builds a School from a response object whose keys may come in any order: "school" is parsed by
 * SchoolParser2, "topic" into posts, "photos" into photos, and "caller" into authors whose
 * resources are wrapped as photos. Photos and caller images are chained through setNextModel into
 * two singly linked lists whose heads are attached only after the loop, because a later "school"
 * key replaces the School object. Finally a map image Resource is derived from the school's
 * location when it has two comma-separated parts.
 */
package cn.com.prinofen.win.parsers;

import android.text.TextUtils;

import cn.com.prinofen.win.app.AppConstants.ServerConfig;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.Post;
import cn.com.prinofen.win.models.School;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceList;
import com.renrelor.parser.ModelListParser;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class SchoolParser extends ReaderEntityParser {

    private static School parseSchool(JsonReader in)
            throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        School school = new School();
        // Head of the chain built from "photos"; null when the key is absent or the list is empty.
        Photo photosHead = null;
        // Head of the chain built from "caller" authors; null when none are read.
        Photo usersPhotoHead = null;
        // Kept so posts from a "topic" key seen before "school" can be set again on the
        // replacement School.
        ResourceList<Post> topicPosts = null;

        // A null reader yields a default School, still run through the location step below.
        if (in != null) {
            try {
                in.beginObject();
                while (in.hasNext()) {
                    String tagName = in.nextName();

                    if ("caller".equals(tagName)) {
                        if (JsonToken.NULL != in.peek()) {
                            ResourceList<Author> caller = new ModelListParser<Author>(
                                    new AuthorParser()).parseList(in);

                            // each caller's picture becomes a photo in the users' photo chain
                            Photo tailPhoto = null;
                            // tailPhoto tracks the last link, so each author is appended in list
                            // order in constant time.
                            for (Author author : caller) {
                                // A new Photo carrying only the author's resource, so caller
                                // images can be chained with the same links as real photos.
                                Photo fakePhoto = new Photo();
                                fakePhoto.setResource(author.getResource());
                                if (usersPhotoHead == null) {
                                    tailPhoto = usersPhotoHead = fakePhoto;
                                }
                                else {
                                    tailPhoto.setNextModel(fakePhoto);
                                    tailPhoto = fakePhoto;
                                }
                            }
                        }
                        else {
                            in.skipValue();
                        }
                    }
                    else if ("school".equals(tagName)) {
                        // Replaces the placeholder school; posts read from an earlier "topic" key
                        // are set on the new school again.
                        school = new SchoolParser2().parseSchool(in);
                        if (topicPosts != null) {
                            school.setPosts(topicPosts);
                        }
                    }
                    else if ("photos".equals(tagName)) {
                        ResourceList<Photo> photos = new ModelListParser<Photo>(
                                new PhotoParser()).parseList(in);
                        Photo tailPhoto = null;
                        // Photos are chained in list order; tailPhoto stays null until the first
                        // photo becomes the head.
                        for (Photo photo : photos) {
                            if (photosHead == null) {
                                tailPhoto = photosHead = photo;
                            }
                            else {
                                tailPhoto.setNextModel(photo);
                                tailPhoto = photo;
                            }
                        }
                    }
                    else if ("topic".equals(tagName)) {
                        // Setting the posts here covers the case where "school" came earlier;
                        // topicPosts covers the case where it comes later.
                        ResourceList<Post> posts = new ModelListParser<Post>(
                                new PostParser()).parseList(in);
                        school.setPosts(posts);
                        topicPosts = posts;
                    }
                    else {
                        // Null values under unmatched keys are skipped here too; "caller" is the
                        // only key that checks for null itself.
                        in.skipValue();
                    }
                }
                in.endObject();
            }
            catch (IllegalStateException e) {
                // Reader state errors become ParseException2, and the location and photo steps
                // below are then never reached.
                throw new ParseException2(e);
            }
        }

        // location is "a,b"; the map URL takes the two parts swapped
        String location = school.getLocation();
        // Without a comma, or with nothing after it, no map resource is made. With "a,b,c" only the
        // first two parts are used, so "30,120" becomes "120,30".
        if (! TextUtils.isEmpty(location) && location.indexOf(",") != -1
                && location.split(",").length > 1) {
            // A location of ",b" still passes the length check, since split keeps the empty first
            // part, and gives "b,".
            String[] locationArrays = location.split(",");
            String newLocation = String.format("%1$s,%2$s", locationArrays[1],
                    locationArrays[0]);
            // The swapped pair is put into the ServerConfig.mapImageUrl format string to form the
            // map image Resource.
            school.setLocationResource(new Resource(String.format(
                    ServerConfig.mapImageUrl, newLocation), (byte) 1));
        }

        // Attached after the loop so the chains survive a "school" key read after "photos" or
        // "caller".
        school.setPhotos(photosHead);
        school.setUsersPhoto(usersPhotoHead);

        return school;
    }

    @Override
    public final Object parseReader(JsonReader in) throws MalformedJsonException,
            JSONException, IOException, ParseException2, ApiException2 {
        return parseSchool(in);
    }
}
