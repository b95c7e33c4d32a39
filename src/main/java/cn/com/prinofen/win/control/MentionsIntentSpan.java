package cn.com.prinofen.win.control;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

/**
 * The link of an "@nickname" mention in a shown text. Its url names the user in its last path
 * segment; a tap opens that user's feed page (prinofen://cn.com.prinofen.win/userfeed/&lt;id&gt;).
 */
public class MentionsIntentSpan extends URLSpan {

	public MentionsIntentSpan(String url) {
		super(url);
	}

	/**
	 * Null when the url has no path.
	 */
	public String getUserId() {
		return Uri.parse(getURL()).getLastPathSegment();
	}

	@Override
	public void onClick(View widget) {
		Context context = widget.getContext();
		// The id goes into the url exactly as it was read.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
				"prinofen://cn.com.prinofen.win/userfeed/%1$s", getUserId())));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w("MentionsIntentSpan", "no activity for " + intent.getData());
		}
	}
}
