/*
 * Stand-in for the outside XML stream-parsing library, which can't be had here: StreamParser hands
 * on to Android's XmlPullParser and calls the rules whose path is the element's path.
 */
package com.xml.parser.rules;

import org.xmlpull.v1.XmlPullParser;

/**
 * A rule for the elements at one path from the root, such as "rss/channel/item/title". Each step
 * is the element's local name, written "{namespace}name" when the element has a namespace.
 */
public abstract class ElementRule<T> {
    public final String path;

    protected ElementRule(String path) {
        this.path = path;
    }

    /** At the start tag; the parser stands on it, so its attributes can be read. */
    public void start(XmlPullParser parser, T target) {
    }

    /** At the end tag, with the element's own text, trimmed. */
    public void text(String text, T target) {
    }

    /** At the end tag, after text(). */
    public void end(T target) {
    }
}
