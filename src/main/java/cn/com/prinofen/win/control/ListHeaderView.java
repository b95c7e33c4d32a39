/*
 * Fills a feed-detail header with text, a forwarded block, counts, time, source and three images,
 * and passes taps on the images and count labels to one OnHeaderClickListener. Every image goes
 * through loadImage. A cached bitmap is shown at once; otherwise a placeholder is shown, the view
 * is parked in pendingImages and the shared image loader is asked for the resource. The loader
 * then calls update() as an Observer, which fills the parked view on the UI thread. Registration
 * with the loader lasts only from window attach to detach.
 */
package cn.com.prinofen.win.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;

import com.renrelor.model.Resource;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class ListHeaderView extends FrameLayout implements OnClickListener,
		Observer {

	/**
	 * Views waiting for a download, keyed by the resource's hashCode; a second resource with the
	 * same hash code replaces the earlier view in the map.
	 */
	private HashMap<Integer, ImageView> pendingImages = new HashMap<Integer, ImageView>();

	private View deliverTab;
	private LinearLayout forwardLayout;
	private TextView forwardContent;
	private TextView content;
	private TextView timeText;
	private TextView fromText;
	private TextView locationAddress;
	private TextView commentCounts;
	private TextView forwardCounts;
	private ImageView image;
	private ImageView publishImage;
	private ImageView locationImage;

	private OnHeaderClickListener listener;

	public ListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.feed_detail_list_header_view, this);

		forwardLayout = (LinearLayout) view
				.findViewById(R.id.feed_detail_forward);
		forwardContent = (TextView) view
				.findViewById(R.id.feed_detail_forward_content);
		content = (TextView) view.findViewById(R.id.feed_detail_content);
		locationAddress = (TextView) view
				.findViewById(R.id.feed_detail_location_address);
		image = (ImageView) view.findViewById(R.id.feed_detail_image);
		publishImage = (ImageView) view
				.findViewById(R.id.feed_detail_image_publish);
		timeText = (TextView) view.findViewById(R.id.feed_detail_time);
		locationImage = (ImageView) view
				.findViewById(R.id.feed_detail_location_image);
		deliverTab = view.findViewById(R.id.feed_detail_tab_deliver);
		BitmapDrawable bgImage = (BitmapDrawable) getResources().getDrawable(
				R.drawable.dotted_line);
		bgImage.setTileModeX(Shader.TileMode.REPEAT);
		fromText = (TextView) view.findViewById(R.id.feed_detail_from);

		commentCounts = (TextView) view
				.findViewById(R.id.feed_detail_comment_counts);
		forwardCounts = (TextView) view
				.findViewById(R.id.feed_detail_forward_counts);

		image.setOnClickListener(this);
		publishImage.setOnClickListener(this);
		locationImage.setOnClickListener(this);
		// LinkMovementMethod lets clickable spans inside the text take taps, while the listener
		// set next still sends clicks on the view itself to onClick.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		content.setOnClickListener(this);
		forwardContent.setMovementMethod(LinkMovementMethod.getInstance());
		forwardContent.setOnClickListener(this);
		commentCounts.setOnClickListener(this);
		forwardCounts.setOnClickListener(this);
	}

	public final void hideCountsAndTab() {
		forwardCounts.setVisibility(View.GONE);
		deliverTab.setVisibility(View.GONE);
	}

	public final void setForwardVisibility(int visiblity) {
		forwardLayout.setVisibility(visiblity);
	}

	/**
	 * Passing null through setPublishImage puts the default placeholder in the view before it is
	 * hidden, so making it visible again does not show the old bitmap.
	 */
	public final void clearPublishImage() {
		setPublishImage((Resource) null);
		publishImage.setVisibility(View.GONE);
	}

	public final void setLocationAddress(String address) {
		locationAddress.setText(address);
	}

	public final void setContent(SpannableStringBuilder content) {
		this.content.setText(content);
	}

	public final void setContentMovementMethod(MovementMethod movement) {
		this.content.setMovementMethod(movement);
	}

	public final void setForwardContent(SpannableStringBuilder content) {
		this.forwardContent.setText(content);
	}

	public final void setForwardMovementMethod(MovementMethod movement) {
		this.forwardContent.setMovementMethod(movement);
	}

	public final void setTime(CharSequence time) {
		this.timeText.setText(time);
	}

	public final void clearImage() {
		setImage((Resource) null);
		image.setVisibility(View.GONE);
	}

	public final void setContentVisibility(int visiblity) {
		this.content.setVisibility(visiblity);
	}

	/**
	 * requestLayout remeasures the header, because showing these views can change its height.
	 */
	public final void showLocation() {
		this.locationImage.setVisibility(View.VISIBLE);
		this.locationImage.setVisibility(View.VISIBLE);
		this.locationAddress.setVisibility(View.VISIBLE);
		requestLayout();
	}

	public final void setImage(Resource resource) {
		loadImage(image, resource, false);
	}

	public final void setPublishImage(Resource resource) {
		loadImage(publishImage, resource, false);
	}

	/**
	 * Only this image passes fullImage=true, so its bitmap is stretched with FIT_XY on both the
	 * cached path and the downloaded path.
	 */
	public final void setLocationImage(Resource resource) {
		loadImage(locationImage, resource, true);
	}

	/**
	 * Handles three cases. A null resource shows the CENTER placeholder and leaves the old tag in
	 * place. A cached resource is drawn straight away. Anything else shows the placeholder and
	 * waits for update(). The tag keeps the last non-null resource, which update() reads back and
	 * onClick checks.
	 */
	private void loadImage(final ImageView view, Resource resource,
			boolean fullImage) {
		if (resource != null) {
			view.setTag(resource);
			if (WinContext.getInstance().getImageLoader().isCached(resource)) {
				// Sets flag bit 0x02 on the resource, the same bit update() tests before drawing.
				resource.setFlagBits((byte) 0x02, (byte) 0x02);
				try {
					Bitmap bitmp = WinContext.getInstance().getImageLoader()
							.getBitmap(resource);
					if (bitmp != null) {
						if (fullImage) {
							view.setImageBitmap(bitmp);
							view.setScaleType(ScaleType.FIT_XY);
						} else {
							view.setImageBitmap(bitmp);
						}
					}
				} catch (com.renrelor.exception.ApiException e) {
					// A loader error or a null anywhere in the chain falls back to the same
					// placeholder as the null case.
					view.setScaleType(ScaleType.CENTER);
					view.setImageResource(R.drawable.default_image);
				} catch (NullPointerException e) {
					view.setScaleType(ScaleType.CENTER);
					view.setImageResource(R.drawable.default_image);
				}
			} else {
				// Show the placeholder and remember the view until the image arrives
				view.setScaleType(ScaleType.CENTER);
				view.setImageResource(R.drawable.default_image);
				// Only the location image gets this marker, so update() takes its FIT_XY path
				// for that view alone.
				if (fullImage) {
					view.setTag(R.string.loaction_pic, "location");
				}
				// Keyed by hashCode because update() only receives the Resource and must find this
				// view from it.
				pendingImages.put(resource.hashCode(), view);
				try {
					// If the address cannot be parsed, the error is printed, the placeholder stays
					// and the view remains in pendingImages.
					WinContext.getInstance().getImageLoader().requestResource(resource);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		} else {
			view.setScaleType(ScaleType.CENTER);
			view.setImageResource(R.drawable.default_image);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data != null && data instanceof Resource) {
			final Resource resource = (Resource) data;
			if (pendingImages != null
					&& pendingImages.containsKey(resource.hashCode())) {

				ImageView viewTmp = pendingImages.get(resource.hashCode());
				resource.setFlagBits((byte) 0x02, (byte) 0x02);

				final ImageView view = viewTmp;
				final Resource tag = (Resource) viewTmp.getTag();
				// post runs the body on the view's UI thread, where its image and scale type can
				// be changed.
				view.post(new Runnable() {
					public final void run() {
						if (tag.getFlagBits((byte) 0x02) == 0x02) {
							try {
								final Bitmap bitmp = WinContext.getInstance()
										.getImageLoader().getBitmap(tag);
								if (bitmp != null) {
									Object locationTag = view
											.getTag(R.string.loaction_pic);
									// The "location" marker from loadImage selects FIT_XY. This
									// branch casts the context to Activity, so the header must be
									// built with an Activity context.
									if (locationTag != null
											&& "location"
													.equals((String) locationTag)) {
										((Activity) getContext())
												.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														view.setScaleType(ScaleType.FIT_XY);
														view.setImageBitmap(bitmp);
														invalidate();
													}
												});
									} else {
										// Back from the placeholder's CENTER to the layout's
										// centerCrop, which the cached path keeps.
										view.setScaleType(ScaleType.CENTER_CROP);
										view.setImageBitmap(bitmp);
										invalidate();
									}
								}
							} catch (com.renrelor.exception.ApiException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.feed_detail_image) {
			if (listener != null) {
				listener.onImageClick(view);
			}
		} else if (view.getId() == R.id.feed_detail_location_image) {
			// A location tap is forwarded only after setLocationImage has stored a resource in the
			// tag.
			if (listener != null && view.getTag() != null) {
				listener.onLocationClick(view);
			}
		} else if (view.getId() == R.id.feed_detail_comment_counts) {
			if (listener != null) {
				listener.onCommentClick(view);
			}
		} else if (view.getId() == R.id.feed_detail_forward_counts) {
			if (listener != null) {
				listener.onForwardClick(view);
			}
		} else if (view.getId() == R.id.feed_detail_image_publish) {
			if (listener != null) {
				listener.onImageClick(view);
			}
		}
	}

	public final void setCommentCounts(String commentCounts) {
		// A null count leaves the previous text in place instead of clearing it.
		if (commentCounts != null && this.commentCounts != null) {
			this.commentCounts.setText(commentCounts);
		}
	}

	public final void setForwardCounts(String forwardCounts) {
		if (forwardCounts != null && this.forwardCounts != null) {
			this.forwardCounts.setText(forwardCounts);
		}
	}

	public final void setFrom(String from) {
		if (from != null && fromText != null) {
			fromText.setText(from);
		}
	}

	public final void setListener(OnHeaderClickListener listener) {
		this.listener = listener;
	}

	public interface OnHeaderClickListener {

		public void onImageClick(View view);

		public void onLocationClick(View view);

		public void onCommentClick(View view);

		public void onForwardClick(View view);
	}

	@Override
	protected void onAttachedToWindow() {
		// Pairs with deleteObserver in onDetachedFromWindow; without that call the loader would
		// keep calling update() on this view after it leaves the window.
		WinContext.getInstance().getImageLoader().addObserver(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		WinContext.getInstance().getImageLoader().deleteObserver(this);
		super.onDetachedFromWindow();
	}

}
