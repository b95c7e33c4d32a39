/*
 * Shows a province picker by putting a SelectProvinceFragment, built from the launching Intent,
 * into the select_school_layout container, which must exist in the layout set by initLayout.
 */
package cn.com.prinofen.win;

import android.support.v4.app.FragmentTransaction;

import cn.com.prinofen.win.fragment.SelectProvinceFragment;

public class SchoolSelectActivity extends BaseActivity {
    @Override
    protected final void initLayout() {
        setContentView(R.layout.activity_select_school);

    }

    @Override
    protected final void initViews() {
        // Restored fragments already fill the container after recreation, so adding again would
        // stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.select_school_layout) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.select_school_layout,
                SelectProvinceFragment.newInstance(getIntent()));
        transaction.commit();
    }

    @Override
    protected final void initData() {

    }
}
