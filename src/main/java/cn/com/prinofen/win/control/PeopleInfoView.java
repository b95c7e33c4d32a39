/*
 * A frame layout that shows a person's portrait, username and a message button, and passes taps on
 * those three views to a PeopleInfoListener. Portraits come from the image loader shared through
 * WinContext. loadPortrait shows a cached bitmap at once. Otherwise it shows the default portrait,
 * records the target ImageView in pendingPortraits under the resource's hash code and requests the
 * image. While the view is attached to a window it observes that loader, so update later receives
 * the finished Resource, matches it against pendingPortraits and sets the bitmap on the UI thread.
 * The child views are looked up only in the two-argument constructor, which Android uses for XML
 * inflation, so the other constructors leave them null.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;

import com.renrelor.model.Resource;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class PeopleInfoView extends FrameLayout implements View.OnClickListener,
		Observer {

	private TextView usernameView;
	private Button toMessageButton;
	private ImageView portraitView;
	private PeopleInfoListener listener;

	/**
	 * Maps a Resource's hashCode to the ImageView waiting for that image. loadPortrait fills it on
	 * a cache miss and update reads it. Two resources with equal hash codes share one entry.
	 */
	private HashMap<Integer, ImageView> pendingPortraits = new HashMap<Integer, ImageView>();
	/**
	 * Decoded once in the two-argument constructor and reused, with rounded corners, whenever no
	 * real portrait is available.
	 */
	private Bitmap defaultPortrait;

	public PeopleInfoView(Context context) {
		super(context);
	}

	public PeopleInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout is inflated without a parent and then added to fill this frame, so its root
		// always gets MATCH_PARENT in both directions.
		addView(LayoutInflater.from(getContext()).inflate(
				R.layout.people_info_view, null), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		defaultPortrait = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_portrait);

		portraitView = (ImageView) findViewById(R.id.people_info_portrait);
		toMessageButton = (Button) findViewById(R.id.people_info_to_message);
		usernameView = (TextView) findViewById(R.id.people_info_username);

		// All three children share this view as their click listener, and onClick tells them apart
		// by id.
		toMessageButton.setOnClickListener(this);
		portraitView.setOnClickListener(this);
		usernameView.setOnClickListener(this);

	}

	public PeopleInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		// Each branch does nothing when no listener is set, so clicks made before setListener are
		// dropped.
		if (v.getId() == R.id.people_info_to_message) {
			if (listener != null) {
				listener.onMessageClicked();
			}
		} else if (v.getId() == R.id.people_info_portrait) {
			if (listener != null) {
				listener.onPortraitClicked();
			}
		} else if (v.getId() == R.id.people_info_username) {
			if (listener != null) {
				listener.onUsernameClicked();
			}
		}

	}

	public final void setListener(PeopleInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {

		// Disables the button and the portrait before the frame itself. The username view keeps
		// its own enabled state and stays clickable.
		toMessageButton.setEnabled(enabled);
		portraitView.setEnabled(enabled);

		super.setEnabled(enabled);
	}

	public final void setUsername(String username) {
		usernameView.setText(username);
	}

	public final void setButtonBackground(Drawable drawable) {
		// A null drawable hides the message button completely, so it takes no space. Any other
		// drawable shows the button with that background.
		if (drawable == null) {
			toMessageButton.setVisibility(GONE);
		} else {
			toMessageButton.setVisibility(VISIBLE);
			toMessageButton.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Shows the portrait for the resource, or the default portrait when the resource is null,
	 * cannot be decoded or is not yet loaded. Loaded images pass through BitmapUtils.roundCorner
	 * with 3.0F.
	 */
	public final void loadPortrait(Resource resource) {
		ImageView view = portraitView;

		if (resource != null) {
			// Cache hit: the resource gets flag mask 2 set to 2, the same call update makes, and
			// the bitmap is read right away.
			if (WinContext.getInstance().getImageLoader().isCached(resource)) {
				resource.setFlagBits((byte) 2, (byte) 2);
				try {
					Bitmap bitmap = WinContext.getInstance().getImageLoader()
							.getBitmap(resource);
					// A null bitmap leaves whatever image the view already shows.
					if (bitmap != null) {
						view.setImageBitmap(com.renrelor.util.BitmapUtils.roundCorner(bitmap, 3.0F));
					}
				} catch (com.renrelor.exception.ApiException e) {
					// A failed lookup falls back to the rounded default portrait.
					view.setImageBitmap(com.renrelor.util.BitmapUtils.roundCorner(defaultPortrait, 3.0F));
				} catch (NullPointerException e) {
					view.setImageBitmap(com.renrelor.util.BitmapUtils.roundCorner(defaultPortrait, 3.0F));
				}
			} else {
				// Cache miss: the target view is remembered so update can find it when the loader
				// reports this resource, and the default portrait is shown until then.
				pendingPortraits.put(resource.hashCode(), view);
				view.setImageBitmap(com.renrelor.util.BitmapUtils.roundCorner(defaultPortrait, 3.0F));
				try {
					// A URISyntaxException from the request only prints a trace, and the default
					// portrait stays.
					WinContext.getInstance().getImageLoader().requestResource(resource);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		} else {
			view.setImageBitmap(com.renrelor.util.BitmapUtils.roundCorner(defaultPortrait, 3.0F));
		}

	}

	@Override
	protected void onAttachedToWindow() {
		// Observing only while attached means loader notifications reach this view only between
		// attach and detach.
		WinContext.getInstance().getImageLoader().addObserver(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		WinContext.getInstance().getImageLoader().deleteObserver(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void update(Observable observer, Object data) {
		// Notifications are ignored unless the data is a Resource whose hash code was recorded in
		// pendingPortraits.
		if (data != null && data instanceof Resource) {
			final Resource resource = (Resource) data;
			if (pendingPortraits.containsKey(resource.hashCode())) {
				final ImageView view = pendingPortraits.get(resource
						.hashCode());
				resource.setFlagBits((byte) 2, (byte) 2);
				// Posting to the portrait view runs the bitmap lookup and setImageBitmap on the
				// view's UI thread, whatever thread the loader notified from.
				view.post(new Runnable() {

					@Override
					public void run() {
						// Flag mask 2 is checked again when the runnable runs, so a resource whose
						// flag changed in between is skipped.
						if (resource.getFlagBits((byte) 2) == 2) {
							Bitmap bitmap;
							try {
								bitmap = WinContext.getInstance()
										.getImageLoader().getBitmap(resource);
								if (bitmap != null) {
									// Unlike loadPortrait, this path sets the bitmap without
									// passing it through BitmapUtils.roundCorner.
									view.setImageBitmap(bitmap);
									PeopleInfoView.this.invalidate();
								}
							} catch (com.renrelor.exception.ApiException e) {
								// A failed lookup only prints a trace, and the default portrait
								// remains.
								e.printStackTrace();
							}
						}

					}
				});
			}
		}

	}

	/**
	 * Returns the message Button typed as its TextView superclass.
	 */
	public final TextView getToMessageButton() {
		return toMessageButton;
	}

	/**
	 * Callbacks for the three tappable children, called from onClick.
	 */
	public interface PeopleInfoListener {
		public void onPortraitClicked();
		public void onUsernameClicked();
		public void onMessageClicked();

	};
}
