/*
 * Shows one exhibition: a header block with its details sits above a list of its artworks, and
 * buttons can add artworks or leave the exhibition. The fragment's arguments carry an Exhibition
 * whose id is used for every request. loadNewMsg fetches the detail; the response replaces the
 * exhibition, fills the header views and adds the artworks to ProductAdapter. Cancel sends a
 * request while a progress dialog shows; on the success code it starts an intent with
 * ExhibitionStateActivity's cancel action and closes the host activity.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.ui.adapter.ProductAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;
import cn.syvotix.artchina.ui.product.ChooseArtActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class ExhibitionDetailFragment extends BaseListFragment {

	private static final int ACTION_DETAIL = 1;
	private static final int ACTION_CANCEL = 2;
	@InjectView(R.id.exhibition_start)
	TextView exhibition_start;
	@InjectView(R.id.exhibition_state)
	TextView exhibition_state;
	@InjectView(R.id.btn_cancel)
	Button btn_cancel;
	@InjectView(R.id.exhibition_artcount)
	TextView exhibition_artcount;
	@InjectView(R.id.exhibition_face)
	ImageView exhibition_face;
	@InjectView(R.id.exhibition_duration)
	TextView exhibition_duration;
	@InjectView(R.id.btn_choose_art)
	Button btn_choose_art;
	@InjectView(R.id.exhibition_title)
	TextView exhibition_title;
	@InjectView(R.id.exhibition_creator)
	TextView exhibition_creator;
	@InjectView(R.id.exhibition_joiner)
	TextView exhibition_joiner;
	private Exhibition exhibition;
	/**
	 * Copied from the argument exhibition; it stays fixed even after exhibition is replaced by
	 * parsed detail.
	 */
	private long exhi_id = 0;
	private HeaderView mHeaderView;
	private DialogsProgressDialogIndeterminateFragment mProgressDialog;
	/**
	 * The bundle must hold a serializable "exhibition", which is read in onActivityCreated.
	 */
	public static ExhibitionDetailFragment newInstance(Bundle b) {
		ExhibitionDetailFragment fragment = new ExhibitionDetailFragment();
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	protected void buildListAdapter() {
		mAdapter = new ProductAdapter(getActivity(), null);
	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view,
			int position, long id) {
		Product product = ((ProductAdapter) mAdapter).getItem(position);
		ProductDetailActivity.start(getActivity(), product);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View insideview = super.onCreateView(inflater, container,
				savedInstanceState);
		// add headerview
		View header = inflater.inflate(R.layout.exhibition_detail_heade_view, getListView(),
				false);
		// The detail block is a list header, so it scrolls with the artworks.
		getListView().addHeaderView(header);

		android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
		View view = inflater.inflate(R.layout.fragment_exhibition_detail,
				container, false);
		((FrameLayout) view.findViewById(R.id.container)).addView(insideview,
				lp);
		// The header's fields, such as exhibition_title, are found because the list holding the
		// header sits inside view.
		ButterKnife.inject(this, view);
		mHeaderView = new HeaderView(view);
		mHeaderView.setLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing "exhibition" argument makes the id read on the next line fail with a
		// NullPointerException.
		exhibition = (Exhibition) getArguments().getSerializable("exhibition");
		exhi_id = exhibition.id;
		setRefreshing();
	}

	@OnClick({ R.id.btn_choose_art, R.id.btn_cancel })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.btn_choose_art:
			// Passes the stored id, not the possibly replaced exhibition object.
			ChooseArtActivity.start(getActivity(),exhi_id);
			break;
		case R.id.btn_cancel:
			zhanlan_cancel();
			break;
		}
	}
	/**
	 * 画展
	 */
	private void showExhibition() {
		// A null parse result leaves every view as it was.
		if (exhibition != null) {
			//title
			mHeaderView.settitle(exhibition.name);
			exhibition_title.setText(exhibition.name);
			// joiner
			exhibition_joiner.setText(exhibition.joiner);
			//face
			ImageUtils.displayExhibitionFaceImage(exhibition.face, exhibition_face);
			//creater
			exhibition_creator.setText(exhibition.createrUserName);
			// start
			exhibition_start.setText(DateUtils.getFeedTIme(exhibition.start));
			// duration
			exhibition_duration.setText(exhibition.duration+"");
			//state
			if (exhibition.valid==0) {
				// The state label shows only while valid is 0.
				exhibition_state.setVisibility(View.VISIBLE);
			}else{
				exhibition_state.setVisibility(View.GONE);
			}
			//artcount
			if (exhibition.arts != null &&exhibition.arts.size()>0) {
				// The count is set only for a non-empty list; an empty or null list leaves the
				// existing text unchanged.
				exhibition_artcount.setText(exhibition.arts.size()+"");
				// arts
				((ProductAdapter) mAdapter).addAll(exhibition.arts, false);
			}
			//button
			if (exhibition.valid == 0) {
				// valid 0 shows both buttons. Otherwise only cancel can appear, and only while
				// start, compared as epoch milliseconds, is still in the future: a start one hour
				// ahead shows cancel, and a past start shows neither button.
				btn_choose_art.setVisibility(View.VISIBLE);
				btn_cancel.setVisibility(View.VISIBLE);
			} else if (System.currentTimeMillis() < exhibition.start) {
				btn_cancel.setVisibility(View.VISIBLE);
			}
			
		}
	}

	private void exhibition_detail() {

		ApiClient.zhanlan_detail(getActivity(), getAccountToken(), exhi_id,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							// Replaces the argument object with the fetched detail; exhi_id stays
							// the same.
							exhibition = Exhibition
									.simpleparse(content);
							// Views are filled before onFinishRequest ends the refresh.
							showExhibition();
							onFinishRequest(ACTION_DETAIL);
						} catch (AcException e) {
							OnApiException(e, ACTION_DETAIL);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_DETAIL);
					}
				});
	}

	//退出画展
	private void zhanlan_cancel() {

		ApiClient.zhanlan_cancel(getActivity(), getAccountToken(), exhi_id,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// The dialog is created once and reused for later cancel attempts.
						if (mProgressDialog == null) {
							mProgressDialog = new DialogsProgressDialogIndeterminateFragment();
						}
						mProgressDialog.show(
								getChildFragmentManager(), "");
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
						Result result = Result.parse(content);
						// Any other code leaves the screen open, and only the dialog is dismissed.
						if (result.code == Result.CODE_SUCCESS) {
							// An implicit intent resolved by action, carrying the current
							// exhibition.
							Intent intent=new Intent(ExhibitionStateActivity.ACTION_CANCEL);
							intent.putExtra("exhibition", exhibition);
							startActivity(intent);
							getActivity().finish();
						}
						// Also runs after finish on success; dismissAllowingStateLoss tolerates
						// the host having already saved its state.
						onFinishRequest(ACTION_CANCEL);
						} catch (AcException e) {
							OnApiException(e, ACTION_CANCEL);
						}
					}
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_CANCEL);
					}
				});
	}
	
	@Override
	protected void onFinishException(int action) {
		// Failures use the same cleanup as success: the refresh ends, or the dialog is dismissed.
		onFinishRequest(action);
	}

	@Override
	public void loadNewMsg() {
		super.loadNewMsg();
		// Each refresh fetches the detail again from the server.
		exhibition_detail();
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		switch (action) {
		case ACTION_DETAIL:
			setRefreshComplete();
			break;
		case ACTION_CANCEL:
			if (mProgressDialog != null)
				mProgressDialog.dismissAllowingStateLoss();
			break;
		}
	}
}
