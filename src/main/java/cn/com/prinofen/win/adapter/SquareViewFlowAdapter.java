/*
 * Supplies an endlessly paging banner from three prebuilt page views that are reused in rotation.
 * getCount reports Integer.MAX_VALUE, and instantiateItem maps any position to the page and model
 * at position % 3, so position 7 shows the second view and the second model. Content and the click
 * handler are bound only while models holds exactly three entries. A click reports the index 0 to
 * 2 to the OnPageClickListener.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.SquareViewFlowModel;

import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.Resource;

import java.util.ArrayList;
import java.util.List;

public final class SquareViewFlowAdapter extends PagerAdapter {
	
	public interface OnPageClickListener {
		void onPageClick(int position);
	}
	
	private List<View> pageViews = new ArrayList<>();
	private ArrayList<SquareViewFlowModel> models = new ArrayList<>();
	private Context context;
	private ResourceBitmapCache2 imageLoader;
	private OnPageClickListener listener;
	
	private Drawable defaultBackground;
	
	public SquareViewFlowAdapter(Context context, ResourceBitmapCache2 imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		
		// Exactly three views, matching the % 3 in instantiateItem.
		for (int i = 0; i < 3; i++) {
			View view = LayoutInflater.from(this.context).inflate(R.layout.square_hardlines_item, null);
			pageViews.add(view);
		}
		
		defaultBackground = context.getResources().getDrawable(R.drawable.default_view_flow_bg);
	}

	// 设置数据
	public void addModels(ArrayList<SquareViewFlowModel> mModels) {
		// Appends rather than replaces, so instantiateItem binds pages only while the total stays
		// at three.
		this.models.addAll(mModels);
	}
	
	// 设置点击监听器
	public void setOnPageClickListener(OnPageClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override  
    public int getCount() {  
        return Integer.MAX_VALUE;
    }  

	@Override  
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = pageViews.get(position % 3);
		// destroyItem removes nothing, so the view may still be attached from an earlier position.
		// Removing it first lets addView attach it without the exception thrown for a view that
		// already has a parent.
		container.removeView(view);
		container.addView(view, 0);

		ImageView imageView = (ImageView)view.findViewById(R.id.square_hardlines_item_imageview);
		TextView textView = (TextView)view.findViewById(R.id.square_hardlines_item_textview);

		if(models.size() == 3) {
			SquareViewFlowModel model = models.get(position % 3);

			if(model != null) {
				Resource resource = model.getBigPicture();

				if(resource != null) {
					// A missing or recycled bitmap shows the default background, and a null
					// resource leaves the background as it was.
					Bitmap bitmap = imageLoader.get(resource);
					if(bitmap != null && !bitmap.isRecycled()) {
						imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					} else {
						imageView.setBackgroundDrawable(defaultBackground);
					}
				}
			}

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null) {
						// position % 3 maps the virtual position back to the model index.
						listener.onPageClick(position % 3);
					}
				}
			});

			if(model != null && !TextUtils.isEmpty(model.getTitle())) {
				textView.setText(model.getTitle());
			}
		}

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}

}
