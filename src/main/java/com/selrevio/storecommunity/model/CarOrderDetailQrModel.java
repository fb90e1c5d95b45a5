/*
 * Carries a small payload of two strings, v and sceneCode, alongside BaseModel's code and message.
 * Both getters pass values through unchanged, so unset ones are null. The nested class is
 * Serializable, so the payload can be stored or passed on as one object.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class CarOrderDetailQrModel extends BaseModel {
    private OrderDetailQRInfo data;

    public OrderDetailQRInfo getData() {
        return data;
    }

    public void setData(OrderDetailQRInfo data) {
        this.data = data;
    }

    public static class OrderDetailQRInfo implements Serializable {
        private String v; //二维码
        private String sceneCode;

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getSceneCode() {
            return sceneCode;
        }

        public void setSceneCode(String sceneCode) {
            this.sceneCode = sceneCode;
        }
    }
}
