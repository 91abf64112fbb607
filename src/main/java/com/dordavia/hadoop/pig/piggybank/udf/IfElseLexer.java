// Generated from com/dordavia/hadoop/pig/piggybank/udf/IfElse.g4 by ANTLR 4.5.3
package com.dordavia.hadoop.pig.piggybank.udf;
import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.misc.*;

/**
 * Splits text into the token types listed below, driven by the automaton in _serializedATN.
 * IfElseParser matches on these same numbers, so the two classes must agree on them.
 */
@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast"})
public class IfElseLexer extends Lexer {
	static { RuntimeMetaData.checkVersion("4.5.3", RuntimeMetaData.VERSION); }

	// One DFA cache per ATN decision, static so every lexer instance shares what earlier matches
	// learned; it is filled by the static block after _ATN.
	protected static final DFA[] _decisionToDFA;
	// Cache of prediction contexts, shared across all instances alongside _decisionToDFA.
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	// Token type numbers. T__0 to T__10 are the fixed strings in _LITERAL_NAMES at the same index,
	// so T__0=1 is 'declare' and T__10=11 is 'return'; IfElseParser declares the same values.
	public static final int
		T__0=1, T__1=2, T__2=3, T__3=4, T__4=5, T__5=6, T__6=7, T__7=8, T__8=9, 
		T__9=10, T__10=11, DATA_TYPE=12, EQUALITY_OPERATOR=13, LOGICAL_OPERATOR=14, 
		ID=15, LITERAL=16, WS=17;
	// Only the default mode exists, so all rules share one set of lexing rules.
	public static String[] modeNames = {
		"DEFAULT_MODE"
	};

	public static final String[] ruleNames = {
		"T__0", "T__1", "T__2", "T__3", "T__4", "T__5", "T__6", "T__7", "T__8", 
		"T__9", "T__10", "DATA_TYPE", "EQUALITY_OPERATOR", "LOGICAL_OPERATOR", 
		"ID", "LITERAL", "WS"
	};

