/*
 * Shows a list of provinces built from two parallel string-array resources and routes a tap either
 * to the city or school picker or, for the "unlimited" entry, straight back to the profile.
 * Arguments carried from the launching Intent decide two things: whether the next screen picks a
 * city or a school, and whether the list starts with an "unlimited" entry. The list and adapter
 * are filled in onActivityCreated, after onViewCreated has found the ListView. The chosen province
 * and the entry flag are forwarded to the next fragment in a Bundle.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.ProvinceAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.models.City;
import cn.com.prinofen.win.models.Province;

import java.util.ArrayList;

public final class SelectProvinceFragment extends PopupFragment2 implements OnItemClickListener {

    private ListView listView;

    private ArrayList<Province> provinces = new ArrayList<Province>();

    private ProvinceAdapter adapter;

    /**
     * True sends taps to SelectCityFragment and retitles the screen; false sends them to
     * SelectSchoolFragment.
     */
    private boolean chooseCity;

    /**
     * Stays -1 without arguments; the value 0 adds the "unlimited" row and lets it write a city to
     * the profile manager.
     */
    private int fromBaseInfo = -1;

    /**
     * 根据传入的Intent创建实例
     */
    public static SelectProvinceFragment newInstance(Intent intent) {
        // With a null Intent no arguments are set, so onCreate keeps chooseCity false and
        // fromBaseInfo at -1.
        SelectProvinceFragment fragment = new SelectProvinceFragment();
        if (intent != null) {
            Bundle bundle = new Bundle();
            // The Intent's "isCity" extra is stored under a different key, "choose_type", which
            // onCreate reads back.
            bundle.putBoolean("choose_type", intent.getBooleanExtra("isCity", false));
            bundle.putInt("from_base_info", intent.getIntExtra("from_base_info", -1));
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            chooseCity = bundle.getBoolean("choose_type");
            fromBaseInfo = bundle.getInt("from_base_info");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.selectprovince_listview);
        if (chooseCity) {
            ((TextView) view.findViewById(R.id.title)).setText(R.string.mf_info_select_city);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] provinceCode = getResources().getStringArray(R.array.province_code_array);
        String[] provinceName = getResources().getStringArray(R.array.province_name_array);
        // 从基本资料进入时，在列表首位加入“不限”
        if (fromBaseInfo == 0) {
            // The copy shifts every entry right by one: if the resources hold 34 codes, the new
            // arrays hold 35, with code "-1" and the localized "unlimited" label at index 0.
            String[] tprovinceCode = new String[provinceCode.length + 1];
            String[] tprovinceName = new String[provinceName.length + 1];
            tprovinceCode[0] = "-1";
            System.arraycopy(provinceCode, 0, tprovinceCode, 1, provinceCode.length);
            tprovinceName[0] = getResources().getString(R.string.mf_info_base_unlimited);
            System.arraycopy(provinceName, 0, tprovinceName, 1, provinceName.length);
            provinceCode = tprovinceCode;
            provinceName = tprovinceName;
        }
        // Names are looked up by the same index as codes, so the name array must be at least as
        // long as the code array.
        if (provinceCode != null && provinceName != null) {
            int i = 0;
            for (String str : provinceCode) {
                Province province = new Province();
                province.setCode(str);
                province.setName(provinceName[i]);
                provinces.add(province);
                i++;
            }
        }
        adapter = new ProvinceAdapter(getActivity(), provinces);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The adapter is created already holding the full list, so this call only asks the list to
        // redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Province province = (Province) adapter.getItem(position);
        // Picking this row ends the activity instead of opening the next picker.
        if ("-1".equals(province.getCode())) {
            // When fromBaseInfo is not 0, this empty City is built but never handed to the profile
            // manager.
            City city = new City();
            if (fromBaseInfo == 0) {
                // Id and province id of -1 together with the "unlimited" label record that no city
                // is chosen.
                city.setId(-1);
                city.setProvinceId(-1);
                city.setParent(getString(R.string.mf_info_base_unlimited));
            }
            if (fromBaseInfo == 0) {
                WinContext.getInstance().getLogicRegistry().getProfileManager().selectCity(city);
            }
            getActivity().finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("SelectProvinceForChangeSchoolFragment", province);
            // Forwarding the flag lets the next picker know the selection began from the base info
            // screen.
            bundle.putInt("from_base_info", fromBaseInfo);
            startFragment(chooseCity ? SelectCityFragment.class : SelectSchoolFragment.class, bundle,
                R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container) {
        enableFinishOnClose();
        return inflater.inflate(R.layout.fragment_selectprovince_changeschool, null);
    }

	/**
	 * Request results and errors are ignored in this fragment.
	 */
	@Override
	protected void onDataLoaded(int requestCode, com.renrelor.model.ModelItem response) {
	}

	@Override
	protected void onLoadError(Context context, int requestId, com.renrelor.exception.ApiException exception) {
	}

}
