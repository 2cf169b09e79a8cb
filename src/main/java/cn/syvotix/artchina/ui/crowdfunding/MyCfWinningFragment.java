/*
 * Shows the current account's crowdfunding winning entries in a paged list, fetched 15 at a time
 * with the account token. A refresh resets page to 1, and loading older items asks for the next
 * page. Each successful response hands rows to the adapter, advances page and sets hasemore from
 * whether a full page came back. Success and failure both end in onFinishRequest, which shows the
 * empty state and stops the refresh indicator. The adapter reports row button taps back here to
 * open CFWinSunActivity or the share panel, and an OK result from CFWinSunActivity reloads the
 * list.
 */
package cn.syvotix.artchina.ui.crowdfunding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.syvotix.artchina.data.model.MassesWinning;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.L;
import cn.syvotix.artchina.support.util.UMengUtil;
import cn.syvotix.artchina.ui.adapter.MassesWinningAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.web.WebViewActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

public class MyCfWinningFragment extends BaseListFragment implements MassesWinningAdapter.MassesWinningAdapterListener {

	/**
	 * Request id handed to the base class's finish and exception hooks so they can tell this list
	 * request apart from others.
	 */
	private final int ACTION_MYCFWINNING = 1;

	public static MyCfWinningFragment newInstance() {
		return new MyCfWinningFragment();
	}

	/**
	 * Next page to request, starting at 1; after a successful load it points one past the last
	 * page received.
	 */
	int page = 1;

	public MyCfWinningFragment() {
	}

	@Override
	protected void buildListAdapter() {
		// The adapter starts with no rows; rows arrive later through addAll in
		// myMassesListWinning.
		mAdapter = new MassesWinningAdapter(getActivity(), null);
	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view, int position,
									 long id) {
		// The tapped entry's id is appended to the detail page address opened in WebViewActivity.
		MassesWinning masses = ((MassesWinningAdapter) mAdapter)
				.getItem(position);
		WebViewActivity.start(getActivity(), "艺众筹",
				"http://www.gallery-portal.example/artchina/page/masses/detail?masses_id="
						+ masses.id);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		((MassesWinningAdapter) mAdapter)
				.setMassesWinningAdapterListener(this);

		// Called only after the listener is attached, so rows shown by the first load can already
		// report their button taps.
		setRefreshing();
	}

	@Override
	public void loadNewMsg() {
		super.loadNewMsg();
		// A refresh always starts again from the first page.
		page = 1;
		myMassesListWinning();
	}

	@Override
	protected void loadOldMsg(View view) {
		super.loadOldMsg(view);
		// page is left as it is, so this requests the page after the last one loaded.
		showProgressFooterView();
		myMassesListWinning();
	}

	private void myMassesListWinning() {
		ApiClient.myMassesListWinning(getActivity(), getAccountToken(), page,
				15, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						L.d("myMassesListWinning", content);
						try {
							List<MassesWinning> result = MassesWinning
									.parse(content);
							// The second addAll argument is false only for page 1 and true for
							// later pages, which separates a refresh from a follow-up load.
							if (page <= 1) {
								((MassesWinningAdapter) mAdapter).addAll(result,
										false);
							} else {
								((MassesWinningAdapter) mAdapter).addAll(result,
										true);
							}
							page++;
							// A short page marks the end: with 15 requested, 15 results keep
							// hasemore true, while 14 or 0 set it false.
							if (result.size() < 15) {
								hasemore = false;
							} else {
								hasemore = true;
							}
							showMoreFooterViewifNeed(15);
							onFinishRequest(ACTION_MYCFWINNING);

						} catch (AcException e) {
							// A response that fails to parse goes to the base exception handler
							// instead of the normal finish path.
							OnApiException(e, ACTION_MYCFWINNING);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_MYCFWINNING);
					}
				});

	}

	@Override
	protected void onFinishException(int action) {
		if (action == ACTION_MYCFWINNING) {
			onFinishRequest(action);
			// The error footer appears only for a failed load-more; a failed first page shows
			// none.
			if (page > 1) {
				showErrorFooterView();
			}
		}
		onFinishRequest(action);
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);

		if (action == ACTION_MYCFWINNING) {
			showEmptyifNeed();
			setRefreshComplete();
		}
	}

	@Override
	public void onShaiClick(MassesWinning m) {
		// CFWinSunActivity opens only when isSunOrder is not "1", and a null value also passes.
		// Request code 1 is matched again in onActivityResult.
		if(!"1".equals(m.isSunOrder)){
			startActivityForResult(CFWinSunActivity.getIntent(getActivity(), m),1);
		}
	}

	@Override
	public void onShareClick(MassesWinning m) {
		final UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");

		UMengUtil.allSsoHandle(getActivity(), mController);
		// The picture is chosen as follows: a sharePic starting with "http" is used as is, any
		// other non-empty sharePic gets the site base prefixed, and an empty one falls back to p0
		// under the same base. For example, "/img/a.jpg" becomes the base followed by
		// "/img/a.jpg".
		String pic="";
		if(!TextUtils.isEmpty(m.sharePic)){
			if(m.sharePic.startsWith("http")){
				pic=m.sharePic;
			}else{
				pic="http://www.gallery-portal.example/artchina"+m.sharePic;
			}
		}else{
			pic="http://www.gallery-portal.example/artchina"+m.p0;
		}
		UMengUtil.setSharecontent(getActivity(), mController,m.shareTitle, m.shareContent, m.shareUrl,pic);

		mController.openShare(getActivity(), false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reloads from the first page only when CFWinSunActivity, started with code 1, returns
		// RESULT_OK, so the changed entry shows up.
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			setRefreshing();
		}
	}

}
