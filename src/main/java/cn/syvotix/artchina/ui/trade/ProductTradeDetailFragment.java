/*
 * Shows one tradeable artwork. The fragment first fills its views from the Product passed in its
 * arguments. It then asks the server for the full detail and redraws everything from the parsed
 * result. The two bottom buttons change role: for the user's own item they list, unlist or edit,
 * and for anyone else's they add to cart or buy now. The role is stored as an action constant in
 * each button's tag and read back in the click handler. Favourites and cart membership live in a
 * local table reached through ProductDao, while likes and unlisting go through ApiClient. A nested
 * confirmation dialog and a picture pager adapter both read this fragment's fields.
 */
package cn.syvotix.artchina.ui.trade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.database.tables.ProductTable;
import cn.syvotix.artchina.data.model.BaseData;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.data.model.User;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.BitmapUtil;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.FileUtil;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.StringUtil;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.support.util.UMengUtil;
import cn.syvotix.artchina.support.widget.MyGridView;
import cn.syvotix.artchina.ui.adapter.OnItemClickListener;
import cn.syvotix.artchina.ui.base.BaseHeaderFragment;
import cn.syvotix.artchina.ui.dialog.DialogsAlertDialogFragment;
import cn.syvotix.artchina.ui.image.ImageViewActivity;
import cn.syvotix.artchina.ui.order.OrderNewActivity;
import cn.syvotix.artchina.ui.product.CommentActivity;
import cn.syvotix.artchina.ui.user.UserdetailActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面
 */
public class ProductTradeDetailFragment extends BaseHeaderFragment {

    // 1: 抢购市场 -1：我的交易
    public static final int PRODUCTTRADE_LOCATION_MARKET = 1;
    /**
     * Only the MYTRADE value changes behaviour: ismyproduct treats it as the user's own item
     * without checking names. When the "location" argument is absent, onActivityCreated falls back
     * to MARKET (1), not to this field's initial value.
     */
    public static final int PRODUCTTRADE_LOCATION_MYTRADE = -1;
    /**
     * The values run 1 to 7. DETAIL and LIKE tag finished requests in onFinishRequest, and CART
     * through EDIT are stored as button tags by setcart and dispatched in onclick.
     */
    private static final int ACTION_DETAIL = 1;
    private static final int ACTION_LIKE = ACTION_DETAIL + 1;
    private static final int ACTION_CART = ACTION_DETAIL + 2;
    private static final int ACTION_BUYNOW = ACTION_DETAIL + 3;
    private static final int ACTION_UP = ACTION_DETAIL + 4;
    private static final int ACTION_DOWN = ACTION_DETAIL + 5;
    private static final int ACTION_EDIT = ACTION_DETAIL + 6;

    /**
     * Overwritten from the arguments in onActivityCreated and sent to the server with every detail
     * request.
     */
    private int location = PRODUCTTRADE_LOCATION_MYTRADE;
    /**
     * Never changed here, so every detail request sends sale state 1.
     */
    private int sale_state = 1;
    /**
     * Mirrors the last cart lookup done in setcart, and decides whether ACTION_CART removes the
     * item or adds it.
     */
    private boolean iscart = false;

    /**
     * Replaced outright by the parsed server response in art_detail, so every later render and
     * click reads the server's copy.
     */
    private Product product;
    private ProductDao mProductDao;

    /**
     * 初始化作者ui 展示
     */
    @InjectView(R.id.product_author)
    TextView product_author;
    // 作者标签
    @InjectView(R.id.product_author_lable)
    TextView product_author_lable;

