/*
 * Shows the outcome screen for an exhibition: an invitation result, a newly created exhibition or
 * a cancelled one, chosen by the launching intent's action. Each branch sets the status image,
 * text and title. showView then fills the name, start, duration and joiner views from an
 * Exhibition. That Exhibition comes from the intent or, for invitation results, from the server by
 * id through zhanlan_info. After a creation, choose_art opens the art picker, and an OK result
 * moves on to ExhibitionDetailActivity.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.data.model.Message;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.ChooseArtActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class ExhibitionStateActivity extends BaseActivity {

    @InjectView(R.id.exhibition_state_image)
    ImageView exhibition_state_image;
    @InjectView(R.id.exhibition_joiner)
    TextView exhibition_joiner;
    @InjectView(R.id.exhibition_notice)
    TextView exhibition_notice;
    @InjectView(R.id.btn_choose_art)
    Button btn_choose_art;
    @InjectView(R.id.exhibition_name)
    TextView exhibition_name;
    @InjectView(R.id.exhibition_start)
    TextView exhibition_start;
    @InjectView(R.id.exhibition_duration)
    TextView exhibition_duration;
    @InjectView(R.id.exhibition_state)
    TextView exhibition_state;
    @InjectView(R.id.btn_choose_art_layout)
    LinearLayout btn_choose_art_layout;
    private HeaderView mHeaderView;
    private long exhi_id = 0;
    private int accept = Message.TYPE_ACCEPT;
    private String accept_content = "";

    /**
     * Intent actions that onCreate tests. An intent with any other action, or none, leaves the
     * views as the layout defines them and exhibition null.
     */
    public static final String ACTION_CREATE = "cn.syvotix.artchina.ui.exhibition.state.create";
    public static final String ACTION_CANCEL = "cn.syvotix.artchina.ui.exhibition.state.cancel";
    public static final String ACTION_AGRESS = "cn.syvotix.artchina.ui.exhibition.state.agress";
    /**
     * Set from the intent extra in the create and cancel branches, or from the parsed server reply
     * in the invitation branch; choose_art reads its id.
     */
    private Exhibition exhibition;
    private static final int REQUEST_CODE_CHOOSEART =  10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_state);
        ButterKnife.inject(this);
        mHeaderView = new HeaderView(getWindow().getDecorView());
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Invitation result: the state text comes straight from the content extra. The exhibition
        // details arrive only later, if zhanlan_info's request succeeds.
        if(ACTION_AGRESS.equals(getIntent().getAction())){
            exhi_id = getIntent().getLongExtra("exhi_id",0);
            accept = getIntent().getIntExtra("type",Message.TYPE_ACCEPT);
            accept_content = getIntent().getStringExtra("content");
            if(accept == Message.TYPE_ACCEPT){
                exhibition_state_image.setImageResource(R.drawable.invite_success);
            }else{
                exhibition_state_image.setImageResource(R.drawable.invite_fail);
            }
            exhibition_state.setText(accept_content);
            mHeaderView.settitle("邀请结果");
            exhibition_notice.setVisibility(View.GONE);
            zhanlan_info();
        }else if(ACTION_CREATE.equals(getIntent().getAction())){
            exhibition = (Exhibition)getIntent().getSerializableExtra("exhibition");
            // personal equal to 0 gets the first submitted-application text, and any other value
            // gets the second.
            if(exhibition.personal == 0){
                exhibition_state.setText("个人画展申请已提交!");
            }else{
                exhibition_state.setText("联名画展申请已提交!");
            }
            btn_choose_art.setVisibility(View.VISIBLE);
            mHeaderView.settitle("创建成功");
            showView();
        }else if(ACTION_CANCEL.equals(getIntent().getAction())){
            exhibition = (Exhibition)getIntent().getSerializableExtra("exhibition");
            mHeaderView.settitle("取消画展");
            exhibition_state_image.setImageResource(R.drawable.icon_order_cancel);
            exhibition_state.setText("画展已取消!");
            btn_choose_art_layout.setVisibility(View.GONE);
            showView();
        }
    }

    /**
     * Copies the exhibition's fields into the info views. It does nothing while exhibition is
     * still null, as it is in the invitation branch until the reply arrives. Duration is shown as
     * its plain number.
     */
    private void showView() {
        if(exhibition!=null){
            exhibition_name.setText(exhibition.name);
            exhibition_start.setText(DateUtils.getSimpleTime(exhibition.start));
            exhibition_duration.setText(String.valueOf(exhibition.duration));
            exhibition_joiner.setText(exhibition.joiner);
        }
    }

    private static final int ACTION_DETAIL = 1;
    private void zhanlan_info() {
        // On success the reply replaces exhibition, and the views are refilled before the base
        // class hears that ACTION_DETAIL finished. A parse error goes to OnApiException instead. A
        // network failure goes to onAPIFailure followed by onFinishException.
        ApiClient.zhanlan_info(this,getAccountToken(), exhi_id, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    exhibition = Exhibition.simpleparse(content);
                    showView();
                    onFinishRequest(ACTION_DETAIL);
                } catch (AcException e) {
                    OnApiException(e,ACTION_DETAIL);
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

    /**
     * Opens ChooseArtActivity for this exhibition's id, so exhibition must already be set. Only
     * the create branch makes this button visible.
     */
    @OnClick(R.id.btn_choose_art)
    public void choose_art(){
        startActivityForResult(ChooseArtActivity.getIntent(this,exhibition.id),REQUEST_CODE_CHOOSEART);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the art picker is handled. It opens ExhibitionDetailActivity for
        // the same exhibition and finishes this screen, so back does not return here. Any other
        // result leaves the screen as it is.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_CHOOSEART:
                    ExhibitionDetailActivity.Start(this, exhibition);
                    finish();
                    break;

            }
        }
    }
}
