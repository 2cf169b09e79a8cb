/*
 * Holds one media item's local path, original URI, sent flag and attached View.
 */
package cn.syvotix.artchina.data.model;

import android.view.View;

import java.io.Serializable;

public class AddMediaItem implements Serializable {

	private static final long serialVersionUID = 9019026504220237037L;
	
	public String path;
	public boolean sended = false;
	public String originalUri;
	public View view;
	
}
