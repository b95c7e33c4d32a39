/*
 * Text editor where friends are tagged as "@nickname" runs, each covered by a MentionsSpan, next
 * to emoji shown as ImageSpans. The mentions list mirrors the spans added; it decides whether
 * export must translate and feeds getEncodedLength. Typing, committing or deleting at a mention
 * turns it back into plain text by dropping its span. getTextWithUserIds swaps every mention for
 * "@" plus the user id.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.utils.MentionsSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MentionsEditText extends EditText {

	private List<MentionsSpan> mentions;
	
	public MentionsEditText(Context context) {
		super(context);
		mentions = new ArrayList<MentionsSpan>();
	}

	public MentionsEditText(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.editTextStyle);
		mentions = new ArrayList<MentionsSpan>();
	}

	public MentionsEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mentions = new ArrayList<MentionsSpan>();
	}
	
	/**
	 * Inserts a mention of the friend at the cursor.
	 */
	public final void insertMention(Friend friend) {
		// When the cursor touches a mention, a space goes after it and the cursor moves past that
		// space, so the new mention starts outside the old span.
		Object curSpan = getSpanAtCursor();
		if (curSpan != null && curSpan instanceof MentionsSpan) {
			int spanEnd = getEditableText().getSpanEnd(curSpan);
			getEditableText().insert(spanEnd, " ");
			setSelection(spanEnd + 1);
		}
		
		int insertAt = getSelectionEnd();
		
		final SpannableString ss = new SpannableString(String.format("@%1$s ",
				friend.getNickname()));
		MentionsSpan mentionsSpan = new MentionsSpan(friend);
		mentions.add(mentionsSpan);
		// The span covers "@" and the nickname but not the trailing space: for "Amy" the text is
		// "@Amy " and the span runs from 0 to 4. Exclusive on both sides, so text typed at either
		// edge stays outside it.
		ss.setSpan(mentionsSpan, 0,
				mentionsSpan.getFriend().getNickname().length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		getEditableText().insert(insertAt, ss);
		
		final int resetCursor = insertAt + ss.length();

		// The cursor is set in a posted runnable, after this call returns, just past the trailing
		// space.
		post(new Runnable() {
			
			@Override
			public void run() {
				setSelection(resetCursor);
			}
		});
		
	}
	
	/**
	 * Unlike insertMention, the space for a touched mention is appended at the end of the text.
	 * The new mention goes in at 0 and "||" is then inserted before it, which shifts the span
	 * right by two.
	 */
	public final void insertMentionAtStart(Friend friend) {
		Object curSpan = getSpanAtCursor();
		if (curSpan != null && curSpan instanceof MentionsSpan) {
			setSelection(getEditableText().getSpanEnd(curSpan));
			append(" ");
		}
		
		final SpannableString ss = new SpannableString(String.format("@%1$s ",
				friend.getNickname()));
		MentionsSpan mentionsSpan = new MentionsSpan(friend);
		mentions.add(mentionsSpan);
		ss.setSpan(mentionsSpan, 0,
				mentionsSpan.getFriend().getNickname().length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getEditableText().insert(0, ss);
		getEditableText().insert(0, "||");
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Object curSpan = getSpanAtCursor();

		// Any non-system key pressed at a mention drops its span and its list entry. The
		// characters remain as plain text, and the key is still handled.
		if (curSpan != null && curSpan instanceof MentionsSpan && !event.isSystem()) {
			getEditableText().removeSpan(curSpan);
			mentions.remove(curSpan);
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Editable content = getEditableText();
		
		// Drop the first mention whose text no longer matches the nickname
		MentionsSpan[] spans = content.getSpans(0, content.length(), MentionsSpan.class);
		MentionsSpan span = null;
		// Only the first mismatch is dropped per touch. Editing "@Amy" to "@Amx" compares "Amx"
		// with "Amy" and removes that span.
		for (int i = 0; i < spans.length; i++) {
			int start = content.getSpanStart(spans[i]);
			int end = content.getSpanEnd(spans[i]);
			CharSequence shownName = content.subSequence(start + 1, end);
			if (!spans[i].getFriend().getNickname().equals(shownName.toString())) {
				span = spans[i];
				break;
			}
		}
		
		if (span != null) {
			content.removeSpan(span);
			mentions.remove(span);
		}
		
		return super.onTouchEvent(event);
	}
	
	private Object getSpanAtCursor() {
		// Returns the last span of any type found overlapping 0 to cursor, if it ends at or after
		// the cursor. For "@Amy hi" with a mention from 0 to 4, cursor 4 returns the mention and
		// cursor 5 returns null.
		int cursor = getSelectionEnd();

		Object[] spans = getEditableText().getSpans(0, cursor, Object.class);
		if (spans != null && spans.length > 0) {
			Object curSpan = spans[spans.length - 1];
			int spanEnd = getEditableText().getSpanEnd(curSpan);
			if (spanEnd >= cursor) {
				return curSpan;
			}
		}
		return null;
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new MentionsInputConnection(super.onCreateInputConnection(outAttrs));
	}
	
	public final class MentionsInputConnection extends InputConnectionWrapper {

		
		public MentionsInputConnection(InputConnection target) {
			super(target, false);
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			// When the IME commits text at a mention, the span is dropped and true is returned
			// without passing the text on, so that commit adds no characters.
			Object curSpan = getSpanAtCursor();
			if (curSpan != null && curSpan instanceof MentionsSpan) {
				getEditableText().removeSpan(curSpan);
				mentions.remove(curSpan);
				return true;
			}
			return super.commitText(text, newCursorPosition);
		}
		
	}
	
	/**
	 * Returns the text with each mention replaced by "@" and the user id.
	 */
	public final String getTextWithUserIds() {
		// The list only chooses the branch; the translation reads the spans present in the text,
		// ordered by start offset. For "hi @Amy ok" with a mention from 3 to 7 and user id 42, the
		// result is "hi " + "@42" + " ok". Newlines are removed in both branches.
		if (mentions.size() == 0) {
			return getEditableText().toString().replaceAll("\n", "");
		} else {
			StringBuilder builder = new StringBuilder();
			Editable content = getEditableText();

			MentionsSpan[] mentions = content.getSpans(0, content.length(), MentionsSpan.class);
			// Keyed by start offset, so two spans with the same start keep only the later one.
			Map<Integer, MentionsSpan> map = new HashMap<Integer, MentionsSpan>(mentions.length);
			for (MentionsSpan span : mentions) {
				map.put(content.getSpanStart(span), span);
			}
			Object[] keys = map.keySet().toArray();
			Arrays.sort(keys);

			int lastEndIndex = 0;
			for (Object key : keys) {
				int startIndex = (Integer) key;

				builder.append(content.subSequence(lastEndIndex, startIndex));
				builder.append("@" + map.get(startIndex).getFriend().getUserIdInt());
				lastEndIndex = content.getSpanEnd(map.get(key));
			}
			
			builder.append(content.subSequence(lastEndIndex, content.length()));

			return builder.toString().replaceAll("\n", "");
		}
	}
	
	/**
	 * Find all MentionsIntentSpans and replace the values with MentionsSpans
	 */
	public final void setTextWithMentions(CharSequence text) {
		// Plain characters are set first, then a MentionsSpan is laid over each
		// MentionsIntentSpan's same offsets, with the nickname taken as the text after its first
		// character. A non-numeric id or a bad offset prints the error and skips that marker.
		// These spans are exclusive-inclusive, so text typed at their end joins them.
		if(text instanceof Spannable) {
			Spannable spannableText = (Spannable) text;
			SpannableString t = new SpannableString(spannableText.toString());
			
			setText(t.toString());
			MentionsIntentSpan[] mentionsIntentSpans = spannableText.getSpans(0, spannableText.length(), MentionsIntentSpan.class);
			for(MentionsIntentSpan span : mentionsIntentSpans) {
				try {
					String userId = span.getUserId();
					int startSpan = spannableText.getSpanStart(span);
					int endSpan = spannableText.getSpanEnd(span);
					int nUserId = Integer.parseInt(userId);
					String nickname = t.toString().substring(startSpan + 1, endSpan);
					Friend friend = new Friend();
					friend.setUserIdInt(nUserId);
					friend.setNickname(nickname);
					MentionsSpan mentionsSpan = new MentionsSpan(friend);
					
					
					getEditableText().setSpan(mentionsSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					mentions.add(mentionsSpan);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			setText(text);
		}
	}
	
	/**
	 * The list is copied, but setText2 stores the Editable object itself.
	 */
	public final MentionsState getState() {
		MentionsState state = new MentionsState();

		ArrayList<MentionsSpan> localList = new ArrayList<MentionsSpan>();
		localList.addAll(mentions);

		state.setSpans(localList);
		state.setText2(getEditableText());
		
		return state;
	}

	public final void restoreState(MentionsState state) {
		// Adds to the current list without clearing it first.
		mentions.addAll(state.getSpans2());
		setText(state.getText());
	}
	
	public final void clearAll() {
		mentions.clear();
		setText(null);
	}
	
	/**
	 * Length of the text with each mention's nickname counted as its user id.
	 */
	public final int getEncodedLength() {
		// Counts each nickname as the digits of its user id. "@Amy hi" (7 characters) with id
		// 12345 gives 7 + 5 - 3 = 9, the length of "@12345 hi".
		int textLength = getEditableText().length();
		for (MentionsSpan s : mentions) {
			textLength = textLength + String.valueOf(s.getFriend().getUserIdInt()).length() - s.getFriend().getNickname().length();
		}
		return textLength;
	}
	
	/**
	 * Inserts emoji images into the text field.
	 * @param text The descriptor of the emoji.
	 * @param emoji The image shown in place of the descriptor, or null.
	 */
	public final void insertImage(String text, Drawable emoji) {
		Object curSpan = getSpanAtCursor();
		if (curSpan != null && curSpan instanceof MentionsSpan) {
			setSelection(getEditableText().getSpanEnd(curSpan));
		}

		int selectionEnd = getSelectionEnd();

		// Add the emoji to the EditText.
		if (selectionEnd >= 0 && selectionEnd < getEditableText().length()) {
			getEditableText().insert(selectionEnd, text);
		} else {
			append(text);
		}

		if (emoji != null) {
			// Show the image in place of the text.
			getEditableText().setSpan(
					new ImageSpan(emoji, ImageSpan.ALIGN_BOTTOM),
					selectionEnd,
					selectionEnd + text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
	
	/**
	 * Delete the character at the cursor position in the editor. This handles emoji and mentions.
	 */
	public final void deleteAtCursor() {
		// At a mention only the span goes and its text stays. At an emoji the whole descriptor is
		// deleted in one step. Otherwise the character before the cursor is removed.
		if (getEditableText().length() > 0) {
			Object span = getSpanAtCursor();
			if (span != null) {
				if(span instanceof MentionsSpan) {
					getEditableText().removeSpan(span);
					mentions.remove(span);
				} else if(span instanceof ImageSpan) {
					int eSpanS = getEditableText().getSpanStart(span);
					int eSpanE = getEditableText().getSpanEnd(span);
					
					getEditableText().removeSpan(span);
					getEditableText().delete(eSpanS, eSpanE);
				} else if (getSelectionEnd() > 0) {
					getEditableText().delete(getSelectionEnd() - 1, getSelectionEnd());
				}
			} else if (getSelectionEnd() > 0) {
				getEditableText().delete(getSelectionEnd() - 1, getSelectionEnd());
			}
		}
	}
	
	/**
	 * Holder filled by getState and read by restoreState; length2 reports 0 when no text is set.
	 */
	public final class MentionsState {

		private CharSequence text;
		private List<MentionsSpan> spans;

		public final CharSequence getText() {
			return text;
		}

		public final void setText2(CharSequence text) {
			this.text = text;
		}

		public final List<MentionsSpan> getSpans2() {
			return spans;
		}

		public final void setSpans(List<MentionsSpan> spans) {
			this.spans = spans;
		}
		
		public final int length2() {
			int length = 0;
			if (text != null) {
				length = text.length();
			}
			return length;
		}
	}

}
