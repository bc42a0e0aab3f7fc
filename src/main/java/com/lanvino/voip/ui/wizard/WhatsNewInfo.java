/*
 * Mutable holder for one page of the what's-new pager: a logo value, a title, body text and a flag
 * that says how that text is rendered. WhatsNewPagerAdapter reads all four fields when it builds a
 * page.
 */
package com.lanvino.voip.ui.wizard;

public class WhatsNewInfo {
	private Integer logo;
	private String title;
	private String info;
	/**
	 * When true, WhatsNewPagerAdapter parses info as HTML and makes its links tappable. When
	 * false, info is shown as plain text, with any markup left as written.
	 */
	private boolean haveHyperLinkContent;
	
	
	public WhatsNewInfo(Integer logo, String title, String info, boolean haveHyperLinkContent) {
		this.logo = logo;
		this.title = title;
		this.info = info;
		this.haveHyperLinkContent = haveHyperLinkContent;
	}
	public String getInfo() {
		return info;
	}
	public Integer getLogo() {
		return logo;
	}
	public String getTitle() {
		return title;
	}
	public boolean isHaveHyperLinkContent() {
		return haveHyperLinkContent;
	}

	public void setHaveHyperLinkContent(boolean haveHyperLinkContent) {
		this.haveHyperLinkContent = haveHyperLinkContent;
	}

	public void setInfo(String info) {
		this.info = info;
	}
	
	public void setLogo(Integer logo) {
		this.logo = logo;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

}
