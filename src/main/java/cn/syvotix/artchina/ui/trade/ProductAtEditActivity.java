/*
 * Lets a user offer an existing Product for sale again. The product arrives through the intent,
 * and the screen shows its fixed details, pre-fills the resale price and description, and manages
 * one main picture plus up to nine extra pictures. Each picture the user picks comes back through
 * onAddphotoSuccessed, which adds a PicItem and passes it to doUploadPic; onPhotoUploadSuccess
 * then marks the item found at currentImagePic as uploaded. The header's right button runs dosave,
 * which cancels the per-picture upload tasks and starts SaveTask. SaveTask uploads whatever is
 * still only local, submits the sale and closes the screen on success.
 */
package cn.syvotix.artchina.ui.trade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.PhotoResult;
import cn.syvotix.artchina.data.model.PicItem;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.CleanUtil;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.StringUtil;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BasePicActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;
import cn.syvotix.artchina.ui.product.ProductNewActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;

public class ProductAtEditActivity extends BasePicActivity {
	/**
	 * Action of the edit intent; the intent names no class, so Android resolves it through an
	 * intent filter that declares this action.
	 */
	public static final String ACTION_EDIT = "cn.syvotix.artchina.ui.producttrade.edit";

	public static void start(Context cxt) {
		Intent intent = new Intent(cxt, ProductNewActivity.class);
		cxt.startActivity(intent);
	}

	public static void startEdit(Context cxt,Product product) {
		Intent intent = getEditIntent(product);
		cxt.startActivity(intent);
	}

	/**
	 * Stores the Product under the extra "product"; onCreate reads it back with getSerializable
	 * and casts it to Product.
	 */
	public static Intent getEditIntent(Product product) {
		Intent intent = new Intent(ACTION_EDIT);
		intent.putExtra("product", product);
		return intent;
	}

	private HeaderView headerView;
	@InjectView(R.id.product_price)
	TextView product_price;
	@InjectView(R.id.product_size)
	TextView product_size;
	@InjectView(R.id.product_author)
	TextView product_author;
	@InjectView(R.id.product_time)
	TextView product_time;
	@InjectView(R.id.product_name)
	TextView product_name;
	@InjectView(R.id.product_salepriceagain)
	EditText product_salepriceagain;
	@InjectView(R.id.product_code)
	TextView product_code;
	@InjectView(R.id.im_p0)
	ImageView im_p0;
	@InjectView(R.id.product_description)
	EditText productsale_description;
	@InjectView(R.id.product_style)
	TextView product_style;

	@InjectViews({ R.id.im_p1, R.id.im_p2, R.id.im_p3, R.id.im_p4, R.id.im_p5,
			R.id.im_p6, R.id.im_p7, R.id.im_p8, R.id.im_p9 })
	ImageView[] im_pics;
	/**
	 * Index into both picItems and im_pics of the last tapped extra picture, or -1 for the main
	 * picture im_p0. onPhotoUploadSuccess uses it to decide which item an upload result belongs
	 * to.
	 */
	private int currentImagePic = -1;

	/**
	 * Extra pictures in display order, followed by one trailing empty PicItem that marks the add
	 * slot. Real pictures are inserted at size()-1 and only earlier items are ever removed, so the
	 * marker always stays last.
	 */
	private List<PicItem> picItems = new ArrayList<PicItem>();
	/**
	 * Main picture; stays null unless the product already has p00 or the user picks one, and in
	 * that case SaveTask sends an empty main URL.
	 */
	private PicItem picItems0;

