/*
 * Stand-in for cb2xml's lexer (cb2xml is served by no registry here), written from what
 * Cobol2XMLCopyBookProvider and the other stand-in classes call.
 */
package net.sf.cb2xml.sablecc.lexer;

import java.io.IOException;
import java.io.PushbackReader;

/**
 * Splits copybook text into words. A period followed by white space or the end of the text is a
 * word of its own, ".", that ends an entry; a quoted literal is one word; a line whose first
 * non-blank character is '*' is a comment and is skipped.
 */
public class Lexer {
    private final PushbackReader in;
    private boolean lineStart = true;

    public Lexer(PushbackReader in) {
        this.in = in;
    }

    /** Returns the next word, or null at the end of the text. */
    public String next() throws IOException {
        int c = skipBlanksAndComments();
        if (c == -1) {
            return null;
        }
        StringBuilder word = new StringBuilder();
        if (c == '\'' || c == '"') {
            int quote = c;
            word.append((char) c);
            while ((c = in.read()) != -1 && c != '\n') {
                word.append((char) c);
                if (c == quote) {
                    return word.toString();
                }
            }
            throw new IllegalArgumentException("Unterminated literal " + word);
        }
        while (c != -1 && !Character.isWhitespace(c)) {
            if (c == '.') {
                int after = in.read();
                if (after == -1 || Character.isWhitespace(after)) {
                    if (after != -1) {
                        in.unread(after);
                    }
                    if (word.length() == 0) {
                        return ".";
                    }
                    in.unread(c);
                    return word.toString();
                }
                in.unread(after);
            }
            word.append((char) c);
            c = in.read();
        }
        if (c != -1) {
            in.unread(c);
        }
        return word.toString();
    }

    private int skipBlanksAndComments() throws IOException {
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                lineStart = true;
            } else if (lineStart && c == '*') {
                while ((c = in.read()) != -1 && c != '\n') {
                }
                lineStart = true;
            } else if (!Character.isWhitespace(c)) {
                lineStart = false;
                return c;
            }
        }
        return -1;
    }
}
