/*
 * Shows a paged list of comments for the item whose artid arrives in the arguments, and lets a
 * logged-in user post one. The base list view is wrapped inside a layout with a header and input
 * bar. loadNewMsg restarts at page 1 and loadOldMsg requests the next page; dogetcomment fetches
 * 15 per page and moves page forward. Posting locks the send button behind a progress dialog. Both
 * flows end in onFinishRequest, whose action code decides which cleanup runs.
 */
package cn.syvotix.artchina.ui.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Comment;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.CommentAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class CommentFragment extends BaseListFragment {

    @InjectView(R.id.hearder_btn_left)
    ImageButton hearder_btn_left;
    @InjectView(R.id.send_btn)
    Button send_btn;
    @InjectView(R.id.edit_comment)
    EditText edit_comment;
    @InjectView(R.id.hearder_title)
    TextView hearder_title;

	/**
	 * These codes tell onFinishRequest and onFinishException whether a list fetch or a comment
	 * post has ended.
	 */
	private final int ACTION_GETCOMMENT=1;
	private final int ACTION_GETCOMMENT_ADD=2;

    public static CommentFragment newInstance(Bundle b){
        CommentFragment f = new CommentFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    protected void buildListAdapter() {
        mAdapter=new CommentAdapter(getActivity(),null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {

    }

    /**
     * Holds the next page to request. It is 1 on a fresh load and goes up only after a successful
     * parse, so after page 1 loads it is 2 and loadOldMsg asks for page 2.
     */
    int page = 1;
    private int artid=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // wrap the base list view inside the comment layout (header + input bar)
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        ((FrameLayout)view.findViewById(R.id.container)).addView(insideview, lp);
        // Injection targets the wrapper view, because the header and input bar live there and not
        // in the base list view.
        ButterKnife.inject(this,view);
        hearder_title.setText("评论");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle.getInt gives 0 when "artid" is absent. artid must be set here before any fetch,
        // because dogetcomment and doSendComment read it.
        artid = getArguments().getInt("artid");
        setRefreshing();
    }

    @Override
    public void loadNewMsg() {
        super.loadNewMsg();
        // Resetting to 1 makes the response take the first-page branch below.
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
        ApiClient.comment_list(getActivity(), artid, page, 15, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    List<Comment> result = Comment.parse(response);
                    // The flag depends on page before it is incremented: page 1 passes false,
                    // while page 3 passes true.
                    if (page <= 1)
                        ((CommentAdapter) mAdapter).addAll(result, false);
                    else
                        ((CommentAdapter) mAdapter).addAll(result, true);
                    // The increment happens only after a parse succeeds, so a failed page is asked
                    // for again with the same number.
                    page++;
                    // 15 matches the page size requested above, so a short page marks the end. 15
                    // items keep hasemore true, while 7 or 0 items set it false.
                    if (result.size() < 15) {
                        hasemore = false;
                    } else {
                        hasemore = true;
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
                // onFinishException adds the error footer when needed and then still calls
                // onFinishRequest.
                onAPIFailure();
                onFinishException(ACTION_GETCOMMENT);
            }
        });
    }

    private void doSendComment(){
        String content = edit_comment.getText().toString();
        // Empty text sends nothing, and the dialog and button lock are never set up.
        if(!TextUtils.isEmpty(content)) {
            ApiClient.comment_save(getActivity(),artid,getAccountToken(),content,new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog is created once and then reused for later posts.
                    if(progressDialog == null)
                        progressDialog = new DialogsProgressDialogIndeterminateFragment();
                    progressDialog.show(getChildFragmentManager(),"");
                    // The button stays disabled until onFinishRequest handles
                    // ACTION_GETCOMMENT_ADD. That call runs on success, on a parse error and on
                    // failure, so every path releases it.
                    send_btn.setClickable(false);
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    try {
                        Result result =  Result.parse(response);
                        // Only the success code clears the input and refreshes. Other codes still
                        // fall through to onFinishRequest, which unlocks the button.
                        if(result.code  ==  Result.CODE_SUCCESS){
                            UIUtil.showToast(getActivity(),"评论成功");
                            edit_comment.setText("");
                            setRefreshing();
                        }
                        onFinishRequest(ACTION_GETCOMMENT_ADD);
                    } catch (AcException e) {
                        OnApiException(e, ACTION_GETCOMMENT_ADD);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    onAPIFailure();
                    // The post failure goes straight to onFinishRequest, because the error footer
                    // in onFinishException applies only to list paging.
                    onFinishRequest(ACTION_GETCOMMENT_ADD);
                }
            });
        }
    }

    @Override
    protected void onFinishException(int action) {
        if(action==ACTION_GETCOMMENT){
            // page above 1 means at least one page has already loaded, so the failure hit a later
            // page and the footer shows the error. A failure on the first load shows no footer.
            if (page > 1) {
                showErrorFooterView();
            }
        }
        onFinishRequest(action);
    }

    DialogsProgressDialogIndeterminateFragment progressDialog;
    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);
        if(action==ACTION_GETCOMMENT) {
            // The empty view and the end of refreshing apply only to list fetches.
            showEmptyifNeed();
            setRefreshComplete();
        }else if(action==ACTION_GETCOMMENT_ADD){
            send_btn.setClickable(true);
            if(progressDialog  !=  null)
                progressDialog.dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.hearder_btn_left)
    public void btn_left(){
        getActivity().finish();
    }
    @OnClick(R.id.send_btn)
    public void send_comment(){
        // Without an account the user gets a toast and no request is made.
        if(getAccount()==null){
            UIUtil.showToast(getActivity(), R.string.not_login);
        }else{
            doSendComment();
        }
    }
}
