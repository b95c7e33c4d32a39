/*
 * Wraps the application context as a process-wide singleton that builds and hands out shared
 * services. Its constructor sets the singleton and records screen metrics. It then builds the
 * LocationHelper and DaoFactory, a priority-queued thread pool and the request manager. It also
 * builds a file cache shared by the image and contact-photo loaders, the preferences and
 * PrinofenApi. Last, it creates and attaches the logic registry and schedules the next
 * StatusNotifier poll. Getters return these objects, two preference flags are read and written
 * here, and shutdown stops the status service and detaches all logic.
 */
package cn.com.prinofen.win.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.app.AppConstants.PrefKeys;
import cn.com.prinofen.win.app.AppConstants.ServerConfig;
import cn.com.prinofen.win.database.DaoFactory;
import cn.com.prinofen.win.database.LocationHelper;
import cn.com.prinofen.win.services.StatusMessageService;

import com.renrelor.cache.Cache;
import com.renrelor.cache.FileCache;
import com.renrelor.oauth.DefaultRequestManager;
import com.renrelor.oauth.RequestManager;
import com.renrelor.resource.RejectedTaskHandler;
import com.renrelor.resource.ResourceManager;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class WinContext extends ContextWrapper {

    private static WinContext instance;


    /**
     * Throws until the constructor has run once. A later constructor call replaces the instance.
     */
    public static WinContext getInstance() {
        if (instance == null) {
            throw new RuntimeException(
                "WinContext Not Init");
        }

        return instance;
    }

    private RequestManager requestManager;
    private PrinofenApi notificationManager;
    private BlockingQueue<Runnable> taskQueue;
    private ThreadFactory threadFactory;
    private ThreadPoolExecutor executor;
    private SharedPreferences preferences;
    private ResourceManager imageLoader;

    private Cache resourceCache;

    private int densityDpi;
    private String screenSize;

    private DaoFactory sessionInfo;

    private LocationHelper accountInfo;

    private LogicRegistry logicRegistry;

    private ContactPhotoLoader contactPhotoLoader;


    public WinContext(Context base) {
        super(base);
        // Set first so that anything reached later in this constructor can already call
        // getInstance.
        instance = this;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.densityDpi = dm.densityDpi;
        // Height comes first; for example, a 1080 by 1920 portrait screen gives "1920X1080".
        this.screenSize = String.format(
            "%1$dX%2$d",
            dm.heightPixels,
            dm.widthPixels);
        accountInfo = new LocationHelper(base);
        sessionInfo = new DaoFactory(base);

        // Unbounded despite the initial capacity of 10. Queued tasks are ordered by their natural
        // ordering, so they have to be mutually Comparable.
        taskQueue = new PriorityBlockingQueue<Runnable>(10);
        threadFactory = new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);


            @Override
            public final Thread newThread(Runnable r) {
                return new Thread(r, "ConnectTask #" + counter.getAndIncrement());
            }
        };
        // Two core threads, a maximum of three and a one-second keep-alive. With an unbounded
        // queue, new tasks wait in the queue instead of starting a third thread.
        executor =
            new ThreadPoolExecutor(2, 3, 1, TimeUnit.SECONDS, taskQueue, threadFactory);
        // Handles tasks the pool refuses, such as tasks submitted after shutdown.
        executor.setRejectedExecutionHandler(new RejectedTaskHandler());

        requestManager = new DefaultRequestManager(base, executor);

        // 配置缓存目录
        File cacheDir =
            Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory() : base.getFilesDir();

        // 初始化资源缓存
        resourceCache =
            new FileCache(
                cacheDir,
                base.getResources().getString(R.string.sys_resource_dir),
                "resource");
        // imageLoader and contactPhotoLoader share resourceCache, so both write under the same
        // directory. That directory is on external storage when it is mounted and in the app's
        // files dir otherwise.
        imageLoader = new ResourceManager(resourceCache, requestManager);
        contactPhotoLoader = new ContactPhotoLoader(resourceCache, WinContext.this);

        preferences = PreferenceManager.getDefaultSharedPreferences(base);
        // Debug builds switch feixinUrl to fxUrl here, before PrinofenApi and the logic registry
        // are built.
        if (this.getResources().getBoolean(R.bool.is_debug)) {
            ServerConfig.feixinUrl = ServerConfig.fxUrl;
        }
        notificationManager = new PrinofenApi(base, requestManager);

        logicRegistry = new LogicRegistry();
        logicRegistry.initAll(WinContext.this);
        // Polling is scheduled only after initAll has attached every logic.
        logicRegistry.accountLogic.scheduleNextPoll();
    }


    public final ResourceManager getImageLoader() {
        return imageLoader;
    }


    public final void setFirstOpen(boolean first) {
        Editor editor = preferences.edit();
        editor.putBoolean(PrefKeys.firstOpenKey, first);
        // commit writes synchronously and returns once the value is stored.
        editor.commit();
    }


    public final void setClickRepeat(boolean prefs) {
        if (null != preferences) {
            Editor edittor = preferences.edit();
            if (prefs) {
                edittor.putBoolean("click_repeat", true);
            }
            else {
                edittor.putBoolean("click_repeat", false);
            }
            edittor.commit();
        }
    }


    public final ThreadPoolExecutor getTaskExecutor() {
        return executor;
    }


    public final RequestManager getRequestManager() {
        return requestManager;
    }


    public final ContactPhotoLoader getContactPhotoLoader() {
        return contactPhotoLoader;
    }


    public final PrinofenApi getNotificationManager() {
        return notificationManager;
    }


    public final String getScreenSize() {
        return screenSize;
    }


    public final LocationHelper getAccountInfo() {
        return accountInfo;
    }


    public final LogicRegistry getLogicRegistry() {
        return logicRegistry;
    }


    public final SharedPreferences getPreferences() {
        return preferences;
    }


    public final DaoFactory getSessionInfo() {
        return sessionInfo;
    }


    public final boolean isFirstOpen() {
        // True until setFirstOpen(false) has been stored.
        return preferences.getBoolean(
            PrefKeys.firstOpenKey,
            true);
    }


    public final boolean isClickRepeat() {
        // Defaults to false when the key was never written.
        return (null != preferences) ? preferences.getBoolean(
            "click_repeat",
            false) : false;
    }


    public final void shutdown() {
        // Stops StatusMessageService before detaching the logic. The singleton and the thread pool
        // stay in place.
        Intent intent = new Intent(this, StatusMessageService.class);
        stopService(intent);
        logicRegistry.stopAll();
    }


    public final String getPlatform() {
        return getResources().getString(R.string.sys_platform);
    }


    public final String getVersion() {
        // Read from string resources, separately from ServerConfig.version.
        return getResources().getString(R.string.sys_version);
    }


    /**
     * 获取系统SDK版本
     * 
     * @return SDK版本号
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

}
