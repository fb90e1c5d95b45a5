package com.selrevio.storecommunity.model;

/**
 * 是否有新的推送消息。data 是文本 "true"/"false"，调用方直接读字段。
 */
public class PushMsgCountModel extends BaseModel {

    public String data; // "true" 有新消息，"false" 没有
}
