/*
 * Runs the app's publishing requests (status posts, comments, topic posts, replies, forwards,
 * feedback and circle feeds) one after another through a single FIFO queue. Each enqueue method
 * adds a task and starts it only if the queue was empty. A task's execute() calls the PrinofenApi,
 * keeps the returned request code in a manager field and reports status 1 through setState. The
 * API answers through onSuccess or onError with that code, which is matched against the code
 * fields to record the result, poll the head task and report status 2 or 3. setState then posts a
 * toast to a main-looper Handler and executes the new head, so a task with a local file runs
 * twice: first to upload, then to publish.
 */
package cn.com.prinofen.win.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.PrinofenApi;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.models.MapLocation;
import cn.com.prinofen.win.models.Photo;
import cn.com.prinofen.win.models.PostResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 发表任务管理器，用于管理所有发表任务
 */
public final class PublishManager extends ServiceLogic implements com.renrelor.oauth.ModelCallback {

    /**
     * Pending tasks in FIFO order with room for 8. The head task stays in the queue while its
     * request is in flight and is polled when it finishes or fails. onDetach swaps in a new empty
     * queue rather than clearing this one.
     */
    Queue<PublishTask> tasks = new ArrayBlockingQueue<PublishTask>(8);

    /**
     * API client for every upload and publish call; each call returns the request code that later
     * comes back as taskFlag in onSuccess or onError. It is set in onAttach, which has to run
     * before any task executes.
     */
    PrinofenApi publisher;

    /**
     * Main-looper handler created in onAttach. setState posts what=1 messages to it, so the toasts
     * are shown on the main thread whichever thread reported the result.
     */
    Handler handler;

    /**
     * Context kept from onAttach. PhotoPostTask reads the current user id from its account
     * manager, and the handler passes it to ToastUtil.
     */
    WinContext session;
    // 发表动态请求
    private int forwardCode;

    /**
     * Each code field holds only the latest request of its kind and is overwritten when a task of
     * that kind executes; all start at 0. This one covers both CommentTask calls, updateComment
     * and publishCircleComment, and its results are reported as kind 4.
     */
    private int commentCode;

    // 圈子动态评论请求
    private int likeCode;

    // 反馈请求
    private int feedCode;

    /**
     * Latest upload request, shared by PhotoPostTask, TopicTask, RepostTask and CirclePublishTask.
     * onSuccess and onError test it first, so a taskFlag equal to it is always handled as an
     * upload.
     */
    private int uploadCode;

    /**
     * Nothing shown ever assigns shareCode, so it stays 0. Its branch in onSuccess(int, Object)
     * therefore only matches a taskFlag of 0.
     */
    private int shareCode;

    // 发表话题请求
    private int topicCode;
    // 回复话题请求
    private int repostCode;
    // 回复评论请求
    private int topicPostCode;

    // 转发动态请求
    private int forwardFeedCode;
    /**
     * Latest CirclePublishTask publish request; results matching it are reported as kind 18.
     */
    private int imageFeedCode;

    /**
     * 发表任务基类
     */
    public abstract class PublishTask {
        /**
         * Set by onSuccess from the server's PostResult just before the task is polled, so
         * setState's failure branch can read its server and result codes. It stays null when the
         * failure comes from an exception or from a reply that is not a PostResult.
         */
        PostResult result;

        /**
         * This is the request id of the publish call. It is not used to match callbacks; that is
         * done with the manager's request code fields, such as uploadCode and topicCode.
         */
        int requestId;

        /**
         * Sends this task's request and reports that it was sent. It is only ever called on the
         * queue head: by an enqueue method, by setState after the previous task ends, or by
         * setState after a successful upload.
         */
        abstract void execute();

    }

    /**
     * 发表任务具体实现，发布某种/某类资源
     */
    public final class PhotoPostTask extends PublishTask {

        /**
         * Copy of uploadCode for this task's upload. Upload results are matched through uploadCode
         * itself, not through this field.
         */
        int uploadId;

        /**
         * Set by setState after a successful upload. Once it is non-null, execute() skips the
         * upload and publishes with this photo.
         */
        Photo photo;

        String content;

        /**
         * Local image to upload before publishing; null means the status is published without a
         * photo.
         */
        File file;

        String title;

        String extra;

        MapLocation location;

        /**
         * extra is always left null, so publishStatus always gets a null extra from this task. The
         * second argument is stored as title.
         */
        PhotoPostTask(String content, String title, File file, MapLocation location) {
            this.content = content;
            this.title = title;
            this.extra = null;
            this.file = file;
            this.location = location;
        }

