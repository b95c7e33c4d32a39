/*
 * Shows a static map for a "latitude,longitude" string: initData checks the pair, swaps it into
 * the map's order, builds the image resource and either decodes the cached file at once or asks
 * the image loader for it with this activity as the callback. The callbacks post their work to the
 * UI thread and drop it once the activity is finishing. initData fills the views found in
 * initViews, so it needs them found first, and onDestroy hands the resource back to the loader.
 */
package cn.com.prinofen.win;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ToastUtil;

import com.renrelor.exception.ApiException;
import com.renrelor.model.Resource;
import com.renrelor.oauth.ModelCallback2;
import com.renrelor.resource.ResourceManager;

import java.io.File;
import java.net.URISyntaxException;

/**
 * Shows the place given as the "location" extra ("latitude,longitude") on the static map image
 * of AppConstants.ServerConfig.mapImageUrl, fetched through the image loader.
 */
public class WinMapViewActivity extends BaseActivity implements ModelCallback2 {
	private ImageView mapImage;
	private TextView locationText;
	private Resource mapResource;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_map_view);
	}

	@Override
	protected final void initViews() {
		mapImage = (ImageView) findViewById(R.id.map_view_image);
		locationText = (TextView) findViewById(android.R.id.text1);
		findViewById(R.id.public_page_title_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected final void initData() {
		String location = getIntent().getStringExtra("location");
		// A missing extra becomes an empty array so it fails the length check below; "30.5" gives
		// one part, "1,2,3" three, and "30.5," only one, since split drops trailing empty strings.
		String[] latLng = location == null ? new String[0] : location.split(",");
		if (latLng.length != 2) {
			ToastUtil.showToastRes(this, R.string.map_view_failed);
			return;
		}
		locationText.setText(location);
		// The map image takes the longitude first (x,y), the reverse of the location string.
		String coordinate = latLng[1].trim() + "," + latLng[0].trim();
		// For "30.5, 120.1" the coordinate is "120.1,30.5" after trimming, and it is put into the
		// url pattern.
		mapResource = new Resource(String.format(AppConstants.ServerConfig.mapImageUrl, coordinate), (byte) 1);
		ResourceManager loader = WinContext.getInstance().getImageLoader();
		// A cached image is decoded straight away and no request or callback follows.
		if (loader.isCached(mapResource)) {
			showMap(loader.getCacheFile(mapResource));
		} else {
			try {
				loader.requestResource(mapResource, this);
			} catch (URISyntaxException e) {
				ToastUtil.showToastRes(this, R.string.map_view_failed);
			}
		}
	}

	private void showMap(File file) {
		// decodeFile gives null for a file that is not a readable image, which is shown as a
		// failure rather than an empty map.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			ToastUtil.showToastRes(this, R.string.map_view_failed);
		} else {
			mapImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(Object progress) {
	}

	@Override
	public void onComplete(int requestId, final File file) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The download may end after the user has left; a finishing activity is not drawn
				// into.
				if (!isFinishing()) {
					showMap(file);
				}
			}
		});
	}

	@Override
	public void onError(int requestId, ApiException apiException) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					ToastUtil.showToastRes(WinMapViewActivity.this, R.string.map_view_failed);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// mapResource stays null when initData returned early on a bad location, so there is
		// nothing to release.
		if (mapResource != null) {
			WinContext.getInstance().getImageLoader().release(mapResource);
		}
		super.onDestroy();
	}
}
