/*
 * Popup list shown under an anchor view. setupMenus fills a single-choice list with the menu names
 * and checks the entry whose value matches. A tap closes the popup and then reports the position
 * and the Menu to the listener. setupMenus must be called before show; the listener may be set at
 * any time, since it is read on each tap.
 */
package cn.syvotix.artchina.support.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.syvotix.artchina.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：在 anchor 下方弹出一个列表，当前选中项打勾，点击某项后关闭并回调
 */
public class MyPopupListMenu extends PopupWindow {
	private final Context mContext;
	private final ListView mListView;
	private List<Menu> mMenus = new ArrayList<Menu>();
	private OnMenuClickListener mOnMenuClickListener;

	public MyPopupListMenu(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_list_menu, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mContext = context;
		// A background, here fully transparent, is set together with setOutsideTouchable so that a
		// touch outside closes the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		mListView = (ListView) getContentView().findViewById(R.id.popup_menu_list);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (mOnMenuClickListener != null) {
					// mMenus is the list passed to setupMenus, so the position indexes the same
					// entries the adapter shows.
					mOnMenuClickListener.onMenuClick(position, mMenus.get(position));
				}
			}
		});
	}

	/**
	 * @param selectedValue 当前选中项的 value
	 */
	public void setupMenus(List<Menu> menus, String selectedValue) {
		mMenus = menus;
		List<String> names = new ArrayList<String>();
		for (Menu menu : menus) {
			names.add(menu.name);
		}
		mListView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_single_choice,
				names));
		mListView.clearChoices();
		for (int i = 0; i < menus.size(); i++) {
			// Each Menu value must be non-null, because equals is called on it. A null
			// selectedValue checks nothing. With duplicate values, single-choice mode keeps only
			// the last match checked.
			if (menus.get(i).value.equals(selectedValue)) {
				mListView.setItemChecked(i, true);
			}
		}
	}

	public void setOnMenuClickListener(OnMenuClickListener listener) {
		mOnMenuClickListener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	public static class Menu {
		public String name;
		public String value;

		public Menu(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	public interface OnMenuClickListener {
		void onMenuClick(int position, Menu menu);
	}
}
