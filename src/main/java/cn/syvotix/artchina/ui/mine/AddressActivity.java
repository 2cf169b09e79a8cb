/*
 * Hosts AddressFragment in a single frame and forwards the launching intent's extras, whose
 * "selected" flag picks between choosing an address and managing the list.
 */
package cn.syvotix.artchina.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;

public class AddressActivity extends BaseActivity {

    public static void start(Context context, boolean seleceted) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("selected", seleceted);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as start, for callers that launch with startActivityForResult to
     * receive the chosen address.
     */
    public static Intent getIntent(Context context, boolean seleceted) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("selected", seleceted);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_frame);

        // Adding the fragment only on first creation avoids a second copy after recreation, since
        // the fragment manager restores the existing one.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.main_frame, AddressFragment.newInstance(getIntent().getExtras()), AddressFragment.class.getName());
            ft.commit();
        }
    }
}
