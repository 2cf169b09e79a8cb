/*
 * Pages through the arts of one exhibition, one fragment per art. Start passes the Exhibition in
 * the intent. onCreate shows its name, attaches an empty SectionsPagerAdapter to the
 * TransitionViewPager and requests the full exhibition through exhibition_detail. The progress
 * container is visible while that request runs. A successful reply hands the parsed arts list to
 * the adapter, which builds a DummySectionFragment per position from the art and a position label.
 * Success and failure both end in onFinishRequest, which hides the progress container again.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.widget.transitionviewpager.TransitionViewPager;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionViewPagerActivity extends BaseActivity {
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link android.support.v4.app.FragmentPagerAdapter} derivative, which
     * will keep every loaded fragment in memory. If this becomes too memory
     * intensive, it may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mAdapter;

    @InjectView(R.id.progress_container)
    LinearLayout progress_container;
    @InjectView(R.id.viewpager)
    TransitionViewPager viewpager;
    private HeaderView mHeaderView;
    private Exhibition exhibition;

    /**
     * Exhibition must be Serializable to travel as this extra; onCreate reads it back under the
     * same "exhibition" key.
     */
    public static void Start(Context context,Exhibition exhibition){
        Intent it = new Intent(context,ExhibitionViewPagerActivity.class);
        it.putExtra("exhibition",exhibition);
        context.startActivity(it);
    }

    ProductDao productDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhbitoinviewpager);
        ButterKnife.inject(this);
        exhibition = (Exhibition)getIntent().getSerializableExtra("exhibition");
        // Set up the header.
        mHeaderView = new HeaderView(getWindow().getDecorView());
        // The extra must be present: its name titles the header and its id drives the detail
        // request.
        mHeaderView.settitle(exhibition.name);
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Create the adapter that will return a fragment for each art.
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewpager.setAdapter(mAdapter);

        viewpager.setTransitionEffect(TransitionViewPager.TransitionEffect.Tablet);
        productDao = new ProductDao(this);
        exhibition_detail();
    }

    private static final int ACTION_DETAIL = 1;
    private void exhibition_detail() {
        ApiClient.zhanlan_detail(this,getAccountToken(),exhibition.id, new AsyncHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                progress_container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // The parsed reply replaces exhibition. The adapter gets the arts list only
                    // when both are non-null, so a reply without arts keeps the current pages.
                    exhibition = Exhibition.simpleparse(content);
                    if(exhibition!=null&&exhibition.arts!=null){
                        mAdapter.arts = exhibition.arts;
                        // FragmentPagerAdapter keeps fragments it has already made.
                        // notifyDataSetChanged therefore adds pages for the new count but does not
                        // rebuild pages that already exist.
                        mAdapter.notifyDataSetChanged();
                    }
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
     * Routes failures to onFinishRequest, so the progress container is hidden after a failed
     * request as well as after a successful one. The base class's own onFinishException is not
     * called.
     */
    @Override
    protected void onFinishException(int action) {
        onFinishRequest(action);
    }

    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);
        switch (action){
            case ACTION_DETAIL:
                progress_container.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * A page showing a single art of the exhibition.
     */
    public static class DummySectionFragment extends Fragment {
        /**
         * Fragment argument keys.
         */
        public static final String ARG_SECTION_SIZE = "size";
        public static final String ARG_SECTION_NUMBER = "section_number";
        public static final String ARG_SECTION_ART = "art";
        private Product product;
        @InjectView(R.id.img_layout)
        View layout;
        @InjectView(R.id.size)
        TextView size;
        @InjectView(R.id.image_v)
        ImageView image_v;
        @InjectView(R.id.image_h)
        ImageView image_h;
        @InjectView(R.id.title)
        TextView title;
        public DummySectionFragment() {
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the page layout.
            View v = inflater.inflate(R.layout.product_viewpager_item,container,false);
            ButterKnife.inject(this,v);
            return v;
        }
        /**
         * Opens the product detail screen for this page's art, using the product that
         * onActivityCreated reads from the arguments.
         */
        @OnClick(R.id.img_layout)
        public void onLayoutClick(){
            ProductDetailActivity.start(getActivity(),product);
        }
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Arguments come from SectionsPagerAdapter.getItem. The title appends the position
            // label, for example the art's name followed by " (2/5)".
            product = (Product) getArguments().getSerializable(ARG_SECTION_ART);
            title.setText(product.name + getArguments().getString(ARG_SECTION_NUMBER));
            ImageView imageView = image_v;
            String sizestr = "";
            // Both dimensions must parse as floats, and only then does sizestr become leng*width.
            // A leng smaller than width picks image_v; otherwise, including equal values, image_h
            // is picked. For leng 60 and width 80, image_v is used with size 60*80; for 100 and
            // 80, image_h. If either value fails to parse, the exception is ignored, sizestr stays
            // empty and image_v is kept.
            try{
                float leng = Float.parseFloat(product.leng);
                float width = Float.parseFloat(product.width);
                sizestr = product.leng+"*"+product.width;
                if(leng < width){
                    imageView = image_v;
                }else{
                    imageView = image_h;
                }
            }catch (Exception e){

            }
            // Exactly one of the two image views is shown, and the cover is loaded only into that
            // one.
            if(image_h == imageView){
                image_h.setVisibility(View.VISIBLE);
                image_v.setVisibility(View.GONE);
            }else{
                image_v.setVisibility(View.VISIBLE);
                image_h.setVisibility(View.GONE);
            }
            ImageUtils.displayProductCoverFlow(product.p0, imageView);
            size.setText("作品尺寸："+sizestr+"   "+product.getSalePrice());
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the arts.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Starts empty, so getCount is 0 and the pager has no pages until exhibition_detail
         * assigns the server's list.
         */
        public List<Product> arts = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Return a DummySectionFragment with the page number and the art
            // as its arguments.
            Fragment fragment = new DummySectionFragment();
            Bundle args = new Bundle();
            // The label counts from one: position 0 of 3 arts gives " (1/3)".
            args.putString(DummySectionFragment.ARG_SECTION_NUMBER, " ("+(position+1)+"/"+arts.size()+")");
            args.putSerializable(DummySectionFragment.ARG_SECTION_ART,arts.get(position));
            fragment.setArguments(args);
            viewpager.setObjectForPosition(fragment,position);
            return fragment;
        }

        @Override
        public int getCount() {
            return arts.size();
        }
    }

}
