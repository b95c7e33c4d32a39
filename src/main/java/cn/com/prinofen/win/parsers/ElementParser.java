/*
 * Reads one JSON object from an Android JsonReader into an Element holder, with one field for each
 * recognised key. parse walks the object's name/value pairs in stream order and skips null values
 * and unknown keys. It turns the reader's IllegalStateException, raised when a token has the wrong
 * type (such as a string where nextInt is called), into ParseException2.
 */
package cn.com.prinofen.win.parsers;

import com.renrelor.exception.ApiException2;
import com.renrelor.exception.ParseException2;
import android.util.JsonReader;
import android.util.JsonToken;
import com.renrelor.model.Resource;

import java.io.IOException;

import org.json.JSONException;

public final class ElementParser {

	/**
	 * Expects the reader to sit just before an object start, and on return the whole object,
	 * including its closing brace, has been consumed. The declared return type is Object, so
	 * callers cast it to Element.
	 */
	public Object parse(JsonReader reader) throws JSONException, IOException, ParseException2, ApiException2 {
		Element element = new Element();
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				// Calling nextString or nextInt on a JSON null would throw, so the value is
				// consumed and the field keeps its default of 0 or null.
				if (reader.peek() == JsonToken.NULL) {
					reader.skipValue();
					continue;
				}

				if (name.equals("elementType")) {
					element.setElementType(reader.nextString());
				} else if (name.equals("userid")) {
					element.setUserId(reader.nextInt());
				} else if (name.equals("tid")) {
					element.setTid(reader.nextInt());
				} else if (name.equals("layerid")) {
					element.setLayerId(reader.nextInt());
				} else if (name.equals("targetuserid")) {
					element.setTargetUserId(reader.nextInt());
				} else if (name.equals("src")) {
					element.setSrc(new Resource(reader.nextString()));
				} else if (name.equals("id")) {
					element.setId(reader.nextInt());
				} else if (name.equals("url")) {
					element.setUrl(reader.nextString());
				} else if (name.equals("pageType")) {
					element.setPageType(reader.nextInt());
				} else {
					// The value of an unknown key must still be consumed, or the next nextName
					// call would find a value instead of a name.
					reader.skipValue();
				}

			}
			reader.endObject();
		} catch (IllegalStateException e) {
			throw new ParseException2(e);
		}
		return element;
	}

	/**
	 * Element is a non-static inner class, so creating one needs an enclosing ElementParser
	 * instance. Any field absent from the JSON stays 0 or null.
	 */
	public final class Element {

		private int id;
		private int pageType;
		private int targetUserId;
		private int userId;
		private int tid;
		private int layerId;
		private String elementType;
		private String url;
		private Resource src;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getPageType() {
			return pageType;
		}

		public void setPageType(int pageType) {
			this.pageType = pageType;
		}

		public String getElementType() {
			return elementType;
		}

		public void setElementType(String elementType) {
			this.elementType = elementType;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getTid() {
			return tid;
		}

		public void setTid(int tid) {
			this.tid = tid;
		}

		public int getLayerId() {
			return layerId;
		}

		public void setLayerId(int layerId) {
			this.layerId = layerId;
		}

		public int getTargetUserId() {
			return targetUserId;
		}

		public void setTargetUserId(int targetUserId) {
			this.targetUserId = targetUserId;
		}

		public Resource getSrc() {
			return src;
		}

		public void setSrc(Resource src) {
			this.src = src;
		}
	}

}
