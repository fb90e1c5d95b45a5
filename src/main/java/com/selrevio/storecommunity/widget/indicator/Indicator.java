/*
 * Defines the contract shared by tab indicators. An adapter supplies the tab count and one View
 * per position, the indicator reports tab clicks through the listener, and setCurrentItem and
 * getCurrentItem move and read the selected index. Each adapter owns its own observable, so
 * notifyDataSetChanged reaches every observer an indicator registered through the package-private
 * hooks.
 */
package com.selrevio.storecommunity.widget.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签指示器：由 {@link IndicatorAdapter} 提供各标签的 View，选中标签时回调 {@link OnItemSelectedListener}
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    /**
     * 点击标签时回调（包括点击当前已选中的标签）
     */
    interface OnItemSelectedListener {
        /**
         * @param selectItemView 被点击的标签
         * @param select         被点击的位置
         * @param preSelect      点击前选中的位置
         */
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /**
     * 标签数据源；数据变化后调用 notifyDataSetChanged 重建标签
     */
    abstract class IndicatorAdapter {

        private final DataSetObservable mObservable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        /**
         * Package-private, so only indicators in this package can attach observers to an adapter.
         */
        void registerDataSetObserver(DataSetObserver observer) {
            mObservable.registerObserver(observer);
        }

        void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
        }
    }
}
