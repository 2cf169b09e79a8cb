/*
 * Lists artists from the API, filtered by a search keyword and a style chosen in a radio group. It
 * works in browse mode, or in selection mode where a confirm button returns the checked users.
 * Fetched pages are written to the local database through UserDao, not to the adapter. A
 * CursorLoader on the network-saved users feeds the adapter, so the list refreshes itself after
 * each insert. When the keyword or style changes, resetList stops pending requests and starts
 * again from page 1. The first cursor delivery starts the first network refresh.
 */
package cn.syvotix.artchina.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnEditorAction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.UserDao;
import cn.syvotix.artchina.data.database.tables.UserTable;
import cn.syvotix.artchina.data.model.User;
import cn.syvotix.artchina.data.model.UserList;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.UserCursorAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;
import java.util.Map;

public class UserListFragment extends BaseListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * 1 means selection mode and 0 means browse mode, as passed by UserListActivity through
	 * newInstance.
	 */
	private int type;
	/**
	 * One-based next page to fetch. It is reset to 1 by loadNewMsg and resetList, and moves
	 * forward only after a successful parse.
	 */
	int page = 1;
	private final int ACTION_USERLIST = 1;
	private HeaderView headerView;
	@InjectView(R.id.search_edittext)
	EditText search_edittext;
	@InjectView(R.id.search_label)
	TextView search_label;
	@InjectView(R.id.style_select)
	RadioGroup style_select;
	/**
	 * Both filters start empty, so the first fetch is unfiltered, and the comparisons below catch
	 * only real changes.
	 */
	private String key = "";
	private String artType = "";
	private String newkey;

	public static UserListFragment newInstance(int type) {
		UserListFragment fragment = new UserListFragment();
		Bundle b = new Bundle();
		b.putInt("type", type);
		fragment.setArguments(b);
		return fragment;
	}
	private UserDao mUserDao;

	@OnEditorAction(R.id.search_edittext)
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The list is reset only when the text differs from the last search; for example, pressing
		// search twice on "abc" fetches once. True is returned in either case, so the action
		// counts as handled.
		String newkey = search_edittext.getText().toString();
		if (!key.equals(newkey)) {
			key = newkey;
			resetList();
		}
		return true;
	}




	@Override
	protected void buildListAdapter() {
		mAdapter = new UserCursorAdapter(getActivity(), null);
	}

	@Override
	protected void listViewItemClick(AdapterView l, View v, int position,
			long id) {
		// The item is read through the adapter's cursor at the clicked position.
		User user = ((UserCursorAdapter) mAdapter).getUserItem(position);
		UserdetailActivity.start(getActivity(), user);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View insideview = super.onCreateView(inflater, container,
				savedInstanceState);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		View view = inflater
				.inflate(R.layout.fragment_userlist, container, false);
		FrameLayout layout = (FrameLayout) view.findViewById(R.id.container);
		layout.addView(insideview, lp);
		ButterKnife.inject(this, view);
		headerView = new HeaderView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mUserDao = new UserDao(getActivity());
		headerView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// The mode is read here, not in onCreateView, because it decides whether the adapter shows
		// selection and whether the confirm button appears.
		type = getArguments().getInt("type");
		// selection mode: return the checked users to the caller
		if (type == 1) {
			((UserCursorAdapter) mAdapter).setshowtype(true);
			headerView.setRightBtn("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserList userList = new UserList();
					Map<Long, User> users = ((UserCursorAdapter) mAdapter)
							.getselectedUsers();
					// Only the values of the selected-users map are copied into the UserList,
					// which is returned as the "userlist" extra with RESULT_OK.
					for (Map.Entry<Long, User> entry : users.entrySet()) {
						User u = entry.getValue();
						userList.users.add(u);
					}
					Intent intent = new Intent();
					intent.putExtra("userlist", userList);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			});
		}
		headerView.settitle("艺术家列表");
		search_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The hint label shows only while the field is empty and hides as soon as text is
				// entered.
				if (TextUtils.isEmpty(search_edittext.getText().toString())) {
					search_label.setVisibility(View.VISIBLE);
				} else {
					search_label.setVisibility(View.GONE);
				}
			}
		});
		style_select
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each radio id maps to the filter code sent to the server; note that
						// style_2 sends "3" and style_3 sends "2". An id not listed keeps the
						// empty code, the same as style_all.
						String type = "";
						switch (checkedId) {
						case R.id.style_all:
							type = "";
							break;
						case R.id.style_1:
							type = "1";
							break;
						case R.id.style_2:
							type = "3";
							break;
						case R.id.style_3:
							type = "2";
							break;
						case R.id.style_4:
							type = "4";
							break;
						}
						// Checking the same style again does not restart the list.
						if (!type.equals(artType)) {
							artType = type;
							resetList();
						}

					}
				});
		// Loader id 1 queries the network-saved users. When it finishes, onLoadFinished swaps the
		// cursor in.
		getLoaderManager().initLoader(1, null, this);
	}

	@Override
	public void loadNewMsg() {
		super.loadNewMsg();
		page = 1;
		dogetuser();
	}

	@Override
	protected void loadOldMsg(View view) {
		super.loadOldMsg(view);
		showProgressFooterView();
		dogetuser();
	}

	private void dogetuser() {
		// key and artType are read at send time, so a request always uses the filters set before
		// it started.
		ApiClient.artist_list(getActivity(), key, artType, page, 15,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<User> result = User.parse(content);
							// The last argument is 0 for page 1 and 1 for later pages; rows reach
							// the screen only through the cursor loader.
							if (page <= 1) {
								mUserDao.bulkInsert(result, UserTable.USER_SAVETYPE_NETWORK, 0);
							} else {
								mUserDao.bulkInsert(result, UserTable.USER_SAVETYPE_NETWORK, 1);
							}
							page++;
							// Fewer than 15 rows means the last page, for example 4 rows sets
							// hasemore to false.
							if (result.size() < 15) {
								hasemore = false;
							} else {
								hasemore = true;
							}
							showMoreFooterViewifNeed(15);
							onFinishRequest(ACTION_USERLIST);
						} catch (AcException e) {
							OnApiException(e, ACTION_USERLIST);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_USERLIST);
					}

				});
	}

	@Override
	protected void onFinishException(int action) {
		// Unlike onFinishRequest, this adds the error footer only when a load-more failed, which
		// is when page is already past 1.
		if (action == ACTION_USERLIST) {
			onFinishRequest(action);
			if (page > 1) {
				showErrorFooterView();
			}
		}
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		if (action == ACTION_USERLIST) {
			showEmptyifNeed();
			setRefreshComplete();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return mUserDao.getCursorLoader(UserTable.USER_SAVETYPE_NETWORK);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		((UserCursorAdapter) mAdapter).swapCursor(data);
		// first lets only the first cursor delivery start a network refresh, so later database
		// changes from inserts do not trigger more fetches.
		if (first) {
			first = false;
			setRefreshing();
		}
		showEmptyifNeed();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		((UserCursorAdapter) mAdapter).swapCursor(null);
	}
	/**
	 * Called when a filter changes. It stops pending requests, hides the refresh indicator and
	 * footer, sets page to 1, and then starts a new refresh, so the next fetch asks for the first
	 * page with the new filters.
	 */
	private void resetList() {
		ApiClient.cancel(getActivity(), true);
		setRefreshComplete();
		dismissFooterView();
		page = 1;
		setRefreshing();
	}
}
