// Stand-in for the Tencent QQ Open SDK: the answer to a login.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();

}
