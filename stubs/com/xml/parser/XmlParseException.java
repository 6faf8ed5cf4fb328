/*
 * Stand-in for the outside XML stream-parsing library, which can't be had here: StreamParser hands
 * on to Android's XmlPullParser and reports malformed XML with this exception.
 */
package com.xml.parser;

public class XmlParseException extends Exception {
    public XmlParseException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
