/*
 * Splits form-encoded text from a Reader into tokens ended by '=' or '&', appending characters as
 * read with no decoding. Callers alternate advance, which scans the next token into a fresh
 * buffer, with takeValue or readValue to fetch text.
 */
package com.renrelor.form;

import java.io.IOException;
import java.io.Reader;

public final class FormTokenReader {
	private Reader reader = null;

	public FormTokenReader(Reader in) {
		if (in == null)
			throw new NullPointerException("in == null");
		reader = in;
	}

	private StringBuilder buffer;

	private boolean hasToken;
	private String value;

	public final boolean advance() throws IOException {
		resetBuffer();
		return scanToken();
	}

	public final String takeValue() throws IOException {
		value = buffer.toString();
		resetBuffer();
		return value;
	}

	public final String readValue() throws IOException {
		resetBuffer();
		scanToken();
		return buffer.toString();
	}

	private void resetBuffer() {
		this.buffer = new StringBuilder();
	}

	// Collects characters up to the next '=' or '&'; returns false once the input is exhausted.
	private boolean scanToken() throws IOException {
		int ch;
		while (true) {
			ch = reader.read();
			// At end of input false is returned even when characters were appended, so the last
			// token, such as the 2 in a=1&b=2, is still in the buffer.
			if (ch == -1) {
				hasToken = false;
			} else {
				hasToken = true;
				if (ch == '=' || ch == '&')
					return hasToken;
				buffer.append((char) ch);
				continue;
			}

			return hasToken;
		}
	}
}
