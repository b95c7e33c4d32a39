package com.renrelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrelor.util.ParcelUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A remote file (mostly an image) named by its URL, with its type (0 portrait or logo, 1
 * background or picture, 2 original photo) and runtime flags of 2 bits a group (group 2 stored:
 * 0 unknown, 1 no, 2 yes; group 4 GIF: 0 unknown, 1 no, 2 yes). Two resources with the same URL
 * are equal, so it serves as a cache key.
 */
public class Resource implements Parcelable {

	private final String url;
	private final byte type;
	private long flagBits;
	private String path;

	public Resource(String url) {
		this(url, (byte) 1);
	}

	public Resource(String url, byte type) {
		this.url = url;
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The file's path in the file cache: "icon/" for portraits and logos, "img/" for the rest,
	 * then the MD5 of the URL in hex.
	 */
	public String getPath() {
		if (path == null) {
			// A null URL is hashed as "", so every resource with a null URL shares one path.
			path = (type == 0 ? "icon/" : "img/") + md5(url == null ? "" : url);
		}
		return path;
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Two lower-case hex digits per byte, high nibble first, so the 16-byte digest
				// gives 32 characters.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Synchronized because setFlagBits reads and writes the whole long, and worker threads set
	 * flags.
	 */
	public synchronized byte getFlagBits(byte group) {
		// Group g occupies bits 2g and 2g+1. Example: flagBits 32 (binary 100000) gives
		// getFlagBits(2) = 2.
		return (byte) ((flagBits >>> (group * 2)) & 3L);
	}

	public synchronized void setFlagBits(byte group, byte value) {
		int shift = group * 2;
		// Clears the group's two bits and then ORs in the low two bits of value, so 5 is stored as
		// 1.
		flagBits = (flagBits & ~(3L << shift)) | ((long) (value & 3) << shift);
	}

	public URI toUri() throws URISyntaxException {
		return new URI(url);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Resource)) {
			return false;
		}
		// Only the URL counts. A portrait and a picture with the same URL are equal even though
		// their paths differ.
		String other = ((Resource) o).url;
		return url == null ? other == null : url.equals(other);
	}

	@Override
	public int hashCode() {
		return url == null ? 0 : url.hashCode();
	}

	@Override
	public String toString() {
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the URL and type; the flags are this process's cache state and start over.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, url);
		dest.writeByte(type);
	}

	public static final Parcelable.Creator<Resource> CREATOR = new Parcelable.Creator<Resource>() {
		@Override
		public Resource createFromParcel(Parcel in) {
			String url = ParcelUtils.readString(in);
			// The URL is read before the type, matching the write order.
			return new Resource(url, in.readByte());
		}

		@Override
		public Resource[] newArray(int size) {
			return new Resource[size];
		}
	};

}
