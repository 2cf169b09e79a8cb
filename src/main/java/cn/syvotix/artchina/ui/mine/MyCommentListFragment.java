/*
 * Shows the comments written by the signed-in user in a pull-to-refresh list fetched 15 at a time
 * from ApiClient.comment_list_by_user. The comments are held only in the CommentByUserAdapter,
 * with no local storage. The first page calls addAll with false and later pages call it with true,
 * and page advances only after a successful fetch. A tap opens the detail screen of the commented
 * product. The slide menu deletes a comment on the server and removes it from the list only if the
 * remembered row still holds that comment.
 */
package cn.syvotix.artchina.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.CommentByUser;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.CommentByUserAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class MyCommentListFragment extends BaseListFragment implements CommentByUserAdapter.SlideMenuListener {
    private final int ACTION_GETCOMMENT = 1;
    private final int ACTION_COMMENT_DELETE = 2;
    private HeaderView mHeaderView;
    /**
     * Next page to fetch. loadNewMsg resets it, and it advances only on success.
     */
    int page = 1;
    /**
     * Comment and row picked by the last slide-menu click; deleteComment reads both.
     */
    private CommentByUser deleteComment;
    private int deleteIndex = 0;

    @Override
    protected void buildListAdapter() {
        mAdapter = new CommentByUserAdapter(getActivity(),null);
    }

    @Override
    protected void listViewItemClick(AdapterView l, View v, int position, long id) {
        CommentByUser comment = ((CommentByUserAdapter)mAdapter).getItem(position);
        Product product = new Product();
        // Only the id and name of this new Product are filled, from the comment's artId and
        // targetName.
        product.id = comment.artId;
        product.name = comment.targetName;
        // Any target other than "art", null included, opens the detail screen in
        // collected-collection mode; "art" uses the plain start.
        if(!"art".equals(comment.target)){
            ProductDetailActivity.start(getActivity(),product,Product.COLLECTED_COLLECTION);
        }else{
            ProductDetailActivity.start(getActivity(),product);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Same nesting as the message list: the base list view sits full size inside
        // fragment_list's container.
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        FrameLayout ll = (FrameLayout)view.findViewById(R.id.container);
        ll.addView(insideview, lp);

        ButterKnife.inject(this, view);

        mHeaderView = new HeaderView(view);
        mHeaderView.settitle("我的评论");
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.slide_pull_load_list_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((CommentByUserAdapter)mAdapter).setSlideMenuListener(this);
        // With no cursor loader here, refreshing is set as soon as the activity is created.
        setRefreshing();
    }

    @Override
    public void loadNewMsg() {
        super.loadNewMsg();
        // A refresh restarts at page 1, so the response takes the addAll(list, false) path.
        page = 1;
        dogetcomment();
    }

    @Override
    protected void loadOldMsg(View view) {
        super.loadOldMsg(view);
        showProgressFooterView();
        dogetcomment();
    }

    private void dogetcomment(){
        // The account id is narrowed to int for this call. The page size of 15 is also the
        // threshold checked below.
        ApiClient.comment_list_by_user(getActivity(), (int)getAccountId(), page, 15,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            List<CommentByUser> list = CommentByUser.parse(result);
                            if (page <= 1) {
                                ((CommentByUserAdapter)mAdapter).addAll(list, false);
                            } else {
                                ((CommentByUserAdapter)mAdapter).addAll(list, true);
                            }

                            page++;

                            // For example, 15 rows keep hasemore true and 3 rows set it false.
                            if (list.size() < 15) {
                                hasemore = false;
                            } else {
                                hasemore = true;//表示下次还要请求加载更多数据
                            }
                            showMoreFooterViewifNeed(15);
                            onFinishRequest(ACTION_GETCOMMENT);
                        } catch (AcException e) {
                            OnApiException(e, ACTION_GETCOMMENT);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        onAPIFailure();
                        onFinishException(ACTION_GETCOMMENT);

                    }
                });
    }

    @Override
    protected void onFinishException(int action) {
        if (action == ACTION_GETCOMMENT) {
            onFinishRequest(action);
            // Only a failed load-more has page above 1 and gets the error footer. For any other
            // action only the final onFinishRequest call runs.
            if (page > 1) {
                showErrorFooterView();
            }
        }
        onFinishRequest(action);
    }

    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);
        if (action == ACTION_GETCOMMENT) {
            showEmptyifNeed();
            setRefreshComplete();
        }
    }

    @Override
    public void onMenuClick(int viewid, int position) {
        // Deletes at once, with no confirmation.
        deleteComment = ((CommentByUserAdapter)mAdapter).getItem(position);
        deleteIndex = position;
        deleteComment();
    }

    private void deleteComment() {
        final CommentByUser deleteComment = this.deleteComment;// 回调中用发起删除时的评论和位置
        final int deleteIndex = this.deleteIndex;
        ApiClient.comment_delete(getActivity(),getAccountToken(),deleteComment.commentId,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            Result resultItem = Result.parse(result);

                            if (resultItem.code == Result.CODE_SUCCESS) {
                                try{
                                    // For example, if a refresh left a different comment at index
                                    // 4, the ids differ and the list stays as it is. The removal
                                    // edits getAll directly, so notifyDataSetChanged has to follow
                                    // it.
                                    CommentByUser c = ((CommentByUserAdapter) mAdapter).getItem(deleteIndex);
                                    if(c.commentId == deleteComment.commentId) { //判断位置是否正确
                                        ((CommentByUserAdapter) mAdapter).getAll().remove(deleteIndex);
                                        mAdapter.notifyDataSetChanged();

                                        showEmptyifNeed();
                                    }
                                }catch (Exception e){
                                    //位置不对，什么都不做
                                }
                            }
                            // Runs whatever the result code; a non-success code only skips the
                            // removal.
                            onFinishRequest(ACTION_COMMENT_DELETE);
                        } catch (AcException e) {
                            OnApiException(e, ACTION_COMMENT_DELETE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        onAPIFailure();
                        // A failed delete leaves the list untouched.
                        onFinishRequest(ACTION_COMMENT_DELETE);

                    }
                });
    }

}
