/*
 * Builds a popup frame from a fixed layout, stacks a subclass's content view beneath the frame's
 * own close control and button, and wires their clicks. onCreateView is final, so subclasses only
 * supply content through createContentView. Listeners are attached later, in onViewCreated, so
 * setConfirmListener must be called before that point to reach the button. The close control
 * starts hidden, and closeToFinish decides whether closing ends the whole activity or only pops
 * this fragment.
 */
package cn.com.prinofen.win.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.com.prinofen.win.R;

public abstract class PopupFragment extends BaseFragment {

    /**
     * Hidden by onCreateView; when shown, clicking it closes the popup as closeToFinish dictates.
     */
    protected View closeImage;

    protected Button button;

    protected View popupLayout;

    /**
     * Held here until onViewCreated copies it onto the button; setting it afterwards leaves the
     * button unchanged.
     */
    private OnClickListener confirmListener;

    /**
     * False pops this fragment off the back stack; true finishes the hosting activity instead.
     */
    protected boolean closeToFinish = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.ui_popup_fragment2, null);
        closeImage = view.findViewById(R.id.popup_close_image);
        button = (Button) view.findViewById(R.id.popup_btn);
        popupLayout = view.findViewById(R.id.popup_layout);
        // Index 0 puts the content first in the FrameLayout's child order, so the close control
        // and button are drawn over it.
        view.addView(createContentView(inflater, container), 0);
        // 消费点击，避免穿透到下层
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Hidden by default, so subclasses or callers must make it visible to offer a close
        // action.
        closeImage.setVisibility(View.GONE);
        return view;
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        closeImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (closeToFinish) getActivity().finish();
                else popBack();
            }
        });
        // Passes whatever listener was stored at this moment, which may be null and leaves the
        // button without a handler.
        button.setOnClickListener(confirmListener);
    }

    public final void setConfirmListener(OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public final void setButtonText(String string) {
        // Before onCreateView the button is still null, so text set that early is dropped rather
        // than kept for later.
        if (button != null && string != null) {
            button.setText(string);
        }
    }

    public final Button getButton() {
        return button;
    }

}