    // 初始化作品描述ui 展示
    @InjectView(R.id.product_description)
    TextView product_description;
    /**初始化图片viewpager 展示*/
    @InjectView(R.id.viewpager_top)
    ViewPager viewpager_top;
    /**初始化图片viewpager指示器 展示*/
    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;
    /**初始化推荐语ui 展示*/
    @InjectView(R.id.product_commend)
    MyGridView product_commend;
    @InjectView(R.id.product_commend_label)
    LinearLayout product_commend_label;
    /**初始化价格ui 展示 */
    @InjectView(R.id.product_price)
    TextView product_price;
    /**初始化价格ui 展示 */
    @InjectView(R.id.product_buyprice)
    TextView product_buyprice;
    /**初始化价格ui 展示 */
    @InjectView(R.id.product_buyprice_layout)
    LinearLayout product_buyprice_layout;
    /**初始化入库时间ui 展示 */
    @InjectView(R.id.product_create)
    TextView product_create;
    /** 初始化入库时间 标签文本ui 展示 */
    @InjectView(R.id.product_create_label)
    TextView product_create_label;
    /** 初始化 画廊编码，艺投云销售编码ui 展示 */
    @InjectView(R.id.product_code)
    TextView product_code;
    /** 初始化 销售人员信息ui 展示 */
    @InjectView(R.id.product_saler)
    TextView product_saler;
    /** 初始化尺寸ui 展示 */
    @InjectView(R.id.product_size)
    TextView product_size;
    /** 初始化作品点赞数ui 展示 */
    @InjectView(R.id.product_zancount)
    TextView product_zancount;
    /** 初始化作品浏览数ui 展示 */
    @InjectView(R.id.product_viewcount)
    TextView product_viewcount;
    // 画派
    @InjectView(R.id.product_style)
    TextView product_style;
    @InjectView(R.id.collect_creator)
    TextView collect_creator;
    @InjectView(R.id.collect_creator_layout)
    RelativeLayout collect_creator_layout;

    @InjectView(R.id.comment_num)
    TextView comment_num;

    // 编号
    @InjectView(R.id.product_code_saler_layout)
    LinearLayout product_code_saler_layout;
    @InjectView(R.id.product_saler_layout)
    LinearLayout product_saler_layout;

    @InjectView(R.id.iv_fav)
    ImageView iv_fav;
    @InjectView(R.id.tv_fav)
    TextView tv_fav;

    @InjectView(R.id.btn_like)
    ImageView btn_like;
    @InjectView(R.id.btn_left)
    TextView btn_left;
    @InjectView(R.id.btn_right)
    TextView btn_right;

    @InjectView(R.id.line_1)
    View line_1;
    @InjectView(R.id.line_2)
    View line_2;
    @InjectView(R.id.btn_fav)
    LinearLayout btn_fav;

    @InjectView(R.id.btn_artist)
    LinearLayout btn_artist;
    @InjectView(R.id.buy_layout)
    LinearLayout buy_layout;
    @InjectView(R.id.scrollview)
    ScrollView scrollview;

    @InjectView(R.id.check_username)
    TextView check_username;
    @InjectView(R.id.check_state)
    ImageView check_state;
    /**
     * Picture URLs rebuilt by initview. The pager adapter reads this list directly, and the
     * full-screen viewer receives it too.
     */
    private List<String> pics;
    private SamplePagerAdapter mSamplePagerAdapter;