        /**
         * Chooses its phase from file and photo. With a file and no photo it only uploads and
         * reports kind 0 started. After setState stores the uploaded Photo, it runs again and
         * publishes, reporting kind 2 started. Without a file it publishes at once with a null
         * photo.
         */
        @Override
        void execute() {
            // 如果有本地文件，那需要先执行上传任务，获得上传结果（photo)后，
            // 这里再发表动态
            if (file != null && photo == null) {
                try {
                    FileInputStream in = new FileInputStream(file);
                    // Overwrites the shared uploadCode, so only this latest upload request is
                    // matched in the callbacks.
                    uploadCode = publisher.uploadPhoto(in, PublishManager.this);
                    uploadId = uploadCode;
                    // Status 1 only marks the request as sent. The task stays at the head until
                    // onSuccess or onError handles the upload.
                    PublishManager.this.setState((byte) 0, (byte) 1, this);
                } catch (FileNotFoundException e) {
                    // 文件似乎被删除了
                    tasks.poll();
                    // A FileNotFoundException is not an ApiException, so the kind 0 handler shows
                    // no toast for it. The kind 2 call that follows also shows none, but it starts
                    // the next queued task.
                    PublishManager.this.setState((byte) 0, (byte) 3, e);
                    // When the file cannot be opened, an upload failure and a post failure are
                    // both raised. The task is polled first, so it leaves the head of the queue.
                    PublishManager.this.setState((byte) 2, (byte) 3, e);
                }
            } else {
                try {
                    // If publishStatus throws ApiException, the catch drops this task and reports
                    // a kind 2 failure. That handler shows the exception text and starts the next
                    // task.
                    forwardCode = publisher
                            .publishStatus(session.getLogicRegistry().getAccountManager().getUserId(), content, extra,
                                    title, photo, location, PublishManager.this);
                    this.requestId = forwardCode;
                    PublishManager.this.setState((byte) 2, (byte) 1, this);
                } catch (com.renrelor.exception.ApiException e) {
                    tasks.poll();
                    PublishManager.this.setState((byte) 2, (byte) 3, e);
                }
            }
        }

    }

    /**
     * 对动态的评论
     */
    final class CommentTask extends PublishTask {

        String content;

        String target;

        String feedId;

        String extra;

        /**
         * 0 calls updateComment and 1 calls publishCircleComment; the enqueue methods shown create
         * only these two values.
         */
        int mode;

        CommentTask(String feedId, String content, String extra, String target, int mode) {
            this.content = content;
            this.target = target;
            this.feedId = feedId;
            this.extra = extra;
            this.mode = mode;
        }

        @Override
        void execute() {
            try {
                if (mode == 0) {
                    // updateComment receives content then target; enqueueComment describes what
                    // these two fields hold in mode 0.
                    commentCode = publisher.updateComment(content, target, PublishManager.this);
                } else if (mode == 1) {
                    commentCode = publisher.publishCircleComment(feedId, content, extra, target,
                            PublishManager.this);
                }
                this.requestId = commentCode;
                PublishManager.this.setState((byte) 4, (byte) 1, this);
            } catch (com.renrelor.exception.ApiException e) {
                tasks.poll();
                PublishManager.this.setState((byte) 2, (byte) 3, e);
            }
        }
    }

    /**
     * 对圈子动态的评论
     */
    public final class PageCommentTask extends PublishTask {

        // 动态id
        String pageId;

        // 评论内容
        String content;

        boolean isLike;

        PageCommentTask(String pageId, String content) {
            this.pageId = pageId;
            this.content = content;
            isLike = false;
        }

        /**
         * Catches any Exception from addPageComment, not only ApiException.
         */
        @Override
        void execute() {
            try {
                // If addPageComment throws, the exception is printed and the task is reported as
                // failed, so the started event below is not sent.
                likeCode = publisher.addPageComment(pageId, content, PublishManager.this);
            } catch (Exception e) {
                e.printStackTrace();
                tasks.poll();
                // With an exception as arg, the kind 6 handler shows its text only when it is an
                // ApiException, then runs the next task.
                PublishManager.this.setState((byte) 6, (byte) 3, e);
                return;
            }
            this.requestId = likeCode;
            PublishManager.this.setState((byte) 6, (byte) 1, this);
        }

    }

    /**
     * 发布反馈信息
     */
    final class FeedbackTask extends PublishTask {

        String content;

        FeedbackTask(String content) {
            this.content = content;
        }

        /**
         * Uses createFeedbackDefault when the account manager reports a logged-in user and
         * createFeedback otherwise. Either way the request code goes to feedCode.
         */
        @Override
        void execute() {
            if (WinContext.getInstance().getLogicRegistry().getAccountManager().isLoggedIn()) {
                feedCode = publisher.createFeedbackDefault(content, PublishManager.this);
            } else {
                feedCode = publisher.createFeedback(content, PublishManager.this);
            }
            // Reports kind 8 started; the reply is routed through feedCode in onSuccess or
            // onError.
            PublishManager.this.setState((byte) 8, (byte) 1, this);
        }

    }

    /**
     * 创建话题
     */
    final class TopicTask extends PublishTask {

        String title;

        String group;

        String tag;

        String content;

        File file;

        int uploadId;

        Photo photo;

        TopicTask(String title, String group, String tag, String content, File file) {
            this.title = title;
            this.group = group;
            this.tag = tag;
            this.content = content;
            this.file = file;
        }

        /**
         * Runs in the same two phases as PhotoPostTask: it uploads first when a file is set, and
         * on the second run it adds the photo to the HTML content and publishes the topic as kind
         * 10.
         */
        @Override
        void execute() {
            if (file != null && photo == null) {
                try {
                    FileInputStream in = new FileInputStream(file);
                    uploadCode = publisher.uploadPhoto(in, PublishManager.this);
                    uploadId = uploadCode;
                    PublishManager.this.setState((byte) 0, (byte) 1, this);
                } catch (FileNotFoundException e) {
                    tasks.poll();
                    PublishManager.this.setState((byte) 0, (byte) 3, e);
                    // Reports kind 0, then kind 10. Neither shows a toast, because the arg is
                    // neither an ApiException nor a TopicTask, and the kind 10 handler starts the
                    // next task.
                    PublishManager.this.setState((byte) 10, (byte) 3, e);
                }
            } else {
                try {
                    // The image is added only when the photo has a non-empty thumbnail URL, and
                    // the tag uses the permalink. For example, content "hi" with permalink P
                    // becomes "hi<img src='P'>". The content field is changed in place.
                    if (photo != null && !TextUtils.isEmpty(photo.getThumnail().getUrl())) {
                        content = content + "<img src='"
                                + photo.getPermalink() + "'>";
                        Log.d("mContent", content);
                    }
                    // Overwrites topicCode; the reply is handled as kind 10.
                    topicCode = publisher.publishTopic(title, group, tag, content,
                            PublishManager.this);
                    this.requestId = topicCode;
                    PublishManager.this.setState((byte) 10, (byte) 1, this);
                } catch (com.renrelor.exception.ApiException e) {
                    tasks.poll();
                    PublishManager.this.setState((byte) 10, (byte) 3, e);
                }
            }
        }
    }

