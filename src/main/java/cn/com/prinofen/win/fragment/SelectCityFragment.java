/*
 * Lists the cities of the province passed in the arguments, read from the city DAO, and hands the
 * tapped city to ProfileManager before finishing the host activity. The from_base_info argument
 * chooses the hand-over: 1 sets profile state with the city, 0 calls selectCity, and any other
 * value passes nothing. A UI message with what equal to 1 is shown as a toast.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.CityAdapter;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.logic.ProfileManager;
import cn.com.prinofen.win.models.City;
import cn.com.prinofen.win.models.Province;

import com.renrelor.model.ModelItem;
import com.renrelor.exception.ApiException;

import java.util.ArrayList;

public class SelectCityFragment extends PopupFragment2 implements OnItemClickListener {
    private CityAdapter cityAdapter;
    private ArrayList<City> cities;
    private LoadingDialog loadingDialog;
    private ListView listView;
    private LinearLayout emptyView;
    private TextView emptyText;
    private TextView titleText;
    private Province province;
    /**
     * Read from the arguments in onCreate; a missing key reads as 0 from the Bundle, which takes
     * the selectCity branch.
     */
    private int fromBaseInfo = -1;
    private int selectedPosition = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        province = (Province) bundle.getParcelable("SelectProvinceForChangeSchoolFragment");
        fromBaseInfo = bundle.getInt("from_base_info");
    }

    @Override
    public final View createContent(final LayoutInflater inflater, final ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_select_school, null);
        view.findViewById(android.R.id.widget_frame).setVisibility(View.GONE);
        emptyView = (LinearLayout) view.findViewById(R.id.listview_empty_view);
        emptyText = (TextView) view.findViewById(R.id.text_empty_view);
        titleText = (TextView)view.findViewById(R.id.select_city_title);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        // The list shows emptyView whenever the adapter has no rows, while the text inside it
        // stays hidden.
        listView.setEmptyView(emptyView);
        emptyText.setVisibility(View.GONE);
        return view;
    }
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(province != null){
            // With no province, cities stays null and the adapter is given null.
            cities = WinContext.getInstance().getSessionInfo().getCityDao().findByProvince(province.getCode());
        }
        cityAdapter = new CityAdapter(getActivity());
        cityAdapter.setCities(cities);
        listView.setAdapter(cityAdapter);
        
        // closeImage is not declared here and comes from PopupFragment2; tapping it calls popBack.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBack();
            }
        });
        loadingDialog = new LoadingDialog(getActivity());
        // The title falls back to the generic string when no province was passed or its name is
        // empty.
        if(province != null && !TextUtils.isEmpty(province.getName()))
            titleText.setText(province.getName());
        else
            titleText.setText(R.string.select_city_title);
    }

    @Override
    protected final void onDataLoaded(final int i, final ModelItem modelItem) {
    }

    @Override
    protected final void onLoadError(final Context context, final int i, final ApiException e) {
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        // Fills in the city's parent name and numeric province id from the province; a non-numeric
        // province code makes parseInt throw NumberFormatException.
        if (!WinContext.getInstance().isClickRepeat()) {
            selectedPosition = i;
            City city = (City)cityAdapter.getItem(i);
            city.setParent(province.getName());
            city.setProvinceId(Integer.parseInt(province.getCode()));
            // For 1, ProfileManager gets two setState calls in this order, the second carrying the
            // city; for 0 it gets selectCity; in every case the activity then finishes.
            if(fromBaseInfo == 1){
                ProfileManager pm = WinContext.getInstance().getLogicRegistry().getProfileManager();
                pm.setState((byte) 0, (byte) 0, null);
                pm.setState((byte) 0, (byte) 2, city);
            }else if(fromBaseInfo == 0){
                WinContext.getInstance().getLogicRegistry().getProfileManager().selectCity(city);
            }
            getActivity().finish();
        }
    }
    
    @Override
    protected final void handleUiMessage(Message msg) {
    	super.handleUiMessage(msg);
        switch (msg.what) {
        // Message 1 carries an error text in obj; when obj is null, nothing is shown.
        case 1:
        	if(null != msg.obj) {
        		ToastUtil.showToast(getActivity(), msg.obj.toString());
            }
            break;
        default:
            break;
        }
    }
}
