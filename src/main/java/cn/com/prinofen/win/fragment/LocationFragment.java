/*
 * Screen for choosing a place from a list of nearby places, showing a fixed map of the first place
 * and offering a keyword search. onViewCreated shows the loading view and attaches to
 * LocationService. Its group-2 event delivers the list, builds the map, adapter and marker, and
 * enables the title button. The search icon calls searchNearby, whose group-4 event replaces the
 * list and hides the map, and clearing the search text restores both. The title button either
 * returns the selection to the target fragment or sends it to updateCircle. In the second case the
 * screen waits for onDataLoaded or onLoadError with the stored request id.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.MapLocationAdapter;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.control.ToastUtil;
import cn.com.prinofen.win.logic.LocationService;
import cn.com.prinofen.win.models.MapLocation;
import cn.com.prinofen.win.models.Statuts;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationFragment extends BaseFragment
  implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, EventListener
{
  /**
   * Places from the first location event, kept so the list can be restored after a search.
   */
  private ArrayList<MapLocation> allLocations;
  private String circleId;
  private LoadDataView loadingView;
  private ListView locationList;
  private MapLocationAdapter locationAdapter;
  private FrameLayout mapContainer;
  private MapController mapController;
  /**
   * Comes from the my_location argument and is preselected in the adapter once the list arrives.
   */
  private MapLocation myLocation;
  /**
   * Read from the adapter when the title button is pressed, then either sent to the parent or
   * posted with updateCircle.
   */
  private MapLocation selectedLocation;
  private MapView mapView;
  private View searchIcon;
  private EditText searchEdit;
  private View searchLayout;
  private Button titleRightButton;
  private TextView titleView;
  private ArrayList<MapLocation> searchResults;
  /**
   * Set from the type argument. 0 returns the selection to the target fragment and 1 saves it to
   * the circle named by circleId. Any other value makes the button do nothing once a list is
   * loaded.
   */
  private int locationType;
  private LoadingDialog progressDialog;
  /**
   * Id of the pending updateCircle call, or 0 when none is pending. Callbacks carrying any other
   * id are ignored.
   */
  private int requestId;

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The listener is registered before the view exists, so no location event can be handled until
    // then.
    WinContext.getInstance().getLogicRegistry().getLocationService().addListener(this);
    Bundle localBundle = getArguments();
    if (localBundle != null)
    {
      // With no arguments, myLocation and circleId stay null and locationType stays 0. A missing
      // type key also reads 0.
      this.myLocation = ((MapLocation)localBundle.getParcelable("my_location"));
      this.locationType = localBundle.getInt("type");
      this.circleId = localBundle.getString("circle_id");
    }
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    // Inflated without a parent, so the container's layout params are not applied to the root.
    return paramLayoutInflater.inflate(R.layout.fragment_location, null);
  }

  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    this.progressDialog = new LoadingDialog(getActivity());
    this.loadingView = ((LoadDataView)paramView.findViewById(R.id.loading_view));
    this.titleRightButton = ((Button)paramView.findViewById(R.id.public_page_title_right_btn));
    this.titleView = ((TextView)paramView.findViewById(R.id.public_page_title_title));
    this.locationList = ((ListView)paramView.findViewById(R.id.location_list));
    this.searchIcon = paramView.findViewById(R.id.search_icon);
    this.searchEdit = ((EditText)paramView.findViewById(R.id.edit));
    this.searchLayout = paramView.findViewById(R.id.search_layout);
    this.mapContainer = ((FrameLayout)paramView.findViewById(R.id.map_view_layout));
    this.titleView.setText(R.string.location_title);
    this.titleRightButton.setText(R.string.location_right_btn);
    this.titleRightButton.setOnClickListener(this);
    this.searchIcon.setOnClickListener(this);
    this.locationList.setOnItemClickListener(this);
    this.searchEdit.addTextChangedListener(this);
    paramView.setOnClickListener(this);
    // The search bar starts GONE, and the title button starts visible but disabled until the
    // group-2 event fills the list.
    this.searchLayout.setVisibility(8);
    this.titleRightButton.setVisibility(0);
    this.titleRightButton.setEnabled(false);
    this.loadingView.showLoading();
    WinContext.getInstance().getLogicRegistry().getLocationService().attach(this);
  }

  @Override
  public final void onDestroyView()
  {
    WinContext.getInstance().getLogicRegistry().getLocationService().removeListener(this);
    // Resetting to 0 makes any later callback for the cancelled id fail the requestId check.
    if (this.requestId != 0)
    {
      WinContext.getInstance().getNotificationManager().cancelRequest(this.requestId);
      this.requestId = 0;
    }
    super.onDestroyView();
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // mapView exists only after a group-2 event. It is paused before it is destroyed.
    if (this.mapView != null)
    {
      this.mapView.onPause();
      this.mapView.destroy();
    }
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.titleRightButton == paramView)
    {
      // locationAdapter stays null until a list event arrives. Pressing the button before then
      // returns null to the parent and closes.
      if (this.locationAdapter != null)
      {
        this.selectedLocation = this.locationAdapter.getSelected();
        if (this.locationType == 0)
        {
          if (this.locationAdapter != null)
            sendResultToParent(this.selectedLocation);
          else
            sendResultToParent(null);
          popBack();
        }
        else if (1 == this.locationType)
        {
          // The dialog stays up until onDataLoaded or onLoadError with this requestId dismisses
          // it.
          this.progressDialog.show();
          JSONObject circleUpdate = new JSONObject();
          try
          {
            // All three values are sent as JSON strings. For example, a latitude of 39.9 becomes
            // "39.9".
            circleUpdate.put("Latitude", String.valueOf(this.selectedLocation.getLat()));
            circleUpdate.put("Longitude", String.valueOf(this.selectedLocation.getLng()));
            circleUpdate.put("Address", String.valueOf(this.selectedLocation.getAddress()));
          }
          catch (JSONException localJSONException)
          {
            localJSONException.printStackTrace();
          }
          this.requestId = WinContext.getInstance().getNotificationManager().updateCircle(this.circleId, circleUpdate.toString(), this);
        }
      }
      else
      {
        sendResultToParent(null);
        popBack();
      }
    }
    else if ((this.searchIcon == paramView) && (!TextUtils.isEmpty(this.searchEdit.getText().toString().trim())))
    {
      this.loadingView.showLoading();
      WinContext.getInstance().getLogicRegistry().getLocationService().searchNearby(this.searchEdit.getText().toString().trim(), this);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Each row view carries its MapLocationViewHolder as its tag, and the tapped row's location
    // becomes the selection.
    MapLocationAdapter.MapLocationViewHolder localMapLocationViewHolder = (MapLocationAdapter.MapLocationViewHolder)paramView.getTag();
    this.locationAdapter.setSelected(localMapLocationViewHolder.location);
  }

  @Override
  protected final void handleUiMessage(Message paramMessage)
  {
    super.handleUiMessage(paramMessage);
  }

  @Override
  protected final void onDataLoaded(int paramInt, ModelItem paramModelItem)
  {
    if (this.requestId == paramInt)
    {
      // Only a Statuts with code 200 sends the selection back and closes. Other codes show the
      // failure toast. A non-Statuts result only dismisses the dialog.
      if ((paramModelItem != null) && ((paramModelItem instanceof Statuts)))
        if (((Statuts)paramModelItem).getCode() == 200)
        {
          ToastUtil.showToast(getActivity(), "修改成功！");
          sendResultToParent(this.selectedLocation);
          popBack();
        }
        else
        {
          ToastUtil.showToast(getActivity(), "修改失败！");
        }
      this.progressDialog.dismiss();
    }
  }

  @Override
  protected final void onLoadError(Context paramContext, int paramInt, ApiException paramApiException)
  {
    if (this.requestId == paramInt)
    {
      ToastUtil.showToast(getActivity(), "修改失败！");
      this.progressDialog.dismiss();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Runs when the whole non-empty text is about to be deleted with nothing inserted (count
    // equals length, after is 0), for example select-all and delete. If a search had hidden the
    // map, the full list and the map come back.
    if ((paramInt3 == 0) && (paramInt2 > 0) && (paramInt2 == paramCharSequence.length()) && (this.locationAdapter != null) && (this.allLocations != null) && (this.mapContainer.getVisibility() == 8))
    {
      this.locationAdapter.setLocations(this.allLocations);
      this.mapContainer.setVisibility(0);
    }
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public final void onEvent(EventSource source, byte group, byte state, final Object data)
  {
    // Group 2 carries the initial place list and group 4 a nearby search. In each, state 2
    // delivers an ArrayList of MapLocation in data and state 3 shows the empty view.
    if (((source instanceof LocationService)) && (group == 2))
    {
      if (state == 2)
      {
        this.mapView = new MapView(getActivity());
        this.mapContainer.addView(this.mapView);
        this.allLocations = ((ArrayList)data);
        this.locationAdapter = new MapLocationAdapter(getActivity());
        this.locationList.setAdapter(this.locationAdapter);
        this.locationAdapter.setLocations(this.allLocations);
        this.locationAdapter.setSelected(this.myLocation);
        // The map takes integer microdegrees, so a latitude of 39.915 becomes 39915000, and the
        // cast truncates toward zero. An empty list throws on get(0).
        int latitudeE6 = (int)(1000000.0D * this.allLocations.get(0).getLat());
        int longitudeE6 = (int)(1000000.0D * this.allLocations.get(0).getLng());
        GeoPoint geoPoint = new GeoPoint(latitudeE6, longitudeE6);
        // The map is fixed: zoom controls, clicks and all gestures are switched off, leaving a
        // view centred at zoom 15 with one marker.
        this.mapView.setBuiltInZoomControls(false);
        this.mapView.setDoubleClickZooming(false);
        this.mapController = this.mapView.getController();
        this.mapController.enableClick(false);
        this.mapController.setOverlookingGesturesEnabled(false);
        this.mapController.setRotationGesturesEnabled(false);
        this.mapController.setScrollGesturesEnabled(false);
        this.mapController.setCenter(geoPoint);
        this.mapController.setZoom(15.0F);
        this.mapController.setZoomGesturesEnabled(false);
        // The same drawable serves as the overlay's default and as the item's own marker.
        ItemizedOverlay markerOverlay = new ItemizedOverlay(getResources().getDrawable(R.drawable.iconmarka), this.mapView);
        OverlayItem marker = new OverlayItem(geoPoint, "", "");
        marker.setMarker(getResources().getDrawable(R.drawable.iconmarka));
        markerOverlay.addItem(marker);
        this.mapView.getOverlays().add(markerOverlay);
        this.mapView.onResume();
        this.mapView.refresh();
        this.loadingView.hide();
        this.titleRightButton.setEnabled(true);
      }
      else if (state == 3)
      {
        this.loadingView.showEmpty("获取位置失败");
      }
    }
    else if (((source instanceof LocationService)) && (group == 4))
    {
      if (state == 2)
      {
        // View.post runs the update on the UI thread, whichever thread delivered the event.
        this.mapContainer.post(new Runnable()
        {
          @Override
          public final void run()
          {
            LocationFragment.this.loadingView.hide();
            // The adapter is created here when a search result arrives before the place list.
            if (LocationFragment.this.locationAdapter == null)
            {
              LocationFragment.this.locationAdapter = new MapLocationAdapter(LocationFragment.this.getActivity());
              LocationFragment.this.locationList.setAdapter(LocationFragment.this.locationAdapter);
            }
            LocationFragment.this.searchResults = ((ArrayList)data);
            LocationFragment.this.locationAdapter.setLocations(LocationFragment.this.searchResults);
            // Hiding the map leaves the space to the results. beforeTextChanged shows it again
            // when the text is cleared.
            LocationFragment.this.mapContainer.setVisibility(8);
          }
        });
      }
      else if (state == 3)
      {
        this.loadingView.showEmpty("未搜索到信息");
      }
    }
  }
}
