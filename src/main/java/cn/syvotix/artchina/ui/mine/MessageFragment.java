/*
 * Shows the signed-in account's messages in a pull-to-refresh, paged list whose rows come from a
 * MessageDao cursor loader rather than straight from the network. Each page fetched by
 * ApiClient.message_list is written into the DAO, and the cursor delivered to onLoadFinished is
 * swapped into the MessageSlideAdapter. Tapping a row routes by message type to the exhibition
 * agree screen, the exhibition state screen or the message details. The slide menu deletes one
 * message, and the header's right button opens DeleteDialog to clear them all. Both deletions go
 * through deleteMessage, which reads the shared messageid field.
 */
package cn.syvotix.artchina.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.MessageDao;
import cn.syvotix.artchina.data.dao.UnReadDao;
import cn.syvotix.artchina.data.database.tables.UnReadTable;
import cn.syvotix.artchina.data.event.MessageEvent;
import cn.syvotix.artchina.data.model.Message;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.set.SettingUtil;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.MessageSlideAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsAlertDialogFragment;
import cn.syvotix.artchina.ui.exhibition.ExhibitionAgreeActivity;
import cn.syvotix.artchina.ui.exhibition.ExhibitionStateActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessageFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor>,MessageSlideAdapter.SlideMenuListener {
    /**
     * Used both as the action code passed to onFinishRequest and onFinishException and as the
     * loader id given to initLoader, so changing it changes both.
     */
    private final int ACTION_MESSAGE_LIST = 1;
    private static final int ACTION_MESSAGE_DELETE = 2;
    /**
     * Request code matched in onActivityResult against results from the exhibition agree screen.
     */
    private static final int REQUEST_EXHIBITION_AGREE = 1;

    private MessageDao mMessageDao;
    private UnReadDao mUnReadDao;
    /**
     * Next page to request. loadNewMsg resets it to 1, and it advances only after a successful
     * fetch, so a failed page is asked for again on the next load-more.
     */
    int page = 1;
    /**
     * Last message tapped or slid open. onActivityResult reads it to record the agreed message, so
     * it must still hold that message when the result arrives.
     */
    Message message;

    private HeaderView mHeaderView;

    /**
     * Target of deleteMessage: a message id set by the slide menu, or -1 set by DeleteDialog to
     * clear every message.
     */
    private int messageid = 0;
    /**
     * Created on the first use of the clear button and reused afterwards.
     */
    private DeleteDialog mdeleDeleteDialog;

    @Override
    protected void buildListAdapter() {
        mAdapter = new MessageSlideAdapter(getActivity(),null);
    }

    @Override
    protected void listViewItemClick(AdapterView l, View v, int position, long id) {
        message = ((MessageSlideAdapter)mAdapter).getMessageItem(position);
        // Type 21 opens the agree screen for a result only while the unread table has no
        // exhibition entry for this message; once onActivityResult has recorded it, further taps
        // do nothing. Accept and refuse messages open the state screen through an implicit intent
        // carrying the exhibition id (widened to long), the type and the content. Any other type
        // opens the message details.
        switch (message.type){
            case 21:
                if (!mUnReadDao.constainItem(message.id, getAccountId(),UnReadTable.UNREAD_TYPE_EXHIBITION)) {
                    startActivityForResult(ExhibitionAgreeActivity.getIntent(getActivity(), message.actionid), REQUEST_EXHIBITION_AGREE);
                }
                break;
            case Message.TYPE_ACCEPT:
            case Message.TYPE_REFUSE:
                Intent intent = new Intent(ExhibitionStateActivity.ACTION_AGRESS);
                intent.putExtra("exhi_id",(long)message.actionid);
                intent.putExtra("type",message.type);
                intent.putExtra("content",message.content);
                startActivity(intent);
                break;
            default:
                MessageDetailActivity.start(getActivity(),message);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The base list view is built first and then nested, full size, inside fragment_list's
        // container FrameLayout; the outer view is what this method returns.
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        FrameLayout ll = (FrameLayout)view.findViewById(R.id.container);
        ll.addView(insideview, lp);

        // Injection targets the outer view, which holds both the header and the nested list.
        ButterKnife.inject(this, view);

        mHeaderView = new HeaderView(view);
        mHeaderView.settitle("我的消息");
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        setEmptyImageView(R.drawable.no_message_pic);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.slide_pull_load_list_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MessageSlideAdapter)mAdapter).setSlideMenuListener(this);
        // The DAOs are created before initLoader because onCreateLoader reads mMessageDao.
        mMessageDao = new MessageDao(getActivity());
        mUnReadDao = new UnReadDao(getActivity());
        mHeaderView.setRightBtn("清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdeleDeleteDialog == null) {
                    mdeleDeleteDialog = new DeleteDialog();
                }
                mdeleDeleteDialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());

            }
        });
        // Starts the cursor loader over this account's stored messages. The list shows what the
        // DAO holds, not the raw network response.
        getLoaderManager().initLoader(ACTION_MESSAGE_LIST, null, this);
    }

    @Override
    public void loadNewMsg() {
        super.loadNewMsg();
        // A refresh always restarts at page 1, so dogetmessage takes its first-page path.
        page = 1;
        dogetmessage();
    }

    @Override
    protected void loadOldMsg(View view) {
        super.loadOldMsg(view);
        // Load-more asks for the current page, which the last successful fetch already advanced.
        showProgressFooterView();
        dogetmessage();
    }

    /**
     * Fetches one page of 15 messages and writes it into the DAO. A parse failure goes to
     * OnApiException and leaves page unchanged.
     */
    private void dogetmessage(){
        ApiClient.message_list(getActivity(),getAccountToken(), page, 15,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            List<Message> list = Message.parse(result);
                            // The first page is inserted with flag 0 and also resets the stored
                            // message count to zero and posts a MessageEvent. Later pages insert
                            // with flag 1 and leave the count alone.
                            if (page <= 1) {
                                mMessageDao.bulkInsert(getAccountId(),list,0);

                                //只有刷新才去清数量否则在加载
                                SettingUtil.setAccountMessageCount(getAccountId(),0);
                                EventBus.getDefault().post(new MessageEvent());
                            }else {
                                mMessageDao.bulkInsert(getAccountId(), list, 1);
                            }

                            // Advanced only here, never in onFailure.
                            page++;
                            // Fewer than 15 rows marks the last page. For example, 15 rows from
                            // page 1 set page to 2 and keep hasemore true; 7 rows from page 2 set
                            // page to 3 and hasemore false.
                            if (list.size() < 15) {
                                hasemore = false;
                            } else {
                                hasemore = true;//表示下次还要请求加载更多数据
                            }
                            showMoreFooterViewifNeed(15);
                            onFinishRequest(ACTION_MESSAGE_LIST);
                        } catch (AcException e) {
                            OnApiException(e, ACTION_MESSAGE_LIST);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        onAPIFailure();
                        // Routes through onFinishException, which ends the refresh and may show
                        // the error footer.
                        onFinishException(ACTION_MESSAGE_LIST);
                    }
                });
    }

    @Override
    protected void onFinishException(int action) {
        if (action == ACTION_MESSAGE_LIST) {
            onFinishRequest(action);
            // A refresh failure leaves page at 1, so no footer is shown. A failed load-more for
            // page 3 leaves page at 3 and shows the error footer.
            if (page > 1) {
                showErrorFooterView();
            }
        }
    }

    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);
        // Delete actions get only the base handling; the empty view and refresh indicator are
        // updated for the list action alone.
        if (action == ACTION_MESSAGE_LIST) {
            showEmptyifNeed();
            setRefreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the agree screen records the message in the unread table,
        // which stops listViewItemClick from reopening that screen; a cancelled return leaves it
        // openable.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_EXHIBITION_AGREE) {
                if (message != null) {
                    mUnReadDao.insertItem(message.id, getAccountId(), UnReadTable.UNREAD_TYPE_EXHIBITION);
                }
            }
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored because this fragment runs a single loader.
        return mMessageDao.getCursorLoader(getAccountId());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((MessageSlideAdapter)mAdapter).swapCursor(data);
        // The inherited first flag makes setRefreshing run once, on the first cursor delivery;
        // later deliveries only swap the cursor and update the empty view.
        if(first) {
            first = false;
            setRefreshing();
        }
        showEmptyifNeed();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((MessageSlideAdapter)mAdapter).swapCursor(null);
    }

    @Override
    public void onMenuClick(int viewid, int position) {
        // Deletes the message at that row at once, with no confirmation, and also overwrites
        // message.
        message = ((MessageSlideAdapter)mAdapter).getMessageItem(position);
        messageid = message.id;
        deleteMessage();
    }

    private void deleteMessage() {
        final int messageid = this.messageid;// 回调中用发起删除时的id
        ApiClient.message_delete(getActivity(),getAccountToken(),messageid,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            Result resultItem = Result.parse(result);
                            // A non-success code changes nothing locally and shows no toast, but
                            // the request is still finished.
                            if (resultItem.code == Result.CODE_SUCCESS) {
                                // Ids above 0 remove one row from the adapter and the DAO. The -1
                                // set by DeleteDialog, like any id of 0 or less, clears the
                                // adapter and every stored message of this account.
                                if (messageid > 0) {
                                    ((MessageSlideAdapter) mAdapter).deleteViewItem(messageid);
                                    mMessageDao.deleteByAccountAndId(getAccountId(), messageid);
                                } else {
                                    ((MessageSlideAdapter) mAdapter).cleanViewItem();
                                    mMessageDao.deleteByAccount(getAccountId());
                                }
                                UIUtil.showToast(getActivity(), resultItem.msg);
                            }
                            onFinishRequest(ACTION_MESSAGE_DELETE);
                        } catch (AcException e) {
                            OnApiException(e, ACTION_MESSAGE_DELETE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        onAPIFailure();
                        // A failed delete leaves both the adapter and the stored rows untouched.
                        onFinishRequest(ACTION_MESSAGE_DELETE);

                    }
                });
    }

    /**
     * Declared public static so the fragment manager can recreate it without a MessageFragment
     * instance. It reaches its host through getParentFragment because it is shown with
     * getChildFragmentManager.
     */
    public static class DeleteDialog extends DialogsAlertDialogFragment {
        @Override
        protected void prepareBuilder(AlertDialog.Builder builder) {
            super.prepareBuilder(builder);
            // Confirming sets the host's messageid to -1 before calling deleteMessage, which
            // selects the clear-all branch; cancel only dismisses the dialog.
            builder
                    .setMessage("确定清空全部消息吗？")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((MessageFragment) getParentFragment()).messageid = -1;
                            ((MessageFragment) getParentFragment()).deleteMessage();
                        }
                    });
            builder.setNegativeButton(R.string.cancel, null);
        }
    }


}
