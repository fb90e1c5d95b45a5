/*
 * Holds a countdown as six public digit strings, empty by default.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 倒计时
 */
public class TimerInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String hourUnit = "";
	public String hourDecade = "";
	public String minUnit = "";
	public String minDecade = "";
	public String secUnit = "";
	public String secDecade = "";
	
	@Override
	public String toString() {
		// Joins each unit-then-decade pair with colons; with all fields empty it returns "::".
		return hourUnit+hourDecade+":"+minUnit+minDecade+":"+secUnit+secDecade;
	}
}
