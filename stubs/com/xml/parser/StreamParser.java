/*
 * Stand-in for the outside XML stream-parsing library, which can't be had here: it walks the
 * document with Android's XmlPullParser and hands each element to the rules of its path.
 */
package com.xml.parser;

import android.util.Xml;

import com.xml.parser.rules.ElementRule;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StreamParser<T> {
    /** Cleared from another thread to stop parse() at the next event. */
    public volatile boolean running = true;
    private final ElementRule<T>[] rules;

    public StreamParser(ElementRule<T>[] rules) {
        this.rules = rules;
    }

    public void parse(InputStream in, T target) throws XmlParseException, IOException {
        // Path and text of each open element, innermost last.
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<StringBuilder> texts = new ArrayList<>();
        boolean rooted = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            for (int event = parser.getEventType(); running && event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    rooted = true;
                    String ns = parser.getNamespace();
                    String step = ns.isEmpty() ? parser.getName() : "{" + ns + "}" + parser.getName();
                    String path = paths.isEmpty() ? step : paths.get(paths.size() - 1) + "/" + step;
                    paths.add(path);
                    texts.add(new StringBuilder());
                    for (ElementRule<T> rule : rules) {
                        if (rule.path.equals(path)) {
                            rule.start(parser, target);
                        }
                    }
                } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                    texts.get(texts.size() - 1).append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    String path = paths.remove(paths.size() - 1);
                    String text = texts.remove(texts.size() - 1).toString().trim();
                    for (ElementRule<T> rule : rules) {
                        if (rule.path.equals(path)) {
                            rule.text(text, target);
                            rule.end(target);
                        }
                    }
                }
            }
            // XmlPullParser ends quietly at the end of input; a document cut off, or with no root, is malformed.
            if (running && (!rooted || !paths.isEmpty())) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        } catch (XmlPullParserException e) {
            throw new XmlParseException(e);
        }
    }
}
