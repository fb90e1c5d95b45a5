/*
 * Serializable holder for a single string value, with a fixed serialVersionUID of 1L and a plain
 * getter and setter.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class CarInsuranceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String carInsurance;//车险单号

    public String getCarInsurance() {
        return carInsurance;
    }

    public void setCarInsurance(String carInsurance) {
        this.carInsurance = carInsurance;
    }
}
