/*
 * Stand-in for cb2xml's copybook analyzer (cb2xml is served by no registry here), written from
 * what Cobol2XMLCopyBookProvider calls.
 */
package net.sf.cb2xml;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.cb2xml.sablecc.node.Start;
import net.sf.cb2xml.sablecc.parser.Parser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Lays the parsed entries out as an XML document: a copybook root holding the items, each item
 * nested in the nearest earlier one of a lower level. An item has name, level, position (1-based,
 * back to back) and storage-length; an elementary one also picture, display-length, numeric,
 * signed, scale and, unless it is DISPLAY, usage. A group's lengths are the sums of its items'.
 */
public class CopyBookAnalyzer {
    private static final Pattern REPEAT = Pattern.compile("(.)\\((\\d+)\\)");

    private final String copyBookName;
    private Document document;

    /** The parser is not needed here: the entries come with the tree handed to caseStart. */
    public CopyBookAnalyzer(String copyBookName, Parser parser) {
        this.copyBookName = copyBookName;
    }

    public Document getDocument() {
        return document;
    }

    public void caseStart(Start start) {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        Element root = document.createElement("copybook");
        root.setAttribute("filename", copyBookName);
        document.appendChild(root);

        Deque<Element> open = new ArrayDeque<Element>();
        int position = 1;
        for (Start.Entry entry : start.getEntries()) {
            while (!open.isEmpty() && level(open.peek()) >= entry.level) {
                close(open.pop());
            }
            Element item = document.createElement("item");
            item.setAttribute("level", String.format("%02d", entry.level));
            item.setAttribute("name", entry.name);
            item.setAttribute("position", String.valueOf(position));
            (open.isEmpty() ? root : open.peek()).appendChild(item);
            if (entry.picture == null) {
                open.push(item);
            } else {
                position += describe(item, entry);
            }
        }
        while (!open.isEmpty()) {
            close(open.pop());
        }
    }

    /** Sets the attributes of an elementary item and returns its storage length. */
    private int describe(Element item, Start.Entry entry) {
        String picture = entry.picture.toUpperCase();
        Matcher repeat = REPEAT.matcher(picture);
        StringBuffer expanded = new StringBuffer();
        while (repeat.find()) {
            repeat.appendReplacement(expanded, new String(new char[Integer.parseInt(repeat.group(2))])
                    .replace('\0', repeat.group(1).charAt(0)));
        }
        repeat.appendTail(expanded);
        String symbols = expanded.toString();
        int point = symbols.indexOf('V');
        String digits = symbols.replace("S", "").replace("V", "");
        int displayLength = digits.length();

        String usage = null;
        int storageLength = displayLength;
        if (entry.usage != null && entry.usage.matches("COMP-3|COMPUTATIONAL-3|PACKED-DECIMAL")) {
            usage = "computational-3";
            storageLength = displayLength / 2 + 1;
        } else if (entry.usage != null && !entry.usage.equals("DISPLAY")) {
            usage = entry.usage.endsWith("5") ? "computational-5" : "computational";
            storageLength = displayLength <= 4 ? 2 : displayLength <= 9 ? 4 : 8;
        }

        item.setAttribute("picture", entry.picture);
        item.setAttribute("display-length", String.valueOf(displayLength));
        item.setAttribute("storage-length", String.valueOf(storageLength));
        item.setAttribute("numeric", String.valueOf(digits.matches("9+")));
        item.setAttribute("signed", String.valueOf(symbols.startsWith("S")));
        item.setAttribute("scale", String.valueOf(point < 0 ? 0 : symbols.length() - point - 1));
        if (usage != null) {
            item.setAttribute("usage", usage);
        }
        return storageLength;
    }

    /** A group's lengths are the sums of those of the items it holds. */
    private void close(Element group) {
        int displayLength = 0;
        int storageLength = 0;
        for (org.w3c.dom.Node child = group.getFirstChild(); child != null; child = child.getNextSibling()) {
            displayLength += Integer.parseInt(((Element) child).getAttribute("display-length"));
            storageLength += Integer.parseInt(((Element) child).getAttribute("storage-length"));
        }
        group.setAttribute("display-length", String.valueOf(displayLength));
        group.setAttribute("storage-length", String.valueOf(storageLength));
    }

    private int level(Element item) {
        return Integer.parseInt(item.getAttribute("level"));
    }
}
