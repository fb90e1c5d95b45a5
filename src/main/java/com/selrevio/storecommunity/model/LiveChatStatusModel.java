package com.selrevio.storecommunity.model;

/**
 * 在线客服是否可用，只看返回码。
 */
public class LiveChatStatusModel extends BaseModel {
}
