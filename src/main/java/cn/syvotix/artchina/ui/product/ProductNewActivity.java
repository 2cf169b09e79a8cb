/*
 * Lets the user create or edit an artwork or collection item: a cover picture, up to nine extra
 * pictures, text fields, a date and a style, all sent to the server in one save call. The launch
 * intent's "collected" extra picks the labels, and the edit action fills the form from a Product.
 * Picked photos are shown and handed to doUploadPic, and onPhotoUploadSuccess stores their URLs.
 * On save, SaveTask uploads any picture not yet marked uploaded, submits the form through
 * ApiClient.art_edit_task, and closes the screen on success.
 */
package cn.syvotix.artchina.ui.product;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpException;

@SuppressLint("ValidFragment")
public class ProductNewActivity extends BasePicActivity {
	
	/**
	 * Intent action for edit mode; onCreate checks it to decide whether to fill the form from the
	 * "product" extra.
	 */
	public static final String ACTION_EDIT = "cn.syvotix.artchina.ui.product.edit";
	private String[] category_style_names;
	private HeaderView headerView;
	
	@InjectView(R.id.im_p0) ImageView im_p0;
	/**
	 * The nine grid slots; slot i shows picItems.get(i), and the slot just after the last picture
	 * shows the add button.
	 */
	@InjectViews({R.id.im_p1, R.id.im_p2, R.id.im_p3, R.id.im_p4, R.id.im_p5, R.id.im_p6, R.id.im_p7, R.id.im_p8, R.id.im_p9})
	ImageView[] im_pics;
	@InjectView(R.id.product_name) EditText product_name;
	@InjectView(R.id.product_creater) EditText product_creater;
	@InjectView(R.id.product_createtime) TextView product_createtime;
	@InjectView(R.id.product_createtime_label) TextView product_createtime_label;
	@InjectView(R.id.product_leng) EditText product_leng;
	@InjectView(R.id.product_width) EditText product_width;
	@InjectView(R.id.product_sale_price) EditText product_sale_price;
	@InjectView(R.id.product_sale_price_label) TextView product_sale_price_label;
	@InjectView(R.id.product_description) EditText productsale_description;
	@InjectView(R.id.product_tag) EditText product_tag;
	@InjectView(R.id.product_creater_layout) LinearLayout product_creater_layout;
	@InjectView(R.id.tag_layout) LinearLayout tag_layout;
	@InjectView(R.id.product_style) Spinner product_style;
	
	/**
	 * Index of the slot the user last tapped: -1 means the cover image im_p0, 0 to 8 mean grid
	 * slots. onPhotoUploadSuccess uses it to find which PicItem gets the returned URL.
	 */
	private int currentImagePic = -1;
	/**
	 * Always ends with one placeholder PicItem for the add button, so the real pictures are
	 * indices 0 to size-2 and new pictures are inserted at size-1.
	 */
	private List<PicItem> picItems = new ArrayList<PicItem>();
	private PicItem picItems0;
	private Product product;
	
	private int collected = Product.COLLECTED_PRODUCT;
	/**
	 * Milliseconds of the chosen date; 0 means no date chosen yet, and dosave refuses to save in
	 * that case.
	 */
	private long createtime;
	/**
	 * Stays 0 for a new item; edit mode copies the product's id, and both cases go to
	 * art_edit_task.
	 */
	private int productid = 0;
	private boolean isedit = false;
	private SaveTask mSaveTask;
	public static void start(Context context, int collected) {
		Intent intent = new Intent(context, ProductNewActivity.class);
		intent.putExtra("collected", collected);
		context.startActivity(intent);
	}
	
	public static void startEdit(Context context, int collected, Product product) {
		Intent intent = getEditIntent(collected, product);
		context.startActivity(intent);
	}
	
