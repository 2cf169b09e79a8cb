/*
 * Renders the home screen from a single payload held in the `tui` field, loaded first from the
 * disk cache under the key "tui_v2" and then replaced by a fresh network response.
 * `onActivityCreated` draws the cached payload with `show()` and at once calls `dogetTui()`; a
 * pull-to-refresh gesture calls `dogetTui()` again. On success, `dogetTui()` stores and caches the
 * new payload, redraws, and stops the refresh spinner. `show()` looks up items by numeric type
 * code through `getNewsBytype` and stores them in the `art*` fields, which the click handlers
 * later read to open detail screens, so a click acts on whatever the last `show()` stored. The
 * unread-message badge is refreshed in `onResume` and on each `MessageEvent`, which is received
 * only between `onStart` and `onStop`.
 */
package cn.syvotix.artchina.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.event.MessageEvent;
import cn.syvotix.artchina.data.model.News;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.data.model.Tui;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.set.SettingUtil;
import cn.syvotix.artchina.support.util.CacheUtil;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.StringUtil;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.NewsAdapter;
import cn.syvotix.artchina.ui.adapter.OnItemClickListener;
import cn.syvotix.artchina.ui.base.BaseFragment;
import cn.syvotix.artchina.ui.exhibition.ExhibitionAllActivity;
import cn.syvotix.artchina.ui.mine.MessageActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;
import cn.syvotix.artchina.ui.product.ProductListByCategoryActivity;
import cn.syvotix.artchina.ui.product.ProductSearchActivity;
import cn.syvotix.artchina.ui.user.CollectorActivity;
import cn.syvotix.artchina.ui.user.UserListActivity;
import cn.syvotix.artchina.ui.web.PartnerNewsActivity;
import cn.syvotix.artchina.ui.web.WebViewActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

public class HomeFragment extends BaseFragment {

    @InjectView(R.id.pulltorefreshscrollview)
    PullToRefreshScrollView pulltorefreshscrollview;

    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;
    /**
     * Adapter for the top banner pager; it is created in `onActivityCreated` and receives
     * `tui.newsList` at the end of each `show()` call that has a payload.
     */
    private NewsAdapter mAdAdapter;
    @InjectView(R.id.viewpager_top)
    ViewPager mtopViewPager;
    @InjectView(R.id.search_edittext)
    EditText search_edittext;

    /**
     * Each of the five featured slots has four views: image, title, view-count line and price.
     * Slot n is filled from the field `artn` by `show()`.
     */
    @InjectView(R.id.home_tab_1_src)
    ImageView home_tab_1_src;
    @InjectView(R.id.home_tab_1_title)
    TextView home_tab_1_title;
    @InjectView(R.id.home_tab_1_des)
    TextView home_tab_1_des;
    @InjectView(R.id.home_tab_1_price)
    TextView home_tab_1_price;

    @InjectView(R.id.home_tab_2_src)
    ImageView home_tab_2_src;
    @InjectView(R.id.home_tab_2_title)
    TextView home_tab_2_title;
    @InjectView(R.id.home_tab_2_des)
    TextView home_tab_2_des;
    @InjectView(R.id.home_tab_2_price)
    TextView home_tab_2_price;

    @InjectView(R.id.home_tab_3_src)
    ImageView home_tab_3_src;
    @InjectView(R.id.home_tab_3_title)
    TextView home_tab_3_title;
    @InjectView(R.id.home_tab_3_des)
    TextView home_tab_3_des;
    @InjectView(R.id.home_tab_3_price)
    TextView home_tab_3_price;

    @InjectView(R.id.home_tab_4_src)
    ImageView home_tab_4_src;
    @InjectView(R.id.home_tab_4_title)
    TextView home_tab_4_title;
    @InjectView(R.id.home_tab_4_des)
    TextView home_tab_4_des;
    @InjectView(R.id.home_tab_4_price)
    TextView home_tab_4_price;

