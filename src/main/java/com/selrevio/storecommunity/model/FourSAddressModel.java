package com.selrevio.storecommunity.model;

/**
 * 4S 店地址接口的返回，页面只关心返回码。
 */
public class FourSAddressModel extends BaseModel {
}
