package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;

/**
 * class for show an empty tip on the screen 
 *
 */
public final class EmptyTipAdapter extends BaseAdapter {

	 /*
	  * The distance between the icon and the screen top
	  */
	 private int topMargin;
	
	 /*
	  * The resource Id of the text in the view object
	  */
	 private int textResId;
	    
	 /*
	  * The resource Id of the image icon
	  */
	 private int imageResId;
	    
	 /*
	  * The text in the view object
	  */
	 private String textValue;
	    
	 /*
	  * The context object that is given to the constructor
	  */
	 private Context context;
	    
	 /*
	  * The object that is get from Activity, use to Inflater Layout
	  */
	 private LayoutInflater inflater;

	 public EmptyTipAdapter(Context context){
	        this.context = context;
	        this.inflater = LayoutInflater.from(this.context);
	    }

	 @Override
	 public final int getCount(){
	        // Always a single row: the empty tip itself.
	        return 1;
	    }

	 @Override
	 public final Object getItem(int i){
	        return null;
	    }

	 @Override
	 public final long getItemId(int i){
	        return 0L;
	    }
	    
	 public final void setTextRes(int resId){
	        textResId = resId;
	    }
	    
	 public final void setTopMargin(int margin){
	        topMargin = margin;
	    }
	    
	 public final int getTopMargin(){
	        return topMargin;
	    }

	 /**
	  * get image and TextView
	  * 
	  * @param view the created interface components
	  * @return the view with the image and the text set
	  */
	 public final View getView(int i, View view, ViewGroup viewgroup){
	        EmptyTipViewHolder emptytipviewholder;
	        // The holder is never set as the tag, so every call inflates a new view and the else
	        // branch is never reached.
	        if(view == null || view.getTag() == null){
	            view = inflater.inflate(R.layout.feed_empty, null);
	            emptytipviewholder = new EmptyTipViewHolder();
	            emptytipviewholder.imageView = (ImageView)view.findViewById(android.R.id.icon);
	            emptytipviewholder.textView = (TextView)view.findViewById(android.R.id.text1);
	        } else{
	            emptytipviewholder = (EmptyTipViewHolder)view.getTag();
	        }
	        
	        // set image
	        if (topMargin > 0) {
	            android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)emptytipviewholder.imageView.getLayoutParams();
	            layoutparams.topMargin = topMargin;
	            emptytipviewholder.imageView.setLayoutParams(layoutparams);
	       }
	        if (imageResId != 0) {
	        	emptytipviewholder.imageView.setImageResource(imageResId);
	        } else {
	        	emptytipviewholder.imageView.setImageResource(R.drawable.stranger_warning_cat);
	        }
	        
	        //set text
	        if(textResId != 0){
	        	emptytipviewholder.textView.setText(textResId);
	        } else if(!TextUtils.isEmpty(textValue)){
	        	emptytipviewholder.textView.setText(textValue);
	        } else{
	        	emptytipviewholder.textView.setText(R.string.list_empty_no_data);
	        }
	        
	        // return view to Adapter
	        return view;
	  }

	 public final void setText(String s){
	        textValue = s;
	    }
	    
	 /**
	  * EmptyTipViewHolder holds the views of the empty tip
	  * 
	  */
	 final class EmptyTipViewHolder{
	        TextView textView;
	        ImageView imageView;

	    EmptyTipViewHolder() {
	    	
	    }
	 }
	 
}