    @InjectView(R.id.home_tab_5_src)
    ImageView home_tab_5_src;
    @InjectView(R.id.home_tab_5_title)
    TextView home_tab_5_title;
    @InjectView(R.id.home_tab_5_des)
    TextView home_tab_5_des;
    @InjectView(R.id.home_tab_5_price)
    TextView home_tab_5_price;

    /**
     * Each category row has three slots of image, art name and artist name. The handwriting,
     * oil-painting and traditional-painting rows use type codes 11–13, 21–23 and 31–33
     * respectively.
     */
    @InjectView(R.id.home_traditionalchina_image1)
    ImageView home_traditionalchina_image1;
    @InjectView(R.id.home_traditionalchina_title1)
    TextView home_traditionalchina_title1;
    @InjectView(R.id.home_traditionalchina_user1)
    TextView home_traditionalchina_user1;
    
    @InjectView(R.id.home_traditionalchina_image2)
    ImageView home_traditionalchina_image2;
    @InjectView(R.id.home_traditionalchina_title2)
    TextView home_traditionalchina_title2;
    @InjectView(R.id.home_traditionalchina_user2)
    TextView home_traditionalchina_user2;
    
    @InjectView(R.id.home_traditionalchina_image3)
    ImageView home_traditionalchina_image3;
    @InjectView(R.id.home_traditionalchina_title3)
    TextView home_traditionalchina_title3;
    @InjectView(R.id.home_traditionalchina_user3)
    TextView home_traditionalchina_user3;
    
    

    @InjectView(R.id.home_oilpainting_image1)
    ImageView home_oilpainting_image1;
    @InjectView(R.id.home_oilpainting_title1)
    TextView home_oilpainting_title1;
    @InjectView(R.id.home_oilpainting_user1)
    TextView home_oilpainting_user1;
    
    @InjectView(R.id.home_oilpainting_image2)
    ImageView home_oilpainting_image2;
    @InjectView(R.id.home_oilpainting_title2)
    TextView home_oilpainting_title2;
    @InjectView(R.id.home_oilpainting_user2)
    TextView home_oilpainting_user2;
    
    @InjectView(R.id.home_oilpainting_image3)
    ImageView home_oilpainting_image3;
    @InjectView(R.id.home_oilpainting_title3)
    TextView home_oilpainting_title3;
    @InjectView(R.id.home_oilpainting_user3)
    TextView home_oilpainting_user3;
    
    

    @InjectView(R.id.home_handwriting_image1)
    ImageView home_handwriting_image1;
    @InjectView(R.id.home_handwriting_title1)
    TextView home_handwriting_title1;
    @InjectView(R.id.home_handwriting_user1)
    TextView home_handwriting_user1;
    
    @InjectView(R.id.home_handwriting_image2)
    ImageView home_handwriting_image2;
    @InjectView(R.id.home_handwriting_title2)
    TextView home_handwriting_title2;
    @InjectView(R.id.home_handwriting_user2)
    TextView home_handwriting_user2;
    
    @InjectView(R.id.home_handwriting_image3)
    ImageView home_handwriting_image3;
    @InjectView(R.id.home_handwriting_title3)
    TextView home_handwriting_title3;
    @InjectView(R.id.home_handwriting_user3)
    TextView home_handwriting_user3;
    
    /**
     * Badge for the unread message count; `setMessageNum` hides it when there is no account or the
     * count is zero.
     */
    @InjectView(R.id.message_num)
    TextView message_num;

    /**
     * Shared by `show()`, `getNewsBytype` and the banner click listener; it stays null until the
     * cache read or a parsed response supplies a value.
     */
    private Tui tui;
    /**
     * Items found for type codes 1–5 by the last `show()` call; each is null when no item with
     * that code was present, and then its slot click does nothing.
     */
    private News art1;
    private News art2;
    private News art3;
    private News art4;
    private News art5;
    
    /**
     * Items for type codes 31, 32 and 33.
     */
    private News art_traditionalchina1;
    private News art_traditionalchina2;
    private News art_traditionalchina3;
    
