/*
 * Hosts a single ChooseArtFragment in the main_frame container and passes it every extra of the
 * launching intent. The two static helpers build the same Intent with a long stored under "exhid":
 * start launches it at once, while getIntent returns it to the caller.
 */
package cn.syvotix.artchina.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.product.productlistfragment.ChooseArtFragment;

public class ChooseArtActivity extends BaseActivity {

    public static void start(Context context,long exhid) {
        Intent intent = new Intent(context, ChooseArtActivity.class);
        intent.putExtra("exhid",exhid);
        context.startActivity(intent);
    }
    /**
     * This static two-argument overload is separate from the activity's own no-argument
     * getIntent() used in onCreate.
     */
    public static Intent getIntent(Context context,long exhid){
        Intent intent = new Intent(context, ChooseArtActivity.class);
        intent.putExtra("exhid",exhid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_frame);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the fragment it already holds, so replacing again here would rebuild it and
        // lose its state.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.main_frame, ChooseArtFragment.newInstance(getIntent().getExtras()),ChooseArtFragment.class.getName());
            ft.commit();
        }
    }



}
