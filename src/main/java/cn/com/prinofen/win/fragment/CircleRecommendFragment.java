/*
 * Shows the recommended circles passed in through the arguments and lets the user join one from
 * its row or open its detail page. A join shows a loading dialog and hands the circle to
 * CircleLogic. The fragment listens to CircleLogic events from onViewCreated until onDestroyView
 * and closes the dialog when the join finishes or fails, redrawing the rows when the circle has
 * become a member. Rows are also redrawn when the detail page returns a Circle for request code 2.
 */
package cn.com.prinofen.win.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Debug;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.CircleListAdapter;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.LoadingDialog;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.app.AppConstants.UrlTemplates;
import cn.com.prinofen.win.logic.CircleLogic;
import cn.com.prinofen.win.models.Circle;
import cn.com.prinofen.win.models.CircleList;

import com.renrelor.event.EventListener;
import com.renrelor.event.EventSource;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.exception.ApiException;
import com.renrelor.widget.BaseListView;

public class CircleRecommendFragment extends PopupFragment2 implements OnItemClickListener, EventListener {

    Button leftButton;
    Button rightButton;
    TextView titleText;
    LoadDataView loadDataView;
    BaseListView listView;
    LinearLayout emptyView;
    ImageView emptyIcon;
    TextView emptyText;
    ResourceBitmapCache2 model ;
    /**
     * Deserialized from the circle_recommend_list argument and handed to the adapter as its data.
     */
    private CircleList<Circle> circles;
    private CircleListAdapter recommendAdapter;
    private CircleLogic circleLogic;
    private LoadingDialog loadingDialog;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	// cache size: a tenth of the allocated native heap, capped at the configured buffer size
    	final long totalMemory = Debug.getNativeHeapAllocatedSize();
        int size = (int) (totalMemory / 10) > UrlTemplates.bufferSize ? UrlTemplates.bufferSize
                : (int) (totalMemory/10);
        model = new ResourceBitmapCache2(size,WinContext.getInstance().getImageLoader());
        super.onCreate(savedInstanceState);
        circleLogic = WinContext.getInstance().getLogicRegistry().getCircleLogic();
        final Bundle bundle = getArguments();
        // The fragment must be started with an arguments bundle; the unchecked cast assumes the
        // serialized value is a CircleList of Circle.
        circles = (CircleList<Circle>) bundle.getSerializable("circle_recommend_list");
    }

    @Override
    public final View createContent(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_circle_recommend, null);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        loadDataView = (LoadDataView)view.findViewById(R.id.loading_view);
        listView = (BaseListView) view.findViewById(R.id.circle_recommend_listview);
        leftButton = (Button) view.findViewById(R.id.public_page_title_left_btn);
        rightButton = (Button) view.findViewById(R.id.public_page_title_right_btn);
        titleText = (TextView) view.findViewById(R.id.public_page_title_title);
        emptyView = (LinearLayout) view.findViewById(R.id.list_empty_view);
        emptyIcon = (ImageView) view.findViewById(R.id.empty_icon);
        emptyText = (TextView) view.findViewById(R.id.empty_text);

        titleText.setText(R.string.circle_recommend_title);
        loadDataView.hide();
        
        // super.onViewCreated runs after the views are bound and the loading view is hidden;
        // nothing is fetched, because the list arrives with the arguments.
        super.onViewCreated(view, savedInstanceState);
        recommendAdapter = new CircleListAdapter(getActivity(), circles, model) {
            @Override
            public void onApply(Circle circle) {
                // The loading dialog is created once and reused; hideLoadingDialog closes it when
                // CircleLogic reports the join result.
                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog(getActivity());
                }
                loadingDialog.show();
                circleLogic.joinCircle(circle);
            };
        };
        // Registered here and removed in onDestroyView, so events are handled only while the view
        // exists.
        circleLogic.addListener(this);
        listView.setAdapter(recommendAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * This fragment issues no request of its own, so both load callbacks are empty; join results
     * come through onEvent.
     */
    @Override
    protected final void onDataLoaded(final int callId, final ModelItem result) {
    }

    @Override
    protected final void onLoadError(final Context context, final int callId, final ApiException e) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Repeated clicks are dropped, and positions for which the adapter returns no circle are
        // ignored.
        if (!WinContext.getInstance().isClickRepeat()) {
            final Circle circle = recommendAdapter.getCircle(position);
            if (null != circle) {
                final Bundle bundle = new Bundle();
                bundle.putParcelable("circledetailfragment_circle",circle);
                startFragmentForResult(CircleDetailFragment.class,bundle,2,R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    }
    
    @Override
    public final void onResult(final Object arg, final int requestCode) {
        // Request code 2 matches the detail screen started in onItemClick; any other result only
        // passes on to the superclass.
        if (requestCode == 2  && arg instanceof Circle) {
            recommendAdapter.notifyDataSetChanged();
        }
        super.onResult(arg, requestCode);
    }
    
    @Override
    public final void onEvent(final EventSource source, final byte group, final byte state,
            final Object data) {
        if (source instanceof CircleLogic) {
            // Only states 2 and 3 of group 4 from CircleLogic are handled; other events are
            // ignored.
            if (group == 4) {
                switch (state) {
                case 2: // join finished
                    hideLoadingDialog();
                    // The adapter redraw is posted with runOnUiThread because Android views may
                    // only be changed on the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For state 2 the data has to be a Circle, or this cast throws.
                            Circle circle = (Circle) data;
                            if (circle.isMember()) {
                                recommendAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    break;
                case 3: // join failed
                    hideLoadingDialog();
                    break;
                }
            }
        }
    }
    
    @Override
    public final void onDestroyView() {
    	circleLogic.removeListener(this);
        super.onDestroyView();
    }
    
    private void hideLoadingDialog(){
        // Does nothing when no dialog was ever created or when it is already closed.
        if (null != loadingDialog && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
