/*
 * Shows the outcome of a red-packet draw in a dialog and routes the user onward from it. The
 * caller passes the draw result through setData before the dialog is shown. onCreate then inflates
 * the layout, binds the views and runs initData, which reads only the first prize and fills the
 * amount, type, expiry and message views in one of three layouts chosen by prize type. The close
 * icon dismisses the dialog and the jump icon returns to SlideActivity. The bottom text action
 * re-reads the same first prize to choose where to go before dismissing.
 */
package com.selrevio.storecommunity.widget.dialog.redpacket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.RedPacketsCoupon;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.MyWalletActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.utils.StringTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RedPacketResultDialog extends AlertDialog {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_info1)
    TextView tvInfo1;
    @BindView(R.id.tv_info2)
    TextView tvInfo2;
    @BindView(R.id.tv_info3)
    TextView tvInfo3;
    @BindView(R.id.iv_jump)
    ImageView ivJump;
    @BindView(R.id.tv_go_to_bounty)
    TextView tvGoToBounty;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Captured in onCreate from getContext(), so it is null until the dialog is created. initData
     * uses it to look up the label of the bottom action.
     */
    private Context mContext;
    private RedPacketsCoupon mRedPacketsCoupon;

    public RedPacketResultDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
    }

    /**
     * Must be called before show(), because initData reads the coupon only once, from onCreate. A
     * later call changes only where goBounty routes. Returns this so the call can be chained after
     * the constructor.
     */
    public RedPacketResultDialog setData( RedPacketsCoupon redPacketsCoupon) {
        this.mRedPacketsCoupon = redPacketsCoupon;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        setContentView(R.layout.dialog_red_packet_result);
        // Binding has to follow setContentView so the ids exist, and initData has to follow
        // binding because it writes into the bound views.
        KnifeKit.bind(this);
        initData();
    }

    private void initData() {
        // A null result, missing content or an empty prize list closes the dialog at once, so no
        // half-filled layout stays on screen.
        if (mRedPacketsCoupon == null || mRedPacketsCoupon.getContent()==null||mRedPacketsCoupon.getContent().getPrizeInfos()==null
                ||mRedPacketsCoupon.getContent().getPrizeInfos().size()<=0){
            dismissDialog();
            return;
        }
        RedPacketsCoupon.ContentBean.PrizeInfosBean bean = mRedPacketsCoupon.getContent().getPrizeInfos().get(0);
        // The first literal type shows the amount at 30sp with the raw expiry text, two
        // congratulation lines and the wallet label.
        if(TextUtils.equals("奖励金",bean.getPrizeType())){
            tvType.setText(bean.getPrizeType());
            tvAmount.setText("¥"+StringTools.getMoney(bean.getPrizeMoney()));
            tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
            tvTips.setText(TextUtils.isEmpty(bean.getExpiredEndDate())?"":bean.getExpiredEndDate()+"失效");
            tvInfo1.setText("恭喜您！抢到一个红包！");
            tvInfo1.setVisibility(View.VISIBLE);
            tvInfo2.setText("下单可直接当现金使用哦");
            tvInfo2.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the unused line's space, so the layout height stays
            // the same in every branch.
            tvInfo3.setVisibility(View.INVISIBLE);
            tvGoToBounty.setText(mContext.getString(R.string.str_red_packet_go_mywallet));
        }else if(TextUtils.equals("文本券",bean.getPrizeType())){
            tvType.setVisibility(View.INVISIBLE);
            tvAmount.setText(bean.getCollectionName());
            tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            tvTips.setText(bean.getPrizeDesc());
            tvInfo1.setVisibility(View.INVISIBLE);
            tvInfo2.setVisibility(View.INVISIBLE);
            tvInfo3.setText("恭喜您！获得一份奖励");
            tvInfo3.setVisibility(View.VISIBLE);
            tvGoToBounty.setText(mContext.getString(R.string.str_red_packet_go_record));
        }else{
            tvType.setText(bean.getPrizeType());
            tvAmount.setText("¥"+ StringTools.getMoney(bean.getPrizeMoney()));
            tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
            if(!TextUtils.isEmpty(bean.getExpiredEndDate())){
                // Expiry is expected as yyyy-MM-dd. For MM 03 and dd 05, getMonth() returns 2
                // because it counts from zero, so the +1 gives month 3, and getDate() gives day 5.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = formatter.parse(bean.getExpiredEndDate());
                    tvTips.setText((date.getMonth()+1)+"月"+date.getDate()+"日24点失效");
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A value that does not parse leaves the tips line empty instead of showing
                    // the raw string.
                    tvTips.setText("");
                }
            }else{
                tvTips.setText("");
            }
            tvInfo1.setText("恭喜您！抢到一个红包！");
            tvInfo1.setVisibility(View.VISIBLE);
            tvInfo2.setText("预计半小时内到账 请至 我的优惠券 查看");
            tvInfo2.setVisibility(View.VISIBLE);
            tvInfo3.setVisibility(View.INVISIBLE);
            tvGoToBounty.setText(mContext.getString(R.string.str_red_packet_go_mywallet));
        }
    }
    @OnClick(R.id.iv_jump)
    public void goIndex(){
        // CLEAR_TOP with SINGLE_TOP brings an existing SlideActivity to the front, finishing the
        // activities above it and reusing that instance rather than starting a new one.
        Router.newIntent(getContext()).to(SlideActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).launch();
        dismissDialog();
    }
    @OnClick(R.id.tv_go_to_bounty)
    public void goBounty(){
        // The same guard as in initData, repeated because the click reads the coupon field afresh.
        if (mRedPacketsCoupon == null || mRedPacketsCoupon.getContent()==null||mRedPacketsCoupon.getContent().getPrizeInfos()==null
                ||mRedPacketsCoupon.getContent().getPrizeInfos().size()<=0){
            dismissDialog();
            return;
        }
        RedPacketsCoupon.ContentBean.PrizeInfosBean bean = mRedPacketsCoupon.getContent().getPrizeInfos().get(0);
        // The first literal and the coupon literal checked here open the wallet. A text coupon
        // opens its url in MyBusinessWebView only when a url is present. Any other type just
        // closes the dialog.
        if(TextUtils.equals("奖励金",bean.getPrizeType())||TextUtils.equals("优惠券",bean.getPrizeType())){
            Router.newIntent(getContext()).to(MyWalletActivity.class).launch();
        }else if(TextUtils.equals("文本券",bean.getPrizeType())){
            if(!TextUtils.isEmpty(bean.getText_url())){
                Router.newIntent(getContext()).to(MyBusinessWebView.class).putString("load_url", bean.getText_url())
                        .launch();
            }
        }
        dismissDialog();
    }
    @OnClick(R.id.iv_close)
    public void dismissDialog(){
        dismiss();
    }
}
