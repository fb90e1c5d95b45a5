/*
 * Lists the donation regions passed in the 'all_donate_address' extra and remembers the row last
 * tapped. On confirm, it returns that region to the caller as the 'donate_address' extra with
 * RESULT_OK, then closes. Without a selection, the confirm tap only shows a toast. newPresent
 * returns null, so this screen supplies no presenter object.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.ui.adapter.OrgListAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;

import java.util.ArrayList;

/**
 * Description:选择捐赠地区
 */
public class DonateAddressActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv_address)
    ListView lvAddress;
    private ArrayList<RegisterLocationModel.RegisterLocationInfo> data;
    /**
     * Last row tapped; each later tap replaces it, and it stays null until the first tap.
     */
    private RegisterLocationModel.RegisterLocationInfo selectedLocationInfo;

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_donate_address, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean b) {
        // The toolbar's back arrow calls onBackPressed instead of returning a selection.
        mToolBar.setCenterTitle("选择捐赠地区")
                .setNavigationWithClick(v -> onBackPressed());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            RegisterLocationModel registerLocationModel = (RegisterLocationModel) intent.getSerializableExtra("all_donate_address");
            if (ValueUtils.isNotEmpty(registerLocationModel)) {
                data = registerLocationModel.getData();
                // The adapter and click listener are set only for a non-empty list. A missing or
                // empty extra leaves nothing to pick, so confirm only shows the toast.
                if (ValueUtils.isListNotEmpty(data)) {
                    OrgListAdapter orgListAdapter = new OrgListAdapter(this, data);
                    lvAddress.setAdapter(orgListAdapter);
                    lvAddress.setOnItemClickListener(this);
                }
            }
        }
    }

    @Override
    public Object newPresent() {
        return null;
    }


    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Ignores fast repeat taps before checking the selection.
        if (UtilTools.isFastClick()) {
            return;
        }
        if (ValueUtils.isNotEmpty(selectedLocationInfo)) {
            Intent intent = new Intent();
            // The key must match the one DonateActivity reads in onActivityResult.
            intent.putExtra("donate_address", selectedLocationInfo);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showShort("请选择捐款的地区");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into data, the same list given to the adapter, so the
        // tapped row and the stored region match.
        selectedLocationInfo = data.get(position);
    }

    @Override
    public String logCti() {
        return "选择地区";
    }

    @Override
    public String logCur() {
        return "DonateAreaPick";
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
