/*
 * Holds a topic, a description and a URL, read from the topic, desc and url attributes of a DOM
 * element or copied from another WAGeneralization. compare decides equality from the description
 * and the topic. accept does nothing.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAGeneralization;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;

import org.w3c.dom.Element;

public class WAGeneralizationImpl implements WAGeneralization, Serializable {

    private static final long serialVersionUID = -1088416166180229737L;
    static final WAGeneralizationImpl[] EMPTY_ARRAY = new WAGeneralizationImpl[0];
    private String Description;
    private String Topic;
    private String URL;

    WAGeneralizationImpl(Element thisElement) throws WAException {
        // Missing attributes come back from DOM as empty strings, so all three fields are non-null
        // here.
        this.Topic = thisElement.getAttribute("topic");
        this.Description = thisElement.getAttribute("desc");
        this.URL = thisElement.getAttribute("url");
    }

    /* Copy constructor */
    WAGeneralizationImpl(WAGeneralization waGeneralization) {

        // A null argument leaves all three fields null.
        if (waGeneralization != null) {
            this.Description = waGeneralization.getDescription();
            this.Topic = waGeneralization.getTopic();
            this.URL = waGeneralization.getUrl();
        }
    }

    @Override
    public String getTopic() {
        return Topic;
    }

    @Override
    public String getDescription() {
        return Description;
    }

    @Override
    public String getUrl() {
        return URL;
    }

    @Override
    public boolean compare(WAGeneralization waGeneralization) {
        boolean result = false;
        if (waGeneralization == null) {
            return result;
        }
        // Only description and topic take part, so two generalizations with different URLs still
        // compare as equal; each field must be both null or equal strings.
        if ((waGeneralization.getDescription() != null && Description != null && waGeneralization.getDescription().equals(Description) || waGeneralization.getDescription() == null && Description == null) && (waGeneralization.getTopic() != null && Topic != null && waGeneralization.getTopic().equals(Topic) || waGeneralization.getTopic() == null && Topic == null)) {
            result = true;
        }

        return result;
    }

    @Override
    public void accept(Visitor v) {
        /* no-op */
    }
}
