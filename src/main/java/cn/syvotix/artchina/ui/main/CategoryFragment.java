/*
 * Shows a fully expanded two-level category list under a header and turns each child tap into a
 * search or listing screen. onCreateView inflates and injects the view; onActivityCreated then
 * sets the header, attaches the adapter and expands every group.
 */
package cn.syvotix.artchina.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.adapter.CategoryAdapter;
import cn.syvotix.artchina.ui.base.BaseHeaderFragment;
import cn.syvotix.artchina.ui.exhibition.ExhibitionByTypeActivity;
import cn.syvotix.artchina.ui.product.ProductSearchActivity;

/**
 * 分类
 */
public class CategoryFragment extends BaseHeaderFragment {

    private CategoryAdapter mAdapter;
    @InjectView(R.id.expandablelistview)
    ExpandableListView expandablelistview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLeftBtn();
        settitle("分类");

        mAdapter = new CategoryAdapter(getActivity());
        expandablelistview.setAdapter(mAdapter);
        // Hides the expand arrows; the loop at the end keeps all groups open.
        expandablelistview.setGroupIndicator(null);
        expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CategoryAdapter.CategoryChild categoryChild = (CategoryAdapter.CategoryChild) mAdapter.getChild(groupPosition, childPosition);
                // 第一组打开展览列表，其余各组打开作品搜索
                switch (groupPosition) {
                    // Child positions become 1-based codes. Group 0 passes the exhibition type,
                    // and groups 1 and 2 fill the first or second search filter; e.g. the third
                    // child of group 2 searches with 0, 3, 0.
                    case 0:
                        ExhibitionByTypeActivity.start(getActivity(), childPosition + 1, 0, categoryChild.name);
                        break;
                    case 1:
                        ProductSearchActivity.start(getActivity(), childPosition + 1, 0, 0, categoryChild.name);
                        break;
                    case 2:
                        ProductSearchActivity.start(getActivity(), 0, childPosition + 1, 0, categoryChild.name);
                        break;
                    case 3:
                        // In group 3 the first child sends -1, and the later children send their
                        // own 0-based position, so child 2 sends 2.
                        if (childPosition == 0) {
                            ProductSearchActivity.start(getActivity(), 0, 0, -1, categoryChild.name);
                            break;
                        }
                        ProductSearchActivity.start(getActivity(), 0, 0, childPosition, categoryChild.name);
                        break;
                }
                // Returning true marks the tap as handled, including taps in groups past 3, which
                // start nothing.
                return true;
            }
        });


        // Runs after the adapter is set, so every group is open from the start.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            expandablelistview.expandGroup(i);
        }
    }
}
