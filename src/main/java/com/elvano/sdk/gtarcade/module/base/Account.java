package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * A saved account, kept in the account database "yz_grarcade.db". The field names are the column
 * names; type 1 marks an account saved by a login, and login_time orders the saved accounts.
 */
public class Account implements Serializable {

	private int id;
	private String username;
	private int type;
	private long login_time;

	public Account() {
	}

	public Account(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Marks the account as saved by a login made now.
	 */
	public void setLogin(int type, long loginTime) {
		this.type = type;
		this.login_time = loginTime;
	}
}
