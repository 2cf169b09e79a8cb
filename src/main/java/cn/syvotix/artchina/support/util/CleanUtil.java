/*
 * Null-tolerant AsyncTask helpers: one cancels a task that has not finished, interrupting its
 * thread; the other tests whether a task is absent or done.
 */
package cn.syvotix.artchina.support.util;

import android.os.AsyncTask;

/**
 * 后台任务清理
 */
public class CleanUtil {

	/**
	 * 取消未结束的任务（也适用于MyAsyncTask）
	 */
	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	/**
	 * 任务为空或已结束时返回true
	 */
	public static boolean isAsynctaskFinished(AsyncTask<?, ?, ?> task) {
		return task == null || task.getStatus() == AsyncTask.Status.FINISHED;
	}

}
