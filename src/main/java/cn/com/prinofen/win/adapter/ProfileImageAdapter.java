/*
 * Offers eight picture choices for a profile background: six built-in images that can carry a
 * check mark, then a camera entry and an album entry that never do. Selection state lives in a
 * six-entry boolean array kept apart from the image list. getView reads that array for the first
 * six positions only.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.prinofen.win.R;

/**
 * 系统自带的资料背景图选择封装	View holder
 *
 *
 */
public final class ProfileImageAdapter extends BaseAdapter {
	private int[] imageIds = { 
			R.drawable.profile_pic_cloud_tn,
			R.drawable.profile_pic_field_tn, 
			R.drawable.profile_pic_guitar_tn,
			R.drawable.profile_pic_museum_tn, 
			R.drawable.profile_pic_teddy_tn, 
			R.drawable.profile_pic_weed_tn,
			R.drawable.profile_bg_sel_icon_shot, 	//相机拍照
			R.drawable.profile_bg_sel_icon_album 	//从相册中选取
	}; 

	/**
	 * Holds one flag per built-in image, at indexes 0 to 5. markSelected sets a flag without
	 * clearing the others, and clearSelection does not refresh the view.
	 */
	private boolean selected[] = new boolean[6];

	private Context context;
	LayoutInflater inflater;

	public ProfileImageAdapter(Context c, int selectedImageId) {
		context = c;

		inflater = LayoutInflater.from(c);

		// selectedImageId is one-based: 3 marks index 2, and 0 or less marks nothing.
		if (selectedImageId > 0) {//以便初始化默认值
			markSelected(selectedImageId - 1);
		}
		
	}
	
	@Override
	public final int getCount() {
		return imageIds.length;
	}

	@Override
	public final Object getItem(int position) {		
		return position;
	}

	@Override
	public final long getItemId(int position) {
		// The id is the drawable resource id, while getItem returns the position itself.
		return imageIds[position];
	}

	static final class GalleryHolder
	{
		ImageView schoolImage;
		ImageView selectIcon;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		
		GalleryHolder holder;	
		View view = convertView;

		// A view without a holder tag is treated like a missing one and replaced by a freshly
		// inflated row.
		if (convertView == null || convertView.getTag() == null) {
			view = inflater.inflate(R.layout.gallery_item, null);

			holder = new GalleryHolder();
			holder.schoolImage = (ImageView) view.findViewById(R.id.item_select_school_image);
			holder.selectIcon = (ImageView) view.findViewById(R.id.item_select_image);
			view.setTag(holder);
		}

		holder = (GalleryHolder) view.getTag();
		holder.schoolImage.setImageResource(imageIds[position]);
		holder.schoolImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// 设置选中图标/对号标记，前6张图
		if  ((position < imageIds.length - 2)  &&  selected[position]) {
			holder.selectIcon.setVisibility(View.VISIBLE);

		} else	{	//后两张图	相机拍照、相册选取
			holder.selectIcon.setVisibility(View.GONE);
		}

		return view;
	}

	public final void clearSelection() {
		for (int i = 0; i < selected.length; i++)
		{
			selected[i] = false;
		}
	}

	public final void markSelected(int position) {
		selected[position] = true;
		notifyDataSetChanged();
	}

	// 返回第一个选中项的下标，没有选中项时返回数组长度
	public final int getFirstUnselected()
	{
		// If index 2 is the lowest flag set, this returns 2. If no flag is set, it returns 6.
		for (int i = 0; i < selected.length; i++)
		{
			if (selected[i])
			{
				return i;
			}
		}
		return selected.length;
	}
}