    /**
     * Items for type codes 21, 22 and 23.
     */
    private News art_oilpainting1;
    private News art_oilpainting2;
    private News art_oilpainting3;
    
    /**
     * Items for type codes 11, 12 and 13.
     */
    private News art_handwriting1;
    private News art_handwriting2;
    private News art_handwriting3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The `false` argument is needed because the fragment manager attaches the returned view
        // itself; passing `true` would add it to the container twice.
        View view = inflater.inflate(R.layout.fragment_homepage, container,
                false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the cast yields null, `show()` draws nothing and the screen waits for `dogetTui()`
        // to supply data.
        tui = (Tui)CacheUtil.readObject(getActivity(), "tui_v2");
        mAdAdapter = new NewsAdapter(getActivity(), null);
        mAdAdapter.setOnItemClickListener(new OnItemClickListener() {

            // The position is checked against the current `tui.newsList` because a refresh may
            // have replaced `tui` with a shorter list. Only items of type 2 react, opening a web
            // page whose address is a fixed base plus `actionUrl`; for example, an `actionUrl` of
            // "/news/7" is appended directly after the base.
            @Override
            public void onItemClick(int postion) {
                if (tui != null && tui.newsList != null
                        && postion < tui.newsList.size()) {
                    News news = tui.newsList.get(postion);
                    if (news.type == 2) {
                        WebViewActivity.start(getActivity(), "新闻",
                                "http://www.gallery.example/artchina"
                                        + news.actionUrl);
                    }
                }
            }
        });
        // The indicator is bound only after the adapter is set, because
        // `CirclePageIndicator.setViewPager` throws when the pager has no adapter.
        mtopViewPager.setAdapter(mAdAdapter);
        mIndicator.setViewPager(mtopViewPager);
        pulltorefreshscrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                dogetTui();
            }
        });
        // Cached content is shown first so the page is filled while the network request is in
        // flight; `show()` runs again when the response arrives.
        show();
        dogetTui();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the `unregister` in `onStop`, so `MessageEventMainThread`
        // receives `MessageEvent` posts only while the fragment is started.
        EventBus.getDefault().register(this,"MessageEventMainThread",MessageEvent.class);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Events posted while the fragment was stopped were not received, so the badge is
        // recomputed from stored settings each time the fragment resumes.
        setMessageNum();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        
    }

    @OnEditorAction(R.id.search_edittext)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning `true` on every path consumes the action, so the keyboard's default handling
        // never runs for this field.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true; // 回车键抬起时不再搜索
        String key = search_edittext.getText().toString();
        // The text is not trimmed, so a query made only of spaces still passes `isEmpty` and
        // starts a search.
        if (!TextUtils.isEmpty(key)) {
            ProductSearchActivity.start(getActivity(), key);
        }
        return true;
    }

    @OnClick({R.id.main_top_message_layout,R.id.home_tab_1,R.id.home_tab_oilpainting1,R.id.home_tab_oilpainting2,
        R.id.home_tab_oilpainting3,R.id.home_tab_traditionalchina1,R.id.home_tab_traditionalchina2,R.id.home_tab_traditionalchina3,
        R.id.home_tab_2,R.id.home_tab_3,R.id.home_tab_4,R.id.home_tab_5,R.id.home_tab_exhibition,R.id.home_tab_recommend,
            R.id.home_tab_new, R.id.home_tab_artist,R.id.home_tab_collecor,R.id.home_tab_partnernews,R.id.home_tab_traditionalchina,
            R.id.home_tab_oilpainting,R.id.home_tab_handwriting,R.id.home_tab_handwriting1,R.id.home_tab_handwriting2,R.id.home_tab_handwriting3})
    public void clickto(View v) {
        // Slot clicks pass the matching `art*` field to `startProductDetail`, which ignores a null
        // field. Section headers open the category list with ids 1 to 5, labelled recommended,
        // new, Chinese painting, oil painting and calligraphy.
        switch (v.getId()) {
            case R.id.main_top_message_layout:
                // Opening messages requires a logged-in account; otherwise only a toast is shown.
                if(getAccount()==null){
                    UIUtil.showToast(getActivity(), R.string.not_login);
                }else{
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
                break;
            case R.id.home_tab_1:
                startProductDetail(art1);
                break;
            case R.id.home_tab_2:
                startProductDetail(art2);
                break;
            case R.id.home_tab_3:
                startProductDetail(art3);
                break;
            case R.id.home_tab_4:
                startProductDetail(art4);
                break;
            case R.id.home_tab_5:
                startProductDetail(art5);
                break;
            case R.id.home_tab_exhibition:
                startActivity(new Intent(getActivity(),
                        ExhibitionAllActivity.class));
                break;
            case R.id.home_tab_recommend:
                // Ids 1 and 2 are the recommended and new lists; 3, 4 and 5 are used below for the
                // three art categories.
                ProductListByCategoryActivity.start(getActivity(), 1 , "推荐");
                break;
            case R.id.home_tab_new:
                ProductListByCategoryActivity.start(getActivity(), 2 , "新品");
                break;
            case R.id.home_tab_artist:
                startActivity(new Intent(getActivity(),
                        UserListActivity.class));
                break;
            case R.id.home_tab_collecor:
                startActivity(new Intent(getActivity(),
                        CollectorActivity.class));
                break;
            case R.id.home_tab_partnernews:
                startActivity(new Intent(getActivity(),
                        PartnerNewsActivity.class));
                break;

            case R.id.home_tab_traditionalchina:
                ProductListByCategoryActivity.start(getActivity(), 3 , "国画");
                break;
            case R.id.home_tab_traditionalchina1:
                startProductDetail(art_traditionalchina1);
                break;
            case R.id.home_tab_traditionalchina2:
                startProductDetail(art_traditionalchina2);
                break;
            case R.id.home_tab_traditionalchina3:
                startProductDetail(art_traditionalchina3);
                break;

            case R.id.home_tab_oilpainting:
                ProductListByCategoryActivity.start(getActivity(), 4 , "油画");
                break;
                
            case R.id.home_tab_oilpainting1:
                startProductDetail(art_oilpainting1);
                break;
            case R.id.home_tab_oilpainting2:
                startProductDetail(art_oilpainting2);
                break;
            case R.id.home_tab_oilpainting3:
                startProductDetail(art_oilpainting3);
                break;

            case R.id.home_tab_handwriting:
                ProductListByCategoryActivity.start(getActivity(), 5 , "书法");
                break;
                
            case R.id.home_tab_handwriting1:
                startProductDetail(art_handwriting1);
                break;
            case R.id.home_tab_handwriting2:
                startProductDetail(art_handwriting2);
                break;
            case R.id.home_tab_handwriting3:
                startProductDetail(art_handwriting3);
                break;

            default:
                break;
        }
    }
    
    /**
     * Builds a minimal `Product` from an item whose `actionUrl` holds a numeric id. For example,
     * "1024" gives an id of 1024, and the name is copied from `news.art`. The id is parsed before
     * the name is set, so a non-numeric `actionUrl` leaves both fields unset by this method, yet
     * the detail screen still starts.
     */
    private void startProductDetail(News news){
        if (news != null) {
            Product arts = new Product();
            try {
                arts.id = Integer.parseInt(news.actionUrl);
                arts.name = news.art.artName;
            } catch (Exception e) {
            }
            ProductDetailActivity.start(getActivity(), arts);
        }
    }

    private void dogetTui() {
        // Fetches the payload over HTTP. Both outcomes that reach `onFinishRequest` stop the
        // pull-to-refresh spinner through the override below.
        ApiClient.getTui(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The response can arrive after the fragment has been detached, when
                // `getActivity()` and `getString` can no longer be used, so the handler stops
                // here.
                if (!isAdded()) return;
                try {
                    // A parse error throws before `tui` is reassigned, so the previous payload and
                    // screen stay in place.
                    tui = Tui.parse(content);
                    // The payload is cached before drawing so that the next `onActivityCreated`
                    // starts from this response.
                    CacheUtil.saveObject(getActivity(), tui, "tui_v2");
                    show();
                    onFinishRequest(BASEACTION);
                } catch (AcException e) {
                    OnApiException(e);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failed request leaves `tui` and the screen showing the cached or previous
                // payload.
                onAPIFailure();
                onFinishRequest(BASEACTION);
            }

        });
    }

    @Override
    protected void onFinishRequest(int flag) {
        // This override runs after both the initial load and a pull gesture, so the spinner is
        // stopped in either case.
        super.onFinishRequest(flag);
        pulltorefreshscrollview.onRefreshComplete();
    }

    /**
     * Redraws every slot whose type code is present in the payload. A slot whose code is missing
     * keeps its old image and text while its `art*` field becomes null, so that slot then ignores
     * clicks.
     */
    private void show() {
        if (tui != null) {
            art1 = getNewsBytype(1);
            if (art1 != null) {
                ImageUtils.displayWebImage(art1.pic, home_tab_1_src);
                // The title is formatted from `R.string.home_tab_title` with the artist name first
                // and the art name second; the description line shows the view count formatted by
                // `StringUtil.getViewCount`.
                home_tab_1_title.setText(getString(R.string.home_tab_title,
                        art1.art.artistName, art1.art.artName));
                home_tab_1_des.setText(StringUtil.getViewCount(art1.art.views));
                home_tab_1_price.setText(art1.art.getSalePrice());
            }
            art2 = getNewsBytype(2);
            if (art2 != null) {
                ImageUtils.displayWebImage(art2.pic, home_tab_2_src);
                home_tab_2_title.setText(getString(R.string.home_tab_title,
                        art2.art.artistName, art2.art.artName));
                home_tab_2_des.setText(StringUtil.getViewCount(art2.art.views));
                home_tab_2_price.setText(art2.art.getSalePrice());
            }
            art3 = getNewsBytype(3);
            if (art3 != null) {
                ImageUtils.displayWebImage(art3.pic, home_tab_3_src);
                home_tab_3_title.setText(getString(R.string.home_tab_title,
                        art3.art.artistName, art3.art.artName));
                home_tab_3_des.setText(StringUtil.getViewCount(art3.art.views));
                home_tab_3_price.setText(art3.art.getSalePrice());
            }
            art4 = getNewsBytype(4);
            if (art4 != null) {
                ImageUtils.displayWebImage(art4.pic, home_tab_4_src);
                home_tab_4_title.setText(getString(R.string.home_tab_title,
                        art4.art.artistName, art4.art.artName));
                home_tab_4_des.setText(StringUtil.getViewCount(art4.art.views));
                home_tab_4_price.setText(art4.art.getSalePrice());
            }
            art5 = getNewsBytype(5);
            if (art5 != null) {
                ImageUtils.displayWebImage(art5.pic, home_tab_5_src);
                home_tab_5_title.setText(getString(R.string.home_tab_title,
                        art5.art.artistName, art5.art.artName));
                home_tab_5_des.setText(StringUtil.getViewCount(art5.art.views));
                home_tab_5_price.setText(art5.art.getSalePrice());
            }
            
            // Category slots show the art name and the artist name in separate views instead of
            // using the combined title format.
            art_handwriting1 = getNewsBytype(11);
            if (art_handwriting1 != null) {
                ImageUtils.displayWebImage(art_handwriting1.pic, home_handwriting_image1);
                home_handwriting_title1.setText(art_handwriting1.art.artName);
                home_handwriting_user1.setText(art_handwriting1.art.artistName);
            }
            art_handwriting2 = getNewsBytype(12);
            if (art_handwriting2 != null) {
                ImageUtils.displayWebImage(art_handwriting2.pic, home_handwriting_image2);
                home_handwriting_title2.setText(art_handwriting2.art.artName);
                home_handwriting_user2.setText(art_handwriting2.art.artistName);
            }
            art_handwriting3 = getNewsBytype(13);
            if (art_handwriting3 != null) {
                ImageUtils.displayWebImage(art_handwriting3.pic, home_handwriting_image3);
                home_handwriting_title3.setText(art_handwriting3.art.artName);
                home_handwriting_user3.setText(art_handwriting3.art.artistName);
            }

            
            art_oilpainting1 = getNewsBytype(21);
            if (art_oilpainting1 != null) {
                ImageUtils.displayWebImage(art_oilpainting1.pic, home_oilpainting_image1);
                home_oilpainting_title1.setText(art_oilpainting1.art.artName);
                home_oilpainting_user1.setText(art_oilpainting1.art.artistName);
            }
            art_oilpainting2 = getNewsBytype(22);
            if (art_oilpainting2 != null) {
                ImageUtils.displayWebImage(art_oilpainting2.pic, home_oilpainting_image2);
                home_oilpainting_title2.setText(art_oilpainting2.art.artName);
                home_oilpainting_user2.setText(art_oilpainting2.art.artistName);
            }
            art_oilpainting3 = getNewsBytype(23);
            if (art_oilpainting3 != null) {
                ImageUtils.displayWebImage(art_oilpainting3.pic, home_oilpainting_image3);
                home_oilpainting_title3.setText(art_oilpainting3.art.artName);
                home_oilpainting_user3.setText(art_oilpainting3.art.artistName);
            }
            
            
            
            art_traditionalchina1 = getNewsBytype(31);
            if (art_traditionalchina1 != null) {
                ImageUtils.displayWebImage(art_traditionalchina1.pic, home_traditionalchina_image1);
                home_traditionalchina_title1.setText(art_traditionalchina1.art.artName);
                home_traditionalchina_user1.setText(art_traditionalchina1.art.artistName);
            }
            
            art_traditionalchina2 = getNewsBytype(32);
            if (art_traditionalchina2 != null) {
                ImageUtils.displayWebImage(art_traditionalchina2.pic, home_traditionalchina_image2);
                home_traditionalchina_title2.setText(art_traditionalchina2.art.artName);
                home_traditionalchina_user2.setText(art_traditionalchina2.art.artistName);
            }
            
            art_traditionalchina3 = getNewsBytype(33);
            if (art_traditionalchina3 != null) {
                ImageUtils.displayWebImage(art_traditionalchina3.pic, home_traditionalchina_image3);
                home_traditionalchina_title3.setText(art_traditionalchina3.art.artName);
                home_traditionalchina_user3.setText(art_traditionalchina3.art.artistName);
            }
            
            // Hands the banner items to the pager adapter on every redraw; the adapter decides how
            // the list is applied.
            mAdAdapter.add(tui.newsList, false);
        }
    }

    /**
     * Scans `artsList` in order and returns the first item with a matching type, so duplicates
     * after the first are ignored. For example, with types [21, 1, 1], a lookup for 1 returns the
     * second item. It returns null when `tui` or the list is null or empty, or when no type
     * matches.
     */
    private News getNewsBytype(int type) {
        News news = null;
        if (tui != null && tui.artsList != null && tui.artsList.size() > 0) {
            Iterator<News> iterator = tui.artsList.iterator();
            while (iterator.hasNext()) {
                News n = iterator.next();
                if (n.type == type) {
                    return n;
                }
            }
        }
        return news;
    }

    /**
     * An account id of 0 is treated as no account. For example, a stored count of 3 sets the badge
     * text to "3" and shows it.
     */
    private void setMessageNum(){
        long id = getAccountId();
        if(id==0||SettingUtil.getAccountMessageCount(getAccountId())==0){
            message_num.setVisibility(View.GONE);
        }else{
            message_num.setText(String.valueOf(SettingUtil.getAccountMessageCount(getAccountId())));
            message_num.setVisibility(View.VISIBLE);
        }
        
    }

    /**
     * The event's contents are not read; the badge is recomputed from stored settings on each
     * post.
     */
    public void MessageEventMainThread(MessageEvent event) {
        setMessageNum();
    }
}
