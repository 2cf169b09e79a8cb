/*
 * Renders the app's home screen from one recommendation payload (`Tui`), which is first read from
 * a local cache and then replaced by a network fetch on creation and on every pull-to-refresh.
 * `show()` is the single drawing routine: it picks art entries out of `tui.artsList` by numeric
 * type code into five fixed slots and three category rows, and fills one trade item and a
 * crowdfunding progress block. It also hands the news list to the top pager. Clicks on views
 * declared in the layout go through the ButterKnife handler, while item views inflated at run time
 * use this fragment as their `View.OnClickListener`. The unread-message badge is refreshed on
 * resume and on each `MessageEvent` received between `onStart` and `onStop`.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import cn.syvotix.artchina.data.model.ShareInfo;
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
import cn.syvotix.artchina.ui.crowdfunding.CFDetailActivity;
import cn.syvotix.artchina.ui.exhibition.ExhibitionAllActivity;
import cn.syvotix.artchina.ui.mine.MessageActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;
import cn.syvotix.artchina.ui.product.ProductListByCategoryActivity;
import cn.syvotix.artchina.ui.product.ProductSearchActivity;
import cn.syvotix.artchina.ui.trade.AtProductListActivity;
import cn.syvotix.artchina.ui.trade.ProductTradeDetailActivity;
import cn.syvotix.artchina.ui.trade.ProductTradeDetailFragment;
import cn.syvotix.artchina.ui.user.CollectorActivity;
import cn.syvotix.artchina.ui.user.UserListActivity;
import cn.syvotix.artchina.ui.web.PartnerNewsActivity;
import cn.syvotix.artchina.ui.web.WebViewActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

/**
 * Implements `View.OnClickListener` so the item views that `show()` and `initArtTab` inflate can
 * use `this` as their listener; those clicks land in `onClick`, not in `clickto`.
 */
public class HomeFragmentNew extends BaseFragment implements View.OnClickListener{

    /**
     * Unread-message badge; only `setMessageNum` changes its text and visibility.
     */
    @InjectView(R.id.message_num)
    TextView message_num;
    @InjectView(R.id.search_edittext)
    EditText search_edittext;


    /**
     * Pager fed by `mAdAdapter`; the circle indicator is attached to it in `onActivityCreated`,
     * after the adapter is set.
     */
    @InjectView(R.id.viewpager_top)
    ViewPager mtopViewPager;
    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;
    /**
     * Image, title, view-count and price views for the five fixed slots; `show()` fills slot N
     * from the entry with type code N.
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
     * Row containers that `show()` empties and refills with three equal-width children on every
     * call.
     */
    @InjectView(R.id.home_tab_traditionalchina_layout)
    LinearLayout home_tab_traditionalchina_layout;
    @InjectView(R.id.home_tab_oilpainting_layout)
    LinearLayout home_tab_oilpainting_layout;
    @InjectView(R.id.home_tab_handwriting_layout)
    LinearLayout home_tab_handwriting_layout;

    /**
     * Holds exactly one inflated trade item per `show()` call.
     */
    @InjectView(R.id.at_item_layout)
    LinearLayout at_item_layout;


    @InjectView(R.id.cf_art_image)
    ImageView cf_art_image;
    @InjectView(R.id.cf_progress_text)
    TextView cf_progress_text;
    @InjectView(R.id.cf_progress)
    ProgressBar cf_progress;
    @InjectView(R.id.cf_art_des)
    TextView cf_art_des;
    /**
     * The entry shown in each fixed slot, kept so a click can open it; null when the payload has
     * no entry of that type, which makes the slot's click do nothing.
     */
    private News art1;
    private News art2;
    private News art3;
    private News art4;
    private News art5;

    /**
     * Entries shown in the category rows, picked by type codes 11–13, 21–23 and 31–33.
     */
    private News art_handwriting1;
    private News art_handwriting2;
    private News art_handwriting3;

    private News art_oilpainting1;
    private News art_oilpainting2;
    private News art_oilpainting3;

    private News art_traditionalchina1;
    private News art_traditionalchina2;
    private News art_traditionalchina3;



    @InjectView(R.id.pulltorefreshscrollview)
    PullToRefreshScrollView pulltorefreshscrollview;

    /**
     * Created with null data in `onActivityCreated`; receives `tui.newsList` at the end of each
     * `show()`.
     */
    private NewsAdapter mAdAdapter;

