/*
 * Binds a mixed feed list in which every Feed uses one shared row layout, shown in one of three
 * modes picked by getType: -1 a regular post (published or forwarded), 2 a block of three hot
 * topics, 1 a block of three recommended friends. In each mode the other two sections are hidden.
 * Images go through AsyncImageView with bitmap providers backed by imageLoader. While the list
 * scrolls, getView only assigns resources, and the idle scroll and child-count callbacks later
 * call displayResource to fetch them. Taps arrive in onClick, which turns the view id and the
 * Integer stored in the view's tag into an OnFeedActionListener call. The adapter shares mutable
 * state across rows: scrollState, friendList, and the needsRefresh/hotTopicIndices pair.
 */
package cn.com.prinofen.win.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.SchoolGroupPostActivity;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.ServerConfig;
import cn.com.prinofen.win.logic.FriendSelector.FriendList;
import cn.com.prinofen.win.models.Feed;
import cn.com.prinofen.win.models.Friend;
import cn.com.prinofen.win.models.Post;
import cn.com.prinofen.win.models.fastJson.HotTopic;
import cn.com.prinofen.win.utils.ImageUtils;

import com.renrelor.adapter.BaseListAdapter;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.model.ResourceList;
import com.renrelor.model.Resource;
import com.renrelor.util.BitmapUtils;
import com.renrelor.util.HighlightSpans;
import com.renrelor.util.MiscUtils;
import com.renrelor.widget.AsyncImageView;
import com.renrelor.widget.BaseListView;

