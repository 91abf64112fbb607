/*
 * Stand-in for cb2xml's parse tree root (cb2xml is served by no registry here), written from
 * what Cobol2XMLCopyBookProvider and the other stand-in classes call.
 */
package net.sf.cb2xml.sablecc.node;

import java.util.ArrayList;
import java.util.List;

import net.sf.cb2xml.CopyBookAnalyzer;

/**
 * The data entries of a copybook in the order they were written.
 */
public class Start {

    /** One data entry: level, name, and the PICTURE and USAGE words as written (null if absent). */
    public static class Entry {
        public int level;
        public String name;
        public String picture;
        public String usage;
    }

    private final List<Entry> entries = new ArrayList<Entry>();

    public List<Entry> getEntries() {
        return entries;
    }

    public void apply(CopyBookAnalyzer analyzer) {
        analyzer.caseStart(this);
    }
}