    /**
     * Latest payload, from the cache or the network; stays null until one of them yields data, so
     * every handler null-checks it before use.
     */
    private Tui tui;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_new, container, false);
        // Binds every `@InjectView` field and the `@OnClick`/`@OnEditorAction` handlers; the views
        // must be bound before `onActivityCreated` touches them.
        ButterKnife.inject(this, view);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the copy that `dogetTui` saves under the same `"tui_v2"` key, so the page can draw
        // before the network answers.
        tui=(Tui) CacheUtil.readObject(getActivity(), "tui_v2");

        mAdAdapter = new NewsAdapter(getActivity(),null);

        // Maps a pager position back into `tui.newsList`; the size check covers a position beyond
        // the current list. Only entries with type 2 open anything.
        mAdAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                if (tui != null && tui.newsList != null && postion < tui.newsList.size()) {
                    News news = tui.newsList.get(postion);
                    if (news.type == 2) {
                        // Share data is attached only when both share title and share URL are
                        // non-empty. `actionUrl` and `sharePic` are appended to the fixed base
                        // URL, so they are used as paths.
                        if (!TextUtils.isEmpty(news.shareTitle) && !TextUtils.isEmpty(news.shareUrl)) {
                            WebViewActivity.start(getActivity(), "新闻", "http://www.demo-site.example/artchina" + news.actionUrl, new ShareInfo(news.shareTitle, news.shareContent, news.shareUrl, "http://www.demo-site.example/artchina" + news.sharePic));
                        } else {
                            WebViewActivity.start(getActivity(), "新闻", "http://www.demo-site.example/artchina" + news.actionUrl);
                        }
                    }
                }
            }
        });

        mtopViewPager.setAdapter(mAdAdapter);
        mIndicator.setViewPager(mtopViewPager);

        // Pull-to-refresh reruns the same request; the spinner is stopped in `onFinishRequest`.
        pulltorefreshscrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                dogetTui();
            }
        });

        // Draws the cached payload first (`show()` returns at once if there is none), then starts
        // the fetch that redraws with fresh data.
        show();
        dogetTui();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the method named by the string for `MessageEvent`; paired with `unregister` in
        // `onStop`, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this,"MessageEventMainThread",MessageEvent.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates the badge each time the page comes to the foreground, covering count changes
        // made while the fragment was not registered.
        setMessageNum();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(
            {R.id.main_top_message_layout,
                    R.id.home_tab_1,
                    R.id.home_tab_2,
                    R.id.home_tab_3,
                    R.id.home_tab_4,
                    R.id.home_tab_5,
                    R.id.home_tab_exhibition,
                    R.id.home_tab_recommend,
                    R.id.home_tab_new,
                    R.id.home_tab_artist,
                    R.id.home_tab_collecor,
                    R.id.home_tab_partnernews,
                    R.id.home_tab_traditionalchina,
                    R.id.home_tab_oilpainting,
                    R.id.home_tab_handwriting,
                    R.id.at_item_more,
                    R.id.cf_item_more,
                    R.id.cf_join,
                    R.id.cf_art_image
            })
    public void clickto(View view){
        // Dispatches every view id listed in the `@OnClick` annotation above; ids not handled here
        // do nothing.
        switch (view.getId()){
            case R.id.main_top_message_layout:
                // The message list requires a logged-in account; without one a toast is shown and
                // nothing opens.
                if(getAccount()==null){
                    UIUtil.showToast(getActivity(),R.string.not_login);
                    return;
                }
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            // Opens the entry held for that slot; `startProductDetail` ignores a null entry.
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
                startActivity(new Intent(getActivity(), ExhibitionAllActivity.class));
                break;
            // Category lists are opened by numeric id plus a display title: 1 recommended, 2 new,
            // 3–5 the three painting and calligraphy categories.
            case R.id.home_tab_recommend:
                ProductListByCategoryActivity.start(getActivity(),1,"推荐");
                break;
            case R.id.home_tab_new:
                ProductListByCategoryActivity.start(getActivity(),2,"新品");
                break;
            case R.id.home_tab_artist:
                startActivity(new Intent(getActivity(), UserListActivity.class));
                break;
            case R.id.home_tab_collecor:
                startActivity(new Intent(getActivity(), CollectorActivity.class));
                break;
            case R.id.home_tab_partnernews:
                startActivity(new Intent(getActivity(), PartnerNewsActivity.class));
                break;
            case R.id.home_tab_traditionalchina:
                ProductListByCategoryActivity.start(getActivity(),3,"国画");
                break;
            case R.id.home_tab_oilpainting:
                ProductListByCategoryActivity.start(getActivity(),4,"油画");
                break;
            case R.id.home_tab_handwriting:
                ProductListByCategoryActivity.start(getActivity(),5,"书法");
                break;
            case R.id.at_item_more:
                startActivity(new Intent(getActivity(), AtProductListActivity.class));
                break;
            case R.id.cf_item_more:
                WebViewActivity.start(getActivity(),"艺众筹", "http://www.demo-site.example/artchina/page/masses/more");
                break;
            // Both crowdfunding actions need a loaded campaign: `cf_join` opens the native detail
            // screen, while `cf_art_image` opens the web page for the same id.
            case R.id.cf_join:
                if (tui != null && tui.massesInfoVo != null) {
                    CFDetailActivity.start(getActivity(),tui.massesInfoVo.id);
                }
                break;
            case R.id.cf_art_image:
                if (tui != null && tui.massesInfoVo != null) {
                    WebViewActivity.start(getActivity(), "艺众筹", "http://www.demo-site.example/artchina/page/masses/detail?masses_id=" + tui.massesInfoVo.id);
                }
                break;
        }
    }

    /**
     * Builds a minimal `Product` from a `News`: `actionUrl` "123" gives id 123, and the name comes
     * from `art.artName`. A parse or null error is swallowed, and the product is still launched
     * with whatever fields were set before it.
     */
    private void startProductDetail(News art){
        if(art!=null){
            Product product=new Product();
            try {
                product.id=Integer.parseInt(art.actionUrl);
                product.name=art.art.artName;
            }catch (Exception e){

            }
            ProductDetailActivity.start(getActivity(),product);
        }
    }

    /**
     * Fetches the payload. `isAdded()` stops a reply that arrives after detach from touching
     * `getActivity()` or the views. On success the payload is parsed, cached under `"tui_v2"`,
     * redrawn, and the refresh indicator is ended; a parse error goes to `OnApiException`.
     */
    private void dogetTui() {
        ApiClient.getTui(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!isAdded()) return;
                try {
                    tui = Tui.parse(content);
                    CacheUtil.saveObject(getActivity(), tui, "tui_v2");
                    show();
                    onFinishRequest(BASEACTION);
                } catch (AcException e) {
                    OnApiException(e);
                }
            }

            // Network failure reports through the base class and still ends the refresh spinner,
            // so the pull gesture does not stay stuck.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                onAPIFailure();
                onFinishRequest(BASEACTION);
            }
        });
    }


    @OnEditorAction(R.id.search_edittext)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event (IME action button) passes through. Returning true consumes the action in
        // every case, and empty input starts no search.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true; // 回车键抬起时不再搜索
        String keywords = search_edittext.getText().toString();
        if (!TextUtils.isEmpty(keywords)) {
            ProductSearchActivity.start(getActivity(), keywords);
        }
        return true;
    }

    @Override
    protected void onFinishRequest(int flag) {
        super.onFinishRequest(flag);
        pulltorefreshscrollview.onRefreshComplete();
    }

    /**
     * Redraws everything from `tui`. A fixed slot whose type is missing keeps its previous text
     * and image, but its `artN` field becomes null, so clicking it does nothing.
     */
    private void show() {

        if(tui==null){
            return;
        }
        art1=getNewsBytype(1);
        if(art1!=null){
            ImageUtils.displayWebImage(art1.pic, home_tab_1_src);
            home_tab_1_title.setText(getString(R.string.home_tab_title,art1.art.artistName,art1.art.artName));
            home_tab_1_des.setText(StringUtil.getViewCount(art1.art.views));
            home_tab_1_price.setText(art1.art.getSalePrice());
        }
        art2=getNewsBytype(2);
        if(art2!=null){
            ImageUtils.displayWebImage(art2.pic, home_tab_2_src);
            home_tab_2_title.setText(getString(R.string.home_tab_title,art2.art.artistName,art2.art.artName));
            home_tab_2_des.setText(StringUtil.getViewCount(art2.art.views));
            home_tab_2_price.setText(art2.art.getSalePrice());
        }
        art3=getNewsBytype(3);
        if(art3!=null){
            ImageUtils.displayWebImage(art3.pic, home_tab_3_src);
            home_tab_3_title.setText(getString(R.string.home_tab_title, art3.art.artistName, art3.art.artName));
            home_tab_3_des.setText(StringUtil.getViewCount(art3.art.views));
            home_tab_3_price.setText(art3.art.getSalePrice());
        }
        art4=getNewsBytype(4);
        if(art4!=null){
            ImageUtils.displayWebImage(art4.pic, home_tab_4_src);
            home_tab_4_title.setText(getString(R.string.home_tab_title, art4.art.artistName, art4.art.artName));
            home_tab_4_des.setText(StringUtil.getViewCount(art4.art.views));
            home_tab_4_price.setText(art4.art.getSalePrice());
        }
        art5=getNewsBytype(5);
        if(art5!=null){
            ImageUtils.displayWebImage(art5.pic, home_tab_5_src);
            home_tab_5_title.setText(getString(R.string.home_tab_title, art5.art.artistName, art5.art.artName));
            home_tab_5_des.setText(StringUtil.getViewCount(art5.art.views));
            home_tab_5_price.setText(art5.art.getSalePrice());
        }
        // Clearing first keeps repeated calls (cache, then network, then each refresh) from
        // stacking duplicate children.
        home_tab_traditionalchina_layout.removeAllViews();
        home_tab_oilpainting_layout.removeAllViews();
        home_tab_handwriting_layout.removeAllViews();
        at_item_layout.removeAllViews();

        // One trade item is always added here, even when `yjyArtVo` is null, in which case it
        // stays an empty item. When present, title and artist are hidden and a click on the image
        // reaches `onClick` via `home_art_image`.
        if (tui != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_art_item, null);
            HomeArtViewHolder home_art_viewHolder = new HomeArtViewHolder(view);
            if (tui.yjyArtVo != null) {
                ImageUtils.displayWebImage(tui.yjyArtVo.getP0(), home_art_viewHolder.image);
                home_art_viewHolder.title.setVisibility(View.GONE);
                home_art_viewHolder.user.setVisibility(View.GONE);
                home_art_viewHolder.des.setText(StringUtil.getViewCount(tui.yjyArtVo.views));
                // Price text is built directly, e.g. `againPrice` 1200 gives "¥ 1200元".
                home_art_viewHolder.price.setText("¥ " + tui.yjyArtVo.againPrice + "元");
                home_art_viewHolder.image.setClickable(true);
                home_art_viewHolder.image.setFocusable(true);
                home_art_viewHolder.image.setOnClickListener(this);
            }
            at_item_layout.addView(view, layoutParams);
        }

        // A campaign id of 0 is treated as no campaign, and the crowdfunding views are left as
        // they were.
        if(tui!=null&&tui.massesInfoVo!=null&&tui.massesInfoVo.id!=0) {
            cf_art_des.setText(new StringBuilder(String.valueOf(tui.massesInfoVo.artCreator)).append(":").append(tui.massesInfoVo.artName).toString());
            // Percent equals already / (already + surplus) × 100, rounded: "30" and "70" give 30%.
            // A parse error leaves 0, and "0" with "0" gives NaN, which `Math.round` turns into 0.
            int progress=0;
            try {
                float alreadyValue=Float.parseFloat(tui.massesInfoVo.alreadyCount);
                float surplusValue=Float.parseFloat(tui.massesInfoVo.surplusCount);
                float percent=(100F*(alreadyValue/(alreadyValue+surplusValue)));
                progress=Math.round(percent);
            }catch (Exception e){}
            cf_progress.setProgress(progress);
            cf_progress_text.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
            ImageUtils.displayWebImage(tui.massesInfoVo.getP0(), cf_art_image);
        }



        // Each row always receives three children in code order; a missing entry still adds an
        // empty placeholder, so the columns stay equal.
        art_handwriting1=getNewsBytype(11);
        initArtTab(home_tab_handwriting_layout, art_handwriting1);

        art_handwriting2=getNewsBytype(12);
        initArtTab(home_tab_handwriting_layout, art_handwriting2);

        art_handwriting3=getNewsBytype(13);
        initArtTab(home_tab_handwriting_layout, art_handwriting3);


        art_oilpainting1=getNewsBytype(21);
        initArtTab(home_tab_oilpainting_layout, art_oilpainting1);

        art_oilpainting2=getNewsBytype(22);
        initArtTab(home_tab_oilpainting_layout, art_oilpainting2);

        art_oilpainting3=getNewsBytype(23);
        initArtTab(home_tab_oilpainting_layout, art_oilpainting3);


        art_traditionalchina1=getNewsBytype(31);
        initArtTab(home_tab_traditionalchina_layout, art_traditionalchina1);

        art_traditionalchina2=getNewsBytype(32);
        initArtTab(home_tab_traditionalchina_layout, art_traditionalchina2);

        art_traditionalchina3=getNewsBytype(33);
        initArtTab(home_tab_traditionalchina_layout, art_traditionalchina3);


        // The pager click listener indexes this same list by position, so the adapter's order must
        // match `tui.newsList`.
        mAdAdapter.add(tui.newsList,false);
    }

    /**
     * Width 0 with weight 1 splits the row evenly, and the 8dp left padding spaces the columns.
     * Only items with data get a tag and click listener; `onClick` reads the tag back under
     * `R.id.home_art_content`.
     */
    private void initArtTab(LinearLayout linearLayout,News art){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0F);
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.home_art_item,null);
        view.setPadding(UIUtil.dip2px(getActivity(),8),0,0,0);
        HomeArtViewHolder home_art_viewHolder = new HomeArtViewHolder(view);

        if(art!=null){
            ImageUtils.displayWebImage(art.pic, home_art_viewHolder.image);
            home_art_viewHolder.title.setText(art.art.artName);
            home_art_viewHolder.user.setText(art.art.artistName);
            home_art_viewHolder.des.setText(StringUtil.getViewCount(art.art.views));
            home_art_viewHolder.price.setText(art.art.getSalePrice());

            view.setTag(art);
            view.setOnClickListener(this);
        }

        linearLayout.addView(view, layoutParams);
    }

    /**
     * Returns the first entry in `artsList` whose type matches, or null when the payload, the list
     * or a match is missing; duplicate types after the first are never shown.
     */
    private News getNewsBytype(int type){
        News news=null;
        if(tui!=null&&tui.artsList != null&&tui.artsList.size()>0){
            for (News n:tui.artsList
                    ) {
                if(n.type==type){
                    news=n;
                    break;
                }
            }
        }
        return news;
    }

    private void setMessageNum(){
        // The badge shows only for a logged-in account (id not 0) with a nonzero stored count;
        // otherwise it is hidden.
        if(getAccountId()!=0&&SettingUtil.getAccountMessageCount(getAccountId())!=0){
            message_num.setText(String.valueOf(SettingUtil.getAccountMessageCount(getAccountId())));
            message_num.setVisibility(View.VISIBLE);
        }else{
            message_num.setVisibility(View.GONE);
        }
    }
    /**
     * Subscriber method registered by name in `onStart`; any `MessageEvent` simply re-reads the
     * stored count.
     */
    public void MessageEventMainThread(MessageEvent event){
        setMessageNum();
    }

    /**
     * Binds the five views of `home_art_item`; used both for the trade item and for the category
     * cells.
     */
    static public class HomeArtViewHolder{
        @InjectView(R.id.home_art_image)
        ImageView image;
        @InjectView(R.id.home_art_title)
        TextView title;
        @InjectView(R.id.home_art_user)
        TextView user;
        @InjectView(R.id.home_art_des)
        TextView des;
        @InjectView(R.id.home_art_price)
        TextView price;
        public HomeArtViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }

    @Override
    public void onClick(View v) {
        // Category cells carry their `News` as a tag and open product detail; the trade image
        // opens the trade detail for `yjyArtVo` with the market location constant.
        switch (v.getId()){
            case R.id.home_art_content:
                if(v.getTag()!=null){
                    News art=(News) v.getTag();
                    startProductDetail(art);
                }
                break;
            case R.id.home_art_image:
                if (tui != null && tui.yjyArtVo != null) {
                    ProductTradeDetailActivity.start(getActivity(), tui.yjyArtVo,ProductTradeDetailFragment.PRODUCTTRADE_LOCATION_MARKET);
                }
                break;
        }
    }
}