public class FeedListAdapter extends BaseListAdapter<Feed> implements View.OnClickListener,
        BaseListView.OnChildCountChangedListener, BaseListView.OnListScrollListener {

    /**
     * Set by requestRefresh and cleared by the next bindHotTopics call, which redraws
     * hotTopicIndices. One refresh request therefore gives one draw, which is then shared by every
     * hot-topic row bound later.
     */
    private boolean needsRefresh = false;
    /**
     * bindHotTopics reads the first three entries, one per topic slot. It replaces the array only
     * while needsRefresh is set, so until then all three entries stay 0.
     */
    private int[] hotTopicIndices = new int[3];

    protected ResourceBitmapCache2 imageLoader;
    private Context context;
    private LayoutInflater inflater;
    private Drawable defaultImage;
    /**
     * This holds the last state reported to onScrollStateChanged. While it is not idle, images
     * are only assigned with setResource and not fetched, and the idle transition later triggers
     * the deferred loads.
     */
    private int scrollState;
    private OnFeedActionListener listener;
    /**
     * Points to the friend list of the type-1 row that getView bound most recently. onClick
     * resolves friend taps against this field by slot index 0 to 2.
     */
    private FriendList friendList;
    private String sourceTag;

    public FeedListAdapter(Context context, ResourceBitmapCache2 imageLoader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        // Loaded once and passed to the two post image views of every regular row on each bind.
        defaultImage = context.getResources().getDrawable(R.drawable.default_image);
    }

    public final void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * A null list leaves the current items as they are. Otherwise the existing items list is
     * cleared and refilled, so the list object stays the same.
     */
    public final void setFeeds(ResourceList<Feed> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getFeed(position);
    }

    public final Feed getFeed(int position) {
        // Positions past the end return null instead of throwing; for example, with 5 items,
        // position 5 gives null because the last valid index is 4. A negative position still
        // reaches items.get.
        return position <= items.size() - 1 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position goes to items.get unchecked, unlike getFeed.
        return items.get(position).getLongId();
    }

    /**
     * Only sets a flag. The new random topic order appears when the next hot-topic row is bound.
     */
    public final void requestRefresh() {
        this.needsRefresh = true;
    }

    /**
     * Fills the three topic slots from hotTopicList. The caller checks that the list has at least
     * three entries; a stored index past the end of this list falls back to the slot number.
     */
    private void bindHotTopics(FeedViewHolder holder, final ResourceList<HotTopic> hotTopicList) {
        if (this.needsRefresh) {
            // The indices are drawn against the size of this list, and later rows reuse them. A
            // row whose list is shorter than the one they were drawn for uses the slot number for
            // any index past its end.
            this.hotTopicIndices = ImageUtils.randomIndices(hotTopicList.size());
            this.needsRefresh = false;
        }
        for (int i = 0; i < 3; i++) {
            // Example: with hotTopicIndices {4, 1, 0} and a list of size 3, slot 0 falls back to
            // index 0, slot 1 uses 1 and slot 2 uses 0.
            final int index = hotTopicIndices[i] < hotTopicList.size() ? hotTopicIndices[i] : i;
            // A null entry shows empty topic and count texts. Otherwise the count text is
            // getFeedCount formatted through the hot_topic_count string.
            holder.hotTopicContents[i].setText(hotTopicList.get(index)!=null?hotTopicList.get(index).getTopic():"");
            holder.hotTopicCommentCounts[i].setText(hotTopicList.get(index)!=null?context.getResources().getString(R.string.hot_topic_count, hotTopicList.get(index).getFeedCount()):"");
            // A new listener is made on each bind and captures this list and index, so a recycled
            // row opens the topic it now shows, not an earlier one.
            holder.hotTopicLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    HotTopic topic = hotTopicList.get(index);
                    // Builds a recommended Post for SchoolGroupPostActivity. The URL is
                    // ServerConfig.feixinUrl followed by the topic's URL. An empty group or post
                    // id becomes 0, and a non-numeric one makes Integer.parseInt throw
                    // NumberFormatException.
                    if (topic != null) {//导航到相应的热门话题贴
                        Intent intent = new Intent(context, SchoolGroupPostActivity.class);
                        Post post = new Post();
                        post.setRecommend(true);
                        post.setRecommendUrl(ServerConfig.feixinUrl + topic.getUrl());
                        post.setTitle(topic.getTitle());
                        post.setGroupId(!TextUtils.isEmpty(topic.getGroupId()) ? Integer.parseInt(topic.getGroupId()) : 0);
                        post.setId(!TextUtils.isEmpty(topic.getPostsId()) ? Integer.parseInt(topic.getPostsId()) : 0);
                        intent.putExtra("post_obj", post);
                        context.startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * The caller guarantees at least three entries. Each slot gets its bitmap provider, its
     * portrait, its name and its add-button state. Every tappable view is tagged with its slot
     * index and routed to onClick.
     */
    private void bindFriends(FeedViewHolder holder, final FriendList friendList) {
        for (int i = 0; i < 3; i++) {
            final AsyncImageView iv = holder.friendRecommendImages[i];
            // getView does not attach providers to these three views, so the first bind of each
            // inflated row attaches them here, and later binds find them already set.
            if (iv.getBitmapProvider() == null) {
                iv.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                    @Override
                    public Bitmap getCachedBitmap(Resource resource) {
                        return imageLoader.getCached(resource);
                    }

                    @Override
                    public Bitmap getBitmap(Resource resource) {
                        return imageLoader.get(resource);
                    }
                });
            }

            // An entry in the list may still be null. In that case the slot shows no portrait and
            // an empty name.
            final Friend friend = friendList.get(i);
            if (friend != null && friend.portraitResource() != null) {
                // While scrolling, the resource is only assigned. The idle handler later calls
                // displayResource to fetch it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                    iv.loadResource(friend.portraitResource());
                else
                    iv.setResource(friend.portraitResource());
            } else {
                iv.setResource((Resource) null);
            }
            // The Integer tag is needed because onClick casts every tag. For these views onClick
            // picks the friend by view id, not by the tag's value.
            iv.setTag(i);
            iv.setClickable(true);
            iv.setOnClickListener(this);
            TextView name = holder.friendRecommendNames[i];
            name.setText(friend != null ? friend.getNickname() : "");
            name.setTag(i);
            name.setClickable(true);
            name.setOnClickListener(this);
            if (friend != null) {
                final View addButton = holder.friendRecommendAddButtons[i];
                final ProgressBar progress = holder.friendRecommendProgress[i];
                final TextView text = holder.friendRecommendTexts[i];
                // A value of 2 shows the already-requested state: the button is not clickable and
                // has the hover background and the add_friend_already text colour. The else branch
                // resets every property it touches, so a recycled slot does not keep this state.
                if (friend.isFriend() == 2) {
                    addButton.setClickable(false);
                    addButton.setBackgroundResource(R.drawable.friend_recommend_btn_hover);
                    progress.setVisibility(View.GONE);
                    text.setVisibility(View.VISIBLE);
                    text.setTextColor(context.getResources().getColor(R.color.add_friend_already));
                    text.setText(context.getResources().getString(R.string.friend_recommend_already_sendrequest));
                } else {
                    addButton.setClickable(true);
                    addButton.setBackgroundResource(R.drawable.friend_recommend_btn);
                    progress.setVisibility(View.GONE);
                    text.setVisibility(View.VISIBLE);
                    text.setTextColor(Color.WHITE);
                    text.setText(context.getResources().getString(R.string.friend_recommend_add));
                    // A tap swaps the text for the progress bar and passes the friend to the
                    // listener. Nothing here swaps them back; the next bind of the row decides
                    // what is shown.
                    addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progress.setVisibility(View.VISIBLE);
                            text.setVisibility(View.GONE);
                            if (FeedListAdapter.this.listener != null)
                                FeedListAdapter.this.listener.onFriendAddClicked(friend);

                        }
                    });
                }

            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedViewHolder holder;
        // Inflation runs only when there is no reusable tagged view. All lookups and providers for
        // all three modes are set up at once, because a recycled row may later be shown in any of
        // the modes.
        if (convertView == null || convertView.getTag() == null) {
            convertView = this.inflater.inflate(R.layout.feed_list_item, null);
            holder = new FeedViewHolder();

            holder.feedItemLayout = (LinearLayout) convertView.findViewById(R.id.feed_item_layout);
            holder.hotTopicLayout = (LinearLayout) convertView.findViewById(R.id.hot_topic_layout);
            holder.friendsRecommendLayout = (LinearLayout) convertView.findViewById(R.id.friends_recommend_layout);

            holder.feedPortrait = (AsyncImageView) convertView.findViewById(R.id.feed_item_portrait_asyncimage);
            holder.feedUsername = (TextView) convertView.findViewById(R.id.feed_item_username_text);
            holder.feedTime = (TextView) convertView.findViewById(R.id.feed_item_time_text);
            holder.feedContent = (TextView) convertView.findViewById(R.id.feed_item_content_text);
            holder.feedLocation = (TextView) convertView.findViewById(R.id.feed_item_location);
            holder.feedPublishImage = (AsyncImageView) convertView.findViewById(R.id.feed_item_publish_content_image);
            holder.forwardContentLayout = (LinearLayout) convertView.findViewById(R.id.feed_item_forward_content_layout);
            holder.forwardContentText = (TextView) convertView.findViewById(R.id.feed_item_forward_content_text);
            holder.feedContentImage = (AsyncImageView) convertView.findViewById(R.id.feed_item_content_image);
            holder.feedSource = (TextView) convertView.findViewById(R.id.feed_item_source_text);
            holder.commentNum = (TextView) convertView.findViewById(R.id.feed_item_comment_num);
            holder.forwardNum = (TextView) convertView.findViewById(R.id.feed_item_forward_num);

            // The portrait provider rounds the corners with radius 3.0F for both cached and
            // fetched bitmaps. A null bitmap is returned unchanged.
            holder.feedPortrait.setBitmapProvider(new AsyncImageView.BitmapProvider() {

                @Override
                public Bitmap getCachedBitmap(Resource resource) {
                    Bitmap b = imageLoader.getCached(resource);
                    if (b != null)
                        b = BitmapUtils.roundCorner(b, 3.0F);
                    return b;
                }

                @Override
                public Bitmap getBitmap(Resource resource) {
                    Bitmap b = imageLoader.get(resource);
                    if (b != null) {
                        b = BitmapUtils.roundCorner(b, 3.0F);
                    }
                    return b;
                }

            });

            holder.feedContentImage.setBitmapProvider(new AsyncImageView.BitmapProvider() {

                @Override
                public Bitmap getCachedBitmap(Resource resource) {
                    return imageLoader.getCached(resource);
                }

                @Override
                public Bitmap getBitmap(Resource resource) {
                    return imageLoader.get(resource);
                }
            });

            holder.feedPublishImage.setBitmapProvider(new AsyncImageView.BitmapProvider() {

                @Override
                public Bitmap getCachedBitmap(Resource resource) {
                    return imageLoader.getCached(resource);
                }

                @Override
                public Bitmap getBitmap(Resource resource) {
                    return imageLoader.get(resource);
                }
            });

            holder.hotTopicImage = (AsyncImageView) convertView.findViewById(R.id.hot_topic_asyncimage);

            holder.hotTopicLayouts[0] = (LinearLayout) convertView.findViewById(R.id.hot_topic_layout1);
            holder.hotTopicLayouts[1] = (LinearLayout) convertView.findViewById(R.id.hot_topic_layout2);
            holder.hotTopicLayouts[2] = (LinearLayout) convertView.findViewById(R.id.hot_topic_layout3);

            holder.hotTopicContents[0] = (TextView) convertView.findViewById(R.id.hot_topic_content1);
            holder.hotTopicContents[1] = (TextView) convertView.findViewById(R.id.hot_topic_content2);
            holder.hotTopicContents[2] = (TextView) convertView.findViewById(R.id.hot_topic_content3);

            holder.hotTopicCommentCounts[0] = (TextView) convertView.findViewById(R.id.hot_topic_comment_counts1);
            holder.hotTopicCommentCounts[1] = (TextView) convertView.findViewById(R.id.hot_topic_comment_counts2);
            holder.hotTopicCommentCounts[2] = (TextView) convertView.findViewById(R.id.hot_topic_comment_counts3);


            holder.hotTopicImage.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                @Override
                public Bitmap getCachedBitmap(Resource resource) {
                    return imageLoader.getCached(resource);
                }

                @Override
                public Bitmap getBitmap(Resource resource) {
                    return imageLoader.get(resource);
                }
            });

            holder.friendsRecommendImage = (AsyncImageView) convertView.findViewById(R.id.friends_recommend_asyncimage);
            holder.friendRecommendImages[0] = (AsyncImageView) convertView.findViewById(R.id.friend_recommend_asyncimage1);
            holder.friendRecommendImages[1] = (AsyncImageView) convertView.findViewById(R.id.friend_recommend_asyncimage2);
            holder.friendRecommendImages[2] = (AsyncImageView) convertView.findViewById(R.id.friend_recommend_asyncimage3);
            holder.friendRecommendNames[0] = (TextView) convertView.findViewById(R.id.friend_recommend_name1);
            holder.friendRecommendNames[1] = (TextView) convertView.findViewById(R.id.friend_recommend_name2);
            holder.friendRecommendNames[2] = (TextView) convertView.findViewById(R.id.friend_recommend_name3);
            holder.friendRecommendAddButtons[0] = convertView.findViewById(R.id.friend_recommend_add1);
            holder.friendRecommendAddButtons[1] = convertView.findViewById(R.id.friend_recommend_add2);
            holder.friendRecommendAddButtons[2] = convertView.findViewById(R.id.friend_recommend_add3);
            holder.friendRecommendTexts[0] = (TextView) convertView.findViewById(R.id.friend_recommend_text1);
            holder.friendRecommendTexts[1] = (TextView) convertView.findViewById(R.id.friend_recommend_text2);
            holder.friendRecommendTexts[2] = (TextView) convertView.findViewById(R.id.friend_recommend_text3);
            holder.friendRecommendProgress[0] = (ProgressBar) convertView.findViewById(R.id.friend_recommend_progress1);
            holder.friendRecommendProgress[1] = (ProgressBar) convertView.findViewById(R.id.friend_recommend_progress2);
            holder.friendRecommendProgress[2] = (ProgressBar) convertView.findViewById(R.id.friend_recommend_progress3);

            holder.friendsRecommendImage.setBitmapProvider(new AsyncImageView.BitmapProvider() {
                @Override
                public Bitmap getCachedBitmap(Resource resource) {
                    return imageLoader.getCached(resource);
                }

                @Override
                public Bitmap getBitmap(Resource resource) {
                    return imageLoader.get(resource);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (FeedViewHolder) convertView.getTag();
        }
        // The position goes to items.get unchecked. A null feed returns the row without binding
        // anything.
        Feed feed = items.get(position);
        if (feed != null) {
            int type = feed.getType();
            if (type == -1) {//动态
                holder.feedItemLayout.setVisibility(View.VISIBLE);
                holder.hotTopicLayout.setVisibility(View.GONE);
                holder.friendsRecommendLayout.setVisibility(View.GONE);

                holder.feedContentImage.setDefaultImage(defaultImage);
                holder.feedPublishImage.setDefaultImage(defaultImage);
                // Listeners and position tags are set again on every bind because recycled rows
                // move to new positions. onClick reads the tag back as the adapter position.
                holder.commentNum.setOnClickListener(this);
                holder.forwardNum.setOnClickListener(this);
                holder.feedContentImage.setOnClickListener(this);
                holder.feedPublishImage.setOnClickListener(this);
                holder.feedPortrait.setOnClickListener(this);
                holder.feedUsername.setOnClickListener(this);

                // The portrait's tag is set only in this branch. The idle handlers read it to
                // check that the row still shows a type -1 feed before fetching its images.
                holder.feedPortrait.setTag(position);
                holder.feedContentImage.setTag(position);
                holder.feedPublishImage.setTag(position);
                holder.commentNum.setTag(position);
                holder.forwardNum.setTag(position);
                holder.feedUsername.setTag(position);


                // For type -1 feeds this requires feed.getAuthor() to be non-null, because it is
                // dereferenced without a check.
                Resource resource = feed.getAuthor().getPortraitResource();
                if (resource != null) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                        holder.feedPortrait.loadResource(resource);
                    else
                        holder.feedPortrait.setResource(resource);
                } else {
                    holder.feedPortrait.setResource((Resource) null);
                }
                holder.feedUsername.setText(feed.getAuthor().getName());
                holder.feedTime.setText(MiscUtils.formatRelative(feed.getPublished()));
                if (!TextUtils.isEmpty(feed.getAddress())) {
                    holder.feedLocation.setVisibility(View.VISIBLE);
                    holder.feedLocation.setText(feed.getAddress());
                } else {
                    holder.feedLocation.setVisibility(View.GONE);
                }
                // For a forward, the row's own text is the feed's list summary and the forwarded
                // Feed comes from getContent. Its summary gets the forwarded author's name and a
                // colon prepended in colour when that name is non-empty.
                if ("status:republish".equals(feed.getCatetoryString())) {//转发

                    holder.forwardContentLayout.setVisibility(View.VISIBLE);
                    holder.feedContent.setText(feed.getListViewSummary());

                    Feed forwardFeed = (Feed) feed.getContent();
                    SpannableStringBuilder forwardContent = forwardFeed.getContent().getListViewSummary();
                    if (forwardFeed.getAuthor() != null && !TextUtils.isEmpty(forwardFeed.getAuthor().getName()))
                        forwardContent = HighlightSpans.prependColored(forwardContent, forwardFeed.getAuthor().getName() + ":");
                    holder.forwardContentText.setText(forwardContent);

                    // For a forward, the thumbnail goes in feedContentImage inside the forward
                    // block, and feedPublishImage stays hidden in every case.
                    if (feed.getPhoto() != null) {
                        Resource resource2 = feed.getPhoto().getThumnail();
                        if (resource2 != null) {
                            holder.feedPublishImage.setVisibility(View.GONE);
                            holder.feedContentImage.setVisibility(View.VISIBLE);

                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                                holder.feedContentImage.loadResource(resource2);
                            else
                                holder.feedContentImage.setResource(resource2);
                        } else {
                            holder.feedPublishImage.setVisibility(View.GONE);
                            holder.feedContentImage.setVisibility(View.GONE);
                        }

                    } else {
                        holder.feedPublishImage.setVisibility(View.GONE);
                        holder.feedContentImage.setVisibility(View.GONE);
                    }

                } else if ("status:publish".equals(feed.getCatetoryString())) {//发表

                    // For an original post, the forward block is hidden and the thumbnail, if any,
                    // is shown in feedPublishImage.
                    holder.forwardContentLayout.setVisibility(View.GONE);
                    holder.feedContent.setText(feed.getContent().getListViewSummary());

                    if (feed.getPhoto() != null)
                    {
                        Resource resource2 = feed.getPhoto().getThumnail();
                        if (resource2 != null) {
                            holder.feedPublishImage.setVisibility(View.VISIBLE);
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                                holder.feedPublishImage.loadResource(resource2);
                            else
                                holder.feedPublishImage.setResource(resource2);

                        } else {
                            holder.feedPublishImage.setVisibility(View.GONE);
                        }
                    } else {
                        holder.feedPublishImage.setVisibility(View.GONE);
                    }
                }
                // If there is no source, the source text of the recycled view is cleared.
                if (feed.getSource() != null) {
                    holder.feedSource.setText(context.getString(R.string.feed_source) + feed.getSource().getTitle());
                } else {
                    holder.feedSource.setText("");
                }

                // Counts from 0 to 99 are shown as numbers; anything else, negative or 100 and up,
                // shows feed_comment_num_max. For example, 42 shows "42" and 100 shows the max
                // string. The forward count below uses the same string.
                if (feed.getCommentCount() >= 0 && feed.getCommentCount() <= 99) {
                    holder.commentNum.setText(String.valueOf(feed.getCommentCount()));
                } else {
                    holder.commentNum.setText(R.string.feed_comment_num_max);
                }

                if (feed.getForwardCount() >= 0 && feed.getForwardCount() <= 99) {
                    holder.forwardNum.setText(String.valueOf(feed.getForwardCount()));
                } else {
                    holder.forwardNum.setText(R.string.feed_comment_num_max);
                }
            } else if (type == 2) {//热门话题
                holder.hotTopicLayout.setVisibility(View.VISIBLE);
                holder.friendsRecommendLayout.setVisibility(View.GONE);
                holder.feedItemLayout.setVisibility(View.GONE);

                holder.hotTopicImage.setTag(position);
                // Both the hot-topic and friend-recommendation modes show a fixed drawable rather
                // than a loaded image, so neither needs deferred loading.
                holder.hotTopicImage.setImageResource(R.drawable.hot_topic_feed_icon);

                ResourceList<HotTopic> hotTopicList = feed.getmHotTopicList();
                // bindHotTopics reads slots 0 to 2, so a list with fewer than three entries is not
                // bound.
                if (hotTopicList != null && hotTopicList.size() >= 3) {//需要显示三个热门话题
                    bindHotTopics(holder, hotTopicList);
                }
            } else if (type == 1) {//推荐好友
                holder.friendsRecommendLayout.setVisibility(View.VISIBLE);
                holder.hotTopicLayout.setVisibility(View.GONE);
                holder.feedItemLayout.setVisibility(View.GONE);

                holder.friendsRecommendImage.setTag(position);
                holder.friendsRecommendImage.setImageResource(R.drawable.recommend_friend_feed_icon);

                // The field is replaced before the size check, so even a short or null list
                // becomes the one onClick resolves against.
                this.friendList = feed.getmFriendList();
                if (friendList != null && friendList.size() >= 3) {//需要显示三个推荐好友
                    bindFriends(holder, this.friendList);
                }
            }

        }

        return convertView;
    }

    /**
     * Removes this adapter from the image loader held by the WinContext singleton;
     * registerObserver adds it to the same one.
     */
    public final void unregisterObserver() {
        WinContext.getInstance().getImageLoader().deleteObserver(this);// 全局删除观察者
    }

    public final void registerObserver() {
        WinContext.getInstance().getImageLoader().addObserver(this);
    }

    /**
     * Taps are dropped when no listener is set. Every view routed here carries an Integer tag,
     * because the cast is unconditional. For example, tapping friend_recommend_name2 calls
     * onFriendClicked(friendList.get(1)).
     */
    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            int position = (Integer) v.getTag();
            if (v.getId() == R.id.feed_item_comment_num) {
                this.listener.onCommentClicked(position);
            } else if (v.getId() == R.id.feed_item_forward_num) {
                this.listener.onForwardClicked(position);
            } else if (v.getId() == R.id.feed_item_content_image || v.getId() == R.id.feed_item_publish_content_image) {
                this.listener.onFeedClicked(position);
            } else if (v.getId() == R.id.feed_item_portrait_asyncimage) {
                this.listener.onPortraitClicked(position);
            } else if (v.getId() == R.id.feed_item_username_text) {
                this.listener.onUsernameClicked(position);
            } else if (v.getId() == R.id.friend_recommend_asyncimage1 || v.getId() == R.id.friend_recommend_name1) {
                this.listener.onFriendClicked(this.friendList.get(0));
            } else if (v.getId() == R.id.friend_recommend_asyncimage2 || v.getId() == R.id.friend_recommend_name2) {
                this.listener.onFriendClicked(this.friendList.get(1));
            } else if (v.getId() == R.id.friend_recommend_asyncimage3 || v.getId() == R.id.friend_recommend_name3) {
                this.listener.onFriendClicked(this.friendList.get(2));
            }
        }
    }

    /**
     * Later items shift down by one. Position tags already set in getView keep the old positions
     * until their rows are bound again.
     */
    public final void removeFeed(int index) {
        this.items.remove(index);
    }

    @Override
    public final void onGestureEnd() {
    }

    @Override
    public final void onScrolled() {
    }

    /**
     * The state is stored first because getView reads it. The loop counts down from
     * totalItemCount-1, and getChildAt returns null for indices past the child count, so the null
     * check skips those.
     */
    @Override
    public final void onScrollStateChanged(int scrollState, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean isFirstTimeShow) {
        this.scrollState = scrollState;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int count = totalItemCount;
            while (--count >= 0) {
                if (view.getChildAt(count) != null && view.getChildAt(count).getTag() != null &&
                        view.getChildAt(count).getTag() instanceof FeedViewHolder) {
                    FeedViewHolder vh = (FeedViewHolder) view.getChildAt(count).getTag();

                    // The portrait's tag is the position this row last bound. The three post
                    // images are fetched only while that position is within getCount and its feed
                    // is type -1. The three friend portraits are asked to display in every holder.
                    if (vh.feedPortrait != null && vh.feedPortrait.getTag() != null &&
                            (Integer) vh.feedPortrait.getTag() < this.getCount() &&
                            this.getFeed((Integer) vh.feedPortrait.getTag()).getType() == -1) {
                        vh.feedPortrait.displayResource();
                        vh.feedContentImage.displayResource();
                        vh.feedPublishImage.displayResource();
                    }
                    for (int j = 0; j < 3; j++) {
                        vh.friendRecommendImages[j].displayResource();
                    }
                }
            }
        }
    }

    @Override
    public final void onChildCountChanged(AbsListView view, int childCount) {
        // Runs only when idle, for example when rows are laid out after the list has settled. It
        // repeats the idle fetch for the current children.
        if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int count = childCount;
            while (--count >= 0) {
                if (view.getChildAt(count) != null && view.getChildAt(count).getTag() != null &&
                        view.getChildAt(count).getTag() instanceof FeedViewHolder) {
                    FeedViewHolder vh = (FeedViewHolder) view.getChildAt(count).getTag();
                    // A null tag means this row has never bound a type -1 feed, because only that
                    // branch of getView sets the portrait's tag.
                    if (vh.feedPortrait != null && vh.feedPortrait.getTag() != null) {
                        int position = (Integer) vh.feedPortrait.getTag();
                        if (position < this.getCount() &&
                                this.getFeed(position).getType() == -1) {
                            vh.feedPortrait.displayResource();
                            vh.feedContentImage.displayResource();
                            vh.feedPublishImage.displayResource();
                        }
                    }
                    for (int j = 0; j < 3; j++) {
                        vh.friendRecommendImages[j].displayResource();
                    }
                }
            }
        }
    }

    public final void setListener(OnFeedActionListener listener) {
        this.listener = listener;
    }

    /**
     * Positions come from the view tags set in getView. The two friend callbacks receive Friend
     * objects instead of positions.
     */
    public interface OnFeedActionListener {
        void onFeedClicked(int position);

        void onCommentClicked(int position);

        void onFriendClicked(Friend friend);//点击了好友

        void onFriendAddClicked(Friend friend);//点击了好友添加好友

        void onForwardClicked(int position);

        void onPortraitClicked(int position);

        void onUsernameClicked(int position);
    }

    /**
     * Holds the views of all three modes for one row. Each array has length 3, one entry per topic
     * or friend slot, and is indexed 0 to 2 by bindHotTopics and bindFriends.
     */
    static final class FeedViewHolder {
        LinearLayout feedItemLayout;
        LinearLayout hotTopicLayout;
        LinearLayout friendsRecommendLayout;

        AsyncImageView feedPortrait;
        TextView feedUsername;
        TextView feedTime;
        TextView feedContent;
        TextView feedLocation;//下面那个行显示的地址
        AsyncImageView feedPublishImage;//动态本身的图
        LinearLayout forwardContentLayout;//转发的动态体
        TextView forwardContentText;
        AsyncImageView feedContentImage;
        TextView feedSource;
        TextView commentNum;
        TextView forwardNum;

        AsyncImageView hotTopicImage;
        LinearLayout[] hotTopicLayouts = new LinearLayout[3];
        TextView[] hotTopicContents = new TextView[3];
        TextView[] hotTopicCommentCounts = new TextView[3];

        AsyncImageView friendsRecommendImage;
        AsyncImageView[] friendRecommendImages = new AsyncImageView[3];
        TextView[] friendRecommendNames = new TextView[3];
        View[] friendRecommendAddButtons = new View[3];//添加好友按钮
        TextView[] friendRecommendTexts = new TextView[3];//默认是加好友，点击了后变为已请求
        ProgressBar[] friendRecommendProgress = new ProgressBar[3];
    }


}
