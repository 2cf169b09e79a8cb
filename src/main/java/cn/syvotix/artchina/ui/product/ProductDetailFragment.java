/*
 * Shows one artwork's detail screen, first from the Product passed in the arguments and then again
 * from the server's fresh copy. onActivityCreated builds the image pager and the recommendation
 * grid, draws the screen once with initview, setcart and setfav, and then calls art_detail, whose
 * success handler replaces product and draws it again. The collected mode decides whether the
 * screen sells the item or shows it as a collector's piece, in which case the cart, buy, favourite
 * and artist controls are hidden. Cart and favourite membership live in a local ProductDao keyed
 * by account, product id and save type, and iscart and isfav mirror that store for the click
 * handler. Liking goes over the network and keeps the like button disabled until
 * onFinishRequest(ACTION_LIKE).
 */
package cn.syvotix.artchina.ui.product;

import android.annotation.SuppressLint;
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
import cn.syvotix.artchina.ui.adapter.ProductRecommentGridAdapter;
import cn.syvotix.artchina.ui.base.BaseHeaderFragment;
import cn.syvotix.artchina.ui.image.ImageViewActivity;
import cn.syvotix.artchina.ui.order.OrderNewActivity;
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

public class ProductDetailFragment extends BaseHeaderFragment {

	/**
	 * Action ids passed to onFinishRequest, onFinishException and OnApiException so the shared
	 * finish logic knows which request ended; only ACTION_LIKE has extra cleanup here.
	 */
	private static final int ACTION_DETAIL=1;
	private static final int ACTION_LIKE=2;
	
	@InjectView(R.id.viewpager_top) ViewPager viewpager_top;
	@InjectView(R.id.indicator) CirclePageIndicator indicator;
	
	 
	 @InjectView(R.id.product_price) TextView product_price;
	 @InjectView(R.id.product_style) TextView product_style;
	 @InjectView(R.id.product_create) TextView product_create;
	 @InjectView(R.id.product_size) TextView product_size;
	 
	 @InjectView(R.id.product_zancount) TextView product_zancount;
	 @InjectView(R.id.product_viewcount) TextView product_viewcount;
	 @InjectView(R.id.product_description) TextView product_description;
	 
	  @InjectView(R.id.product_author) TextView product_author;
	  @InjectView(R.id.product_code) TextView product_code;
	 
	  @InjectView(R.id.btn_left) TextView btn_left;
	 @InjectView(R.id.btn_right) TextView btn_right;
	
	 @InjectView(R.id.product_buyprice) TextView product_buyprice;
	  @InjectView(R.id.check_username) TextView check_username;
	  @InjectView(R.id.check_state) ImageView check_state;

	  @InjectView(R.id.btn_like) ImageView btn_like;
	  @InjectView(R.id.btn_fav) LinearLayout btn_fav;
	  @InjectView(R.id.tv_fav) TextView tv_fav;
	  @InjectView(R.id.iv_fav) ImageView iv_fav;
	  @InjectView(R.id.comment_num) TextView comment_num;
	  @InjectView(R.id.product_commend) MyGridView product_commend;
	  @InjectView(R.id.btn_artist) LinearLayout btn_artist;
	  @InjectView(R.id.scrollview) ScrollView scrollview;
	  //收藏人
	  @InjectView(R.id.collect_creator_layout) RelativeLayout collect_creator_layout;
	  @InjectView(R.id.collect_creator) TextView collect_creator;
	  
	  @InjectView(R.id.buy_layout) LinearLayout buy_layout;
	  
	  //编号
	  @InjectView(R.id.product_code_saler_layout) LinearLayout product_code_saler_layout;
	  @InjectView(R.id.line_1) View line_1;
	  @InjectView(R.id.line_2) View line_2;
	  
	  @InjectView(R.id.product_author_lable) TextView product_author_lable;
	  @InjectView(R.id.product_buyprice_layout) LinearLayout product_buyprice_layout;
	  @InjectView(R.id.product_create_label) TextView product_create_label;

