/*
 * A bitmap cache keyed by Resource that serves bitmaps only for data already held locally, and
 * otherwise asks the ResourceManager to fetch the data and returns null. Two flag groups on each
 * Resource are filled in on first use and kept: group 2 is 1 or 2 for not-cached or cached, and
 * group 4 is 1 or 2 for non-GIF or GIF. getBitmapFromResource clears the request id before looking
 * up, so getCallId afterwards reports a request issued during that lookup, or 0.
 */
package cn.com.prinofen.win.models;

import android.graphics.Bitmap;
import android.util.Log;

import com.renrelor.exception.ApiException;
import com.renrelor.model.Resource;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.oauth.ModelCallback2;
import com.renrelor.resource.ResourceManager;
import com.renrelor.util.MiscUtils;

import java.net.URISyntaxException;

public class MFResourceCache extends ResourceBitmapCache2{

    ResourceManager mResourceManager;
    ModelCallback2 mCallBack;
    /**
     * Apart from the reset to 0 in getBitmapFromResource, only create writes this, and only when a
     * callback was supplied.
     */
    int mReqestCallId;
    
    public MFResourceCache(int maxSize, ResourceManager rm,
            ModelCallback2 callBack) {
        super(maxSize, rm);
        mResourceManager = rm;
        mCallBack = callBack;
    }
    
    public int getCallId(){
        return mReqestCallId;
    }
    
    public Bitmap getBitmapFromResource(Resource res){
        // Cleared first so a stale id from an earlier lookup is not reported for this one.
        mReqestCallId = 0;
        return super.get(res);
    }
    
    @Override
    protected Bitmap create(Resource res) {
        checkResource(res);
        // Group 2 reads 2 only when checkResource found the data in the local cache.
        if(res.getFlagBits((byte) 2)==2){
            try {
                checkExt(res);
             return mResourceManager.getBitmap(res);
            } catch (ApiException e) {
                Log.e(getClass().getName(), e.getMessage());
            }
        }else{
            try {
                if(mCallBack!=null){
                    // Starting the fetch still ends in a null return; the caller can match a later
                    // callback by the id kept here.
                    mReqestCallId = mResourceManager.requestResource(res, mCallBack);
                }else{
                    mResourceManager.requestResource(res);
                }
            } catch (URISyntaxException e) {
                Log.e(getClass().getName(), e.getMessage());
            }
        }
        // Reached both after a failed decode and after starting a fetch, so null means no bitmap
        // yet rather than an error for the caller.
        return null;
    }
    
    // Marks whether the resource data is already available locally.
    private final void checkResource(Resource res){
        // The check runs only while the group is still 0, so the first result sticks even if the
        // cache state later changes.
        if (res != null && res.getFlagBits((byte) 2) == 0){
            if (mResourceManager.isCached(res)){
                res.setFlagBits((byte) 2, (byte) 2);
            }else{
                res.setFlagBits((byte) 2, (byte) 1);
            }
        }
    }
    
    // Marks whether the resource is a GIF image.
    private final void  checkExt(Resource res){
        // Classified once, like the cache flag; it reads the cached file, so it only runs after
        // the data was found locally.
        if( res != null && res.getFlagBits((byte) 4) == 0){
            if(MiscUtils.isGif(mResourceManager.getCacheFile(res))){
                res.setFlagBits((byte) 4, (byte) 2);
            }else{
                res.setFlagBits((byte) 4, (byte) 1);
            }
        }
    }

}
