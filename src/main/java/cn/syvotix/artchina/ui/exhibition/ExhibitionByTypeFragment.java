/*
 * Lists exhibitions of one type, using the list UI inherited from BaseExhibitionListFragment.
 * onActivityCreated reads the type and title from the arguments, stores rows under that type when
 * it is non-zero, and starts loader 1, whose callbacks come from the base class. dogetexhibition
 * runs the base step, then requests pages of 15 and writes page 1 with flag 0 and later pages with
 * flag 1. Tapping a row opens the pager activity for that exhibition.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.ExhibitionListAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class ExhibitionByTypeFragment extends BaseExhibitionListFragment {

	private String typename = "";
	private int type = 0;
	/**
	 * Sent as the list request's state and fixed at 1; it is not read from the arguments.
	 */
	private int state = 1;

	public static ExhibitionByTypeFragment newinstance(Bundle args) {
		ExhibitionByTypeFragment fragment = new ExhibitionByTypeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			type = args.getInt("exhibitiontype");
			typename = args.getString("typename");
			mHeaderView.settitle(typename);
		}
		// A type of 0 keeps the inherited savetype.
		if (type != 0)
			savetype = type;
		// Loader 1 starts only after savetype has been set.
		getLoaderManager().initLoader(1, null, this);
	}

	protected void listViewItemClick(AdapterView parent, View view,
			int position, long id) {
		Exhibition exhibition = ((ExhibitionListAdapter) mAdapter)
				.getExhibitionItem(position);
		ExhibitionViewPagerActivity.Start(getActivity(), exhibition);
	}

	protected void dogetexhibition() {
		super.dogetexhibition();
		ApiClient.zhanlan_list(getActivity(), type, state, page, 15,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Exhibition> result = Exhibition.parse(content);
							if (page <= 1)// 如果是获取第一页数据，先删除数据库中已有数据，然后再插入
								mExhibitionDao.bulkInsert(getAccountId(),
										result, savetype, 0);
							else
								mExhibitionDao.bulkInsert(getAccountId(),
										result, savetype, 1);
							page++;

							// A full page of 15 sets hasemore true. showMoreFooterViewifNeed
							// receives the same page size.
							if (result.size() < 15) {
								hasemore = false;
							} else {
								hasemore = true;
							}
							showMoreFooterViewifNeed(15);
							onFinishRequest(ACTION_EXHIBITION_LIST);
						} catch (AcException e) {
							OnApiException(e, ACTION_EXHIBITION_LIST);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_EXHIBITION_LIST);
					}
				});
	}

}