    /**
     * 动态的回复
     */
    final class ReplyTask extends PublishTask {

        String feedId;

        String commentId;

        String replyTo;

        String tag;

        String content;

        String extra;


        ReplyTask(String feedId, String commentId, String replyTo, String tag,
                String content, String extra) {
            this.feedId = feedId;
            this.commentId = commentId;
            this.replyTo = replyTo;
            this.tag = tag;
            this.content = content;
            this.extra = extra;
        }

        /**
         * Publishes the reply in one step with no upload. The code goes to topicPostCode and
         * results are reported as kind 14.
         */
        @Override
        void execute() {
            try {
                topicPostCode = publisher.publishReplyComment(feedId, commentId, replyTo, tag, content, extra,
                        PublishManager.this);
                this.requestId = topicPostCode;
                PublishManager.this.setState((byte) 14, (byte) 1, this);
            } catch (com.renrelor.exception.ApiException e) {
                tasks.poll();
                PublishManager.this.setState((byte) 14, (byte) 3, e);
            }
        }

    }

    /**
     * 转发动态
     */
    public final class ForwardFeedTask extends PublishTask {

        private String content;

        private String target;

        public ForwardFeedTask(String content, String target) {
            this.content = content;
            this.target = target;
        }

        /**
         * Forwards a feed in one step with the given text and target. Replies are matched through
         * forwardFeedCode and reported as kind 16.
         */
        @Override
        void execute() {
            try {
                forwardFeedCode = publisher.publishFeed(content, target,
                        PublishManager.this);
                this.requestId = forwardFeedCode;
                PublishManager.this.setState((byte) 16, (byte) 1, this);
            } catch (com.renrelor.exception.ApiException e) {
                tasks.poll();
                PublishManager.this.setState((byte) 2, (byte) 3, e);
            }
        }
    }

    /**
     * 发布圈子动态，可附带图片
     */
    final class CirclePublishTask extends PublishTask {

        /**
         * Passed unchanged to publishCircleFeed as its first argument.
         */
        int type;

        String content;

        int uploadId;

        String message;

        Photo photo;

        File file;

        /**
         * Sent in place of message when a photo was uploaded and message is null or empty.
         */
        String defaultMessage;

        public CirclePublishTask(int type, String content, String message, File file,
                String describeMessage) {
            this.type = type;
            this.content = content;
            this.message = message;
            this.file = file;
            this.defaultMessage = describeMessage;
        }

        /**
         * Runs in the same two phases as PhotoPostTask: it uploads first when a file is set, then
         * publishes the circle feed and reports kind 18.
         */
        @Override
        void execute() {
            if (file != null && photo == null) {
                try {
                    FileInputStream in = new FileInputStream(file);
                    uploadCode = publisher.uploadPhoto(in, PublishManager.this);
                    uploadId = uploadCode;
                    PublishManager.this.setState((byte) 0, (byte) 1, this);
                } catch (FileNotFoundException e) {
                    tasks.poll();
                    PublishManager.this.setState((byte) 0, (byte) 3, e);
                    PublishManager.this.setState((byte) 18, (byte) 3, e);
                }
            } else {
                try {
                    // The image flag is 1 when an uploaded photo is present and 0 for text only;
                    // the photo itself, possibly null, is passed as well.
                    int image = photo != null ? 1 : 0;
                    // TextUtils.isEmpty is true for null and "". So message "" with a photo is
                    // replaced by defaultMessage, while without a photo an empty message is sent
                    // as it is.
                    if (photo != null && TextUtils.isEmpty(message)) {
                        message = defaultMessage;
                    }
                    imageFeedCode = publisher.publishCircleFeed(type, message, image, photo, content,
                            PublishManager.this);
                    this.requestId = imageFeedCode;
                    PublishManager.this.setState((byte) 18, (byte) 1, this);
                } catch (com.renrelor.exception.ApiException e) {
                    tasks.poll();
                    PublishManager.this.setState((byte) 18, (byte) 3, e);
                }
            }
        }
    }

    /**
     * 回复评论的主贴
     */
    final class RepostTask extends PublishTask {

        String topicId;

        String replyId;

        String content;

        int uploadId;

        Photo photo;

        File file;

        RepostTask(String topicId, String replyId, String content, File file) {
            this.topicId = topicId;
            this.replyId = replyId;
            this.content = content;
            this.file = file;
        }

