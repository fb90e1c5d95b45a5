/*
 * Bottom-anchored dialog that lists companies by name, keeps one tapped row as the selection, and
 * hands that entry to a listener when the confirm button is pressed. Callers fill the list with
 * setList and register the listener, then show the dialog. onCreate builds the ListView adapter,
 * wires row taps to move the selection index and repaint, and sizes the window. The adapter reads
 * the dialog's own list and selection index directly, so one repaint reflects a change to either.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 所属企业选择弹框（底部弹出）：点选一项后点“确定”回调所选企业并关闭
 */
public class CompanySelectDialog extends Dialog {

    private final Context mContext;
    /**
     * Owned list that setList fills by clearing it and adding the caller's items. Later structural
     * changes to the caller's list therefore do not reach the adapter.
     */
    private final List<RegisterLocationModel.RegisterLocationInfo> mList = new ArrayList<>();
    /**
     * 当前选中的位置，-1 表示未选
     */
    private int mSelectedPosition = -1;
    private OnConfirmClickListener mOnConfirmClickListener;
    private CompanyAdapter mAdapter;

    public CompanySelectDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyleBottom);
        mContext = context;
    }

    /**
     * 企业列表，须在 show() 之前设置
     */
    public CompanySelectDialog setList(List<RegisterLocationModel.RegisterLocationInfo> list) {
        // Clearing first makes each call a replacement. A null argument leaves the list empty, so
        // confirm then always shows the prompt.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // The old index could point past the end of a shorter new list, or at a different company,
        // so the selection is reset.
        mSelectedPosition = -1;
        // The adapter exists only after onCreate. Before the first show there is nothing to
        // repaint, and onCreate reads the list anyway.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        return this;
    }

    public CompanySelectDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company_select);
        ListView lvCompany = findViewById(R.id.lv_company);
        mAdapter = new CompanyAdapter();
        lvCompany.setAdapter(mAdapter);
        // A tap only records the position and repaints. Nothing is reported until confirm, so
        // tapping another row just moves the highlight.
        lvCompany.setOnItemClickListener((parent, view, position, id) -> {
            mSelectedPosition = position;
            mAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.iv_company_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_company_confirm).setOnClickListener(v -> {
            // Presses that UtilTools.isFastClick reports as too soon are ignored, so a double tap
            // cannot fire onConfirm twice.
            if (UtilTools.isFastClick()) {
                return;
            }
            // Covers both the initial -1 and an index that no longer fits the list.
            if (mSelectedPosition < 0 || mSelectedPosition >= mList.size()) {
                ToastUtil.showShort("请选择所属企业");
                return;
            }
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener.onConfirm(mList.get(mSelectedPosition));
            }
            // A valid confirm closes the dialog even when no listener is set.
            dismiss();
        });
        // Window attributes are applied here, after setContentView, on every onCreate.
        changeWindow();
    }

    /**
     * 底部弹出，宽度铺满
     */
    private void changeWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is a fixed 335dp converted to pixels, whatever the number of companies.
        p.height = ViewUtils.dp2px(mContext, 335.0F);
        window.setAttributes(p);
    }

    public interface OnConfirmClickListener {
        void onConfirm(RegisterLocationModel.RegisterLocationInfo registerLocationInfo);
    }

    /**
     * 企业名称列表，选中项文字标红
     */
    private class CompanyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public RegisterLocationModel.RegisterLocationInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Padding is set only when a row is first inflated. A recycled row keeps it, so
                // only text and color are rebound below.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_org_select, parent, false);
                int padding = ViewUtils.dp2px(mContext, 12);
                convertView.findViewById(R.id.tv_item).setPadding(padding, padding, padding, padding);
            }
            TextView tvItem = convertView.findViewById(R.id.tv_item);
            tvItem.setText(getItem(position).getName());
            // The color is reset on every bind, not only for the selected row, because a recycled
            // view may still carry the color of a previously selected row.
            tvItem.setTextColor(ContextCompat.getColor(mContext,
                    position == mSelectedPosition ? R.color.ffef3b39 : R.color.ff333333));
            return convertView;
        }
    }
}
