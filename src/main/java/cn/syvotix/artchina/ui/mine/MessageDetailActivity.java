/*
 * Shows a single Message handed over by start as a serializable extra under the key "message".
 * onCreate binds the views, sets up a header whose left button closes the screen, then reads the
 * extra and fills in the type name, the content and the time formatted by DateUtils.getFeedTIme.
 */
package cn.syvotix.artchina.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Message;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;

public class MessageDetailActivity extends BaseActivity {

    /**
     * The extra key must match the one read in onCreate, and it goes through the Serializable
     * overload of putExtra, so Message has to be serializable.
     */
    public static void start(Context context, Message message) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    private Message message;
    private HeaderView mHeaderView;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_content)
    TextView tv_content;
    @InjectView(R.id.tv_time)
    TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedetail);
        ButterKnife.inject(this);
        mHeaderView = new HeaderView(getWindow().getDecorView());
        mHeaderView.settitle("消息详情");
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Nothing here guards against a missing extra; the screen depends on being opened through
        // start.
        message = (Message) getIntent().getSerializableExtra("message");
        tv_content.setText(message.content);
        tv_time.setText(DateUtils.getFeedTIme(message.time));
        tv_name.setText(message.gettypename());
    }

}
