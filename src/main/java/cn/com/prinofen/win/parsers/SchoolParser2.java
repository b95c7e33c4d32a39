/*
 * Builds a School from a JSON object that may use either of two names for the same field:
 * "schoolcode" or "code", "schoolname" or "name", "schoolbgurl" or "schoolbackgroundurl". The
 * school name is decoded with StringUtils.decode, and a pinyin form is derived from the decoded
 * name. Image URLs become Resource objects only when they are non-empty. An "Error" member stops
 * parsing by throwing the ApiException2 built by ErrorParser. Unknown members and null values are
 * skipped.
 */
package cn.com.prinofen.win.parsers;

import android.text.TextUtils;

import cn.com.prinofen.win.models.School;
import cn.com.prinofen.win.utils.PinyinHelper;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.MalformedJsonException;
import android.util.JsonToken;
import com.renrelor.util.StringUtils;
import com.renrelor.model.Resource;
import com.renrelor.parser.ReaderEntityParser;

import java.io.IOException;

import org.json.JSONException;

public final class SchoolParser2 extends ReaderEntityParser {

    @Override
    public final Object parseReader(JsonReader reader) throws MalformedJsonException, JSONException, IOException,
            ParseException2, ApiException2 {
        return parseSchool(reader);
    }

    /**
     * When both names of a pair are present, the one that comes later in the object wins, because
     * each one calls the same setter. Example: {"code":"1","schoolcode":"2"} leaves the code "2".
     */
    public static School parseSchool(JsonReader reader) throws JSONException, IOException, ParseException2,
            ApiException2 {
        School data = new School();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();

                if (reader.peek() != JsonToken.NULL) {

                    if (name.equals("schoolcode") && (reader.peek() != JsonToken.NULL)) {
                        data.setCode(reader.nextString());
                        continue;
                    }
                    
                    if (name.equals("code") && (reader.peek() != JsonToken.NULL)) {
                        data.setCode(reader.nextString());
                        continue;
                    }

                    if (name.equals("schoolname") && (reader.peek() != JsonToken.NULL)) {
                        data.setName(StringUtils.decode(reader.nextString()));
                        // Must follow setName, because the pinyin is computed from the decoded
                        // name read back through getName.
                        data.setPinyin(PinyinHelper.getPinyin(data.getName()));
                        continue;
                    }

                    if (name.equals("name") && (reader.peek() != JsonToken.NULL)) {
                        data.setName(StringUtils.decode(reader.nextString()));
                        data.setPinyin(PinyinHelper.getPinyin(data.getName()));
                        continue;
                    }
                    
                    if (name.equals("introduction") && (reader.peek() != JsonToken.NULL)) {
                        data.setIntroduction(reader.nextString());
                        continue;
                    }
                    
                    // Matched case-insensitively, so "SchoolFlagUrl" is accepted here, while
                    // "code" and "name" must match exactly.
                    if (name.equalsIgnoreCase("schoolflagurl") && (reader.peek() != JsonToken.NULL)) {
                        String url = reader.nextString();
                        // An empty URL leaves the logo as it was and creates no Resource.
                        if (!TextUtils.isEmpty(url)) {
                            // Logo resources are built with byte 0, and background resources with
                            // byte 1.
                            data.setLogoResource(new Resource(url, (byte) 0));
                        }
                        continue;
                    }
                    
                    if(name.equalsIgnoreCase("location") && (reader.peek() != JsonToken.NULL)) {
                        data.setLocation(reader.nextString());
                        continue;
                    }

                    if (name.equals("Error") && (reader.peek() != JsonToken.NULL)) {
                        // parseError consumes the whole error object. The thrown ApiException2 is
                        // not an IllegalStateException, so it passes the catch below and leaves
                        // this method unwrapped.
                        throw new ErrorParser().parseError(reader);
                    }
                    
                    if (name.equalsIgnoreCase("schoolbgurl") && reader.peek() != JsonToken.NULL) {
                        String url = reader.nextString();
                        if(!TextUtils.isEmpty(url)) {
                            data.setBackground(new Resource(url, (byte) 1));
                        }
                        continue;
                    }
                    
                    // Sets the same field as "schoolbgurl", so whichever of the two comes later
                    // decides the background.
                    if(name.equalsIgnoreCase("schoolbackgroundurl") && reader.peek() != JsonToken.NULL) {
                        String url = reader.nextString();
                        if(!TextUtils.isEmpty(url)) {
                            data.setBackground(new Resource(url, (byte) 1));
                        }
                        continue;
                    }

                }
                reader.skipValue();
            }
            reader.endObject();
        } catch (IllegalStateException e) {
            throw new ParseException2(e);
        }
        return data;
    }
}