    /**
     * The arguments must hold a Serializable Product under "product", which is read without a null
     * check. "location" is optional.
     */
    public static ProductTradeDetailFragment newInstance(Bundle args) {
        ProductTradeDetailFragment fragment = new ProductTradeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it. Injection then binds every @InjectView field,
        // and onActivityCreated relies on those fields being set.
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mProductDao = new ProductDao(getActivity());
        // A precondition of the whole fragment: initview, setcart and setfav all dereference this
        // product unchecked.
        product = (Product) getArguments().getSerializable("product");
        // Example: with no "location" key the value is 1, which is market mode.
        location = getArguments().getInt("location", PRODUCTTRADE_LOCATION_MARKET);
        pics = new ArrayList<String>();

        // The adapter is built before initview runs, so the notifyDataSetChanged call at the end
        // of initview has a pager to refresh.
        mSamplePagerAdapter = new SamplePagerAdapter();
        mSamplePagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast holds because pics is always created as an ArrayList just above. The
                // viewer opens on the tapped page.
                getActivity().startActivity(ImageViewActivity.getIntent(getActivity(), (ArrayList<String>) pics,
                        position));

            }
        });
        viewpager_top.setAdapter(mSamplePagerAdapter);
        indicator.setViewPager(viewpager_top);
        // The order matters. Views are first drawn from the local arguments, then the buttons and
        // favourite state from the local table, and only then is the network refresh started,
        // which redraws when it returns.
        initview();
        setcart();
        setfav();
        art_detail();
    }

    private void initview() {
        // initview runs again after each detail load, so the page is returned to the top every
        // time.
        scrollview.scrollTo(0, 0);
        //标题栏
        settitle(product.name);

        //描述
        product_description.setText(product.getagainDesc());

        //作者
        product_author.setText(product.userName);
        // 类型 3 为认证机构
        if (product.artist != null && product.artist.type == User.TYPE_ORGANIZATION) {
            // Only the organization case rewrites the label; any other type keeps the layout's
            // default text.
            product_author_lable.setText("认证机构：");
        }

        //价格
        if (!StringUtil.isEmpty(product.getagainPrice())) {
            // An empty price leaves whatever text the view already had, so a refresh never blanks
            // a price shown earlier.
            product_price.setText("¥ " + product.getagainPrice());
        }

        //画廊编码，销售人员
        if (!StringUtil.isEmpty(product.artCode)) {
            // A gallery code shows both the code row and the seller row. Without a code, the whole
            // block is hidden.
            product_code_saler_layout.setVisibility(View.VISIBLE);
            product_code.setText(product.artCode);

            //销售人员
            product_saler_layout.setVisibility(View.VISIBLE);
            product_saler.setText(product.realName);
        } else {
            product_code_saler_layout.setVisibility(View.GONE);
        }

        //尺寸
        if (!StringUtil.isEmpty(product.leng) && !StringUtil.isEmpty(product.width)) {
            // Example: leng "60" and width "80" display as "60*80cm". If either one is empty, the
            // size is left unchanged.
            product_size.setText(product.leng + "*" + product.width + "cm");
        }

        //作品点赞数
        product_zancount.setText(product.zan + "次赞");
        //作品浏览数
        product_viewcount.setText(product.views + "次浏览");

        if (product.comment > 0) {
            comment_num.setVisibility(View.VISIBLE);
            // A count of 0 hides the badge, 5 shows "5", 99 shows "99", and anything from 100 up
            // shows "99+".
            comment_num.setText(product.comment >= 100 ? "99+" : String.valueOf(product.comment));
        } else {
            comment_num.setVisibility(View.GONE);
        }
        //画派
        final String[] category_style_name = getResources().getStringArray(R.array.category_style_name);
        // Styles 1 to 4 map to array indexes 0 to 3; for example, style 2 reads entry 1. Any other
        // value leaves the text unchanged. The resource array must hold at least four entries.
        if (product.style > 0 && product.style <= 4) {
            product_style.setText(category_style_name[product.style - 1]);
        }
        //创建时间
        if (product.createTime != 0) {
            // A createTime of 0 is treated as unset and no date is shown.
            product_create.setText(DateUtils.getSimpleTime(product.createTime));
        }

        // The list is cleared so that a re-render does not duplicate pictures. Non-empty slots p0
        // to p9 are appended in order and gaps are skipped, so a pager position is not a slot
        // number. Example: with only p0 and p2 set, pics is [p0, p2] and position 1 shows p2.
        pics.clear();
        if (!StringUtil.isEmpty(product.getP0())) {
            pics.add(product.getP0());
        }
        if (!StringUtil.isEmpty(product.getP1())) {
            pics.add(product.getP1());
        }
        if (!StringUtil.isEmpty(product.getP2())) {
            pics.add(product.getP2());
        }
        if (!StringUtil.isEmpty(product.getP3())) {
            pics.add(product.getP3());
        }
        if (!StringUtil.isEmpty(product.getP4())) {
            pics.add(product.getP4());
        }
        if (!StringUtil.isEmpty(product.getP5())) {
            pics.add(product.getP5());
        }
        if (!StringUtil.isEmpty(product.getP6())) {
            pics.add(product.getP6());
        }
        if (!StringUtil.isEmpty(product.getP7())) {
            pics.add(product.getP7());
        }
        if (!StringUtil.isEmpty(product.getP8())) {
            pics.add(product.getP8());
        }
        if (!StringUtil.isEmpty(product.getP9())) {
            pics.add(product.getP9());
        }
        mSamplePagerAdapter.notifyDataSetChanged();
        // The recommendation grid is hidden on every render.
        product_commend.setVisibility(View.GONE);
    }

    /**
     * Dispatches every clickable control of the page. btn_left and btn_right are handled together
     * and told apart by the action in their tag.
     */
    @OnClick({R.id.btn_share, R.id.btn_staff, R.id.btn_fav, R.id.btn_comment, R.id.btn_artist, R.id.btn_like,
              R.id.btn_left, R.id.btn_right })
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_like:
                // Liking needs a logged-in account. Otherwise only a toast is shown.
                if (getAccount() == null) {
                    UIUtil.showToast(getActivity(), R.string.not_login);
                } else {
                    dolike();
                }
                break;
            case R.id.btn_staff: {
                Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02000000000"));
                startActivity(mIntent);
            }
                break;
            case R.id.btn_share: {
                // When the product has a first picture, its cached copy from the image loader's
                // disk cache is copied to a fixed file under the public Pictures folder. That copy
                // is compressed and its path is passed to the share content. Any exception on this
                // path is swallowed and leaves filepath null, and the share then goes ahead
                // without an image.
                final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
                UMengUtil.allSsoHandle(getActivity(), mController);
                final String shartString = getActivity().getResources().getString(R.string.share_content,
                        product.userName, product.name);
                String filepath = null;
                if (!TextUtils.isEmpty(product.p0)) {
                    try {
                        File infile = ImageLoader.getInstance().getDiskCache()
                                .get(ImageUtils.checkimgurl(product.p0));
                        File path = new File(Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "artchina");
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        // The file name is fixed, so each share overwrites the previous copy.
                        String outfilepath = path.getAbsolutePath() + File.separator + "artchina_share.jpg";
                        File outFile = new File(outfilepath);
                        FileUtil.copy(new FileInputStream(infile), new FileOutputStream(outFile));
                        BitmapUtil.compress(outFile, 240, 50);
                        filepath = outfilepath;
                    } catch (Exception e) {
                    }
                }
                // The shared link ends with the product id, so it always points at the item shown.
                UMengUtil.setSharecontent(getActivity(), mController, "发现 收藏 传承", shartString,
                        "http://www.artshare.example/artchina/m/art/detail/" + product.id, filepath);
                mController.openShare(getActivity(), false);
            }
                break;
            case R.id.btn_fav:
                if (getAccount() == null) {
                    UIUtil.showToast(getActivity(), R.string.not_login);
                } else {
                    // isfav comes from the last setfav call. After the insert or delete, setfav
                    // re-reads the table so the flag and the icon stay in step.
                    if (isfav) {
                        mProductDao.deleteByAccountAndSavetypeAndId(getAccountId(), ProductTable.PRODUCT_SAVE_TYPE_FAV,
                                product.id);
                        UIUtil.showToast(getActivity(), "已取消收藏");
                    } else {
                        mProductDao.insert(getAccountId(), product, ProductTable.PRODUCT_SAVE_TYPE_FAV);
                        UIUtil.showToast(getActivity(), "已收藏");
                    }
                    setfav();
                }
                break;
            case R.id.btn_comment:
                CommentActivity.start(getActivity(), product.id);
                break;
            case R.id.btn_artist:
                if (product.artist != null) {
                    UserdetailActivity.start(getActivity(), product.artist);
                }
                break;
            case R.id.btn_left:
            case R.id.btn_right:
                // The tag was written by setcart, which onActivityCreated runs before the user can
                // tap, so it holds one of the action constants.
                int action = (Integer) v.getTag();
                if (product != null) {
                    switch (action) {
                        case ACTION_CART:
                            if (getAccount() == null) {
                                UIUtil.showToast(getActivity(), R.string.not_login);
                            } else if (iscart) {
                                mProductDao.deleteByAccountAndSavetypeAndId(getAccountId(), ProductTable.PRODUCT_SAVE_TYPE_CART,
                                        product.id);
                                UIUtil.showToast(getActivity(), "已从购物车中移除");
                                setcart();
                            } else {
                                // Adding needs a non-zero againPrice and an owner other than the
                                // current account. If either check fails, nothing happens and no
                                // toast appears.
                                if (!StringUtil.iszero(product.againPrice) && getAccountId() != product.userid) {
                                    mProductDao.insert(getAccountId(), product, ProductTable.PRODUCT_SAVE_TYPE_CART);
                                    UIUtil.showToast(getActivity(), "已加入购物车");
                                    setcart();
                                }
                            }
                            break;
                        case ACTION_BUYNOW:
                            if (getAccount() == null) {
                                UIUtil.showToast(getActivity(), R.string.not_login);
                            } else if (!StringUtil.iszero(product.againPrice) && getAccountId() != product.userid) {
                                List<Product> products = new ArrayList<Product>();
                                // The order screen expects the yjy_id value in yjyArtId, so it is
                                // copied over before the product is handed on.
                                product.yjyArtId = product.yjy_id;
                                products.add(product);
                                OrderNewActivity.start(getActivity(), products);
                            }
                            break;
                        case ACTION_UP:
                            // Relisting goes through the edit screen with request code 1.
                            // onActivityResult reloads the detail when that screen returns
                            // RESULT_OK.
                            startActivityForResult(ProductAtEditActivity.getEditIntent(product), 1);
                            break;
                        case ACTION_DOWN:
                            // A non-zero saleState0 means the item has been ordered, so unlisting
                            // is refused with a toast.
                            if (product.saleState0 != 0) {
                                UIUtil.showToast(getActivity(), "已被下单，暂不能下架");
                            } else {
                                // The button stays disabled while the dialog or the request is
                                // pending. It is re-enabled by the dialog's cancel paths or by
                                // art_down's onFinish.
                                btn_left.setClickable(false);
                                // The dialog is created once and reused. Its target fragment is
                                // how it calls back into art_down and reaches btn_left.
                                if (mArtDownDialog == null) {
                                    mArtDownDialog = new ArtDownDialog();
                                    mArtDownDialog.setTargetFragment(this, 0);
                                }
                                mArtDownDialog.show(getFragmentManager(), ArtDownDialog.class.getSimpleName());
                            }
                            break;
                        case ACTION_EDIT:
                            if (product.saleState0 != 0) {
                                UIUtil.showToast(getActivity(), "已被下单，暂不能编辑");
                            } else {
                                startActivityForResult(ProductAtEditActivity.getEditIntent(product), 1);
                            }
                            break;
                    }
                }
                break;

        }
    }

    private void art_detail() {
        // Sends sale_state, the location and both ids, so the server can answer in the right
        // context for market or own-trade mode.
        ApiClient.art_trade_detail(getActivity(), sale_state, location, product.yjyArtId, product.yjy_id,
                getAccountToken(), new AsyncHttpResponseHandler() {

                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // A response that arrives after the fragment is detached is dropped,
                        // because initview needs the views and resources.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // The local product is replaced before rendering. setlike runs only
                            // here, so the like button shows its real state only once the detail
                            // has loaded.
                            product = Product.simpleparse(response);
                            initview();
                            setlike();
                            setcart();

                            onFinishRequest(ACTION_DETAIL);
                        } catch (AcException e) {
                            // A response that fails to parse is routed to the shared API error
                            // handling under ACTION_DETAIL.
                            OnApiException(e, ACTION_DETAIL);
                        }
                    }

                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        onAPIFailure();
                        // Network failure also ends in onFinishRequest, through the override of
                        // onFinishException.
                        onFinishException(ACTION_DETAIL);
                    }
                });
    }

    private void dolike() {
        // hasZan 0 means not yet liked, so a like is sent; any other value sends a cancel. Both
        // use the same handler, which flips the flag on success.
        if (product.hasZan == 0) {
            ApiClient.art_save_zan(getActivity(), product.id, getAccountToken(), likeHandler);
        } else {
            ApiClient.art_cancel_zan(getActivity(), product.id, getAccountToken(), likeHandler);
        }
    }

    @Override
    protected void onFinishException(int action) {
        // Success and failure finish the same way, so post-request cleanup such as re-enabling the
        // like button always runs.
        onFinishRequest(action);
    }

    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);

        switch (action) {
            case ACTION_LIKE:
                // Re-enables the like button that likeHandler.onStart disabled, which prevents
                // overlapping like requests.
                btn_like.setClickable(true);
                break;
        }
    }

    /**
     * A single shared handler for both liking and unliking. It reads product.hasZan at response
     * time to decide which toast to show and which way to flip the flag.
     */
    private AsyncHttpResponseHandler likeHandler = new AsyncHttpResponseHandler() {
        public void onStart() {
            btn_like.setClickable(false);
        }

        public void onSuccess(String response) {
            try {
                Result result = Result.parse(response);
                if (result.code == BaseData.CODE_SUCCESS) {
                    // The toast is chosen before the flip. Example: hasZan 0 shows "已赞" and then
                    // becomes 1, while hasZan 1 shows "已取消赞" and then becomes 0.
                    UIUtil.showToast(getActivity(), product.hasZan == 0 ? "已赞" : "已取消赞");
                    product.hasZan = product.hasZan == 0 ? 1 : 0;
                    setlike();
                }
                // This is reached for any parsed response, including a non-success code, so the
                // button is re-enabled even when the flag was not flipped.
                onFinishRequest(ACTION_LIKE);
            } catch (AcException e) {
                OnApiException(e, ACTION_LIKE);
            }
        };

        public void onFailure(Throwable error) {
            super.onFailure(error);
            onAPIFailure();
            onFinishException(ACTION_LIKE);
        };
    };

    /**
     * The user's own work cannot be liked, so the button is hidden for it.
     */
    public void setlike() {
        if (ismyproduct()) {
            btn_like.setVisibility(View.GONE);
        } else {
            btn_like.setVisibility(View.VISIBLE);
            if (product.hasZan == 0) {
                btn_like.setBackgroundResource(R.drawable.btn_like_n);
            } else {
                btn_like.setBackgroundResource(R.drawable.btn_like_p);
            }
        }
        // The text label takes the button's visibility, so both appear or disappear together. This
        // needs the fragment's view to exist.
        getView().findViewById(R.id.btn_like_text).setVisibility(btn_like.getVisibility());
    }

    public void setcart() {
        if (ismyproduct()) {
            // Sale states 3 and 4 count as off the shelf. The left button then relists and the
            // right one is hidden. Every other state offers unlisting plus editing.
            if (product.saleState0 == 4 || product.saleState0 == 3) {
                //已下架
                btn_left.setText("上架");
                btn_left.setTag(ACTION_UP);
                btn_right.setVisibility(View.GONE);
            } else {
                //已发布
                btn_left.setText("下架");
                btn_left.setTag(ACTION_DOWN);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("编辑");
                btn_right.setTag(ACTION_EDIT);
            }
        } else {
            // For other users' items the tags are fixed. Only the text, the background and iscart
            // follow the cart lookup for this account and product.
            btn_left.setTag(ACTION_CART);
            btn_right.setTag(ACTION_BUYNOW);
            if (mProductDao.haseItem(getAccountId(), product.id, ProductTable.PRODUCT_SAVE_TYPE_CART)) {
                btn_left.setText("已加入购物车");
                btn_left.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
                iscart = true;
            } else {
                btn_left.setText("加入购物车");
                iscart = false;
                btn_left.setBackgroundResource(R.drawable.btn_yellow);
            }
            // A zero price greys both buttons, overriding the background chosen above. The click
            // handler also refuses cart and buy actions at zero price.
            if (StringUtil.iszero(product.againPrice)) {
                btn_left.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
                btn_right.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
            }
        }
    }

    private void setfav() {
        // Reads favourite membership from the local table for this account and product, and sets
        // isfav to match.
        if (mProductDao.haseItem(getAccountId(), product.id, ProductTable.PRODUCT_SAVE_TYPE_FAV)) {
            tv_fav.setText("已收藏");
            iv_fav.setBackgroundResource(R.drawable.icon_unfav);
            tv_fav.setTextColor(getResources().getColor(R.color.text_color_gray));
            isfav = true;
        } else {
            tv_fav.setText("收藏");
            iv_fav.setBackgroundResource(R.drawable.icon_fav);
            tv_fav.setTextColor(getResources().getColor(R.color.text_color_green_light));
            isfav = false;
        }
    }

    /**
     * Written only by setfav and read by the favourite click to choose between delete and insert.
     */
    boolean isfav = false;

    private boolean ismyproduct() {
        // && binds tighter than ||. So market mode needs a non-null product with a non-empty
        // realName equal to the logged-in user name, while my-trade mode is always treated as own.
        return location == PRODUCTTRADE_LOCATION_MYTRADE || product != null
                && !TextUtils.isEmpty(product.realName) && product.realName.equals(getUserName());
    }

    /**
     * 下架
     */
    private void art_down() {
        // Unlists the item by yjy_id. On a success code the host activity is closed. onFinish
        // re-enables the left button whatever the outcome.
        ApiClient.user_off_sell(getActivity(), getAccountToken(), product.yjy_id,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            Result result = Result.parse(response);
                            if (result.code == BaseData.CODE_SUCCESS) {
                                //返回刷新数据
                                getActivity().finish();
                            }
                        } catch (AcException e) {
                            // A response that cannot be parsed is reported as a plain API failure.
                            onAPIFailure();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        onAPIFailure();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        btn_left.setClickable(true);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from both the relist action and the edit action. Only RESULT_OK
        // triggers a fresh detail load.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            art_detail();
        }
    }

    private ArtDownDialog mArtDownDialog;

    /**
     * A static nested dialog that reaches this fragment only through its target fragment.
     * Confirming starts the unlist request, and every other exit re-enables the left button.
     */
    public static class ArtDownDialog extends DialogsAlertDialogFragment {

        @Override
        protected void prepareBuilder(android.app.AlertDialog.Builder builder) {
            super.prepareBuilder(builder);
            // The target is cast once and captured for the confirm and cancel listeners below.
            final ProductTradeDetailFragment fragment = (ProductTradeDetailFragment) getTargetFragment();
            builder.setMessage("确定下架该作品吗").setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // The left button stays disabled here. art_down's onFinish re-enables
                            // it once the request ends.
                            fragment.art_down();
                        }
                    });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Declining undoes the disabling done before the dialog was shown.
                    fragment.btn_left.setClickable(true);
                }
            });
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Back or an outside tap also re-enables the button, so no exit path leaves it stuck
            // disabled.
            super.onCancel(dialog);
            ((ProductTradeDetailFragment) getTargetFragment()).btn_left.setClickable(true);
        }
    }

    /**
     * Non-static so it can read the fragment's pics list directly. A count change appears only
     * after notifyDataSetChanged.
     */
    private class SamplePagerAdapter extends PagerAdapter {

        private OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Each page builds a new ImageView, and destroyItem removes it. No views are recycled.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setBackgroundResource(R.color.transparent);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.displayWebImage(pics.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The captured position is passed to the listener, which opens the viewer
                        // on the same picture.
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem, so identity
            // comparison is enough.
            return view == object;
        }
    }

}
