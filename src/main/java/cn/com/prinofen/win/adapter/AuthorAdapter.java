/*
 * Binds a list of Author items to rows that show an avatar, the name, the gender with an icon, a
 * location line and an introduction, and it holds back avatar loading while the list scrolls.
 * getView stores each row's widgets in an AuthorViewHolder, which it sets as the row's tag, and
 * the scroll and child-count callbacks find those holders again through the tags. The shared
 * scrollState field picks the path: when the list is idle, getView starts loading the portrait;
 * otherwise it only attaches the resource, and once the list is idle again the callbacks call
 * displayResource on every tagged row. registerResourceObserver and unregisterResourceObserver
 * attach this adapter to the image loader held by WinContext and are meant to be called in pairs.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.Author;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.util.BitmapUtils;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

/**
 * 作者列表适配器 
 */
public final class AuthorAdapter extends com.renrelor.adapter.BaseListAdapter<Author> implements BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {
	
	private Context context;
	private LayoutInflater inflater;	
    protected ResourceBitmapCache2 imageLoader;
    /**
     * Last state passed to onScrollStateChanged. It starts at 0, which equals SCROLL_STATE_IDLE,
     * so rows bound before any scroll callback load their portraits at once.
     */
    private int scrollState;
   
    /**
     * One instance is shared by every row, and getView sets its bounds before each use because
     * setCompoundDrawables draws a drawable at its bounds.
     */
    private Drawable maleIcon;
    private Drawable femaleIcon;
    
	public AuthorAdapter(Context context, ResourceBitmapCache2 imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
		maleIcon = context.getResources().getDrawable(R.drawable.profile_icon_male_h);
		femaleIcon = context.getResources().getDrawable(R.drawable.profile_icon_female_h);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {

		AuthorViewHolder holder;
		// A view without a tag was not built here, so a fresh row is inflated instead of casting a
		// missing holder.
		if(convertView == null || convertView.getTag() == null) {
			holder = new AuthorViewHolder();
			convertView = inflater.inflate(R.layout.item_recent_visitor_school, null);
			holder.avatarView = (AsyncImageView)convertView.findViewById(android.R.id.icon);
			holder.nameView = (TextView)convertView.findViewById(android.R.id.text1);
			holder.genderView = (TextView)convertView.findViewById(android.R.id.text2);
			holder.addressView = (TextView)convertView.findViewById(R.id.user_address);
			holder.introductionView = (TextView)convertView.findViewById(R.id.user_introduction);
			convertView.setTag(holder);
		}
		
		holder = (AuthorViewHolder)convertView.getTag();
		Author author = items.get(i);
		holder.nameView.setText(author.getName());
		// Gender code 1 shows 男 with the male icon. Any other value, including 0, shows 女 with the
		// female icon.
		holder.genderView.setText(author.getGender() == 1 ? "男" : "女");
		
		if(author.getGender() == 1) {  // 男性			
			maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
			holder.genderView.setCompoundDrawables(maleIcon, null, null, null);
		} else { // 女性
			femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
			holder.genderView.setCompoundDrawables(femaleIcon, null, null, null);
		}
		
		// The location falls back in order. When both nation and province are empty, the
		// placeholder string is shown. Otherwise a usable province (non-empty and not the literal
		// text "null") gives the province for a municipality, or else the city if that is usable,
		// or else the province. An unusable province gives the nation; for example, province
		// "null" with a nation set shows the nation.
		if(!TextUtils.isEmpty(author.getNowNation()) || !TextUtils.isEmpty(author.getNowPro())) {
			if(!TextUtils.isEmpty(author.getNowPro()) && !"null".equals(author.getNowPro())) {
				
				if(ImageUtils.isMunicipality(author.getNowPro())) {
					holder.addressView.setText(author.getNowPro());
				} else {
					if(!TextUtils.isEmpty(author.getNowCity()) && !"null".equals(author.getNowCity())) {
						holder.addressView.setText(author.getNowCity());
					} else {
						holder.addressView.setText(author.getNowPro());
					}
				}
			} else {
				
				holder.addressView.setText(author.getNowNation());
			}
		} else {
			
			holder.addressView.setText(context.getString(R.string.recent_visitor_address_null));
		}
		
		
		// An introduction of only whitespace counts as empty and shows the placeholder string.
		if(author.getIntroduction() == null || author.getIntroduction().trim().length() == 0) {
			
			holder.introductionView.setText(R.string.recent_visitor_introduction_empter);
		} else {
			
			holder.introductionView.setText(author.getIntroduction());
		}
		
        // A new provider is attached on every bind. Both lookups pass a hit through
        // BitmapUtils.roundCorner with 3.0F and return null on a miss, so cached and freshly
        // loaded avatars get the same treatment.
        holder.avatarView.setBitmapProvider(new AsyncImageView.BitmapProvider() {
            @Override
            public Bitmap getCachedBitmap(Resource resource) {

                final Bitmap bitmap = imageLoader.getCached(resource);

                if (bitmap != null) {
                    return BitmapUtils.roundCorner(bitmap, 3.0F);
                } else {
                    return null;
                }
            }

            @Override
            public Bitmap getBitmap(Resource resource) {
                final Bitmap bitmap = imageLoader.get(resource);

                if (bitmap != null) {
                    return BitmapUtils.roundCorner(bitmap, 3.0F);
                } else {
                    return null;
                }

            }
        });
        
        
        final Resource portraitResource = author.getPortraitResource();
        if (portraitResource != null) {
            // While the list moves, setResource only records the portrait so that scrolling starts
            // no loads; the idle callbacks later call displayResource for it. A null portrait is
            // passed as setResource(null), replacing the row's earlier resource.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                holder.avatarView.loadResource(portraitResource);
            } else {
                holder.avatarView.setResource(portraitResource);
            }
        } else {
            holder.avatarView.setResource(null);
        }
		
		return convertView;
	}

