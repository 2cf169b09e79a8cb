/*
 * Shows a paged staggered grid of products under a header whose title comes from the
 * "categoryname" argument and whose left button closes the activity. onCreateView wraps the base
 * class's view in fragment_list and builds the header, and onActivityCreated reads the arguments,
 * attaches a ProductNewAdapter and starts the first load. Each load calls ApiClient.art_list_fresh
 * with the shared page counter and a page size of 15. The shared handler parses the reply,
 * replaces or appends rows, advances page and sets hasemore. Success and failure both end in
 * onFinishRequest, which calls showEmptyifNeed and setRefreshComplete.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.ProductNewAdapter;
import cn.syvotix.artchina.ui.base.BaseStaggeredGridViewFragment;
import cn.syvotix.artchina.ui.base.HeaderView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class ProductNewFragment extends BaseStaggeredGridViewFragment {

  protected static final int ACTION_GETPRODUCT = 1;
  private int category;
  /**
   * Next page to request, starting at 1. loadNewMsg resets it to 1 and each successful reply adds
   * one, so after the first page it holds 2.
   */
  protected int page = 1;

  private HeaderView mHeaderView;

  private String categoryname = "";

  public static ProductNewFragment newInstance(Bundle arguments) {
    ProductNewFragment fragment = new ProductNewFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // The base class's view is placed inside the container of fragment_list, so the header in that
    // layout frames the grid.
    View insideview = super.onCreateView(inflater,
        container,
        savedInstanceState);

    FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    View view = inflater.inflate(R.layout.fragment_list, container, false);
    FrameLayout frame = (FrameLayout) view.findViewById(R.id.container);
    frame.addView(insideview, lp);
    ButterKnife.inject(this, view);
    // mHeaderView is created here and used in onActivityCreated, which the fragment lifecycle runs
    // after onCreateView.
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

    // Without arguments, categoryname keeps its empty-string start value, so the header title is
    // empty.
    Bundle bundle = getArguments();
    if (bundle != null) {
      category = bundle.getInt("category");
      categoryname = bundle.getString("categoryname");
    }
    mHeaderView.settitle(categoryname);
    mAdapter = new ProductNewAdapter(getActivity(), null);
    mPullToRefreshGridView.setAdapter(mAdapter);
    loadNewMsg();
  }

  @Override
  public void loadNewMsg() {
    super.loadNewMsg();
    page = 1;
    dogetProducts();
  }

  @Override
  protected void loadOldMsg(View lastItem) {
    super.loadOldMsg(lastItem);

    // page is not reset here, so this asks for the page after the last one loaded.
    dogetProducts();

    showProgressFooterView();

  }

  protected void dogetProducts() {
    ApiClient.art_list_fresh(getActivity(), page, 15, handler);
  }

  protected AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
    @Override
    public void onSuccess(String content) {
      // A reply that arrives after the fragment has left its activity is dropped before any
      // adapter or view is touched.
      if (!isAdded()) {
        return;
      }
      try {
        List<Product> result = Product.parse(content);
        // page still holds the page just requested. A value of 1 means a refresh, so the adapter's
        // rows are replaced, and 2 or more appends.
        if (page <= 1) {
          onGetProductSuccess(result, false);
        } else {
          onGetProductSuccess(result, true);
        }
        page += 1;
        // A short page ends paging: 15 rows keeps hasemore true, while 14 sets it false. The 15
        // here must match the page size sent in dogetProducts.
        if (result.size() < 15) {
          hasemore = false;

        } else {
          hasemore = true;
        }
        showMoreFooterViewifNeed(15);
        onFinishRequest(ACTION_GETPRODUCT);
      } catch (AcException e) {
        // On a parse failure page is left unchanged, so the next load-more asks for the same page
        // again.
        OnApiException(e, ACTION_GETPRODUCT);
      }

    }

    @Override
    public void onFailure(Throwable error) {
      onAPIFailure();
      onFinishException(ACTION_GETPRODUCT);
    }

  };

  protected void onGetProductSuccess(List<Product> result, boolean append) {
    ((ProductNewAdapter) mAdapter).addAll(result, append);
  }

  @Override
  protected void onFinishException(int action) {
    onFinishRequest(action);
    switch (action) {
      case ACTION_GETPRODUCT: {
        // The error footer appears only for a failed load-more. loadNewMsg sets page to 1 before
        // requesting, so a failed refresh shows none.
        if (page > 1) {
          showErrorFooterView();
        }
      }
      break;

      default:
        break;
    }
  }

  @Override
  protected void onFinishRequest(int action) {
    super.onFinishRequest(action);
    switch (action) {
      case ACTION_GETPRODUCT: {
        showEmptyifNeed();
        setRefreshComplete();
      }
      break;

      default:
        break;
    }
  }
}
