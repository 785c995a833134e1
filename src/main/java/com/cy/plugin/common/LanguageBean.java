/*
 * Pairs a language's display name with its language code; both can be changed through setters.
 */
package com.cy.plugin.common;

public class LanguageBean {
	private String l_name;
	private String l_code;
	
	public LanguageBean(String l_name, String l_code) {
		super();
		this.l_name = l_name;
		this.l_code = l_code;
	}
	
	public String getL_code() {
		return l_code;
	}
	public String getL_name() {
		return l_name;
	}
	public void setL_code(String l_code) {
		this.l_code = l_code;
	}
	public void setL_name(String l_name) {
		this.l_name = l_name;
	}
	
}
