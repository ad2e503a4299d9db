/*
 * Holds a topic and a message, read from the topic and msg attributes or copied from another
 * WAFutureTopic. compare checks both strings, and accept hands the object to the visitor.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAFutureTopic;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;

import org.w3c.dom.Element;

public class WAFutureTopicImpl implements WAFutureTopic, Serializable {

    private static final long serialVersionUID = -511306768207916575L;
    private String msg;
    private String topic;

    WAFutureTopicImpl(Element thisElement) {
        this.msg = thisElement.getAttribute("msg");
        this.topic = thisElement.getAttribute("topic");
    }

    /* Copy constructor */
    WAFutureTopicImpl(WAFutureTopic waFutureTopic) {

        // A null argument leaves msg and topic null.
        if (waFutureTopic != null) {
            this.msg = waFutureTopic.getMessage();
            this.topic = waFutureTopic.getTopic();
        }
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    @Override
    public boolean compare(WAFutureTopic waFutureTopic) {
        boolean result = false;
        if (waFutureTopic == null) {
            return result;
        }
        // The message and the topic must each be both null or equal strings for the result to be
        // true.
        if ((waFutureTopic.getMessage() != null && msg != null && waFutureTopic.getMessage().equals(msg) || waFutureTopic.getMessage() == null && msg == null) && (waFutureTopic.getTopic() != null && topic != null && waFutureTopic.getTopic().equals(topic) || waFutureTopic.getTopic() == null && topic == null)) {
            result = true;
        }

        return result;
    }

    @Override
    public void accept(Visitor v) {
        // Calls the visitor's visit overload for this type.
        v.visit(this);
    }
}
