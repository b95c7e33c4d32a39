/*
 * Holds a page entry for the reading module: id, name, synopsis, a focused flag and an optional
 * image resource, with no parcel or database mapping of its own.
 */
package cn.com.prinofen.win.models;

import com.renrelor.model.Resource;
import com.renrelor.model.ModelItem;

/**
 * 阅读模块实体类
 */
public class Reading implements ModelItem {
    private String mPageID;
    private String mPageName;
    private String mPageSynopsis;
    private boolean mIsFocused;
    private Resource mResource;

    public void setPageID(String pageID) {
        this.mPageID = pageID;
    }

    public String getPageID() {
        return mPageID;
    }

    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }

    public String getPageName() {
        return mPageName;
    }

    public void setPageSynopsis(String pageSynopsis) {
        this.mPageSynopsis = pageSynopsis;
    }

    public String getPageSynopsis() {
        return mPageSynopsis;
    }

    public void setIsFocused(boolean attention) {
        this.mIsFocused = attention;
    }

    public boolean getIsFocused() {
        return mIsFocused;
    }

    public Resource getResource() {
        return mResource;
    }

    public void setResource(Resource r) {
        this.mResource = r;
    }

    /**
     * True exactly when an image resource has been set through setResource.
     */
    public boolean isContainPic() {
        return mResource != null;
    }
}
