package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.win.utils.BackgroundObserver;
import cn.com.prinofen.win.utils.ImageObserver;

import com.renrelor.model.Resource;

/**
 * Top of a school's card: the school's picture across the card, its logo at the lower left and its
 * name beside the logo. Pictures from the server come through the image loader; until they are
 * there (or when the school has none) the drawables given as defaults show.
 */
public class SchoolHeaderView extends RelativeLayout {

	private final ImageView logoView;
	private final TextView nameView;

	public SchoolHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 10 dp margin surrounds the logo and sits on the right, top and bottom of the name.
		int margin = dp(10);

		logoView = new ImageView(context);
		// The ids are needed for the RIGHT_OF rule below. Framework ids avoid declaring new ones.
		logoView.setId(android.R.id.icon);
		logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams logoParams = new LayoutParams(dp(60), dp(60));
		logoParams.addRule(ALIGN_PARENT_LEFT);
		logoParams.addRule(ALIGN_PARENT_BOTTOM);
		logoParams.setMargins(margin, margin, margin, margin);
		addView(logoView, logoParams);

		nameView = new TextView(context);
		nameView.setId(android.R.id.title);
		nameView.setTextColor(Color.WHITE);
		nameView.setShadowLayer(2, 1, 1, Color.BLACK);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		nameView.setTypeface(Typeface.DEFAULT_BOLD);
		nameView.setSingleLine(true);
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		// The name row has the logo's height and bottom margin, so the vertically centred name
		// lines up with the logo's middle.
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(60));
		nameParams.addRule(RIGHT_OF, logoView.getId());
		nameParams.addRule(ALIGN_PARENT_BOTTOM);
		// There is no left margin, because the logo's right margin already makes the gap.
		nameParams.setMargins(0, margin, margin, margin);
		addView(nameView, nameParams);
	}

	/**
	 * The cast truncates, so 10 dp at density 1.33 gives 13 px.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public void setSchoolName(String name) {
		nameView.setText(name);
	}

	/** The school's logo; null keeps what is shown. */
	public void setLogo(Resource logo) {
		if (logo != null) {
			// A new loader is made on each call.
			new ImageObserver(getContext()).loadImage(logoView, logo);
		}
	}

	public void setLogo(int resId) {
		logoView.setImageResource(resId);
	}

	/** The school's picture behind the card; null keeps what is shown. */
	public void setBackgroundImage(Resource background) {
		if (background != null) {
			new BackgroundObserver(getContext()).loadBackground(this, background);
		}
	}

	public void setBackgroundImage(int resId) {
		setBackgroundResource(resId);
	}
}
