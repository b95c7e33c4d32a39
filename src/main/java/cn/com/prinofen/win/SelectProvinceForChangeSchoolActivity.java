/*
 * Puts the same province picker, built from the launching Intent, into the selectprovince_layout
 * container of its own layout; initViews needs initLayout's content view for that container id.
 */
package cn.com.prinofen.win;

import android.support.v4.app.FragmentTransaction;

import cn.com.prinofen.win.fragment.SelectProvinceFragment;

public class SelectProvinceForChangeSchoolActivity extends BaseActivity{
    @Override
    protected final void initLayout() {
        setContentView(R.layout.activity_selectprovince_changeschool);
    }

    @Override
    protected final void initViews() {
        // Returning here keeps a fragment restored after recreation from being covered by a second
        // copy.
        if (getSupportFragmentManager().findFragmentById(R.id.selectprovince_layout) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.selectprovince_layout,
                SelectProvinceFragment.newInstance(getIntent()));
        transaction.commit();
    }

    @Override
    protected final void initData() {

    }
}
