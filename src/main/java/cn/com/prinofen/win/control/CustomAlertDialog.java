/*
 * Builds a dialog with an optional title row, a middle area holding a message, a choice list or a
 * caller's view, and up to three buttons. AlertBuilder setters write into one AlertParams object.
 * create() then constructs a CustomAlertDialog, whose constructor inflates the fixed layout and
 * looks up its widgets, and shows and fills only the parts whose params are set. The same
 * AlertParams instance is handed to the list adapters and click listeners, which read listeners
 * and checked state from it while the dialog is open. adjustListHeight() has an effect only after
 * create() has given the list an adapter.
 */
package cn.com.prinofen.win.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.win.R;

/**
 * Widget fields are final and bound once in the constructor; create() reaches them directly
 * because AlertBuilder is nested in this class.
 */
public final class CustomAlertDialog extends Dialog {

    private Context context;
    /** 控件(标题，标题图标，分割线)所在的容器*/
    private final LinearLayout topLayout;
    /** 标题图标 */
    private final ImageView iconView;
    /** 标题文本*/
    private final TextView titleView;
    /** 内容容器 */
    private final LinearLayout middleLayout;
    /** 内容文本 */
    private final TextView messageView;
    /** 内容列表*/
    private final ListView listView;
    /** 按钮容器 */
    private final LinearLayout bottomLayout;
    /** 左按钮 */
    private final Button leftButton;
    /** 中间按钮 */
    private final Button middleButton;
    /** 右按钮 */
    private final Button rightButton;
    /** 分割线 */
    private final View dividerView;

    /**
     * Holder for everything the builder collects. create() reads it once, but the adapters and
     * click listeners keep a reference and read its listener fields at click time.
     */
    static final class AlertParams {

        public final Context context;
        /**
         * Taken from the context's system service; the cursor adapters use it to inflate row
         * views.
         */
        public final LayoutInflater inflater;
        /** 窗体是否允许取消(回退键取消或点击外部时取消操作) */
        public boolean cancelable;
        /** 取消事件监听*/
        public DialogInterface.OnCancelListener cancelListener;
        /** 按键事件监听*/
        public DialogInterface.OnKeyListener keyListener;
        /** 标题 */
        public CharSequence title;
        /** 标题icon */
        public Drawable icon;
        /** 标题icon ID*/
        public int iconId = -1;
        /** 内容 */
        public CharSequence message;
        /** 内容列表选项*/
        public CharSequence[] items;
        /** 标题区域自定义布局 */
        public View customView;
        /**
         * Index of the row to pre-check, -1 for none; in cursor single-choice mode it seeds the
         * adapter's checked-position map.
         */
        public int checkedItem = -1;
        /**
         * Per-row flags for multi-choice; when non-null, MultiChoiceItemClickListener writes each
         * toggle back by position, so it must be at least as long as the list.
         */
        public boolean[] checkedItems;
        /** 游标 */
        public Cursor cursor;
        /** 游标中显示文本的列名 */
        public String labelColumn;
        /** 游标中选中状态的列名 */
        public String checkedColumn;
        /** 右按钮文本 */
        public CharSequence positiveText;
        /** 右按钮监听 */
        public DialogInterface.OnClickListener positiveListener;
        /** 左按钮文本 */
        public CharSequence negativeText;
        /** 左按钮监听 */
        public DialogInterface.OnClickListener negativeListener;
        /** 中间按钮文本 */
        public CharSequence neutralText;
        /** 中间按钮监听 */
        public DialogInterface.OnClickListener neutralListener;
        /** 子项点击事件监听 */
        public DialogInterface.OnClickListener itemsListener;
        /** 多选监听 */
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        /** 子项选中事件监听 */
        public AdapterView.OnItemSelectedListener itemSelectedListener;
        /** 多选列表项 */
        public boolean multiChoice;
        /** 单选列表项 */
        public boolean singleChoice;
        /** 数据适配器 */
        public ListAdapter adapter;
        /** 列表项回调接口 */
        public ItemCallback callback;
        /** 自定义布局视图*/
        public View contentView;
        /**
         * Applied to contentView in create() only when hasPadding is true; setCustomView() clears
         * that flag.
         */
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public boolean hasPadding = false;

        /**
         * cancelable starts true, so back or an outside tap cancels the dialog unless a caller
         * changes it.
         */
        public AlertParams(Context context) {
            this.context = context;
            this.cancelable = true;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * 自定义列表项回调接口
         */
        public interface ItemCallback {

        }
    }

