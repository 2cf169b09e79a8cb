/*
 * Holds one picture slot: a local path waiting to be sent for a given target, or a URL already
 * uploaded, plus the async task working on it.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.util.MyAsyncTask;

public class PicItem {
    public int target;
    public String path;
    public String url;
    public boolean uploaded = false;
    
    public MyAsyncTask<?, ?, ?> mtask;
    public PicItem(){
    }
    public PicItem(int target, String path){
        this.target = target;
        this.path = path;
    }
    /**
     * A URL-only item is marked uploaded at once and its path stays null.
     */
    public PicItem(String url){
        this.uploaded = true;
        this.url = url;
    }
}
