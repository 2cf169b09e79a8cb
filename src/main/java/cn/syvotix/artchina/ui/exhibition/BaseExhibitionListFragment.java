/*
 * Base class for exhibition lists. It wraps BaseListFragment's list inside a layout with a header
 * and a container frame, and shows rows from an ExhibitionDao cursor loader for the current
 * account and savetype. Refresh and load-more both call dogetexhibition, which is empty here;
 * subclasses fill it to fetch pages and write them into the DAO. mExhibitionDao is created in
 * onActivityCreated, so the loader can be started only after that point.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ExhibitionDao;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.ui.adapter.ExhibitionListAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;

public class BaseExhibitionListFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor>
{

    protected ExhibitionDao  mExhibitionDao;

    /**
     * Id used both as the loader id and as the action passed to the finish hooks.
     */
    protected final int ACTION_EXHIBITION_LIST = 1;

    protected HeaderView mHeaderView;

    /**
     * Default save type; subclasses overwrite it before starting the loader.
     */
    protected int savetype = 5;

    /**
     * Next page to fetch, starting at 1; package-private so subclasses in this package read and
     * advance it.
     */
    int page = 1;

    public BaseExhibitionListFragment()
    {
    }

    @Override
    protected void buildListAdapter()
    {
        mAdapter = new ExhibitionListAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id)
    {
        Exhibition exhibition = ((ExhibitionListAdapter) mAdapter).getExhibitionItem(position);
        ExhibitionDetailActivity.Start(getActivity(), exhibition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout from getExhibitionLayout must contain a FrameLayout with id container, which
        // receives the list view built by super.
        View view = inflater.inflate(getExhibitionLayout(), container, false);
        FrameLayout container_child = (FrameLayout) view.findViewById(R.id.container);
        container_child.addView(insideview, lp);
        // The header is built from the outer layout, and its left button finishes the host
        // activity.
        mHeaderView = new HeaderView(view);
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });
        return view;
    }

    protected int getExhibitionLayout()
    {
        return R.layout.fragment_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Created here because it needs the activity; onCreateLoader dereferences it.
        mExhibitionDao = new ExhibitionDao(getActivity());
    }

    @Override
    public void loadNewMsg()
    {
        super.loadNewMsg();
        // A refresh restarts from page 1 before fetching.
        page = 1;
        dogetexhibition();
    }

    @Override
    protected void loadOldMsg(View view)
    {
        super.loadOldMsg(view);
        // The footer shows progress while the current page value is fetched.
        showProgressFooterView();
        dogetexhibition();
    }

    /**
     * Empty hook; subclasses issue the request and then call the finish or exception hooks.
     */
    protected void dogetexhibition()
    {

    }

    @Override
    protected void onFinishException(int action)
    {
        if (action == ACTION_EXHIBITION_LIST)
        {
            onFinishRequest(action);
            // The error footer is shown only when a later page fails.
            if (page > 1)
            {
                showErrorFooterView();
            }
        }
    }

    @Override
    protected void onFinishRequest(int action)
    {
        super.onFinishRequest(action);

        if (action == ACTION_EXHIBITION_LIST)
        {
            setRefreshComplete();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // The query is keyed by account id and the savetype at creation time, so a savetype change
        // needs restartLoader to take effect.
        return mExhibitionDao.getCursorLoader(getAccountId(), savetype);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        ((ExhibitionListAdapter) mAdapter).swapCursor(data);
        // The inherited first flag makes only the first delivered cursor start a network refresh;
        // later cursor updates just redraw.
        if (first) {
            first = false;
            setRefreshing();
        }
        showEmptyifNeed();
    }

    /**
     * Swapping in null stops the adapter from using the loader's cursor once the loader resets.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        ((ExhibitionListAdapter) mAdapter).swapCursor(null);
    }

}
