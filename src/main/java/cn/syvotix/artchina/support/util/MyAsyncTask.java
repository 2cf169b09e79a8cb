package cn.syvotix.artchina.support.util;

import android.os.AsyncTask;

/**
 * 图片上传等后台任务的基类
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

}
