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
        FragmentTransaction transaction = c().a();
        transaction.a(R.id.select_school_layout,
                SelectProvinceFragment.newInstance(getIntent()));
        transaction.a();
    }

    @Override
    protected final void initData() {

    }
}