        /**
         * Runs in the same two phases as TopicTask; the publish phase calls addTopicComment with
         * topicId and replyId and reports kind 12.
         */
        @Override
        void execute() {
            if (file != null && photo == null) {
                try {
                    FileInputStream in = new FileInputStream(file);
                    uploadCode = publisher.uploadPhoto(in, PublishManager.this);
                    uploadId = uploadCode;
                    PublishManager.this.setState((byte) 0, (byte) 1, this);
                } catch (FileNotFoundException e) {
                    tasks.poll();
                    PublishManager.this.setState((byte) 0, (byte) 3, e);
                    PublishManager.this.setState((byte) 10, (byte) 3, e);
                }
            } else {

                try {
                    // Unlike TopicTask, the img tag uses the thumbnail URL itself. For example,
                    // content "hi" with thumbnail URL T becomes "hi<img src='T'>".
                    if (photo != null && !TextUtils.isEmpty(photo.getThumnail().getUrl())) {
                        content = content + "<img src='"
                                + photo.getThumnail().getUrl() + "'>";
                        Log.d("mContent", content);
                    }
                    repostCode = publisher.addTopicComment(topicId, replyId, content, PublishManager.this);
                    this.requestId = repostCode;
                    PublishManager.this.setState((byte) 12, (byte) 1, this);
                } catch (com.renrelor.exception.ApiException e) {
                    tasks.poll();
                    PublishManager.this.setState((byte) 12, (byte) 3, e);
                }
            }
        }

    }

    /**
     * This method queues a circle feed post. The new task runs right away only when the queue was
     * empty before; otherwise it waits for the tasks ahead of it.
     */
    public final void enqueueUpload(int type, String content, String message, File photo,
            String describeMessage) {
        CirclePublishTask task = new CirclePublishTask(type, content, message, photo,
                describeMessage);
        // ArrayBlockingQueue.add throws IllegalStateException when 8 tasks are already queued, so
        // nothing is enqueued or run in that case.
        tasks.add(task);
        // The size is 1 only when the queue was empty before this add(), so peek() returns the
        // task just added.
        if (tasks.size() == 1) {tasks.peek().execute();}
    }

    /**
     * 发表动态
     */
    public final void enqueuePhotoPost(String content, String extra, File file, MapLocation location) {
        PhotoPostTask task = new PhotoPostTask(content, extra, file, location);
        tasks.add(task);
        if (tasks.size() == 1) {tasks.peek().execute();}
    }

    /**
     * 发布反馈信息
     */
    public final void enqueueFeed(String content) {

        // Feedback shares the publish queue, so it waits behind any post already pending.
        FeedbackTask task = new FeedbackTask(content);
        tasks.add(task);
        if (tasks.size() == 1) {tasks.peek().execute();}

    }

    /**
     * 评论动态
     */
    public final void enqueueForward(String feedId, String content, String extra, String target) {
        // Mode 1 passes feedId, content, extra and target to publishCircleComment in that order.
        CommentTask task = new CommentTask(feedId, content, extra, target, 1);
        tasks.add(task);
        if (tasks.size() == 1) {tasks.peek().execute();}
    }

    /**
     * 评论动态
     */
    public final void enqueueComment(String feedId, String content) {
        // Mode 0: feedId is stored as the task's content and content as its target, so
        // updateComment(content, target) receives feedId first and the text second. The task's
        // feedId and extra stay null.
        CommentTask task = new CommentTask(null, feedId, null, content, 0);
        tasks.add(task);
        if (tasks.size() == 1) {tasks.peek().execute();}
    }

    /**
     * 转发动态
     */
    public final void enqueueForwardFeed(String content, String target) {
        // The reply is matched through forwardFeedCode and reported as kind 16.
        ForwardFeedTask task = new ForwardFeedTask(content, target);
        tasks.add(task);
        if (tasks.size() == 1) {tasks.peek().execute();}
    }

    /**
     * 对圈子动态的评论
     */
    public final void enqueueLike(String feedId, String content) {
        // Queues a PageCommentTask, which posts content through addPageComment with feedId as its
        // page id; the result is reported as kind 6.
        PageCommentTask task = new PageCommentTask(feedId, content);
        tasks.add(task);
        if (tasks.size() == 1) {tasks.peek().execute();}
    }

    /**
     * 创建话题
     */
    public final void enqueueShare(String title, String group, String tag, String content, File file) {
        // Queues a TopicTask. With a file, the photo is uploaded and its permalink is added to the
        // content before publishTopic runs.
        TopicTask task = new TopicTask(title, group, tag, content, file);
        tasks.add(task);
        if (tasks.size() == 1) {tasks.peek().execute();}
    }

    /**
     * 回复话题
     */
    public final void enqueueRepost(String topicId, String replyId, String content, File file) {
        // Queues a RepostTask, which calls addTopicComment with topicId and replyId after any
        // upload.
        RepostTask task = new RepostTask(topicId, replyId, content, file);
        tasks.add(task);
        if (tasks.size() == 1) {tasks.peek().execute();}
    }

    /**
     * 创建话题的回复
     */
    public final void enqueueTopic(String feedId, String commentId, String replyTo, String tag, String content,
            String extra) {
        // Queues a ReplyTask, which is published through publishReplyComment and reported as kind
        // 14.
        ReplyTask task = new ReplyTask(feedId, commentId, replyTo, tag, content, extra);
        tasks.add(task);
        if (tasks.size() == 1) {tasks.peek().execute();}
    }


