/*
 * Loads contact photos from the system address book into the shared disk cache and tells observers
 * when one is ready. requestResource skips any resource that is already pending. Otherwise it
 * queues a PriorityRunnable built with 1 on WinContext's executor; the task reads the photo
 * stream, saves it under the resource's path and flags the outcome. Success is reported through a
 * Handler, so notifyObservers runs on the thread that built the loader.
 */
package cn.com.prinofen.win.app;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import com.renrelor.cache.Cache;
import com.renrelor.model.Resource;
import com.renrelor.resource.PriorityRunnable;
import com.renrelor.resource.ResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 从系统通讯录读取联系人头像并写入缓存
 */
public final class ContactPhotoLoader extends ResourceManager {
    Cache diskCache;
    ContentResolver contentResolver;
    ThreadPoolExecutor executor;
    Handler handler;
    List<Resource> pending;


    public ContactPhotoLoader(Cache cache2, WinContext context) {
        // No request manager is passed, because photos come from the contacts provider rather than
        // the network.
        super(cache2, null);
        diskCache = cache2;
        contentResolver = context.getContentResolver();
        executor = context.getTaskExecutor();
        // The no-argument Handler binds to the looper of the constructing thread, so that thread
        // must have one.
        handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                notifyObservers(msg.obj);
            }
        };
        pending = new ArrayList<Resource>();
    }


    @Override
    public final int requestResource(final Resource resource) throws URISyntaxException {
        // Repeat requests are ignored while a load is in flight. Each task removes its resource
        // when it ends, so a later request can retry.
        if (!pending.contains(resource)) {
            executor.execute(new PriorityRunnable(1) {

                @Override
                public final void run() {
                    InputStream stream = null;
                    // The resource's URL is used as the contact URI.
                    stream =
                        ContactsContract.Contacts.openContactPhotoInputStream(
                            contentResolver,
                            Uri.parse(resource.getUrl()));
                    try {
                        if (stream != null) {
                            diskCache.save(
                                resource.getPath(),
                                stream);
                            resource.setFlagBits(
                                (byte) 2,
                                (byte) 2);
                            // setChanged comes before the message so that the handler's
                            // notifyObservers has a change to report.
                            setChanged();
                            Message message = handler.obtainMessage();
                            message.obj = resource;
                            handler.sendMessage(message);
                            pending.remove(resource);
                        }
                        else {
                            // No photo was found: the failure is flagged with setFlagBits(2, 1),
                            // and any stale cache entry at that path is dropped.
                            resource.setFlagBits(
                                (byte) 2,
                                (byte) 1);
                            diskCache.remove(resource.getPath());
                            pending.remove(resource);
                        }
                    }
                    catch (IOException e) {
                        resource.setFlagBits(
                            (byte) 2,
                            (byte) 1);
                        diskCache.remove(resource.getPath());
                        pending.remove(resource);
                        e.printStackTrace();
                    }
                }
            });
            pending.add(resource);
        }

        return 0;
    }
}
