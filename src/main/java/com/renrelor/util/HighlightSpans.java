/*
 * Rebuilds a string that may hold anchor tags and bracketed "[/...]" tokens. parseHighlight copies
 * the surrounding text through, replaces each anchor with its inner text and keeps each bracket
 * token whole. For every such piece it records a HighLightFlag with that piece's offsets in the
 * rebuilt title. The other three methods paint one fixed foreground colour, plus a URLSpan in
 * prependLink, over part of a SpannableStringBuilder.
 */
package com.renrelor.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.renrelor.model.HighLightFlag;
import com.renrelor.model.HightLightContent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class HighlightSpans {
	public static HightLightContent parseHighlight(String str) {
		HightLightContent hightLightContent = new HightLightContent();
		Matcher matcher = Pattern.compile(
				"(<a.*?href=['|\"]([^'\"$'\"]*)['|\"].*?>(.*?)</a>)|(\\[/[^\\[\\]]+?\\])").matcher(str);
		// mergeState is passed 0 when nothing matches, 1 for each bracket token, and 2 for each
		// anchor or each non-empty run of plain text before, between or after matches.
		if (matcher.find()) {
			StringBuilder sb = new StringBuilder();
			List<HighLightFlag> flags = new ArrayList<>();
			sb.append(str.substring(0, matcher.start(0)));
			if (matcher.start(0) != 0) {
				hightLightContent.mergeState((byte) 2);

			}
			boolean found;
			do {
				String matchedStr = matcher.group(0);
				int nextOffset = matcher.end(0);
				int loc = matcher.start(0);
				int lastLength = sb.length();
				if (matchedStr.startsWith("[")) {
                    // Group 4 includes the brackets and slash, so "[/ok]" is copied and flagged
                    // whole, with an empty link.
                    sb.append(matcher.group(4));
                    int to = lastLength + matcher.end(4) - matcher.start(4);
                    flags.add(new HighLightFlag(lastLength, to, "", matcher.group(4)));
                    hightLightContent.mergeState((byte) 1);
				} else if (matchedStr.startsWith("<")) {
                    sb.append(matcher.group(3));
                    // Offsets refer to the rebuilt text, not the input: "hi <a href='u'>go</a>"
                    // gives the title "hi go" and a flag from 3 to 5 with link "u".
                    int to = lastLength + matcher.end(3) - matcher.start(3);
                    flags.add(new HighLightFlag(lastLength, to, matcher.group(2), matcher.group(3)));
                    hightLightContent.mergeState((byte) 2);



				}

				found = matcher.find();
				if (found) {
					int current = matcher.start(0);
					sb.append(str.substring(nextOffset, current));
					if(nextOffset != current) {
						hightLightContent.mergeState((byte) 2);
					}
				} else {
					sb.append(str.substring(nextOffset));
					if(nextOffset != str.length()) {
						hightLightContent.mergeState((byte) 2);
					}
				}
			} while (found);
			hightLightContent.setTitle(sb.toString());
			hightLightContent.setFlags(flags);
		} else {
			hightLightContent.setTitle(str);
			hightLightContent.mergeState((byte) 0);
		}
		return hightLightContent;
	}

	public static SpannableStringBuilder prependColored(SpannableStringBuilder content, String prefix) {
		if (prefix != null) {
			content.insert(0, prefix);
			content.setSpan(new ForegroundColorSpan(-1164226), 0, prefix.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return content;
	}

	public static SpannableStringBuilder prependLink(SpannableStringBuilder content, String prefix, String link) {
		if (prefix != null) {
			content.insert(0, prefix);
			content.setSpan(new URLSpan(link), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			content.setSpan(new ForegroundColorSpan(-1164226), 0, prefix.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return content;
	}

	public static SpannableStringBuilder createColored(String content, int coloredTextLength) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
		// coloredTextLength is an end index, not a count: with 10, chars 2 to 9 are coloured, so
		// it must lie between 2 and the content length.
		spannableStringBuilder.setSpan(new ForegroundColorSpan(-1164226), 2, coloredTextLength,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return spannableStringBuilder;
	}
}
