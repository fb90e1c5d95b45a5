/*
 * Binds MedicalInsuranceActivity's header image, product list and refresh layout to their views by
 * id, and clears them again on unbind. The one-argument constructor searches from the window's
 * decor view. findRequiredViewAsType throws when a view is missing or of the wrong type, so the
 * activity's layout must contain all three ids. unbind drops the target reference first and throws
 * if it is called a second time.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class MedicalInsuranceActivity_ViewBinding implements Unbinder {
    private MedicalInsuranceActivity target;

    @UiThread
    public MedicalInsuranceActivity_ViewBinding(MedicalInsuranceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicalInsuranceActivity_ViewBinding(MedicalInsuranceActivity target, View source) {
        this.target = target;

        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", UleImageView.class);
        target.rvMedicalInsurance = Utils.findRequiredViewAsType(source, R.id.rv_medical_insurance, "field 'rvMedicalInsurance'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_index, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalInsuranceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTop = null;
        target.rvMedicalInsurance = null;
        target.smartRefreshLayout = null;
    }
}
