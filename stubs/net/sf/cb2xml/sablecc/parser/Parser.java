/*
 * Stand-in for cb2xml's parser (cb2xml is served by no registry here), written from what
 * Cobol2XMLCopyBookProvider and the other stand-in classes call.
 */
package net.sf.cb2xml.sablecc.parser;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.sf.cb2xml.sablecc.lexer.Lexer;
import net.sf.cb2xml.sablecc.node.Start;

/**
 * Reads data entries: a level number, a name, then optional PIC/PICTURE [IS] picture,
 * [USAGE [IS]] usage and VALUE [IS] literal clauses, and a closing period. Anything else fails
 * with an IllegalArgumentException.
 */
public class Parser {
    private static final List<String> USAGES = Arrays.asList("DISPLAY", "COMP", "COMPUTATIONAL", "BINARY",
            "COMP-3", "COMPUTATIONAL-3", "PACKED-DECIMAL", "COMP-5", "COMPUTATIONAL-5");

    private final Lexer lexer;

    public Parser(Lexer lexer) {
        this.lexer = lexer;
    }

    public Start parse() throws IOException {
        Start start = new Start();
        String word;
        while ((word = lexer.next()) != null) {
            Start.Entry entry = new Start.Entry();
            if (!word.matches("\\d{1,2}")) {
                throw new IllegalArgumentException("Level number expected but found " + word);
            }
            entry.level = Integer.parseInt(word);
            entry.name = expect("name");
            while (!".".equals(word = expect("clause or '.'"))) {
                String upper = word.toUpperCase();
                if (upper.equals("PIC") || upper.equals("PICTURE")) {
                    entry.picture = skipIs(expect("picture"));
                } else if (upper.equals("USAGE")) {
                    entry.usage = usage(skipIs(expect("usage")));
                } else if (upper.equals("VALUE")) {
                    skipIs(expect("value"));
                } else {
                    entry.usage = usage(word);
                }
            }
            start.getEntries().add(entry);
        }
        return start;
    }

    private String usage(String word) {
        if (!USAGES.contains(word.toUpperCase())) {
            throw new IllegalArgumentException("Unsupported clause " + word);
        }
        return word.toUpperCase();
    }

    private String skipIs(String word) throws IOException {
        return "IS".equalsIgnoreCase(word) ? expect("word after IS") : word;
    }

    private String expect(String what) throws IOException {
        String word = lexer.next();
        if (word == null) {
            throw new IllegalArgumentException(what + " expected but the copybook ended");
        }
        return word;
    }
}