	// Indexed by token type, with slot 0 unused; entries are null where a type has no fixed text,
	// and the names keep their quotes.
	private static final String[] _LITERAL_NAMES = {
		null, "'declare'", "','", "';'", "':'", "'if'", "'('", "')'", "'{'", "'}'", 
		"'else'", "'return'"
	};
	private static final String[] _SYMBOLIC_NAMES = {
		null, null, null, null, null, null, null, null, null, null, null, null, 
		"DATA_TYPE", "EQUALITY_OPERATOR", "LOGICAL_OPERATOR", "ID", "LITERAL", 
		"WS"
	};
	// Built from both arrays; its highest named type is 17, taken from the longer _SYMBOLIC_NAMES.
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		// Sized by _SYMBOLIC_NAMES, giving 18 slots for types 0 to 17. Each slot takes the literal
		// name, else the symbolic name, else <INVALID>. For example, type 1 gives 'declare', type
		// 12 gives DATA_TYPE and type 0 gives <INVALID>.
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}


	// The simulator shares the static ATN, DFA array and context cache, so creating many lexers
	// does not rebuild the automaton.
	public IfElseLexer(CharStream input) {
		super(input);
		_interp = new LexerATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	@Override
	public String getGrammarFileName() { return "IfElse.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public String[] getModeNames() { return modeNames; }

	@Override
	public ATN getATN() { return _ATN; }

	// Serialized automaton that the runtime rebuilds once at class load; it must stay consistent
	// with the token numbers, rule names and mode names above.
	public static final String _serializedATN =
		"\3\u0430\ud6d1\u8206\uad2d\u4417\uaef1\u8d80\uaadd\2\23\u00a0\b\1\4\2"+
		"\t\2\4\3\t\3\4\4\t\4\4\5\t\5\4\6\t\6\4\7\t\7\4\b\t\b\4\t\t\t\4\n\t\n\4"+
		"\13\t\13\4\f\t\f\4\r\t\r\4\16\t\16\4\17\t\17\4\20\t\20\4\21\t\21\4\22"+
		"\t\22\3\2\3\2\3\2\3\2\3\2\3\2\3\2\3\2\3\3\3\3\3\4\3\4\3\5\3\5\3\6\3\6"+
		"\3\6\3\7\3\7\3\b\3\b\3\t\3\t\3\n\3\n\3\13\3\13\3\13\3\13\3\13\3\f\3\f"+
		"\3\f\3\f\3\f\3\f\3\f\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3"+
		"\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r"+
		"\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\3\r\5\rw\n\r\3\16"+
		"\3\16\3\16\3\16\3\16\3\16\3\16\3\16\3\16\5\16\u0082\n\16\3\17\3\17\3\17"+
		"\3\17\5\17\u0088\n\17\3\20\3\20\7\20\u008c\n\20\f\20\16\20\u008f\13\20"+
		"\3\21\3\21\7\21\u0093\n\21\f\21\16\21\u0096\13\21\3\21\3\21\3\22\6\22"+
		"\u009b\n\22\r\22\16\22\u009c\3\22\3\22\2\2\23\3\3\5\4\7\5\t\6\13\7\r\b"+
		"\17\t\21\n\23\13\25\f\27\r\31\16\33\17\35\20\37\21!\22#\23\3\2\7\4\2>"+
		">@@\5\2C\\aac|\6\2\62;C\\aac|\3\2^_\5\2\13\f\17\17\"\"\u00ae\2\3\3\2\2"+
		"\2\2\5\3\2\2\2\2\7\3\2\2\2\2\t\3\2\2\2\2\13\3\2\2\2\2\r\3\2\2\2\2\17\3"+
		"\2\2\2\2\21\3\2\2\2\2\23\3\2\2\2\2\25\3\2\2\2\2\27\3\2\2\2\2\31\3\2\2"+
		"\2\2\33\3\2\2\2\2\35\3\2\2\2\2\37\3\2\2\2\2!\3\2\2\2\2#\3\2\2\2\3%\3\2"+
		"\2\2\5-\3\2\2\2\7/\3\2\2\2\t\61\3\2\2\2\13\63\3\2\2\2\r\66\3\2\2\2\17"+
		"8\3\2\2\2\21:\3\2\2\2\23<\3\2\2\2\25>\3\2\2\2\27C\3\2\2\2\31v\3\2\2\2"+
		"\33\u0081\3\2\2\2\35\u0087\3\2\2\2\37\u0089\3\2\2\2!\u0090\3\2\2\2#\u009a"+
		"\3\2\2\2%&\7f\2\2&\'\7g\2\2\'(\7e\2\2()\7n\2\2)*\7c\2\2*+\7t\2\2+,\7g"+
		"\2\2,\4\3\2\2\2-.\7.\2\2.\6\3\2\2\2/\60\7=\2\2\60\b\3\2\2\2\61\62\7<\2"+
		"\2\62\n\3\2\2\2\63\64\7k\2\2\64\65\7h\2\2\65\f\3\2\2\2\66\67\7*\2\2\67"+
		"\16\3\2\2\289\7+\2\29\20\3\2\2\2:;\7}\2\2;\22\3\2\2\2<=\7\177\2\2=\24"+
		"\3\2\2\2>?\7g\2\2?@\7n\2\2@A\7u\2\2AB\7g\2\2B\26\3\2\2\2CD\7t\2\2DE\7"+
		"g\2\2EF\7v\2\2FG\7w\2\2GH\7t\2\2HI\7p\2\2I\30\3\2\2\2JK\7k\2\2KL\7p\2"+
		"\2Lw\7v\2\2MN\7n\2\2NO\7q\2\2OP\7p\2\2Pw\7i\2\2QR\7h\2\2RS\7n\2\2ST\7"+
		"q\2\2TU\7c\2\2Uw\7v\2\2VW\7f\2\2WX\7q\2\2XY\7w\2\2YZ\7d\2\2Z[\7n\2\2["+
		"w\7g\2\2\\]\7e\2\2]^\7j\2\2^_\7c\2\2_`\7t\2\2`a\7c\2\2ab\7t\2\2bc\7t\2"+
		"\2cd\7c\2\2dw\7{\2\2ef\7d\2\2fg\7{\2\2gh\7v\2\2hi\7g\2\2ij\7c\2\2jk\7"+
		"t\2\2kl\7t\2\2lm\7c\2\2mw\7{\2\2no\7v\2\2op\7w\2\2pq\7r\2\2qr\7n\2\2r"+
		"w\7g\2\2st\7d\2\2tu\7c\2\2uw\7i\2\2vJ\3\2\2\2vM\3\2\2\2vQ\3\2\2\2vV\3"+
		"\2\2\2v\\\3\2\2\2ve\3\2\2\2vn\3\2\2\2vs\3\2\2\2w\32\3\2\2\2xy\7?\2\2y"+
		"\u0082\7?\2\2z{\7#\2\2{\u0082\7?\2\2|}\7>\2\2}\u0082\7?\2\2~\177\7@\2"+
		"\2\177\u0082\7?\2\2\u0080\u0082\t\2\2\2\u0081x\3\2\2\2\u0081z\3\2\2\2"+
		"\u0081|\3\2\2\2\u0081~\3\2\2\2\u0081\u0080\3\2\2\2\u0082\34\3\2\2\2\u0083"+
		"\u0084\7(\2\2\u0084\u0088\7(\2\2\u0085\u0086\7~\2\2\u0086\u0088\7~\2\2"+
		"\u0087\u0083\3\2\2\2\u0087\u0085\3\2\2\2\u0088\36\3\2\2\2\u0089\u008d"+
		"\t\3\2\2\u008a\u008c\t\4\2\2\u008b\u008a\3\2\2\2\u008c\u008f\3\2\2\2\u008d"+
		"\u008b\3\2\2\2\u008d\u008e\3\2\2\2\u008e \3\2\2\2\u008f\u008d\3\2\2\2"+
		"\u0090\u0094\7]\2\2\u0091\u0093\n\5\2\2\u0092\u0091\3\2\2\2\u0093\u0096"+
		"\3\2\2\2\u0094\u0092\3\2\2\2\u0094\u0095\3\2\2\2\u0095\u0097\3\2\2\2\u0096"+
		"\u0094\3\2\2\2\u0097\u0098\7_\2\2\u0098\"\3\2\2\2\u0099\u009b\t\6\2\2"+
		"\u009a\u0099\3\2\2\2\u009b\u009c\3\2\2\2\u009c\u009a\3\2\2\2\u009c\u009d"+
		"\3\2\2\2\u009d\u009e\3\2\2\2\u009e\u009f\b\22\2\2\u009f$\3\2\2\2\t\2v"+
		"\u0081\u0087\u008d\u0094\u009c\3\b\2\2";
	// Static fields initialize in text order, so _ATN is built here before the block below reads
	// its decision states, and after the version check at the top of the class.
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		// One DFA per decision state, each keyed by its decision number i.
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}
