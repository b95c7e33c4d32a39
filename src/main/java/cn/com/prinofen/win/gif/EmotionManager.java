/*
 * Maps emoticon text codes to drawable resources and back, using two resource arrays loaded once
 * into parallel arrays where index i of the codes pairs with index i of the frame ids. One shared
 * instance is built from the first context passed in, and every drawable gets a fixed square size
 * based on screen density.
 */
package cn.com.prinofen.win.gif;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import cn.com.prinofen.win.R;

public final class EmotionManager{
	/**
	 * 图片资源数组
	 */
	private final int[] frameIds;
	/**
	 * 图片文字编码数组
	 */
	private final String[] codes;
	private Context context = null;
	private int size;
	
	private EmotionManager(Context context){
		this.context = context;
		TypedArray allFrameIds = this.context.getResources().obtainTypedArray(R.array.expression_frame_array);
		codes = this.context.getResources().getStringArray(R.array.expression_code_array);
		// Twenty density-independent pixels, e.g. density 1.5 gives 30 px, used as both width and
		// height of each drawable.
		size = (int) (this.context.getResources().getDisplayMetrics().density *20);
		
		final int len = codes.length;
		frameIds = new int[len];
		for(int i=0; i<len; i++){
			frameIds[i] = allFrameIds.getResourceId(i, 0);
		}
	}

	private static EmotionManager instance ;
	/**
	 * Only the first call's context is kept; contexts passed to later calls are ignored.
	 */
	public static EmotionManager getInstance(Context context){
		if(instance == null)
			instance= new EmotionManager( context);
		return instance;
	}

	public final Drawable getEmotionDrawable(String code) {
		Drawable result = null;
		
		int id = 0;
		// Linear search; an unknown code leaves id at 0, so null is returned.
		for(int i=0, len=codes.length; i<len; i++) {
			if(code.equals(codes[i])) {
				id = frameIds[i];
				break;
			}
		}
		
		if(id != 0){
			result = context.getResources().getDrawable(id);
			result.setBounds(0, 0, size, size);
		}
		
		return result;
	}
	
	public final String getExpressionCode(int id) {
		String result = "";
		
		// Returns the empty string when the id is not among the frames.
		for (int i = 0; i < frameIds.length; i++) {
			if (id == frameIds[i]) {
				result = codes[i];
				break;
			}
		}
		
		return result;
	}
	
	
	 public final int[] getFrameIds() {
		 int[] is = new int[frameIds.length];
		 System.arraycopy(frameIds, 0, is, 0, frameIds.length);
		return is;
	}
}
