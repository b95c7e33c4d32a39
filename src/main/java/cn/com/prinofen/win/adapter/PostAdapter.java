/*
 * Binds Post items to rows that show the decoded title, the author's name with a relative reply
 * time, a capped reply count, and sticky and highlight icons. getView builds a PostViewHolder for
 * any view without a tag and rebinds the fields on each call from the post at that position.
 * imageGetter turns a numeric drawable resource id into a drawable that is at most 80% of the
 * screen width, and it needs the context to be an Activity.
 */
package cn.com.prinofen.win.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.models.Post;

import com.renrelor.util.MiscUtils;
import com.renrelor.util.StringUtils;

/**
 * 本类用户描述：动态帖子适配器
 * <p>
 */
public final class PostAdapter extends com.renrelor.adapter.BaseListAdapter<Post> {
	
	private Context context;
	private LayoutInflater inflater;
	
	public PostAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	static final class PostViewHolder {
		
		private TextView contentView;
		private TextView timeSourceView;
		private TextView commentCountView;
		private ImageView highlightIcon;
		private ImageView stickyIcon;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PostViewHolder holder = null;
		if(convertView == null || convertView.getTag() == null) {
			
			convertView = inflater.inflate(R.layout.item_school_group, null);
			holder = new PostViewHolder();
			holder.contentView = (TextView)convertView.findViewById(R.id.school_group_content);
			holder.timeSourceView = (TextView)convertView.findViewById(R.id.school_group_time_source);
			holder.commentCountView = (TextView)convertView.findViewById(R.id.school_group_comment_count);
			holder.highlightIcon = (ImageView)convertView.findViewById(R.id.icon_highlight);
			holder.stickyIcon = (ImageView)convertView.findViewById(R.id.icon_sticky);
			
			convertView.setTag(holder);
		}
		
		holder = (PostViewHolder)convertView.getTag();
		Post post = items.get(position);
		
		
		// 置顶、高亮icon的显示
		if(!post.isTop() && !post.isEssence()) {
			holder.highlightIcon.setVisibility(View.GONE);
			holder.stickyIcon.setVisibility(View.GONE);
		} else if(post.isTop() && !post.isEssence()) {
			holder.highlightIcon.setVisibility(View.GONE);
			holder.stickyIcon.setVisibility(View.VISIBLE);
		} else if(!post.isTop() && post.isEssence()) {
			holder.highlightIcon.setVisibility(View.VISIBLE);
			holder.stickyIcon.setVisibility(View.GONE);
		} else if(post.isTop() && post.isEssence()) {
			holder.highlightIcon.setVisibility(View.VISIBLE);
			holder.stickyIcon.setVisibility(View.VISIBLE);
		}
		
		holder.contentView.setText(StringUtils.decode(post.getTitle()));

		// Only a post whose author has a name sets this text. The name and the relative time of
		// getLastReplayDate are joined by three spaces, and %1s and %2s are minimum widths, so
		// neither value is cut.
		if(post.getAuthor() != null && post.getAuthor().getName() != null) {		
			holder.timeSourceView.setText(String.format("%1s   %2s", StringUtils.decode(post.getAuthor().getName()),
					MiscUtils.formatRelative(cn.com.prinofen.win.utils.DateUtil.parseDate(post.getLastReplayDate()))));
		}
		
		// Counts above 99 show as 99+, so 150 gives 99+ and 42 gives 42.
		if(post.getReplayCount() > 99)
			holder.commentCountView.setText("99+");
		else
			holder.commentCountView.setText(String.valueOf(post.getReplayCount()));
		
		return convertView;
	}
	
	
	
	
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                // The source string must be a decimal resource id, or parseInt throws
                // NumberFormatException.
                int id = Integer.parseInt(source);

                //根据id从资源文件中获取图片对象
                Drawable d = context.getResources().getDrawable(id);

                // This cast throws ClassCastException unless the adapter was built with an
                // Activity context.
                WindowManager wm = ((Activity) context).getWindowManager();
                Display display = wm.getDefaultDisplay();
                int maxWidth = display.getWidth();

                int width = d.getIntrinsicWidth();
                int height = d.getIntrinsicHeight();

                // Wide images are capped at 80% of the screen width and keep their aspect ratio.
                // On a 1080 px screen the cap is 864, so a 1000x500 drawable becomes 864x432, and
                // narrower drawables keep their intrinsic size.
                if (d.getIntrinsicWidth() > maxWidth * 0.8) {
                    width = (int) (maxWidth * 0.8);
                    height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
                }
                
                d.setBounds(0, 0, width, height);
                
                return d;
            }
        };


}