	private Product product;
	private boolean isedit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_trade_new);
		ButterKnife.inject(this);

		headerView = new HeaderView(getWindow().getDecorView());
		headerView.settitle("编辑");
		headerView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headerView.setRightBtn("上传", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skips the tap while an earlier save is still running; dosave checks this again
				// before starting a task.
				if (CleanUtil.isAsynctaskFinished(mSaveTask)) {
					dosave();
				}

			}
		});

		// Seeds the add-slot marker before the loop below inserts the existing pictures ahead of
		// it.
		picItems.add(new PicItem());
		// Requires the extras bundle and the "product" extra; if either is missing, this line
		// fails.
		product = (Product) getIntent().getExtras().getSerializable("product");
		isedit = true;
		if (!StringUtil.isEmpty(product.p00)) {
			picItems0 = new PicItem(product.p00);
			ImageUtils.displayWebImage(product.p00, im_p0);
		}
		if (product.getPics() != null && product.getPicsAgain().size() > 0) {
			for (int i = 0; i < product.getPicsAgain().size(); i++) {
				String u = product.getPicsAgain().get(i);
				PicItem picItem = new PicItem(u);
				// Inserting at size()-1 keeps the URLs in their original order: with two URLs the
				// list goes from [add] to [u0, add] to [u0, u1, add].
				picItems.add(picItems.size() - 1, picItem);
			}
		}

		if (!StringUtil.isEmpty(product.againPrice)) {
			product_salepriceagain.setText(product.againPrice);
		}
		if (!StringUtil.isEmpty(product.getagainDesc())) {
			productsale_description.setText(product.getagainDesc());
		}
		
		showArtdetail();
		showPicView();

	}

	private void showArtdetail() {//展示艺术品详情
		product_name.setText(product.name);
		product_author.setText(product.creater);
		product_code.setText(product.artCode);
		product_style.setText(product.getStyleString());
		// Shows length and width joined by a star with a cm suffix, for example 120*80cm.
		product_size.setText(new StringBuilder(product.leng + "").append("*")
				.append(product.width).append("cm").toString());
		product_time.setText(DateUtils.getSimpleTime(product.createTime));
		product_price.setText("¥ " + product.getSalePrice());
	}

	@OnClick({ R.id.im_p1, R.id.im_p2, R.id.im_p3, R.id.im_p4, R.id.im_p5,
			R.id.im_p6, R.id.im_p7, R.id.im_p8, R.id.im_p9, R.id.im_p0 })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.im_p1:
			currentImagePic = 0;
			onImagePicClick();
			break;
		case R.id.im_p2:
			currentImagePic = 1;
			onImagePicClick();
			break;
		case R.id.im_p3:
			currentImagePic = 2;
			onImagePicClick();
			break;
		case R.id.im_p4:
			currentImagePic = 3;
			onImagePicClick();
			break;
		case R.id.im_p5:
			currentImagePic = 4;
			onImagePicClick();
			break;
		case R.id.im_p6:
			currentImagePic = 5;
			onImagePicClick();
			break;
		case R.id.im_p7:
			currentImagePic = 6;
			onImagePicClick();
			break;
		case R.id.im_p8:
			currentImagePic = 7;
			onImagePicClick();
			break;
		case R.id.im_p9:
			currentImagePic = 8;
			onImagePicClick();
			break;
		case R.id.im_p0:
			currentImagePic = -1;
			showSelectPicDlg(im_p0, PHOTOTARGET_ART);
			break;
		default:
			break;
		}

	}

	/**
	 * A tap on the add slot, the last item, opens the picker for that view. A tap on any earlier
	 * picture cancels its upload task, removes it and redraws. Indexes past the list are ignored.
	 * With three pictures (size 4), index 3 opens the picker and index 1 removes the second
	 * picture.
	 */
	private void onImagePicClick() {
		if (currentImagePic < picItems.size()) {
			if (currentImagePic == picItems.size() - 1) {// 添加按钮
				showSelectPicDlg(im_pics[currentImagePic], PHOTOTARGET_ART);
			} else {
				PicItem item = picItems.get(currentImagePic);
				CleanUtil.cancelTask(item.mtask);

				picItems.remove(currentImagePic);
				showPicView();
			}
		}
	}

	/**
	 * Redraws all nine slots from picItems. Real pictures show the local file when path is set and
	 * the web url otherwise; the slot at size()-1 shows the add image, and later slots are GONE.
	 * Loading errors are swallowed, so a bad picture still leaves its slot visible.
	 */
	private void showPicView() {
		for (int i = 0; i < 9; i++) {
			if (i < picItems.size() - 1) {
				try {
					if (!TextUtils.isEmpty(picItems.get(i).path)) {
						ImageUtils.displayLocalImage(new File(
								picItems.get(i).path), im_pics[i]);
					} else {
						ImageUtils.displayWebImage(picItems.get(i).url, im_pics[i]);
					}

				} catch (Exception e) {

				}
				im_pics[i].setVisibility(View.VISIBLE);
			} else if (i < picItems.size()) {
				im_pics[i].setImageResource(R.drawable.btn_add_pic);
				im_pics[i].setVisibility(View.VISIBLE);
			} else {
				im_pics[i].setVisibility(View.GONE);
			}
		}
		// Pads the last row of three with INVISIBLE slots that keep their space. For size 4, r is
		// 1, so im_pics[4] and im_pics[5] are hidden. For size 5, only im_pics[5] is hidden. For
		// sizes 3, 6 or 9, nothing is hidden. For size 7, im_pics[7] and im_pics[8] are hidden, so
		// the index never goes past 8.
		if (picItems.size() <= 9) {
			int r = picItems.size() % 3;
			if (r >= 1) {
				im_pics[picItems.size()].setVisibility(View.INVISIBLE);
				if (r < 2) {
					im_pics[picItems.size() + 1].setVisibility(View.INVISIBLE);
				}

			}
		}

	}

	@Override
	protected void onAddphotoSuccessed(ImageView albumImage, int target,
			String filePath) {
		super.onAddphotoSuccessed(albumImage, target, filePath);
		try {
			// The view the picker was opened for decides where the file goes. Any of im_p1..im_p9
			// means the add slot, so the new item takes the marker's position, which equals the
			// currentImagePic index that onPhotoUploadSuccess reads. im_p0 replaces the main
			// picture.
			switch (albumImage.getId()) {
			case R.id.im_p1:
			case R.id.im_p2:
			case R.id.im_p3:
			case R.id.im_p4:
			case R.id.im_p5:
			case R.id.im_p6:
			case R.id.im_p7:
			case R.id.im_p8:
			case R.id.im_p9:
				PicItem item = new PicItem(target, filePath);
				picItems.add(picItems.size() - 1, item);
				showPicView();
				doUploadPic(target, item);

				break;
			case R.id.im_p0:
				ImageUtils.displayLocalImage(new File(filePath), albumImage);
				picItems0 = new PicItem(target, filePath);
				doUploadPic(target, picItems0);
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onPhotoUploadFailure() {
		super.onPhotoUploadFailure();
	}

	@Override
	protected void onPhotoUploadSuccess(PhotoResult result) {
		// The result carries no slot, so the item comes from currentImagePic, the slot last
		// tapped. An index at or past the list size leaves item null, and the result is dropped.
		PicItem item = null;
		switch (currentImagePic) {
		case -1:
			item = picItems0;
			break;
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			if (currentImagePic < picItems.size()) {
				item = picItems.get(currentImagePic);
			}
			break;
		default:
			break;
		}
		if (item != null) {
			item.uploaded = true;
			item.url = result.pic_url;// 原始路径
		}
	}

	private SaveTask mSaveTask;
	private SaveProcessDialog mSaveProcessDialog;

	/**
	 * Runs from the header's upload button. Cancels the upload tasks of the main picture and of
	 * every real extra picture, skipping the add marker, so that SaveTask can finish the remaining
	 * uploads itself.
	 */
	private void dosave() {
		if (picItems0 != null) {// 主图
			CleanUtil.cancelTask(picItems0.mtask);
		}

		for (int i = 0; i < picItems.size() - 1; i++) {
			PicItem item = picItems.get(i);
			if (item != null) {
				CleanUtil.cancelTask(item.mtask);
			}
		}

		// An empty or non-numeric price throws NumberFormatException, and the save stops with a
		// toast; "99.5" parses to 99.5f.
		float sale_price = 0;
		try {
			sale_price = Float.parseFloat(product_salepriceagain.getText()
					.toString());
		} catch (Exception e) {
			UIUtil.showToast(this, "请填写出售价格");
			return;
		}
		// Starts a new SaveTask only when CleanUtil reports the previous one finished, so a
		// repeated tap does not start a second submission.
		if (CleanUtil.isAsynctaskFinished(mSaveTask)) {
			mSaveTask = new SaveTask(sale_price, productsale_description
					.getText().toString());
			mSaveTask.execute();
		}
	}

	/**
	 * Holds the price and description captured on the UI thread, so doInBackground does not read
	 * the EditText fields.
	 */
	private class SaveTask extends AsyncTask<Void, Void, Result> {
		float sale_price;
		String description;

		public SaveTask(float sale_price, String description) {
			this.sale_price = sale_price;
			this.description = description;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reuses one dialog instance across saves and shows it before the background work
			// starts; onPostExecute dismisses it.
			if (mSaveProcessDialog == null) {
				mSaveProcessDialog = new SaveProcessDialog();
			}
			mSaveProcessDialog.show(getSupportFragmentManager(),
					SaveProcessDialog.class.getSimpleName());
		}

		@Override
		protected Result doInBackground(Void... v) {
			Result result = null;
			try {
				String mainPicUrl = "";
				List<String> pics = new ArrayList<String>();
				if (picItems0 != null) {// 主图
					if (!picItems0.uploaded) {
						PhotoResult pr = PhotoResult.parse(ApiClient
								.pic_upload_task("art", getAccountToken(),
										picItems0.path));
						picItems0.uploaded = true;
						picItems0.url = pr.pic_url;
					}
					mainPicUrl = picItems0.url;
				}

				// Stops before the trailing add marker, which holds no picture.
				for (int i = 0; i < picItems.size() - 1; i++) {
					PicItem item = picItems.get(i);
					if (item != null) {
						if (!item.uploaded) {
							CleanUtil.cancelTask(item.mtask);
							PhotoResult pr = PhotoResult.parse(ApiClient
									.pic_upload_task("art", getAccountToken(),
											item.path));
							item.uploaded = true;
							item.url = pr.pic_url;// 原始路径
						}
						pics.add(item.url);
					}
				}

				// mainPicUrl stays empty when there is no main picture; pics holds the extra URLs
				// in display order.
				result = Result.parse(ApiClient.user_sure_sell(product.saleState0, getAccountToken(), product.yjy_id,
						sale_price, mainPicUrl, pics, description));// 获得接口的返回结果
			} catch (HttpException e) {
			} catch (IOException e) {
			} catch (AcException e) {
				result = new Result();
				result.code = e.getCode();
				result.msg = e.getMsg();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);

			if (mSaveProcessDialog != null) {
				mSaveProcessDialog.dismissAllowingStateLoss();
			}
			if (result == null) {
				UIUtil.showToast(ProductAtEditActivity.this, "上传失败", true);
			} else {

				if (result.code != Result.CODE_SUCCESS) {// 如果接口调用失败
					UIUtil.showToast(ProductAtEditActivity.this, result.msg);

				} else {
					UIUtil.showToast(ProductAtEditActivity.this, "上传成功");
					setResult(RESULT_OK);
					finish();
				}
			}
		}

	}

	/**
	 * Progress dialog shown during SaveTask; its constructor sets the inherited msg text. It is
	 * public and static with a no-argument constructor, which fragments recreated by Android need.
	 */
	public static class SaveProcessDialog extends
			DialogsProgressDialogIndeterminateFragment {

		public SaveProcessDialog() {
			msg = "正在提交，请等待……";
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return super.onCreateDialog(savedInstanceState);
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the save task to CleanUtil.cancelTask once the screen is being destroyed.
		CleanUtil.cancelTask(mSaveTask);
	}
}
