package com.selrevio.storecommunity.utils.pay;

public enum PayResultStatus {
    Success,//支付成功
    Cancel,//支付取消
    Failure,//支付失败
}