    /**
     * Sets the API client, the context and the toast handler. execute() and setState use all
     * three, so this must happen before any task runs.
     */
    @Override
    protected final void onAttach(WinContext context) {
        publisher = context.getNotificationManager();
        session = context;
        // The Callback runs on the main looper. Returning false lets the Handler's own
        // handleMessage run afterwards, and that method is not overridden here.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // arg1 is non-zero only when the sender used obtainMessage(what, arg1,
                        // arg2). For example, obtainMessage(1,
                        // R.string.publish_feed_rate_limit_message, 0) shows that resource by id.
                        if (msg.arg1 != 0) {
                            ToastUtil.showToastRes(session, msg.arg1);
                        } else {
                            // With obtainMessage(what, obj), arg1 is 0 and obj decides: a String
                            // is shown as text, an Integer such as R.string.publish_sucess is
                            // shown as a string resource, and anything else through toString().
                            if (msg.obj instanceof CharSequence) {
                                ToastUtil.showToast(session, (CharSequence) msg.obj);
                            } else if (msg.obj instanceof Integer) {
                                ToastUtil.showToastRes(session, (Integer) msg.obj);
                            } else {
                                ToastUtil.showToast(session, msg.obj.toString());
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Drops every queued task by swapping in a new queue, then asks the API to cancel the last
     * stored request code of each kind.
     */
    @Override
    protected final void onDetach() {
        tasks = new ArrayBlockingQueue<PublishTask>(8);
        publisher.cancelRequest(commentCode);
        publisher.cancelRequest(forwardCode);
        publisher.cancelRequest(shareCode);
        publisher.cancelRequest(uploadCode);
        publisher.cancelRequest(topicCode);
        publisher.cancelRequest(repostCode);
        publisher.cancelRequest(topicPostCode);
        publisher.cancelRequest(forwardFeedCode);
        publisher.cancelRequest(imageFeedCode);
        publisher.cancelRequest(likeCode);
        publisher.cancelRequest(feedCode);
    }

    /**
     * The switch runs and true is returned only when super.setState accepts the event; otherwise
     * it returns false with no toast and no next task. what picks the kind (0 upload, 2 status
     * post, 4 comment, 6 page comment, 8 feedback, 10 topic, 12 repost, 14 reply, 16 forward, 18
     * circle feed). status is 1 when a request was sent, 2 on success and 3 on failure. No case
     * acts on status 1.
     */
    @Override
    public final boolean setState(byte what, byte status, Object arg) {
        if (super.setState(what, status, arg)) {
            switch (what) {
                case 2:
                    if (status == 2) {
                        handler.obtainMessage(1, R.string.publish_sucess).sendToTarget();
                        // onSuccess polled the successful task before this call, so peek() returns
                        // the next waiting task, if there is one.
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    } else if (status == 3) {
                        // arg is the polled task when onSuccess got a failed PostResult. Its
                        // result picks the message: server code 502, then 503, then result code
                        // -4, else the generic server-error text. A task whose result is null, as
                        // when the reply was not a PostResult, gets no toast.
                        if (arg instanceof PhotoPostTask) {
                            PhotoPostTask photoPost = (PhotoPostTask) arg;
                            if (photoPost.result != null)
                                // 当前用户超过频率限制
                                if (photoPost.result.getServerCode() == 502) {
                                    // Passing 0 as arg2 selects the (what, arg1, arg2) overload,
                                    // so the resource id arrives in arg1.
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_rate_limit_message,
                                            0).sendToTarget();
                                } else if (photoPost.result.getServerCode() == 503) { // 服务器检测到重复内容
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_txt_repeat_message,
                                            0).sendToTarget();
                                } else if (photoPost.result.getCode() == -4) { // 屏蔽词
                                    // This overload puts the id in obj as an Integer, which the
                                    // handler also shows as a resource.
                                    handler.obtainMessage(1,
                                            R.string.publish_forbid_word)
                                            .sendToTarget();
                                } else {
                                    handler.obtainMessage(1, "服务器异常").sendToTarget();
                                }
                        } else if (arg instanceof com.renrelor.exception.ApiException) {
                            handler.obtainMessage(1, arg.toString()).sendToTarget();
                        }
                        // 执行下一个任务
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    }
                    break;
                case 0:
                    // On upload success, arg is the Photo taken from the PostResult in
                    // onSuccess(int, Object). Setting it on the head task makes that task's next
                    // execute() take the publish branch.
                    if (status == 2) {
                        // The head is still the uploading task, because a successful upload is
                        // never polled in onSuccess.
                        PublishTask topTask = tasks.peek();
                        // 上传成功，通知topTask开始执行发表请求
                        if (topTask instanceof PhotoPostTask) {
                            PhotoPostTask photoPost = (PhotoPostTask) topTask;
                            Photo photo = (Photo) arg;
                            photoPost.photo = photo;
                            photoPost.execute();
                        } else if (topTask instanceof TopicTask) {
                            TopicTask photoPost = (TopicTask) topTask;
                            Photo photo = (Photo) arg;
                            photoPost.photo = photo;
                            photoPost.execute();
                        }
                        else if (topTask instanceof RepostTask) {
                            RepostTask photoPost = (RepostTask) topTask;
                            Photo photo = (Photo) arg;
                            photoPost.photo = photo;
                            photoPost.execute();
                        }
                        else if (topTask instanceof CirclePublishTask) {
                            CirclePublishTask photoPost = (CirclePublishTask) topTask;
                            Photo photo = (Photo) arg;
                            photoPost.photo = photo;
                            photoPost.execute();
                        }
                    } else if (status == 3) {
                        if (arg instanceof com.renrelor.exception.ApiException) {
                            handler.obtainMessage(1, arg.toString()).sendToTarget();
                        }
                        // The caller starts the next task after this event.
                    }
                    break;
                case 4:
                    if (status == 2) {
                        handler.obtainMessage(1, R.string.publish_comment_sucess)
                                .sendToTarget();
                        if (tasks.size() > 0) {tasks.peek().execute();}

                    } else if (status == 3) {
                        // Uses the same server-code checks as kind 2 but has no -4 case.
                        if (arg instanceof CommentTask) {
                            CommentTask photoPost = (CommentTask) arg;
                            if (photoPost.result != null)
                                // 当前用户超过频率限制
                                if (photoPost.result.getServerCode() == 502) {
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_rate_limit_message,
                                            0).sendToTarget();
                                } else if (photoPost.result.getServerCode() == 503) { // 服务器检测到重复内容
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_txt_repeat_message,
                                            0).sendToTarget();
                                } else {
                                    handler.obtainMessage(1, "服务器异常").sendToTarget();
                                }
                        } else if (arg instanceof com.renrelor.exception.ApiException) {
                            handler.obtainMessage(1, arg.toString()).sendToTarget();
                        }
                        // 执行下一个任务
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    }
                    break;
                // For page comments, a failure shows text only for an ApiException; a failed
                // PostResult gives no toast, though the next task still runs.
                case 6:
                    if (status == 2) {
                        handler.obtainMessage(1, R.string.publish_comment_sucess)
                                .sendToTarget();
                        if (tasks.size() > 0) {tasks.peek().execute();}

                    } else if (status == 3) {
                        if (arg instanceof com.renrelor.exception.ApiException) {
                            handler.obtainMessage(1, arg.toString()).sendToTarget();
                        }
                        // 执行下一个任务
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    }
                    break;
                case 8:
                    if (status == 2) {
                        handler.obtainMessage(1, R.string.publish_feed_success_message)
                                .sendToTarget();
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    } else if (status == 3) {
                        // A failed feedback PostResult shows one fixed message, whatever its codes
                        // are.
                        if (arg instanceof FeedbackTask) {
                            FeedbackTask photoPost = (FeedbackTask) arg;
                            if (photoPost.result != null)
                                if (!photoPost.result.isSuccess()) {
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_fail_message)
                                            .sendToTarget();
                                }
                        } else if (arg instanceof com.renrelor.exception.ApiException) {
                            handler.obtainMessage(1, arg.toString()).sendToTarget();
                        }
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    }
                    break;
                case 10:
                    if (status == 2) {
                        handler.obtainMessage(1, R.string.publish_sucess).sendToTarget();
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    } else if (status == 3) {
                        // Same 502 and 503 checks as the other kinds; here the braces keep the
                        // generic else inside the null check.
                        if (arg instanceof TopicTask) {
                            TopicTask photoPost = (TopicTask) arg;
                            if (photoPost.result != null) {
                                // 当前用户超过频率限制
                                if (photoPost.result.getServerCode() == 502) {
                                    handler.obtainMessage(1, R.string.publish_feed_rate_limit_message, 0).sendToTarget();

                                } else if (photoPost.result.getServerCode() == 503) { // 服务器检测到重复内容

                                    handler.obtainMessage(1, R.string.publish_feed_txt_repeat_message, 0).sendToTarget();

                                }
                                else {handler.obtainMessage(1, "服务器异常").sendToTarget();}
                            }
                        } else if (arg instanceof com.renrelor.exception.ApiException) {
                            handler.obtainMessage(1, arg.toString()).sendToTarget();
                        }
                        // 执行下一个任务
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    }
                    break;
                case 12:
                    if (status == 2) {
                        handler.obtainMessage(1, R.string.publish_sucess).sendToTarget();
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    } else if (status == 3) {
                        // Adds result code -2 to the chain, checked after server codes 502 and
                        // 503.
                        if (arg instanceof RepostTask) {
                            RepostTask photoPost = (RepostTask) arg;
                            if (photoPost.result != null)
                                // 当前用户超过频率限制
                                if (photoPost.result.getServerCode() == 502) {
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_rate_limit_message,
                                            0).sendToTarget();
                                } else if (photoPost.result.getServerCode() == 503) { // 服务器检测到重复内容
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_txt_repeat_message,
                                            0).sendToTarget();
                                }
                                else if (photoPost.result.getCode() == -2) { // 帖子已被删除
                                    handler.obtainMessage(1,
                                            R.string.post_exception_already_deleted)
                                            .sendToTarget();
                                }
                                else {
                                    handler.obtainMessage(1, "服务器异常").sendToTarget();
                                }
                        } else if (arg instanceof com.renrelor.exception.ApiException) {
                            handler.obtainMessage(1, arg.toString()).sendToTarget();
                        }
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    }
                    break;
                case 14:
                    if (status == 2) {
                        handler.obtainMessage(1, R.string.publish_sucess).sendToTarget();
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    } else if (status == 3) {
                        // Reply failures check only server codes 502 and 503 before falling back
                        // to the generic text.
                        if (arg instanceof ReplyTask) {
                            ReplyTask photoPost = (ReplyTask) arg;
                            if (photoPost.result != null)
                                // 当前用户超过频率限制
                                if (photoPost.result.getServerCode() == 502) {
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_rate_limit_message,
                                            0).sendToTarget();
                                } else if (photoPost.result.getServerCode() == 503) { // 服务器检测到重复内容
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_txt_repeat_message,
                                            0).sendToTarget();
                                }

                                else {
                                    handler.obtainMessage(1, "服务器异常").sendToTarget();
                                }
                        } else if (arg instanceof com.renrelor.exception.ApiException) {
                            handler.obtainMessage(1, arg.toString()).sendToTarget();
                        }
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    }
                    break;
                case 18:
                    if (status == 2) {
                        handler.obtainMessage(1, R.string.publish_sucess).sendToTarget();
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    } else if (status == 3) {
                        // Same checks as kind 2, including result code -4.
                        if (arg instanceof CirclePublishTask) {
                            CirclePublishTask photoPost = (CirclePublishTask) arg;
                            if (photoPost.result != null)
                                // 当前用户超过频率限制
                                if (photoPost.result.getServerCode() == 502) {
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_rate_limit_message,
                                            0).sendToTarget();
                                } else if (photoPost.result.getServerCode() == 503) { // 服务器检测到重复内容
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_txt_repeat_message,
                                            0).sendToTarget();
                                } else if (photoPost.result.getCode() == -4) { // 屏蔽词
                                    handler.obtainMessage(1,
                                            R.string.publish_forbid_word)
                                            .sendToTarget();
                                } else {
                                    handler.obtainMessage(1, "服务器异常").sendToTarget();
                                }
                        } else if (arg instanceof com.renrelor.exception.ApiException) {
                            handler.obtainMessage(1, arg.toString()).sendToTarget();
                        }
                        // 执行下一个任务
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    }
                    break;
                case 16:
                    if (status == 2) {
                        handler.obtainMessage(1, R.string.publish_forward_feed_success)
                                .sendToTarget();
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    } else if (status == 3) {
                        // Any other arg, such as an ApiException from onError, is shown through
                        // toString().
                        if (arg instanceof ForwardFeedTask) {
                            ForwardFeedTask photoPost = (ForwardFeedTask) arg;
                            if (photoPost.result != null)
                                // 当前用户超过频率限制
                                if (photoPost.result.getServerCode() == 502) {
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_rate_limit_message,
                                            0).sendToTarget();
                                } else if (photoPost.result.getServerCode() == 503) { // 服务器检测到重复内容
                                    handler.obtainMessage(1,
                                            R.string.publish_feed_txt_repeat_message,
                                            0).sendToTarget();
                                } else {
                                    handler.obtainMessage(1, "服务器异常").sendToTarget();
                                }
                        } else {
                            handler.obtainMessage(1, arg.toString()).sendToTarget();
                        }
                        if (tasks.size() > 0) {tasks.peek().execute();}
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a failed request by comparing taskFlag with the stored codes in a fixed order; the
     * first field that matches wins, and a taskFlag matching none does nothing. Every branch polls
     * the head task before reporting, and its last setState call is a status 3 that starts the
     * next task. Several branches report a kind 0 failure first, which shows the exception text.
     */
    @Override
    public final void onError(int taskFlag, com.renrelor.exception.ApiException e) {
        if (taskFlag == uploadCode) {
            tasks.poll();
            PublishManager.this.setState((byte) 0, (byte) 3, e);
            PublishManager.this.setState((byte) 2, (byte) 3, e);
        } else if (taskFlag == forwardCode) {
            tasks.poll();
            PublishManager.this.setState((byte) 2, (byte) 3, e);
        } else if (taskFlag == commentCode) {
            tasks.poll();
            PublishManager.this.setState((byte) 4, (byte) 3, e);
        } else if (taskFlag == forwardFeedCode) {
            Log.d("mPublishDatas.size()=onFailure=poll3:", "" + tasks.size());
            tasks.poll();
            PublishManager.this.setState((byte) 16, (byte) 3, e);
        } else if (taskFlag == likeCode) {
            tasks.poll();
            PublishManager.this.setState((byte) 6, (byte) 3, e);
        } else if (taskFlag == feedCode) {
            tasks.poll();
            PublishManager.this.setState((byte) 8, (byte) 3, e);
        } else if (taskFlag == topicCode) {
            tasks.poll();
            PublishManager.this.setState((byte) 0, (byte) 3, e);
            PublishManager.this.setState((byte) 10, (byte) 3, e);
        } else if (taskFlag == repostCode) {
            tasks.poll();
            PublishManager.this.setState((byte) 0, (byte) 3, e);
            PublishManager.this.setState((byte) 12, (byte) 3, e);
        } else if (taskFlag == topicPostCode) {
            tasks.poll();
            PublishManager.this.setState((byte) 0, (byte) 3, e);
            PublishManager.this.setState((byte) 14, (byte) 3, e);
        } else if (taskFlag == imageFeedCode) {
            tasks.poll();
            PublishManager.this.setState((byte) 0, (byte) 3, e);
            PublishManager.this.setState((byte) 18, (byte) 3, e);
        }

    }

    /**
     * Routes results in the same order as onError, with shareCode checked between commentCode and
     * forwardFeedCode. A PostResult is stored on the head task, and then that same task is polled
     * and passed to setState with status 2 or 3 according to isSuccess(). Storing before polling
     * lets the failure handler read the codes.
     */
    @Override
    public final void onSuccess(int taskFlag, Object object) {
        // The cast runs before any taskFlag check, so a result object that is not a
        // com.renrelor.model.ModelItem throws here for every kind.
        com.renrelor.model.ModelItem item = (com.renrelor.model.ModelItem) object;
        if (taskFlag == uploadCode) {
            // An upload counts as successful only when the PostResult wraps a Photo. In that case
            // the task stays queued, and setState runs it again to publish.
            if (item instanceof PostResult && ((PostResult) item).getResult() instanceof Photo) {
                PublishManager.this.setState((byte) 0, (byte) 2, ((PostResult) item).getResult());
            } else
            {
                // Otherwise the uploading task is dropped, and the failure is reported as kind 0
                // with an ApiException2. The next task is started here because the kind 0 handler
                // does not start it.
                tasks.poll();
                PublishManager.this.setState((byte) 0, (byte) 3,
                        new com.renrelor.exception.ApiException2(3072, getClass().getName()));
                if (tasks.size() > 0) {tasks.peek().execute();}
            }
        } else if (taskFlag == forwardCode) {
            if (item instanceof PostResult) {
                PostResult post = (PostResult) item;
                // peek() here and the poll() below return the same head task, so setState receives
                // the task whose result was just set.
                tasks.peek().result = (PostResult) item;
                if (post.isSuccess())
                    PublishManager.this.setState((byte) 2, (byte) 2, tasks.poll());
                else
                    PublishManager.this.setState((byte) 2, (byte) 3, tasks.poll());
            } else {
                PublishManager.this.setState((byte) 2, (byte) 3, tasks.poll());
            }
        } else if (taskFlag == commentCode) {
            if (item instanceof PostResult) {
                PostResult post = (PostResult) item;
                tasks.peek().result = (PostResult) item;
                if (post.isSuccess())
                    PublishManager.this.setState((byte) 4, (byte) 2, tasks.poll());
                else
                    PublishManager.this.setState((byte) 4, (byte) 3, tasks.poll());
            } else {
                PublishManager.this.setState((byte) 4, (byte) 2, tasks.poll());
            }
        }
        else if (taskFlag == shareCode) {
            // 分享请求的结果不做处理
        }
        else if (taskFlag == forwardFeedCode) {
            if (item instanceof PostResult) {
                PostResult post = (PostResult) item;
                tasks.peek().result = (PostResult) item;
                if (post.isSuccess())
                    PublishManager.this.setState((byte) 16, (byte) 2, tasks.poll());
                else
                    PublishManager.this.setState((byte) 16, (byte) 3, tasks.poll());
            } else {
                PublishManager.this.setState((byte) 16, (byte) 3, tasks.poll());
            }
        }
        else if (taskFlag == likeCode) {
            if (item instanceof PostResult) {
                PostResult post = (PostResult) item;
                tasks.peek().result = (PostResult) item;
                if (post.isSuccess())
                    PublishManager.this.setState((byte) 6, (byte) 2, tasks.poll());
                else
                    PublishManager.this.setState((byte) 6, (byte) 3, tasks.poll());
            } else {
                PublishManager.this.setState((byte) 6, (byte) 3, tasks.poll());
            }
        }

        else if (taskFlag == feedCode) {
            if (item instanceof PostResult) {
                PostResult post = (PostResult) item;
                // Feedback results take the same path; a failed one shows the fixed feedback
                // failure message in setState.
                tasks.peek().result = post;
                if (post.isSuccess())
                    PublishManager.this.setState((byte) 8, (byte) 2, tasks.poll());
                else
                    PublishManager.this.setState((byte) 8, (byte) 3, tasks.poll());
            } else {
                PublishManager.this.setState((byte) 8, (byte) 3, tasks.poll());
            }
        }
        else if (taskFlag == topicCode) {
            if (item instanceof PostResult) {
                PostResult post = (PostResult) item;
                tasks.peek().result = (PostResult) item;
                if (post.isSuccess())
                    PublishManager.this.setState((byte) 10, (byte) 2, tasks.poll());
                else
                    PublishManager.this.setState((byte) 10, (byte) 3, tasks.poll());
            } else {
                PublishManager.this.setState((byte) 10, (byte) 3, tasks.poll());
            }
        }
        else if (taskFlag == repostCode) {
            if (item instanceof PostResult) {
                PostResult post = (PostResult) item;
                // On failure, the kind 12 handler reads this result's -2 code along with the
                // server codes.
                tasks.peek().result = (PostResult) item;
                if (post.isSuccess())
                    PublishManager.this.setState((byte) 12, (byte) 2, tasks.poll());
                else
                    PublishManager.this.setState((byte) 12, (byte) 3, tasks.poll());
            } else {
                PublishManager.this.setState((byte) 12, (byte) 3, tasks.poll());
            }
        }
        else if (taskFlag == topicPostCode) {
            if (item instanceof PostResult) {
                PostResult post = (PostResult) item;
                tasks.peek().result = (PostResult) item;
                if (post.isSuccess())
                    PublishManager.this.setState((byte) 14, (byte) 2, tasks.poll());
                else
                    PublishManager.this.setState((byte) 14, (byte) 3, tasks.poll());
            } else {
                PublishManager.this.setState((byte) 14, (byte) 2, tasks.poll());
            }
        }
        else if (taskFlag == imageFeedCode) {
            if (item instanceof PostResult) {
                PostResult post = (PostResult) item;
                // A circle feed reply that is not a PostResult is reported as failure with a null
                // result, so kind 18 shows no toast and moves on to the next task.
                tasks.peek().result = (PostResult) item;
                if (post.isSuccess())
                    PublishManager.this.setState((byte) 18, (byte) 2, tasks.poll());
                else
                    PublishManager.this.setState((byte) 18, (byte) 3, tasks.poll());
            } else {
                PublishManager.this.setState((byte) 18, (byte) 3, tasks.poll());
            }
        }
    }
}
