package stubserver;

import java.io.ByteArrayOutputStream;

/**
 * Part of the stand-in of the app's server (see StubServer): makes the animated GIF images that
 * stand for GIF photos (img/....gif): a GIF89a of two solid frames that loop, each shown for
 * half a second (JDK only, no AWT).
 */
final class Gif {
	/** LZW minimum code size: two-colour images still start at 2 bits. */
	private static final int MIN_CODE_SIZE = 2;
	private static final int CLEAR = 1 << MIN_CODE_SIZE;
	private static final int END = CLEAR + 1;
	/** Codes are 3 bits wide while the decoder's table stays below 8 entries. */
	private static final int CODE_BITS = MIN_CODE_SIZE + 1;

	private Gif() {
	}

	/** A w x h GIF of two frames, the first of colour first, the second of colour second (0xRRGGBB). */
	static byte[] twoFrames(int w, int h, int first, int second) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ascii(out, "GIF89a");
		short16(out, w);
		short16(out, h);
		out.write(0x80); // a global colour table of 2 entries
		out.write(0); // background: colour 0
		out.write(0); // no aspect ratio
		rgb(out, first);
		rgb(out, second);
		// NETSCAPE2.0: loop for ever
		out.write(0x21);
		out.write(0xff);
		out.write(11);
		ascii(out, "NETSCAPE2.0");
		out.write(3);
		out.write(1);
		short16(out, 0);
		out.write(0);
		frame(out, w, h, 0);
		frame(out, w, h, 1);
		out.write(0x3b);
		return out.toByteArray();
	}

	/** One frame of the whole image in colour index, shown for 50/100 s. */
	private static void frame(ByteArrayOutputStream out, int w, int h, int index) {
		// graphic control: disposal "leave in place", delay 50, no transparency
		out.write(0x21);
		out.write(0xf9);
		out.write(4);
		out.write(0x04);
		short16(out, 50);
		out.write(0);
		out.write(0);
		// image descriptor: the whole screen, no local table, not interlaced
		out.write(0x2c);
		short16(out, 0);
		short16(out, 0);
		short16(out, w);
		short16(out, h);
		out.write(0);
		out.write(MIN_CODE_SIZE);
		byte[] data = lzw(w * h, index);
		for (int at = 0; at < data.length; at += 255) {
			int n = Math.min(255, data.length - at);
			out.write(n);
			out.write(data, at, n);
		}
		out.write(0);
	}

	/**
	 * The LZW codes of count pixels of one index: a clear code before every pixel, so that the
	 * decoder's table never grows and every code stays CODE_BITS wide; then the end code.
	 */
	private static byte[] lzw(int count, int index) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int bits = 0;
		int held = 0;
		for (int i = 0; i <= count; i++) {
			int[] codes = i < count ? new int[] { CLEAR, index } : new int[] { END };
			for (int code : codes) {
				held |= code << bits;
				bits += CODE_BITS;
				while (bits >= 8) {
					out.write(held & 0xff);
					held >>>= 8;
					bits -= 8;
				}
			}
		}
		if (bits > 0) {
			out.write(held & 0xff);
		}
		return out.toByteArray();
	}

	private static void ascii(ByteArrayOutputStream out, String s) {
		for (int i = 0; i < s.length(); i++) {
			out.write(s.charAt(i));
		}
	}

	private static void short16(ByteArrayOutputStream out, int v) {
		out.write(v & 0xff);
		out.write((v >> 8) & 0xff);
	}

	private static void rgb(ByteArrayOutputStream out, int rgb) {
		out.write((rgb >> 16) & 0xff);
		out.write((rgb >> 8) & 0xff);
		out.write(rgb & 0xff);
	}
}
