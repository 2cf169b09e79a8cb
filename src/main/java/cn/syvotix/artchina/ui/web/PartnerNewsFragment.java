/*
 * Shows partner news as a paged list that loads 15 items per request. The list view built by the
 * base class is nested inside a layout with a header. The shared page counter drives loading:
 * loadNewMsg resets it to 1 for a refresh, and loadOldMsg keeps it to fetch the next page. Each
 * successful response is parsed and then either replaces or extends the adapter data. It then
 * advances page, sets hasemore from the page size, and ends in onFinishRequest, which shows the
 * empty state and stops the refresh indicator. Network failures go through onFinishException,
 * which adds an error footer only when a later page failed.
 */
package cn.syvotix.artchina.ui.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.PartnerNews;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.PartnerNewsAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class PartnerNewsFragment extends BaseListFragment {

    /**
     * Passed through the finish and exception callbacks so the overrides below react only to this
     * fragment's request.
     */
    private final int ACTION_PARTNERNES = 1;
    private HeaderView mHeaderView;

    public static PartnerNewsFragment newInstance() {
        return new PartnerNewsFragment();
    }

    public PartnerNewsFragment() {
    }

    @Override
    protected void buildListAdapter() {
        // The adapter starts with no data; dogetpartnernews fills it.
        mAdapter = new PartnerNewsAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        PartnerNews partnernews = ((PartnerNewsAdapter) mAdapter).getItem(position);
        // The detail page address is the item's id appended to a fixed detail path, and the news
        // title is passed along with it.
        WebViewActivity.start(getActivity(), partnernews.title, "http://www.partner-site.example/news/detail/" + partnernews.id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view from the base class is placed inside fragment_list's container. It is
        // added with MATCH_PARENT params so it fills the frame under the header.
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.container);
        frameLayout.addView(insideview, lp);
        ButterKnife.inject(this, view);
        mHeaderView = new HeaderView(view);
        mHeaderView.settitle("艺行天下");
        mHeaderView.setLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRefreshing();
    }

    /**
     * Holds the next page to request, starting at 1. It only advances after a response parses, so
     * a failed request is retried for the same page.
     */
    int page = 1;

    @Override
    public void loadNewMsg() {
        super.loadNewMsg();
        // Resetting before the fetch makes the response take the first-page branch and replace the
        // list instead of appending to it.
        page = 1;
        dogetpartnernews();
    }

    @Override
    protected void loadOldMsg(View view) {
        super.loadOldMsg(view);
        showProgressFooterView();
        dogetpartnernews();
    }

    private void dogetpartnernews() {
        // The page size of 15 is repeated in the hasemore check and in showMoreFooterViewifNeed,
        // so all three must change together.
        ApiClient.partner_news(getActivity(), page, 15, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    List<PartnerNews> result = PartnerNews.parse(content);
                    // Checked before page++, so it tests the page that was just requested: page 1
                    // passes false to addAll, and later pages pass true.
                    if (page <= 1) {
                        ((PartnerNewsAdapter) mAdapter).addAll(result, false);

                    } else {
                        ((PartnerNewsAdapter) mAdapter).addAll(result, true);
                    }
                    page++;
                    // A full page, for example 15 items, leaves hasemore true, while 9 items sets
                    // it false. A last page of exactly 15 still allows one more request.
                    if (result.size() < 15) {
                        hasemore = false;
                    } else {
                        hasemore = true;
                    }
                    showMoreFooterViewifNeed(15);
                    onFinishRequest(ACTION_PARTNERNES);
                } catch (AcException exception) {
                    // A parse error leaves page unchanged and goes through OnApiException instead
                    // of the success path.
                    OnApiException(exception, ACTION_PARTNERNES);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                onAPIFailure();
                onFinishException(ACTION_PARTNERNES);
            }
        });
    }

    @Override
    protected void onFinishException(int action) {
        if (action == ACTION_PARTNERNES) {
            // page above 1 means at least one page has already loaded, so the failure came while
            // loading more. A failed first load shows no error footer.
            if (page > 1) {
                showErrorFooterView();
            }

        }
        // Runs for every action, so the empty check and the end of the refresh also happen after a
        // failure.
        onFinishRequest(action);
    }

    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);
        if (action == ACTION_PARTNERNES) {
            showEmptyifNeed();
            setRefreshComplete();
        }

    }

}