	public static Intent getEditIntent(int collected, Product product) {
		Intent intent = new Intent(ACTION_EDIT);
		intent.putExtra("collected", collected);
		intent.putExtra("product", product);
		return intent;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_new);
		ButterKnife.inject(this);
		headerView = new HeaderView(getWindow().getDecorView());
		headerView.settitle("上传作品");
		headerView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductNewActivity.this.finish();
			}
		});
		headerView.setRightBtn("上传", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores the tap while a save is still running, so the form cannot be submitted
				// twice at once.
				if(CleanUtil.isAsynctaskFinished(mSaveTask)) dosave();
			}
		});
		
		// Adds the trailing add-button placeholder before any edit-mode pictures, which are then
		// inserted in front of it.
		picItems.add(new PicItem());
		// getExtras() is assumed non-null; start and getEditIntent always put "collected".
		collected = getIntent().getExtras().getInt("collected", Product.COLLECTED_PRODUCT);
		if(collected == Product.COLLECTED_COLLECTION) {
			headerView.settitle("上传藏品");
			product_createtime_label.setText("购买时间");
			product_sale_price_label.setText("购买价格");
			product_creater_layout.setVisibility(View.VISIBLE);
		}
		
		category_style_names = getResources().getStringArray(R.array.category_style_name);
		ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this,
                          android.R.layout.simple_dropdown_item_1line, category_style_names);
		product_style.setAdapter(adapter);
		
		// Edit mode: copy each non-empty product field into the form and remember the id so the
		// save updates that product.
		if(ACTION_EDIT.equals(getIntent().getAction())) { //编辑
			product = (Product)getIntent().getExtras().getSerializable("product");
			productid = product.id;
			isedit = true;
			
			if(!StringUtil.isEmpty(product.p0)) {
				picItems0 = new PicItem(product.p0);
				ImageUtils.displayWebImage(product.p0, im_p0);
			}
			if(product.getPics() != null && product.getPics().size() > 0) {
				for(int i = 0, n = product.getPics().size(); i < n; i++) {
					String url = product.getPics().get(i);
					PicItem picItem = new PicItem(url);
					// Inserting at size-1 keeps the placeholder last; with two URLs the list goes
					// [ph] → [u0, ph] → [u0, u1, ph].
					picItems.add(picItems.size() - 1, picItem);
				}
			}
			if(!StringUtil.isEmpty(product.name)) product_name.setText(product.name);
			if(!StringUtil.isEmpty(product.creater)) product_creater.setText(product.creater);
			if(product.createTime != 0) {
				createtime = product.createTime;
				product_createtime.setText(DateUtils.getBirthTime(createtime));
			}
			if(!StringUtil.isEmpty(product.leng)) product_leng.setText(product.leng);
			if(!StringUtil.isEmpty(product.width)) product_width.setText(product.width);
			if(!StringUtil.isEmpty(product.salePrice)) product_sale_price.setText(product.salePrice);
			// For a collection, the buy price replaces the sale price in the same field, because
			// that field is labelled as the purchase price there.
			if(collected == Product.COLLECTED_COLLECTION && !StringUtil.isEmpty(product.buyPrice)) product_sale_price.setText(product.buyPrice);
			if(!StringUtil.isEmpty(product.description)) productsale_description.setText(product.description);
			
			// Stored styles are 1-based while spinner positions are 0-based, so style 2 selects
			// position 1; 0 or out-of-range values leave the default selection.
			if(product.style > 0 && product.style <= category_style_names.length) {
				product_style.setSelection(product.style - 1);
			}
		} else {
			// The tag field is shown only when creating, not when editing.
			tag_layout.setVisibility(View.VISIBLE);
		}
		
		showPicView();
	}
	
	@OnClick({R.id.im_p1, R.id.im_p2, R.id.im_p3, R.id.im_p4, R.id.im_p5, R.id.im_p6, R.id.im_p7, R.id.im_p8, R.id.im_p9, R.id.im_p0, R.id.product_createtime})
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
			case R.id.product_createtime:
				// The dialog fragment is created once and reused on later taps.
				if(mDateDialog == null) mDateDialog = new DateDialog();
				mDateDialog.show  ( getSupportFragmentManager(), DateDialog.class.getSimpleName() );
				break;
			default:
				break;
		}
	}
	
	/**
	 * Tapping the add-button slot opens the picker; tapping a filled slot cancels that picture's
	 * upload and removes it. Example: with [a, b, ph], tapping im_p3 (index 2) opens the picker,
	 * tapping im_p1 removes a, and tapping im_p4 (index 3) does nothing.
	 */
	private void onImagePicClick() {
		if(currentImagePic < picItems.size()) {
			if(currentImagePic == picItems.size() - 1) {
				showSelectPicDlg(im_pics[currentImagePic], PHOTOTARGET_ART);
			} else {
				PicItem item = picItems.get(currentImagePic);
				CleanUtil.cancelTask(item.mtask);
				picItems.remove(currentImagePic);
				showPicView();
			}
		}
	}
	
	private DateDialog mDateDialog;
	public static class DateDialog extends DialogFragment {
		public DateDialog() {
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// c starts at the current date and time, so it gives the picker's starting date, and
			// after set(...) createtime keeps the current time of day on the chosen date.
			final Calendar c = Calendar.getInstance();
			final ProductNewActivity activity = (ProductNewActivity) getActivity();
			return new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					c.set(year, monthOfYear, dayOfMonth);
					// Calendar months count from 0, hence +1; a choice of March 5, 2020 arrives as
					// monthOfYear 2 and shows as "2020-03-05" when checkdoubledigit pads to two
					// digits.
					String date = year + "-" + DateUtils.checkdoubledigit(monthOfYear+1) + "-" + DateUtils.checkdoubledigit(dayOfMonth);
					activity.product_createtime.setText(date);
					activity.createtime = c.getTimeInMillis();
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
	}
	
	/**
	 * Slots before the placeholder show the local file if a path is set, otherwise the web URL.
	 * The placeholder slot shows the add button, and later slots are hidden.
	 */
	private void showPicView() {
		for(int i = 0; i < 9; i++) {
			if(i < picItems.size() - 1) {
				try{
					if(!TextUtils.isEmpty(picItems.get(i).path)) {
						ImageUtils.displayLocalImage(new File(picItems.get(i).path), im_pics[i]);
					} else {
						ImageUtils.displayWebImage(picItems.get(i).url, im_pics[i]);
					}
				} catch(Exception e) {
				}
				im_pics[i].setVisibility(View.VISIBLE);
			} else if(i < picItems.size()) {
				im_pics[i].setImageResource(R.drawable.btn_add_pic);
				im_pics[i].setVisibility(View.VISIBLE);
			} else {
				im_pics[i].setVisibility(View.GONE);
			}
		}
		
		// Pads the last grid row to three cells with INVISIBLE slots so the row keeps its layout.
		// Example: size 1 gives r=1, so slots 1 and 2 are invisible; size 2 gives r=2, so only
		// slot 2; size 3 gives r=0 and nothing. The largest index touched is 8 (size 7 or 8), so
		// the array bound is never passed.
		if(picItems.size() <= 9) {
			int r = picItems.size()%3;
			if(r < 1) return;
			im_pics[picItems.size()].setVisibility(View.INVISIBLE);
			if(r >= 2) return;
			im_pics[picItems.size()+1].setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onAddphotoSuccessed(ImageView view, int target, String filepath) {
		super.onAddphotoSuccessed(view, target, filepath);
		try {
			switch (view.getId()) {
				case R.id.im_p1:
				case R.id.im_p2:
				case R.id.im_p3:
				case R.id.im_p4:
				case R.id.im_p5:
				case R.id.im_p6:
				case R.id.im_p7:
				case R.id.im_p8:
				case R.id.im_p9:
					// The new item goes in just before the placeholder, at index currentImagePic,
					// so onPhotoUploadSuccess finds it there when the upload returns.
					PicItem item = new PicItem(target, filepath);
					picItems.add(picItems.size()-1, item);
					showPicView();
					doUploadPic(target, item);
					break;
				case R.id.im_p0:
					// The cover is shown at once from the local file, and the picked item replaces
					// any earlier cover.
					ImageUtils.displayLocalImage(new File(filepath), view);
					picItems0 = new PicItem(target, filepath);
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
		PicItem item = null;
		// Picks the item from the slot last tapped: -1 is the cover, 0 to 8 are grid items, and an
		// index past the list end leaves item null.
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
				if(currentImagePic < picItems.size()) {
					item = picItems.get(currentImagePic);
				}
				break;
			default:
				break;
		}
		if(item != null) {
			// Marking the item uploaded with its URL stops SaveTask from uploading it again.
			item.uploaded = true;
			item.url = result.pic_url;
		}
	}
	
	/**
	 * Background save: it holds a snapshot of the form values taken in dosave, and the pictures
	 * are read from the activity's lists when it runs.
	 */
	private class SaveTask extends AsyncTask<Void, Void, Result> {
		String name;
		String creater;
		int style;
		String leng;
		String width;
		float sale_price;
		String description;
		String tags;
		public SaveTask(String name, String creater, int style, String leng, String width, float sale_price, String description, String tags) {
			this.name = name;
			this.creater = creater;
			this.style = style;
			this.leng = leng;
			this.width = width;
			this.sale_price = sale_price;
			this.description = description;
			this.tags = tags;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(mSaveProcessDialog == null)  mSaveProcessDialog = new SaveProcessDialog();
			mSaveProcessDialog.show(getSupportFragmentManager(), SaveProcessDialog.class.getSimpleName());
		}

		@Override
		protected Result doInBackground(Void... params) {
			Result result = null;
			try {
				String p0 = "";
				List<String> pics = new ArrayList<String>();
				// An empty p0 is sent when no cover was chosen.
				if(picItems0 != null) {
					if(!picItems0.uploaded) {
						PhotoResult pr = PhotoResult.parse(
								ApiClient.pic_upload_task("art", getAccountToken(), picItems0.path));
						picItems0.uploaded = true;
						picItems0.url = pr.pic_url;
					}
					p0 = picItems0.url;
				}
				// The loop stops before the last entry, which is the add-button placeholder.
				for(int i = 0; i < picItems.size()-1; i++) {
					PicItem item = picItems.get(i);
					if(item != null) {
						if(!item.uploaded) {
							// Any upload still in flight is cancelled and done again here
							// synchronously, so every picture has a URL before the form is
							// submitted.
							CleanUtil.cancelTask(item.mtask);
							PhotoResult pr = PhotoResult.parse(
									ApiClient.pic_upload_task("art", getAccountToken(), item.path));
							item.uploaded = true;
							item.url = pr.pic_url;
						}
						pics.add(item.url);
					}
				}
				
				// productid 0 creates a new item, and the same sale_price value is passed for both
				// price parameters.
				result = Result.parse(
						ApiClient.art_edit_task(productid, getAccountToken(), name, style, collected, createtime, creater,
								leng, width, "0",
								sale_price, sale_price, p0, pics, description, tags)
						);
				
			} catch (HttpException e) {
			} catch (IOException e) {
			} catch (AcException e) {
				// A server-side error becomes a Result with its code and message so onPostExecute
				// can show it. HttpException and IOException leave result null, and that shows the
				// generic failure toast.
				result = new Result();
				result.code = e.getCode();
				result.msg = e.getMsg();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Result result)
		{
			super.onPostExecute(result);
			// dismissAllowingStateLoss lets the dialog close even if the activity's state was
			// already saved.
			if(mSaveProcessDialog != null) mSaveProcessDialog.dismissAllowingStateLoss();
			if(result == null) {
				UIUtil.showToast(ProductNewActivity.this, "上传失败", true);
			} else {
				if (result.code != Result.CODE_SUCCESS) {
					UIUtil.showToast(ProductNewActivity.this, result.msg);
				} else {
					UIUtil.showToast(ProductNewActivity.this, "上传成功");
					// RESULT_OK lets a caller that started this screen for a result refresh its
					// data.
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}
	
	private void dosave() {
		// Cancels the per-picture upload tasks first; SaveTask uploads any item they had not
		// finished.
		if(picItems0 != null) CleanUtil.cancelTask(picItems0.mtask);
		for(int i = 0; i < picItems.size()-1; i++) {
			PicItem item = picItems.get(i);
			if(item != null) CleanUtil.cancelTask(item.mtask);
		}
		if(!CleanUtil.isAsynctaskFinished(mSaveTask)) return;
		// Spinner positions 0 to 2 map to styles 1 to 3; any later position (position 3 gives 4)
		// is sent as 0.
		int style = product_style.getSelectedItemPosition() + 1;
		if(style > 3) style = 0;
		String name = product_name.getText().toString();
		// Checks run in this order (name, then date, then creator for collections), and the first
		// failure shows a toast and stops the save.
		if(TextUtils.isEmpty(name)) {
			UIUtil.showToast(ProductNewActivity.this, "名称不能为空");
			return;
		}
		String leng = product_leng.getText().toString();
		String width = product_width.getText().toString();
		if(createtime == 0) {
			UIUtil.showToast(ProductNewActivity.this, "创作时间不能为空");
			return;
		}
		float sale_price = 0;
		try {
			// Text that is empty or not a number leaves the price at 0 rather than blocking the
			// save.
			sale_price = Float.parseFloat(product_sale_price.getText().toString());
		} catch (Exception e) {
		}
		String creater = product_creater.getText().toString();
		if(collected == Product.COLLECTED_COLLECTION && TextUtils.isEmpty(creater)) {
			UIUtil.showToast(ProductNewActivity.this, "创作者不能为空");
			return;
		}
		String tags = product_tag.getText().toString();
		mSaveTask = new SaveTask(name, creater, style, leng, width, sale_price, productsale_description.getText().toString(), tags);
		mSaveTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the save task so it does not keep working after the screen is gone.
		CleanUtil.cancelTask(mSaveTask);
	}

	private SaveProcessDialog mSaveProcessDialog;
	public static class SaveProcessDialog extends DialogsProgressDialogIndeterminateFragment {
		 public SaveProcessDialog() {
			 // The progress text is set in the constructor, before the dialog is created from the
			 // parent fragment.
			 msg = "正在提交，请等待……";
		 }
		 
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return super.onCreateDialog(savedInstanceState);
		}
		
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
		}
	}
}
