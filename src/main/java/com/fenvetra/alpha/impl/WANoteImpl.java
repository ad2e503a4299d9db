/*
 * Holds a note's text, taken from the first child of a DOM element or copied from another WANote.
 * compare checks that text. accept does nothing.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WANote;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.File;
import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WANoteImpl implements WANote, Serializable {

	private static final long serialVersionUID = -7203835830471026902L;
	static final WANoteImpl[] EMPTY_ARRAY = new WANoteImpl[0];
	private String NoteText;

	WANoteImpl(Element thisElement, HttpProvider http, File tempDir)
			throws WAException {
		NodeList children = thisElement.getChildNodes();
		// An element with no children gives an empty string. Otherwise the first child's node
		// value is used: text for a text node, null for an element node.
		this.NoteText = children.getLength() > 0 ? children.item(0)
				.getNodeValue() : "";

	}

	/* Copy constructor */
	WANoteImpl(WANote waNote) {

		// A null argument leaves NoteText null.
		if (waNote != null) {
			this.NoteText = waNote.getNoteText();
		}
	}

	@Override
	public String getNoteText() {
		return NoteText;
	}

	@Override
	public boolean compare(WANoteImpl waNoteImpl) {
		boolean result = false;
		if (waNoteImpl == null) {
			return result;
		}

		// Equal when both texts are null or both are equal strings.
		if (waNoteImpl.getNoteText() != null && NoteText != null
				&& waNoteImpl.getNoteText().equals(NoteText)
				|| waNoteImpl.getNoteText() == null && NoteText == null) {
			result = true;
		}

		return result;
	}

	@Override
	public void accept(Visitor v) {
		/* no-op */
	}
}
