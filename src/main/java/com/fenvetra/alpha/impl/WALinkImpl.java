/*
 * Holds the URL, text and title of a link, read from the element's attributes or copied from
 * another WALink. compare checks all three. accept does nothing.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WALink;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;

import org.w3c.dom.Element;

public class WALinkImpl implements WALink, Serializable {

	private static final long serialVersionUID = 8863194509191889875L;
	private String text;
	private String title;
	private String url;

	WALinkImpl(Element thisElement) throws WAException {
		// DOM gives an empty string for a missing attribute, so these fields are non-null after
		// this constructor.
		this.url = thisElement.getAttribute("url");
		this.text = thisElement.getAttribute("text");
		this.title = thisElement.getAttribute("title");
	}

	/* Copy constructor */
	WALinkImpl(WALink waLink) {

		// A null argument leaves all three fields null.
		if (waLink != null) {
			this.text = waLink.getText();
			this.title = waLink.getTitle();
			this.url = waLink.getURL();
		}
	}

	@Override
	public String getURL() {
		return url;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public boolean compare(WALink waLink) {
		boolean result = false;
		if (waLink == null) {
			return result;
		}
		// Text, title and URL must each be both null or equal strings.
		if ((waLink.getText() != null && text != null && waLink.getText().equals(text) || waLink.getText() == null && text == null) && (waLink.getTitle() != null && title != null && waLink.getTitle().equals(title) || waLink.getTitle() == null && title == null) && (waLink.getURL() != null && url != null && waLink.getURL().equals(url) || waLink.getURL() == null && url == null)) {
			result = true;
		}

		return result;

	}

	@Override
	public void accept(Visitor v) {
		/* no-op */
	}
}