	  @InjectView(R.id.product_commend_label) LinearLayout product_commend_label;
	  
	/**
	 * Local store for cart and favourite rows, each keyed by account id, product id and a
	 * ProductTable save type.
	 */
	private ProductDao mProductDao;
	
	/**
	 * Starts as the argument copy and is replaced wholesale by the parsed art_detail response, so
	 * every render reads it fresh.
	 */
	private Product product;
	private SamplePagerAdapter mSamplePagerAdapter;
	/**
	 * Shared with SamplePagerAdapter, which reads it in getCount and instantiateItem; after any
	 * change the adapter must be notified, as initview does.
	 */
	private List<String> pics;
	
	/**
	 * Display mode; comes from the "collected" argument, defaulting to COLLECTED_PRODUCT, and a
	 * nonzero product.collected overrides it in initview.
	 */
	private int collected = Product.COLLECTED_PRODUCT;
	/**
	 * Mirrors the DAO state as last read by setcart; onclick uses it to choose remove or add, so
	 * setcart must run after every change.
	 */
	private boolean iscart=false;
	/**
	 * Same role as iscart for favourites, refreshed by setfav.
	 */
	private boolean isfav=false;
	
	private ProductRecommentGridAdapter mProductRecommentGridAdapter;
	
	/**
	 * The bundle must carry a serializable "product" and may carry an int "collected".
	 */
	public static ProductDetailFragment newInstance(Bundle b) {
		ProductDetailFragment f = new ProductDetailFragment();
		f.setArguments(b);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
		// Views must be injected here, before onActivityCreated touches any of them.
		ButterKnife.inject(this, view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mProductDao=new ProductDao(getActivity());
		
		product=(Product)getArguments().getSerializable("product");
		// The argument value applies only until initview sees a nonzero product.collected.
		collected=getArguments().getInt("collected",Product.COLLECTED_PRODUCT);
		pics=new ArrayList<String>();
		
		mSamplePagerAdapter = new SamplePagerAdapter();
		// A tapped page opens the full-screen viewer with every picture and the tapped index; the
		// ArrayList cast holds because pics is created as an ArrayList just above.
		mSamplePagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                getActivity().startActivity(ImageViewActivity.getIntent(getActivity(), (ArrayList<String>)pics,position));
            }
        });
		viewpager_top.setAdapter(mSamplePagerAdapter);
		// The indicator is attached after the adapter is set, so it can read the page count from
		// the pager.
		indicator.setViewPager(viewpager_top);
		
		// The grid starts empty and is filled from product.tuiList in initview.
		mProductRecommentGridAdapter=new ProductRecommentGridAdapter(getActivity(), null);
		product_commend.setAdapter(mProductRecommentGridAdapter);
		
		// Argument data is drawn at once, cart and favourite state come from the local store, and
		// the network refresh then redraws everything that initview and setcart set.
		initview();
		setcart();
		setfav();
		art_detail();
	}
		
	/**
	 * Can run more than once, so each render starts from the current product; fields set only
	 * under a condition, such as price, date, size and style, keep their old text when the new
	 * data lacks them.
	 */
	private void initview(){
		if(product.tuiList!=null){
			// The grid is emptied before refilling, so a second render does not add the
			// recommendations twice.
			mProductRecommentGridAdapter.clearDontNotfy();
			mProductRecommentGridAdapter.addAll(product.tuiList);	
		}
		
		// Resets the scroll position, so the refresh after art_detail also brings the screen back
		// to the top.
		scrollview.scrollTo(0, 0);
		
		settitle(product.name);
		
		product_description.setText(product.description);
		product_author.setText(product.userName);
		if(product.artist!=null && product.artist.type == User.TYPE_ORGANIZATION){
			product_author_lable.setText("认证机构：");
		}
		if(!StringUtil.isEmpty(product.getSalePrice()))
			product_price.setText("¥ "+product.getSalePrice());
		if(product.createTime!=0)
			product_create.setText(DateUtils.getSimpleTime(product.createTime));
		
		if(!StringUtil.isEmpty(product.leng) && !StringUtil.isEmpty(product.width))
			product_size.setText((new StringBuilder()).append(product.leng).append("*").append(product.width).append("cm").toString());
		
		product_zancount.setText(product.zan+"次赞");
		product_viewcount.setText(product.views+"次浏览");
		
		// A zero product.collected is treated as unset and keeps the argument's mode.
		if(product.collected!=0 && collected!=product.collected)
			collected=product.collected;
		
		if(product.comment>0){
			comment_num.setVisibility(View.VISIBLE);
			// Counts of 100 or more are capped in the label, e.g. 150 shows "99+", while 99 still
			// shows "99".
			comment_num.setText(product.comment >= 100?"99+":String.valueOf(product.comment));
		}
		else
			comment_num.setVisibility(View.GONE);
		
		// Collection mode hides the sale price and shows the purchase price, the check verdict and
		// the collector, and the author field shows product.creater instead of the seller. It also
		// hides favourite, artist, recommendations and the buy bar.
		if(collected==Product.COLLECTED_COLLECTION){
			product_price.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(product.finalCheckUserName)){
				check_username.setVisibility(View.VISIBLE);
				check_username.setText("鉴定人："+product.finalCheckUserName);
			}
			
			product_buyprice.setText("¥ "+product.buyPrice);
			product_buyprice_layout.setVisibility(View.VISIBLE);
			
			// NOCHECK hides the badge; REAL and FAKE get their own icon, and any other value shows
			// the badge with whatever background it already had.
			if(product.checkResult == Product.CHECKSTATE_NOCHECK){
				check_state.setVisibility(View.GONE);
			}else{
				if(product.checkResult == Product.CHECKSTATE_REAL){
					check_state.setBackgroundResource(R.drawable.icon_real);
				}else if(product.checkResult == Product.CHECKSTATE_FAKE){
					check_state.setBackgroundResource(R.drawable.icon_fake);
				}
				check_state.setVisibility(View.VISIBLE);
			}
			
			collect_creator_layout.setVisibility(View.VISIBLE);
			collect_creator.setText("收藏人:"+product.userName);
			product_author.setText(StringUtil.isEmpty(product.creater)?"暂无信息":product.creater);
			
			btn_fav.setVisibility(View.GONE);
			line_1.setVisibility(View.GONE);
			btn_artist.setVisibility(View.GONE);
			product_commend_label.setVisibility(View.GONE);
			product_commend.setVisibility(View.GONE);
			buy_layout.setVisibility(View.GONE);

		}else{
			product_commend_label.setVisibility(View.VISIBLE);
			product_commend.setVisibility(View.VISIBLE);
		}
		
		String[] category_style_name=getResources().getStringArray(R.array.category_style_name);
		// Style is a 1-based index into the string array, e.g. style 2 reads entry 1; values
		// outside 1 to 4 leave the label unchanged, and the array needs at least four entries.
		if(product.style>0 && product.style<=4)
			product_style.setText(category_style_name[product.style-1]);
		
		// The ten picture slots are packed without gaps, e.g. if only P0 and P3 are set the pager
		// has two pages, with P3 at position 1, and the viewer gets the same order.
		pics.clear();
		if(!StringUtil.isEmpty(product.getP0()))
			pics.add(product.getP0());
		if(!StringUtil.isEmpty(product.getP1()))
			pics.add(product.getP1());
		if(!StringUtil.isEmpty(product.getP2()))
			pics.add(product.getP2());
		if(!StringUtil.isEmpty(product.getP3()))
			pics.add(product.getP3());
		if(!StringUtil.isEmpty(product.getP4()))
			pics.add(product.getP4());
		if(!StringUtil.isEmpty(product.getP5()))
			pics.add(product.getP5());
		if(!StringUtil.isEmpty(product.getP6()))
			pics.add(product.getP6());
		if(!StringUtil.isEmpty(product.getP7()))
			pics.add(product.getP7());
		if(!StringUtil.isEmpty(product.getP8()))
			pics.add(product.getP8());
		if(!StringUtil.isEmpty(product.getP9()))
			pics.add(product.getP9());
		
		mSamplePagerAdapter.notifyDataSetChanged();
		
		if(!StringUtil.isEmpty(product.artCode)){
			product_code_saler_layout.setVisibility(View.VISIBLE);
			product_code.setText(product.artCode);
		}else{
			product_code_saler_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * One handler serves all eight buttons; each action that needs an account checks login first
	 * and shows a toast instead.
	 */
	@OnClick({R.id.btn_like,R.id.btn_left,R.id.btn_right,R.id.btn_share,R.id.btn_comment,
		R.id.btn_fav,R.id.btn_artist,R.id.btn_staff})
	public void onclick(View v){
		switch(v.getId()){
			case R.id.btn_like://点赞
				if(getAccount()== null){
					UIUtil.showToast(getActivity(), R.string.not_login);
					return;
				}
				dolike();
				break;	
			case R.id.btn_artist:
				if(product.artist != null){
					UserdetailActivity.start(getActivity(), product.artist);
				}
				break;
			case R.id.btn_fav:
				if(getAccount()== null){
					UIUtil.showToast(getActivity(), R.string.not_login);
					return;
				}
				
				// isfav picks delete or insert, and setfav then re-reads the store to refresh both
				// the flag and the button look.
				if(isfav){
					mProductDao.deleteByAccountAndSavetypeAndId(getAccountId(),ProductTable.PRODUCT_SAVE_TYPE_FAV, product.id);
					UIUtil.showToast(getActivity(), "已取消收藏");
				}else{
					mProductDao.insert(getAccountId(),product,ProductTable.PRODUCT_SAVE_TYPE_FAV);
					UIUtil.showToast(getActivity(), "已收藏");
				}
				setfav();
				break;		
	        case R.id.btn_left:
	        	if(getAccount()== null){
					UIUtil.showToast(getActivity(), R.string.not_login);
					return;
				}
	        	
	        	// Removing from the cart is always allowed, but adding needs a nonzero sale price,
	        	// a viewer who is not the seller and a nonzero canPurchase. If any fails it
	        	// returns silently, matching the grey styling that setcart gives in the same case.
	        	if(iscart){
	        		mProductDao.deleteByAccountAndSavetypeAndId(getAccountId(),ProductTable.PRODUCT_SAVE_TYPE_CART, product.id);
					UIUtil.showToast(getActivity(), "已从购物车中移除");
	        	}else{
	        		if(StringUtil.iszero(product.salePrice) || getAccountId()== product.userid || product.canPurchase == 0){
	    	        	return;
	    	        }
	        		
	        		mProductDao.insert(getAccountId(),product,ProductTable.PRODUCT_SAVE_TYPE_CART);
	        		UIUtil.showToast(getActivity(), "已加入购物车");
	        	}
	        	setcart();
	        	break;
	        case R.id.btn_right://橙色
	        	if(getAccount()== null){
					UIUtil.showToast(getActivity(), R.string.not_login);
					return;
				}
	        	
	        	// Same purchasability test as adding to the cart; the order screen receives a
	        	// one-item list.
	        	if(StringUtil.iszero(product.salePrice) || getAccountId()== product.userid || product.canPurchase == 0){
		        	return;
		        }
	        	
	        	List<Product> products=new ArrayList<Product>();
	        	products.add(product);
	        	
	        	OrderNewActivity.start(getActivity(), products);
	        	break;
	        case R.id.btn_share:
	        	// The share text depends on the mode. The first picture is copied from the image
	        	// loader's disk cache into a fixed file under the public Pictures folder and
	        	// compressed, so each share overwrites the last.
	        	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	        	UMengUtil.allSsoHandle(getActivity(), mController);
	        	String shartString ="";
	        	if(collected == Product.COLLECTED_COLLECTION){
	        		shartString=getActivity().getResources().getString(R.string.share_content_collect,product.userName,product.name);
	        	}else{
	        		shartString=getActivity().getResources().getString(R.string.share_content,product.userName,product.name);
	        	}
	        	String filepath=null;
	        	if(!TextUtils.isEmpty(product.p0)){
	        		try {
	        			File infile=ImageLoader.getInstance().getDiskCache().get(ImageUtils.checkimgurl(product.p0));
	        		
						File path=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "artchina");
						if(!path.exists()){
		                    path.mkdirs();
		                }
						String outfilepath=path.getAbsolutePath()+File.separator+"artchina_share.jpg";
						File outFile=new File(outfilepath);
						FileUtil.copy(new FileInputStream(infile), new FileOutputStream(outFile));
						
						BitmapUtil.compress(outFile, 240, 50);
						filepath=outfilepath;
					} catch (Exception e) {
						// share without an image
					}
	        	}
	        	
	        	// The shared link is built from product.id.
	        	UMengUtil.setSharecontent(getActivity(), mController, "发现 收藏 传承", shartString,"http://www.gallery.example/m/art/detail/"+product.id,filepath);
				mController.openShare(getActivity(), false);
				break;
	        case R.id.btn_comment:
	        	// The comment screen needs only the product id.
	        	CommentActivity.start(getActivity(),product.id);
	        	
	        	break;
	        case R.id.btn_staff:
	        	// ACTION_DIAL opens the dialer with the number filled in and places no call
	        	// itself.
	        	Intent intent =new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02500000000"));
				startActivity(intent);
	        	break;
		}
	}
	
	/**
	 * Builds a new ImageView for each page from the outer pics list, with no view reuse.
	 */
	private class SamplePagerAdapter extends PagerAdapter {
		
		private OnItemClickListener mOnItemClickListener;
		
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }
    	
		@Override
        public int getCount() {
            return pics.size();
        }

        @SuppressLint("ResourceAsColor")
		@Override
        public View instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setBackgroundResource(R.color.transparent);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.displayWebImage(pics.get(position),imageView);
            
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (null != mOnItemClickListener) {
                    	mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            // The view is added to the container and also returned as the page key, which
            // isViewFromObject later compares by identity.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
	
	private void showpic(ImageView imgview,String url){
		imgview.setVisibility(View.VISIBLE);
		ImageUtils.displayWebImage(url, imgview);
	}
	
	/**
	 * Fetches the full product. The success path runs only while the fragment is attached, so a
	 * late reply does not touch released views; a parse failure goes to OnApiException.
	 */
	private void art_detail(){
		ApiClient.art_detail(getActivity(), product.id,getAccountToken(), new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(isAdded()){
					try{
						product=Product.simpleparse(content);
						initview();
						// setlike runs only here, so the like icon always reflects the server's
						// hasZan rather than the argument copy.
						setlike();
						setcart();
						onFinishRequest(ACTION_DETAIL);
					}catch(AcException e){
						OnApiException(e, ACTION_DETAIL);
					}
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				onAPIFailure();
				// Network failure ends through onFinishException, which leads to the same cleanup
				// as success.
				onFinishException(ACTION_DETAIL);
			}	
		});
	}
	
	/**
	 * The current hasZan picks save or cancel, and both requests share likeHandler.
	 */
	private void dolike(){
		if(product.hasZan==0)
			ApiClient.art_save_zan(getActivity(), product.id,getAccountToken(), likeHandler);
		else
			ApiClient.art_cancel_zan(getActivity(), product.id, getAccountToken(), likeHandler);
	}
	
	/**
	 * onStart disables the like button so repeated taps cannot send overlapping requests;
	 * onFinishRequest(ACTION_LIKE) enables it again.
	 */
	private AsyncHttpResponseHandler likeHandler=new AsyncHttpResponseHandler(){
		@Override
		public void onStart() {
			btn_like.setClickable(false);
		}
		@Override
		public void onSuccess(String content) {
			// Once detached it returns before onFinishRequest and touches no views.
			if(!isAdded()) return;
			try{
				Result result=Result.parse(content);
				if(result.code==BaseData.CODE_SUCCESS){
					// The toast is chosen before hasZan flips, so it names the action just done;
					// the flip maps 0 to 1 and any nonzero value to 0.
					UIUtil.showToast(getActivity(), product.hasZan==0?"已赞":"已取消赞");
					product.hasZan=product.hasZan==0?1:0;
					
					setlike();
				}
				// Runs whether or not the result code was success, so a refused like still enables
				// the button again.
				onFinishRequest(ACTION_LIKE);
			}catch(AcException e){
				OnApiException(e, ACTION_LIKE);
			}
		}
		
		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			onAPIFailure();
			onFinishException(ACTION_LIKE);
		}
	};
	
	@Override
	protected void onFinishException(int action) {
		onFinishRequest(action);
	}
	
	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		switch(action){
			case ACTION_LIKE:
				btn_like.setClickable(true);
				break;
		}
	}
	
	/**
	 * The like label's visibility follows the button's. getView is read directly, so this runs
	 * only while the fragment has a view.
	 */
	public void setlike(){
		btn_like.setVisibility(View.VISIBLE);
		
		if(product.hasZan == 0){
			btn_like.setBackgroundResource(R.drawable.btn_like_n);
		}else{
			btn_like.setBackgroundResource(R.drawable.btn_like_p);
		}
		getView().findViewById(R.id.btn_like_text).setVisibility(btn_like.getVisibility());
	}
	
	/**
	 * In collection mode both buy buttons are hidden. Otherwise the left label and iscart come
	 * from the cart store, and the purchasability test greys both buttons. For example, a zero
	 * sale price greys the left button even when it reads as already in the cart, and the right
	 * button turns orange only when the item can be bought.
	 */
	public void setcart(){
		if(collected == Product.COLLECTED_COLLECTION){
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);
		}else{
			if(mProductDao.haseItem(getAccountId(),product.id,ProductTable.PRODUCT_SAVE_TYPE_CART)){
		        btn_left.setText("已加入购物车");
		        btn_left.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
		        iscart=true;
			}else{
		    	btn_left.setText("加入购物车");
		    	btn_left.setBackgroundResource(R.drawable.btn_yellow);
		    	iscart=false;
			}
		    
		    if(StringUtil.iszero(product.salePrice) || getAccountId()== product.userid || product.canPurchase == 0){
		    	btn_left.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
		    	btn_right.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
		    }
		    if(StringUtil.iszero(product.salePrice) || getAccountId()== product.userid || product.canPurchase == 0){
		    	btn_right.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
		    }else{
		    	btn_right.setBackgroundResource(R.drawable.btn_orange);
		    }
		}
	}
	
	/**
	 * Reads favourite membership from the store and sets the label, icon, text colour and isfav
	 * together.
	 */
	private void setfav(){
		if(mProductDao.haseItem(getAccountId(), product.id,ProductTable.PRODUCT_SAVE_TYPE_FAV)){
			tv_fav.setText("已收藏");
			iv_fav.setBackgroundResource(R.drawable.icon_unfav);
			tv_fav.setTextColor(getResources().getColor(R.color.text_color_gray));
			isfav=true;
		}else{
			tv_fav.setText("收藏");
			iv_fav.setBackgroundResource(R.drawable.icon_fav);
			tv_fav.setTextColor(getResources().getColor(R.color.text_color_green_light));
			isfav=false;
		}
	}

}
