/*
 * Shows a search screen with an input box and two grids of keywords, hot ones and past ones. On
 * activity creation it focuses the box, opens the keyboard and loads both lists from the Reservoir
 * cache under "searchhot" and "searchhistory"; a cached or missing hot list leads to an ApiClient
 * request whose result replaces the hot grid and its cache entry. Submitting a non-empty query
 * adds it to history, saves the whole history back and opens ProductSearchActivity. Tapping an
 * item in either grid only copies its word into the box.
 */
package cn.syvotix.artchina.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.SearchKey;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.reservoir.Reservoir;
import cn.syvotix.artchina.support.reservoir.ReservoirGetCallback;
import cn.syvotix.artchina.support.reservoir.ReservoirPutCallback;
import cn.syvotix.artchina.ui.adapter.SearchKeyAdapter;
import cn.syvotix.artchina.ui.base.BaseFragment;
import cn.syvotix.artchina.ui.product.ProductSearchActivity;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class SearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.search_edittext)
    EditText search_edittext;

    @InjectView(R.id.btn_search_edit_clean)
    ImageButton btn_search_edit_clean;

    @InjectView(R.id.gv_search_history)
    GridView gv_search_history;
    @InjectView(R.id.gv_search_hot)
    GridView gv_search_hot;

    /**
     * Both adapters are created in onActivityCreated, so onEditorAction and the cache callbacks
     * rely on that having run first.
     */
    private SearchKeyAdapter historyadapter, hotadapter;

    @Override
    public View onCreateView(LayoutInflater inflacter, ViewGroup container, Bundle savedInstanceState) {
        View view = inflacter.inflate(R.layout.fragment_search, container, false);
        // Injection has to happen here because onActivityCreated uses every bound view.
        ButterKnife.inject(this, view);
        return view;
    }

    @OnClick(R.id.btn_search_edit_clean)
    public void clean() {
        if (TextUtils.isEmpty(search_edittext.getText().toString())) {
            hideSoftInput();
        } else {
            search_edittext.setText("");
        }
    }

    @OnEditorAction(R.id.search_edittext)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true; // 回车键抬起时不再搜索
        String key = search_edittext.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            // The saved list is whatever getAll returns after this add, so the adapter decides how
            // repeated keys are kept.
            historyadapter.add(key);
            SearchKey sk = new SearchKey();
            sk.keys = historyadapter.getAll();
            // A failed cache write is only logged, and the search still starts.
            try {
                Reservoir.put("searchhistory", sk);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ProductSearchActivity.start(getActivity(), key);
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        search_edittext.requestFocus();
        showSoftInput();
        hotadapter = new SearchKeyAdapter(getActivity(), null);
        gv_search_hot.setAdapter(hotadapter);
        gv_search_hot.setOnItemClickListener(this);
        historyadapter = new SearchKeyAdapter(getActivity(), null);
        gv_search_history.setAdapter(historyadapter);
        gv_search_history.setOnItemClickListener(this);
        initHotKey();
        initHitoryKey();
    }

    private void showSoftInput() {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(search_edittext, 0);
    }

    private void hideSoftInput() {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            im.hideSoftInputFromWindow(search_edittext.getWindowToken(), 0);
        }
    }

    private void initHitoryKey() {
        try {
            Reservoir.getAsync("searchhistory", SearchKey.class, new TypeToken<SearchKey>() {
                    }.getType(),
                    new ReservoirGetCallback<SearchKey>() {
                        @Override
                        public void onSuccess(SearchKey searchKey) {
                            // isAdded skips updates once the fragment has left its activity; a
                            // missing or empty history leaves the grid empty and sends no hot-key
                            // request from this path.
                            if (searchKey != null && searchKey.keys != null && isAdded()) {
                                historyadapter.clear();
                                historyadapter.addAll(searchKey.keys, false);
                                // A stored history also starts the hot-key network request,
                                // alongside the one started from initHotKey.
                                getSearchHotKey();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {

                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHotKey() {
        try {//获取热门的搜索key;
            Reservoir.getAsync("searchhot", SearchKey.class, new TypeToken<SearchKey>() {
                    }.getType(),
                    new ReservoirGetCallback<SearchKey>() {
                        @Override
                        public void onSuccess(SearchKey searchKey) {
                            // Cached hot keys show at once, then get replaced by the server's
                            // list.
                            if (searchKey != null && searchKey.keys != null && isAdded()) {
                                hotadapter.clear();
                                hotadapter.addAll(searchKey.keys, false);
                                getSearchHotKey();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // With no readable cache the hot grid stays empty until the server
                            // answers.
                            getSearchHotKey();
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSearchHotKey() {
        ApiClient.art_search_key(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    SearchKey sk = SearchKey.parse(s);
                    // An empty or unparsable response keeps both the cache and the grid as they
                    // were.
                    if (sk != null && sk.keys != null && sk.keys.size() > 0) {
                        // The write result is ignored; the grid below is updated whether or not
                        // the cache write works.
                        Reservoir.putAsync("searchhot", sk, new ReservoirPutCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
                        // The reply can arrive after the fragment is detached, so the adapter is
                        // touched only while it is added.
                        if (isAdded()) {
                            hotadapter.clear();
                            hotadapter.addAll(sk.keys, false);
                        }
                    }
                } catch (AcException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the two grids register this listener; the empty default keeps text non-null for
        // setSelection.
        String text = "";
        switch (adapterView.getId()) {
            case R.id.gv_search_hot:
                text = hotadapter.getItem(i);
                break;
            case R.id.gv_search_history:
                text = historyadapter.getItem(i);
                break;
        }
        search_edittext.setText(text);
        // Puts the cursor after the inserted word, e.g. "oil" sets it at index 3, so typing
        // continues at the end.
        search_edittext.setSelection(text.length());
        showSoftInput();
    }
}
