/*
 * Shows one user's profile, passed in as a User extra. start puts the User into the intent under
 * the key "user", and onCreate reads it back under that same key. onCreate inflates the layout,
 * binds the views, adds a header whose left button closes the screen, then copies the user's
 * fields into the views. The product-list button opens the viewer's own art screen when the
 * profile's id equals the logged-in account id, and otherwise opens that artist's product list.
 */
package cn.syvotix.artchina.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.User;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.widget.CircularImageView;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.MyArtActivity;
import cn.syvotix.artchina.ui.product.ProductByArtistActivity;

public class UserdetailActivity extends BaseActivity {

    @InjectView(R.id.praiserecords)
    TextView praiserecords;
    @InjectView(R.id.avatar)
    CircularImageView avatar;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.decription)
    TextView decription;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.exhibitorrecords)
    TextView exhibitorrecords;
    @InjectView(R.id.birthday)
    TextView birthday;
    private HeaderView mHeaderView;
    private User user;

    /**
     * The extra key must stay identical to the one read in onCreate, or the screen receives no
     * user.
     */
    public static void start(final Context context, User user) {
        Intent intent = new Intent(context, UserdetailActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdetail);
        // Must follow setContentView, because the views are looked up in the layout it inflates.
        ButterKnife.inject(this);
        mHeaderView = new HeaderView(getWindow().getDecorView());
        mHeaderView.settitle("个人资料");
        mHeaderView.setLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Requires the "user" extra that start supplies. Without it, user is null and the field
        // reads below throw a NullPointerException.
        user = (User) getIntent().getSerializableExtra("user");

        ImageUtils.displayAvatarCircle(user.picture, avatar);
        name.setText(user.nickname);
        // A birth value of 0 counts as unset. The birthday view then keeps whatever text the
        // layout gave it.
        if (user.birth != 0) {
            birthday.setText("(" + DateUtils.getSimpleDate(user.birth) + ")");
        }
        address.setText(user.location);
        decription.setText(user.decription);
        praiserecords.setText(user.praiseRecords);
        exhibitorrecords.setText(user.exhibitorRecords);

    }

    @OnClick(R.id.btn_productlist)
    public void onClick() {
        // Both ids come from the same account space, so a match means the viewer is looking at
        // their own profile. Other profiles also pass the display name along with the id.
        if (getAccountId() == user.id) {
            MyArtActivity.start(this, user.id);
        } else {
            ProductByArtistActivity.start(this, user.id, user.getName());
        }
    }

}