    /**
     * Fluent builder; each setter stores into params and returns this so calls chain. Every
     * create() call builds a new dialog from the same params.
     */
    public static final class AlertBuilder {

        private final AlertParams params;

        public AlertBuilder(Context context) {
            params = new AlertParams(context);
        }

        /**
         * 左按钮，实际作为取消按钮，位置排列在最左面
         */
        public final AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            // getText resolves the resource at once, so an unknown id throws
            // Resources.NotFoundException here rather than when the dialog is built.
            params.negativeText = params.context.getText(textId);
            params.negativeListener = listener;
            return this;
        }

        /**
         * 单选按钮
         */
        public final AlertBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            // checkedItems is left untouched. singleChoice makes create() use the radio-button row
            // layout, and SingleChoiceItemClickListener keeps the dialog open on taps.
            params.items = items;
            params.itemsListener = listener;
            params.checkedItem = checkedItem;
            params.singleChoice = true;
            return this;
        }

        /**
         * 设置自定义视图，添加到主体Dialog布局中
         */
        public final AlertBuilder setCustomView(View view) {
            // The view keeps its own padding; create() puts it in the middle container in place of
            // the container's existing children.
            params.contentView = view;
            params.hasPadding = false;
            return this;
        }

        /**
         * 构建Dialog
         */
        public final Dialog create() {
            // Constructing the dialog inflates its layout and binds every widget field before any
            // is touched below.
            CustomAlertDialog dialog = new CustomAlertDialog(params.context);
            AlertParams p = params;

            // Dialog title
            if (p.customView != null) {
                // A custom title view replaces everything in the top row, so title and icon
                // settings are ignored in this case.
                dialog.topLayout.removeAllViews();
                dialog.topLayout.addView(p.customView);
            } else if (p.title != null || p.icon != null || p.iconId >= 0) {
                if (p.title != null) {
                    dialog.titleView.setText(p.title);
                    dialog.titleView.setVisibility(View.VISIBLE);
                    // The divider shows only with a text title, not with an icon alone.
                    dialog.dividerView.setVisibility(View.VISIBLE);
                }
                if (p.icon != null) {
                    dialog.iconView.setImageDrawable(p.icon);
                    dialog.iconView.setVisibility(View.VISIBLE);
                }
                if (p.iconId >= 0) {
                    // iconId 0 passes the outer check but loads nothing; only positive ids are
                    // loaded. If both icon and iconId are set, the resource is applied last and
                    // wins.
                    if (p.iconId > 0) {
                        dialog.iconView.setImageResource(p.iconId);
                        dialog.iconView.setVisibility(View.VISIBLE);
                    }
                }
                // The row is shown whenever any title field is set, e.g. iconId 0 alone makes it
                // visible but empty.
                dialog.topLayout.setVisibility(View.VISIBLE);
            }

            // Dialog content message
            if (p.message != null) {
                dialog.messageView.setText(p.message);
                dialog.messageView.setVisibility(View.VISIBLE);
            }

            // 构建选项列表
            if (p.items != null || p.cursor != null || p.adapter != null) {
                // A list takes the place of the message, hiding it even if set above.
                dialog.messageView.setVisibility(View.GONE);
                ListView listView = dialog.listView;
                ListAdapter adapter;
                // Multi-choice uses the cursor adapter when a cursor is set, else a ChoiceAdapter
                // over items; p.adapter is not consulted in this mode.
                if (p.multiChoice) {
                    // 多选框
                    if (p.cursor == null) {
                        adapter = new ChoiceAdapter(p.context, R.layout.dialog_alert_select_dialog_multichoice, p.items, p.checkedItems, p.checkedItem, false);
                    } else {
                        adapter = new MultiChoiceCursorAdapter(p, p.context, p.cursor);
                    }
                } else {
                    // 单选框或普通列表
                    final int layoutId = p.singleChoice ? R.layout.dialog_alert_select_dialog_singlechoice : R.layout.dialog_alert_select_dialog_item;
                    // Outside multi-choice a cursor wins, then a caller's adapter, then a
                    // ChoiceAdapter for single choice, then a plain ArrayAdapter.
                    if (p.cursor == null) {
                        if (p.adapter != null) {
                            adapter = p.adapter;
                        } else {
                            if (p.singleChoice) {
                                adapter = new ChoiceAdapter(p.context, layoutId, p.items, p.checkedItems, p.checkedItem, true);
                            } else {
                                // Each item's toString() goes into the R.id.textview_item view of
                                // the plain row layout.
                                adapter = new ArrayAdapter<CharSequence>(p.context, layoutId, R.id.textview_item, p.items);
                            }
                        }
                    } else {
                        // Serves both single-choice and plain cursor lists; layoutId decides which
                        // row layout it inflates. p.cancelable is passed as the adapter's
                        // autoRequery flag.
                        adapter = new SingleChoiceCursorAdapter(p, p.context, p.cursor, p.cancelable, layoutId);
                    }
                }
                if (p.callback != null) {
                    AlertParams.ItemCallback itemCallback = p.callback;
                }
                listView.setAdapter(adapter);
                // itemsListener takes precedence: if both listeners are set, taps go only to
                // SingleChoiceItemClickListener.
                if (p.itemsListener != null) {
                    listView.setOnItemClickListener(new SingleChoiceItemClickListener(p, dialog));
                } else if (p.multiChoiceListener != null) {
                    listView.setOnItemClickListener(new MultiChoiceItemClickListener(p, dialog));
                }
                if (p.itemSelectedListener != null) {
                    listView.setOnItemSelectedListener(p.itemSelectedListener);
                }
                dialog.listView.setVisibility(View.VISIBLE);
            }

            // 构建自定义布局
            if (p.contentView != null) {
                // removeAllViews drops whatever the middle container held before the custom view
                // is added.
                dialog.middleLayout.removeAllViews();
                dialog.middleLayout.addView(p.contentView);
                if (p.hasPadding) {
                    p.contentView.setPadding(p.paddingLeft, p.paddingTop, p.paddingRight, p.paddingBottom);
                }
            }

            // 构建对话框按钮
            if (p.positiveText != null || p.negativeText != null || p.neutralText != null) {
                if (p.positiveText != null) {
                    dialog.rightButton.setText(p.positiveText);
                    dialog.rightButton.setVisibility(View.VISIBLE);
                    // Each button handler shares p, so it reads its callback at click time;
                    // positive maps to the right button, negative to the left, neutral to the
                    // middle.
                    dialog.rightButton.setOnClickListener(new PositiveClickListener(p, dialog));
                }
                if (p.negativeText != null) {
                    dialog.leftButton.setText(p.negativeText);
                    dialog.leftButton.setVisibility(View.VISIBLE);
                    dialog.leftButton.setOnClickListener(new NegativeClickListener(p, dialog));
                }
                if (p.neutralText != null) {
                    dialog.middleButton.setText(p.neutralText);
                    dialog.middleButton.setVisibility(View.VISIBLE);
                    dialog.middleButton.setOnClickListener(new NeutralClickListener(p, dialog));
                }
                // The button bar shows if at least one button text is set.
                dialog.bottomLayout.setVisibility(View.VISIBLE);
            }
            // Cancelable and the cancel listener are always applied, so a null listener clears any
            // earlier one; the key listener is set only when given.
            dialog.setCancelable(params.cancelable);
            dialog.setOnCancelListener(params.cancelListener);
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }
            return dialog;
        }
    }

    public CustomAlertDialog(Context context) {
        // The style resource sets the dialog's theme; setContentView must come before the
        // findViewById calls, which would otherwise return null.
        super(context, R.style.PrinofenTheme_Dialog_Alert);
        this.context = context;
        setContentView(R.layout.dialog_alert);
        topLayout = (LinearLayout) findViewById(R.id.linearlayout_top);
        iconView = (ImageView) findViewById(R.id.imageview_title_icon);
        titleView = (TextView) findViewById(R.id.textview_title);
        middleLayout = (LinearLayout) findViewById(R.id.linearlayout_middle);
        messageView = (TextView) findViewById(R.id.textview_middle);
        listView = (ListView) findViewById(R.id.listview_middle);
        bottomLayout = (LinearLayout) findViewById(R.id.linearlayout_bottom);
        leftButton = (Button) findViewById(R.id.button_left);
        middleButton = (Button) findViewById(R.id.button_middle);
        rightButton = (Button) findViewById(R.id.button_right);
        dividerView = findViewById(R.id.view_divider);
    }

    /**
     * 列表项不少于10项时，将对话框高度限制为最大高度
     */
    public final void adjustListHeight() {
        // Only lists of 10 or more rows change the window, e.g. 12 items cap the height, 9 leave
        // it untouched. The null checks let it run on a dialog without a list adapter.
        if (listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() >= 10) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // getDimension returns pixels as a float, truncated here to an int height.
            lp.height = (int) (getContext().getResources().getDimension(R.dimen.alert_dialog_textview_height_max));
            window.setAttributes(lp);
        }
    }
}
