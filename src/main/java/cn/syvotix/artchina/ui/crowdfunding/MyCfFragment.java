/*
 * Shows the user's crowdfunding entries as a paged list of 15 per page and lets the user view
 * their order numbers for an entry. loadNewMsg resets page to 1 and loadOldMsg requests the
 * current page. Both go through dogetmasses, whose success handler fills the adapter, advances
 * page and decides whether more pages exist. Tapping an item opens its detail page in a web view.
 * The adapter's number button calls onMynumberClick, which fetches that entry's orders and lists
 * them in a dialog.
 */
package cn.syvotix.artchina.ui.crowdfunding;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.syvotix.artchina.data.model.Masses;
import cn.syvotix.artchina.data.model.MassesOrder;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.MassesAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.web.WebViewActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class MyCfFragment extends BaseListFragment implements MassesAdapter.MassesAdapterListener {

	private final int ACTION_MYCF = 1;
	/**
	 * Next page to request; it starts at 1 and goes up by one after each successful load.
	 */
	int page = 1;
	/**
	 * True while an order-number request is running, so that further taps are ignored.
	 */
	private boolean getnumbering = false;

	public static MyCfFragment newInstance() {
		return new MyCfFragment();
	}

	@Override
	protected void buildListAdapter() {
		mAdapter = new MassesAdapter(getActivity(), null);
		((MassesAdapter) mAdapter).setMassesAdapterListener(this);
	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
		Masses masses = ((MassesAdapter) mAdapter).getItem(position);
		WebViewActivity.start(
				getActivity(),
				"艺众筹",
				"http://portal.example/artchina/page/masses/detail?masses_id=" + masses.id);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRefreshing();
	}

	@Override
	public void loadNewMsg() {
		super.loadNewMsg();
		page = 1;
		dogetmasses();
	}

	@Override
	protected void loadOldMsg(View view) {
		super.loadOldMsg(view);
		showProgressFooterView();
		dogetmasses();
	}

	private void dogetmasses() {
		ApiClient.myMasses_list(getActivity(), getAccountToken(), page, 15,
				new AsyncHttpResponseHandler() {
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							List<Masses> result = Masses.parse(response);
							// Page 1 is passed to the adapter with false and later pages with
							// true, which separates a refresh from an append.
							if (page <= 1) {
								((MassesAdapter) mAdapter).addAll(result, false);
							} else {
								((MassesAdapter) mAdapter).addAll(result, true);
							}
							// Example: a full page of 15 on page 1 moves page to 2 and leaves
							// hasemore true; a page of 7 sets hasemore to false.
							page++;
							if (result.size() < 15) {
								hasemore = false;
							} else {
								hasemore = true;
							}
							showMoreFooterViewifNeed(15);
							onFinishRequest(ACTION_MYCF);
						} catch (AcException e) {
							OnApiException(e, ACTION_MYCF);
						}
					}

					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_MYCF);
					}
				});
	}

	@Override
	protected void onFinishException(int action) {
		if (action == ACTION_MYCF) {
			onFinishRequest(action);
			// The error footer appears only after at least one page has loaded, since page rises
			// above 1 only after a success.
			if (page > 1) {
				showErrorFooterView();
			}
		}
		onFinishRequest(action);
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		if (action == ACTION_MYCF) {
			showEmptyifNeed();
			setRefreshComplete();
		}
	}

	@Override
	public void onMynumberClick(final Masses masses) {
		// Ignores taps while an earlier request is still between onStart and onFinish.
		if (getnumbering) {
			return;
		}
		ApiClient.myMasses_list(getActivity(), getAccountToken(), masses.id,
				new AsyncHttpResponseHandler() {
					public void onStart() {
						super.onStart();
						getnumbering = true;
					}

					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							List<MassesOrder> orders = MassesOrder.parse(response);
							// The title is built from the entry's round, creator and work name;
							// the body states how many orders there are and lists one order number
							// per line.
							StringBuffer title = new StringBuffer("第");
							title.append(masses.massesTime).append("期").append("  ")
									.append(masses.artCreator).append(":").append(masses.artName);
							StringBuffer content = new StringBuffer();
							// With no orders, the handler returns without showing any dialog.
							if (null != orders && orders.size() > 0) {
								content.append("参与").append(orders.size()).append("次").append(",")
										.append("众筹号码\n\n");
								for (MassesOrder massesOrder : orders) {
									content.append(massesOrder.order_number).append("\n");
								}
							} else {
								return;
							}
							AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
									.setTitle(title.toString()).setMessage(content.toString())
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									});
							alert.create().show();
						} catch (AcException e) {
							OnApiException(e);
						}
					}

					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
					}

					// Runs after both success and failure, clearing the flag so the next tap is
					// accepted.
					public void onFinish() {
						super.onFinish();
						getnumbering = false;
					}
				});
	}

}
