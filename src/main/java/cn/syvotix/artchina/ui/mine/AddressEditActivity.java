/*
 * Edits one address made of a receiver name, phone and address text. An Address passed as the
 * "address" extra is loaded into the fields and saved with modify_address; without it a new
 * Address is filled and saved with add_address, the choice made by whether its id is 0. One shared
 * handler shows a progress dialog, and on a success code returns the server's address in the
 * result intent and closes; failures and API errors go through the base class and dismiss the
 * dialog. doing_edit blocks another submit until the handler's onFinish.
 */
package cn.syvotix.artchina.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Address;
import cn.syvotix.artchina.data.model.AddressResult;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class AddressEditActivity extends BaseActivity {
    private HeaderView mHeaderView;

    /**
     * Created on the first request start and reused for later ones.
     */
    DialogsProgressDialogIndeterminateFragment progressDialog;
    public static final String ACTION_NEW_FROM_ORDERNEW = "cn.syvotix.artchina.addressnew.from.ordernew";
    @InjectView(R.id.edit_phone)
    EditText edit_phone;
    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectView(R.id.edit_address)
    EditText edit_address;

    private Address address;

    private String intentaction;

    private boolean doing_edit = false;// 请求进行中，不重复提交

    private AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            if (progressDialog == null) {
                progressDialog = new DialogsProgressDialogIndeterminateFragment();
            }
            progressDialog.show(getSupportFragmentManager(), "");
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            try {
                AddressResult result = AddressResult.parse(content);
                // On a non-success code the screen stays open and only the dialog is dismissed by
                // onFinishRequest below.
                if (result.code == Result.CODE_SUCCESS) {
                    UIUtil.showToast(AddressEditActivity.this, result.msg);
                    if (ACTION_NEW_FROM_ORDERNEW.equals(intentaction)) {
                        Intent data = new Intent();
                        data.putExtra("address", result.obj);
                        // Either intent action yields RESULT_OK with the server's returned address
                        // under the "address" extra.
                        setResult(RESULT_OK,data );
                    } else {
                        Intent data = new Intent();
                        data.putExtra("address", result.obj);
                        setResult(RESULT_OK, data);
                    }
                    AddressEditActivity.this.finish();
                }
                // Runs after finish has been requested too, so the dialog is dismissed whether or
                // not the screen closes.
                onFinishRequest(BASEACTION);
            } catch (AcException e) {
                OnApiException(e);
            }

        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            onAPIFailure();
            onFinishRequest(BASEACTION);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // onFinish follows both success and failure, so clearing the flag here allows
            // submitting again after any outcome.
            doing_edit = false;
        }
    };


    public static Intent getIntent(Context context, Address address) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("address", address);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.inject(this);
        mHeaderView = new HeaderView(getWindow().getDecorView());
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressEditActivity.this.finish();
            }
        });
        intentaction = getIntent().getAction();
        // The extra must be the Serializable Address; its presence decides the title, the button
        // label and the prefilled fields.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("address") != null) {
            mHeaderView.settitle("修改地址");
            address = (Address) getIntent().getExtras().getSerializable("address");
            edit_name.setText(address.receiverName);
            edit_phone.setText(address.receiverPhone);
            edit_address.setText(address.receiverAddress);
            mHeaderView.setRightBtn("修改", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doedit();
                }
            });
        } else {
            mHeaderView.settitle("新增地址");
            address = new Address();
            mHeaderView.setRightBtn("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doedit();
                }
            });
        }
    }

    /**
     * The fields are copied into address before validation, so a rejected attempt still leaves
     * address holding the typed text.
     */
    private void doedit() {
        if (doing_edit) return;
        address.receiverName = edit_name.getText().toString();
        address.receiverPhone = edit_phone.getText().toString();
        address.receiverAddress = edit_address.getText().toString();
        // All three values are required; a blank one only shows a toast and sends nothing.
        if (TextUtils.isEmpty(address.receiverName) || TextUtils.isEmpty(address.receiverAddress) || TextUtils.isEmpty(address.receiverPhone)) {
            UIUtil.showToast(this, "参数不全");
        } else {
            // Set only once validation passes, so a rejected form can be corrected and submitted
            // again.
            doing_edit = true;
            // An id of 0 means the address is not yet on the server, so it is added; any other id
            // is modified.
            if (address.id == 0) {
                ApiClient.add_address(this, getAccountToken(), address.receiverName, address.receiverPhone, address.receiverAddress, 0, handler);
            } else {
                ApiClient.modify_address(this, getAccountToken(), address.id, address.receiverName, address.receiverPhone, address.receiverAddress, 0, handler);
            }
        }
    }

    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);
        if (progressDialog != null) {
            // dismissAllowingStateLoss avoids a crash when the response arrives after the activity
            // has saved its state.
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onFinishException(int action) {
        // API errors end the request like a normal finish, so the dialog closes.
        super.onFinishException(action);
        onFinishRequest(action);
    }
}
