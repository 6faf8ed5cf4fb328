/*
 * Builds the ElementRule list that turns an RSS 2.0, RSS 1.0 or Atom document into FeedWriter
 * calls. For a RuleSet, addRules adds a rule that opens an item at the item element's start and
 * closes it at its end, the optional Media RSS image rules, and then the set's field rules, which
 * pass text or attributes to FeedWriter.put or putImage. FeedWriter keeps the first non-empty
 * value of each field, so when two elements feed one column the one earlier in the item wins. A
 * set whose opensItems is false needs an item-opening set with the same path beside it, or its
 * fields have no current item.
 */
package com.evratra.flash.news;

import com.evratra.flash.news.FeedContract.Items;
import com.xml.parser.rules.ElementRule;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Element rules that read RSS 2.0, RSS 1.0 (RDF) and Atom items into a FeedWriter. Paths name
 * namespaced elements as "{namespace}name" (see ElementRule).
 */
public class FeedParsers {
    static final String RDF_NS = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    static final String RDF = "{" + RDF_NS + "}";
    static final String RSS1 = "{http://purl.org/rss/1.0/}";
    static final String DC = "{http://purl.org/dc/elements/1.1/}";
    static final String ATOM = "{http://www.w3.org/2005/Atom}";
    static final String MEDIA = "{http://search.yahoo.com/mrss/}";

    /** The rules of one format, for the items at the path item. */
    public abstract static class RuleSet {
        final String item;
        /** False for a set that only adds fields to the items of another set. */
        final boolean opensItems;

        RuleSet(String item, boolean opensItems) {
            this.item = item;
            this.opensItems = opensItems;
        }

        abstract void addFieldRules(List<ElementRule<FeedWriter>> list);
    }

    /** RSS 2.0; with addMedia also the enclosure image (the Media RSS images come from addRules). */
    public static class RssRules extends RuleSet {
        private final boolean addMedia;

        public RssRules(boolean addMedia) {
            super("rss/channel/item", true);
            this.addMedia = addMedia;
        }

        void addFieldRules(List<ElementRule<FeedWriter>> list) {
            list.add(field(item + "/title", Items.TITLE));
            list.add(field(item + "/link", Items.LINK));
            list.add(field(item + "/description", Items.DESCRIPTION));
            list.add(field(item + "/pubDate", Items.PUB_DATE));
            list.add(field(item + "/guid", Items.GUID));
            if (addMedia) {
                // image() takes an enclosure with no type or an image type, so an audio enclosure
                // adds no image.
                list.add(image(item + "/enclosure"));
            }
        }
    }

    public static class RdfRules extends RuleSet {
        public RdfRules() {
            // Items are RSS 1.0 item elements directly under rdf:RDF, not inside channel.
            super(RDF + "RDF/" + RSS1 + "item", true);
        }

        void addFieldRules(List<ElementRule<FeedWriter>> list) {
            // An RDF item names itself in rdf:about.
            list.add(new ElementRule<FeedWriter>(item) {
                public void start(XmlPullParser parser, FeedWriter writer) {
                    // Read by namespace, so an about attribute without the RDF namespace is
                    // ignored.
                    String about = parser.getAttributeValue(RDF_NS, "about");
                    if (about != null) {
                        // This runs at the item's start after the item rule that addRules added
                        // for the same element, so startItem has already made the current item.
                        writer.put(Items.GUID, about);
                    }
                }
            });
            list.add(field(item + "/" + RSS1 + "title", Items.TITLE));
            list.add(field(item + "/" + RSS1 + "link", Items.LINK));
            list.add(field(item + "/" + RSS1 + "description", Items.DESCRIPTION));
        }
    }

    /** The Dublin Core date of RDF items. */
    public static class RdfExtraRules extends RuleSet {
        public RdfExtraRules() {
            // With opensItems false, adding this set next to RdfRules does not start a second item
            // per element.
            super(RDF + "RDF/" + RSS1 + "item", false);
        }

        void addFieldRules(List<ElementRule<FeedWriter>> list) {
            list.add(field(item + "/" + DC + "date", Items.PUB_DATE));
        }
    }

    public static class AtomRules extends RuleSet {
        public AtomRules() {
            super(ATOM + "feed/" + ATOM + "entry", true);
        }

        void addFieldRules(List<ElementRule<FeedWriter>> list) {
            list.add(field(item + "/" + ATOM + "title", Items.TITLE));
            list.add(new ElementRule<FeedWriter>(item + "/" + ATOM + "link") {
                public void start(XmlPullParser parser, FeedWriter writer) {
                    String rel = parser.getAttributeValue(null, "rel");
                    String href = parser.getAttributeValue(null, "href");
                    // Only the alternate link, or one without rel, sets LINK: with rel="self" then
                    // rel="alternate", LINK comes from the second.
                    if ((rel == null || rel.equals("alternate")) && href != null) {
                        writer.put(Items.LINK, href);
                    }
                }
            });
            list.add(field(item + "/" + ATOM + "summary", Items.DESCRIPTION));
            // summary and content both feed DESCRIPTION, as published and updated both feed
            // PUB_DATE; in each pair the element earlier in the entry sets the column.
            list.add(field(item + "/" + ATOM + "content", Items.DESCRIPTION));
            list.add(field(item + "/" + ATOM + "published", Items.PUB_DATE));
            list.add(field(item + "/" + ATOM + "updated", Items.PUB_DATE));
            list.add(field(item + "/" + ATOM + "id", Items.GUID));
        }
    }

    /**
     * Adds the rules of ruleSet and, when addMedia, the Media RSS image of its items: media:content
     * and, when thumbnails, media:thumbnail (Flickr's are small squares, so it goes without).
     */
    public void addRules(List<ElementRule<FeedWriter>> list, RuleSet ruleSet, boolean addMedia, boolean thumbnails) {
        // The item rule goes before the field rules: the rules of one element run in list order.
        if (ruleSet.opensItems) {
            // startItem has to come before any field's put, and endItem queues the finished row.
            list.add(new ElementRule<FeedWriter>(ruleSet.item) {
                public void start(XmlPullParser parser, FeedWriter writer) {
                    writer.startItem();
                }

                public void end(FeedWriter writer) {
                    writer.endItem();
                }
            });
            // Media image rules come only with an item-opening set, so a field-only set never adds
            // them a second time.
            if (addMedia) {
                list.add(image(ruleSet.item + "/" + MEDIA + "content"));
                if (thumbnails) {
                    list.add(image(ruleSet.item + "/" + MEDIA + "thumbnail"));
                }
            }
        }
        ruleSet.addFieldRules(list);
    }

    private static ElementRule<FeedWriter> field(String path, String column) {
        return new ElementRule<FeedWriter>(path) {
            // Hands the text the rule receives to put, which ignores empty text and any later
            // value for the column.
            public void text(String text, FeedWriter writer) {
                writer.put(column, text);
            }
        };
    }

    /** The url attribute, unless a type other than an image is given. */
    private static ElementRule<FeedWriter> image(String path) {
        return new ElementRule<FeedWriter>(path) {
            public void start(XmlPullParser parser, FeedWriter writer) {
                String type = parser.getAttributeValue(null, "type");
                String url = parser.getAttributeValue(null, "url");
                // Example: type "image/jpeg" or no type passes, "video/mp4" does not, and an
                // element without url adds nothing.
                if ((type == null || type.startsWith("image/")) && url != null) {
                    writer.putImage(url);
                }
            }
        };
    }
}
