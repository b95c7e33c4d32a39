package com.renrelor.model;

/**
 * One highlighted stretch of a {@link HightLightContent} title: [from, to), the link it points to
 * ("" for an emotion token such as "[/smile]") and its text.
 */
public class HighLightFlag {

	/**
	 * Start offset in the title, inclusive; to is exclusive, so the stretch is to - from
	 * characters long.
	 */
	private final int from;
	private final int to;
	private final String url;
	private final String text;

	public HighLightFlag(int from, int to, String url, String text) {
		this.from = from;
		this.to = to;
		this.url = url;
		this.text = text;
	}

	public int getFrom() {
		return from;
	}

	public int getTo() {
		return to;
	}

	public String getUrl() {
		return url;
	}

	public String getText() {
		return text;
	}

}
