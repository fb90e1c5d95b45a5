/*
 * Supplies the response code and message that the models here inherit, exposing them through
 * IModel. Both start as empty strings rather than null.
 */
package com.selrevio.storecommunity.model;

import com.norvavel.ule.basenet.interfaces.IModel;

import java.io.Serializable;

public class BaseModel implements IModel, Serializable {
    private String returnCode;
    private String returnMessage;

    public BaseModel() {
        this.returnCode = "";
        this.returnMessage = "";
    }

    @Override
    public String getCode() {
        return this.returnCode;
    }

    @Override
    public String getMessage() {
        return this.returnMessage;
    }
}
