/*
 * Binds MedicalInsuranceFragment's header image, list and refresh layout by id, throwing an
 * IllegalStateException if any is missing or has the wrong type. unbind() nulls those three fields
 * and can succeed only once.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class MedicalInsuranceFragment_ViewBinding implements Unbinder {
  private MedicalInsuranceFragment target;

  @UiThread
  public MedicalInsuranceFragment_ViewBinding(MedicalInsuranceFragment target, View source) {
    this.target = target;

    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", UleImageView.class);
    target.rvMedicalInsurance = Utils.findRequiredViewAsType(source, R.id.rv_medical_insurance, "field 'rvMedicalInsurance'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_index, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalInsuranceFragment target = this.target;
    // Because target is nulled on the first call, a second unbind() fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;
    target.rvMedicalInsurance = null;
    target.smartRefreshLayout = null;
  }
}