	/**
	 * Set as the row tag. The callbacks use instanceof on it to skip views that are not author
	 * rows.
	 */
	static final class AuthorViewHolder {
		
		private AsyncImageView avatarView;
		private TextView nameView;
		private TextView genderView;
		private TextView addressView;
		private TextView introductionView;
	}
	
	@Override
	public void onGestureEnd() {
		
	}

	@Override
	public void onScrolled() {
		
	}
	
	/**
	 * The index argument is used as a child count: the loop visits indices count-1 down to 0, and
	 * only while the list is idle, so rows added while the list rests get their avatars displayed.
	 */
	@Override
    public void onChildCountChanged(AbsListView absListView, int index) {
		Log.d("Reading", "onResourceStatueChange");
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
        	Log.d("Reading", "onResourceStatueChange_SCROLL_STATE_IDLE");
            // 加载出来后，需要显示
            while (--index >= 0) {
                // getChildAt returns null for an index past the last child, and children without
                // an AuthorViewHolder tag are skipped.
                if ( absListView.getChildAt(index) != null && absListView.getChildAt(index).getTag() != null
                        && absListView.getChildAt(index).getTag() instanceof AuthorViewHolder) {
                	AuthorViewHolder holder = (AuthorViewHolder) absListView.getChildAt(index).getTag();
                	Log.d("Reading", "onResourceStatueChange_displayResource");
                	holder.avatarView.displayResource();
                }
            }
        }
    }
	
	@Override
    public void onScrollStateChanged(int mScrollState,AbsListView view,int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean flag) {
        // Stored before the check so that later getView calls bind in the new mode.
        scrollState = mScrollState;
        
    	Log.d("Reading", "onScrollStateListener");
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
        	Log.d("Reading", "onScrollStateListener_SCROLL_STATE_IDLE");
            // 划线后，需要显示
            while (--totalItemCount >= 0) {
                if (view.getChildAt(totalItemCount) != null && view.getChildAt(totalItemCount).getTag() != null
                        && view.getChildAt(totalItemCount).getTag() instanceof AuthorViewHolder) {
                	AuthorViewHolder holder = (AuthorViewHolder) view.getChildAt(totalItemCount).getTag();
                    Log.d("Reading", "onScrollStateListener_displayResource");
                    holder.avatarView.displayResource();
                }
            }

        }
    }

	/**
     * 监听资源
     */
    public void registerResourceObserver() {
        // Adds this adapter to the observers of the WinContext image loader; pair each call with
        // unregisterResourceObserver.
        WinContext.getInstance().getImageLoader()
                .addObserver(this);
    }

    /**
     * 停止监听
     */
    public void unregisterResourceObserver() {
        WinContext.getInstance().getImageLoader()
                .deleteObserver(this);
    }
}
