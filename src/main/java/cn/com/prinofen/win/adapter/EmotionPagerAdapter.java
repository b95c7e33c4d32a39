package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.gif.EmotionManager;

/**
 * class for show an  emotion 
 *
 */
public final class EmotionPagerAdapter extends PagerAdapter implements View.OnClickListener {
	
	final class EmotionGridAdapter extends BaseAdapter {

		int[] emotionIds;

		public void setData(int[] aFrames) {
			
			emotionIds = aFrames;
			notifyDataSetChanged();
		}

		public int getCount() {
			
			return emotionIds != null ? emotionIds.length : 0;
		}

		public Object getItem(int paramInt) {
			
			return Integer.valueOf(emotionIds[paramInt]);
		}

		public long getItemId(int paramInt) {
			return paramInt;
		}

		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {

			ImageView cellView = (ImageView) LayoutInflater.from(context).inflate(
					R.layout.item_emotion_gridview, null);

			AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(cellSize,
					cellSize);

			cellView.setLayoutParams(localLayoutParams);
			cellView.setPadding(padding, padding, padding, padding);
			cellView.setTag(Integer.valueOf(emotionIds[paramInt]));
			cellView.setVisibility(View.INVISIBLE);
			cellView.setOnClickListener(EmotionPagerAdapter.this);

			// A zero id draws an invisible cell, except for the last cell, which becomes the
			// delete node tagged -1.
			if (emotionIds[paramInt] != 0) {

				cellView.setImageResource(emotionIds[paramInt]);
				cellView.setVisibility(View.VISIBLE);

			} else {

				if (paramInt == -1 + emotionIds.length) {

					cellView.setTag(Integer.valueOf(-1));
					cellView.setImageResource(R.drawable.expression_frame_delete);
					cellView.setVisibility(View.VISIBLE);
				}
			}

			return cellView;
		}
	}

	final class EmotionPageHolder {

		/*
		 * The grid view of the page.
		 */
		GridView gridView;

		/*
		 * The adapter that holds the emotions on the page
		 */
		EmotionGridAdapter adapter;

		EmotionPageHolder() {
		}
	}

	public interface OnEmotionSelectedListener {

		/**
		 * 	to deal with user select a emotion
		 * 
		 * @param drawable the current emotion animation
		 * @param emotionCode the emotion code to be send
		 * @param deleteFlag -1 if the delete node was selected, else 0
		 */
		void onEmotionSelected(Drawable drawable, String emotionCode, int deleteFlag);
	}

	private static int ROWS = 3;

	private static int COLUMNS = 5;
	
	// the last cell of each page is the delete node
	private static int pageSize = ROWS * COLUMNS - 1;
	
	private int cellSize = 0;
	
	private int gridHeight = 0;
	
	private int padding = 0;

	/*
	 * The number of pages
	 */
	int pageCount;

	/*
	 * The pagerView that might hold the emotionview 
	 */
	ViewPager viewPager;

	EmotionPageHolder recycledHolder;

	Context context;

	/*
	 * This Array contains all the expressions are everything on the pager
	 */
	int[] emotionIds;

	/*
	 * Each sub-element on the first dimension of the array represents a page on the pager
	 */
	int[][] pages;
	

	/*
	 * This listener is passed in from Outside, nothing is called while it isn't set
	 */
	OnEmotionSelectedListener onEmotionSelectedListener;


	public EmotionPagerAdapter(Context context, ViewPager viewPager) {

		this.viewPager = viewPager;
		this.context = context;
		emotionIds = EmotionManager.getInstance(context).getFrameIds();
		// Ceiling division; for example 30 emotions give 3 pages, the last holding 2.
		int pageCount = (emotionIds.length % pageSize > 0 ? emotionIds.length /  pageSize + 1: emotionIds.length /  pageSize);

		this.pageCount = pageCount;
		// Cells past the available emotions and the last cell of each page stay 0, marking them as
		// empty or as the delete node.
		pages = new int[pageCount][ROWS * COLUMNS];
		for(int i = 0; i < pageCount; i++) {
			for(int j = 0; j < pageSize; j++) {
				if(pageSize * i + j < emotionIds.length) {
					pages[i][j] = emotionIds[pageSize * i + j];
				} 
			}
		}

		// set every emotionview's height
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// For example a 530 pixel wide screen gives padding 10, cells of 90 and a grid height of
		// 90 times 3 plus 60, which is 330.
		padding = screenWidth / (COLUMNS * 10 + 3);
		
		cellSize = padding*9;
		// Each page is COLUMNS cells across and ROWS down, 5 by 3.
		gridHeight = cellSize * ROWS + padding*6;
		if(this.viewPager != null && this.viewPager.getLayoutParams() != null) {

			this.viewPager.getLayoutParams().height = gridHeight;
		}	
	}

	@Override
	public int getCount() {

		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		// The page key is the holder, so its grid view is the view the pager compares against.
		return arg0 == ((EmotionPageHolder) arg1).gridView;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int index) {

		GridView gridView;

		EmotionGridAdapter gridAdapter;
		EmotionPageHolder holder;

		// Only one destroyed page is kept for reuse; a second destroy before reuse replaces it.
		if (recycledHolder != null) {

			gridView = recycledHolder.gridView;
			gridAdapter = recycledHolder.adapter;
			holder = recycledHolder;
			recycledHolder = null;
		
		} else {

			gridView = (GridView) LayoutInflater.from(context).inflate(
					R.layout.ui_emotion_gridview, null);
			gridView.setScrollContainer(false);
			gridView.setPadding(padding * 2 , padding * 2 , padding * 2 , padding * 2);
			gridView.setVerticalSpacing(padding);
			gridView.setHorizontalSpacing(padding);
			
			gridAdapter = new EmotionGridAdapter();
			holder = new EmotionPageHolder();
			holder.gridView = gridView;
			holder.adapter = gridAdapter;
			
			holder.gridView.setNumColumns(COLUMNS);
		}

		gridAdapter.setData(pages[index]);
		gridView.setAdapter(gridAdapter);
		viewGroup.addView(gridView);

		return holder;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		recycledHolder = (EmotionPageHolder) object;

		container.removeView(recycledHolder.gridView);
	}

	public void setOnEmotionSelectedListener(OnEmotionSelectedListener onEmotionSelectedListener) {

		this.onEmotionSelectedListener = onEmotionSelectedListener;
	}

	/**
	 * to deal with user select a emotion
	 * 
	 * if it is select the delete node, there will be a callBack method to do next
	 */
	public void onClick(View paramView) {

		if (onEmotionSelectedListener != null) {

			int emotionId = ((Integer) paramView.getTag()).intValue();
		
			// Tag -1 is the delete node and 0 is an empty cell, which is ignored.
			if (emotionId == -1) {
				onEmotionSelectedListener.onEmotionSelected(null, "", -1);
		
			} else if (emotionId != 0) {

				onEmotionSelectedListener.onEmotionSelected(null, EmotionManager.getInstance(this.context).getExpressionCode(emotionId), 0);	
			}
		}
	}
}
