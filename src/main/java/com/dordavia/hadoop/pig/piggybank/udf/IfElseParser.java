// Generated from com/dordavia/hadoop/pig/piggybank/udf/IfElse.g4 by ANTLR 4.5.3
package com.dordavia.hadoop.pig.piggybank.udf;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

/**
 * Recursive-descent parser over IfElseLexer tokens: each rule method builds one context node and
 * calls the methods of its sub-rules. ifElseStatement is the entry point and requires the input to
 * be used up to EOF.
 */
@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast"})
public class IfElseParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.5.3", RuntimeMetaData.VERSION); }

	// Same per-decision DFA caching as the lexer, shared by all parser instances.
	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	// Must keep the same numbers as IfElseLexer, since match compares token types from that lexer
	// against these constants.
	public static final int
		T__0=1, T__1=2, T__2=3, T__3=4, T__4=5, T__5=6, T__6=7, T__7=8, T__8=9, 
		T__9=10, T__10=11, DATA_TYPE=12, EQUALITY_OPERATOR=13, LOGICAL_OPERATOR=14, 
		ID=15, LITERAL=16, WS=17;
	// Rule indexes, passed to enterRule and returned by each context's getRuleIndex; they also
	// index ruleNames.
	public static final int
		RULE_ifElseStatement = 0, RULE_declareStatements = 1, RULE_declareStatement = 2, 
		RULE_ifStatement = 3, RULE_ifBlock = 4, RULE_elseIfStatement = 5, RULE_elseStatement = 6, 
		RULE_ifOrReturnBlock = 7, RULE_returnStatement = 8, RULE_expression = 9, 
		RULE_bracketedExpression = 10, RULE_baseExpression = 11, RULE_fieldFormat = 12;
	public static final String[] ruleNames = {
		"ifElseStatement", "declareStatements", "declareStatement", "ifStatement", 
		"ifBlock", "elseIfStatement", "elseStatement", "ifOrReturnBlock", "returnStatement", 
		"expression", "bracketedExpression", "baseExpression", "fieldFormat"
	};

	// Identical to the lexer's arrays, so token names read the same in both classes.
	private static final String[] _LITERAL_NAMES = {
		null, "'declare'", "','", "';'", "':'", "'if'", "'('", "')'", "'{'", "'}'", 
		"'else'", "'return'"
	};
	private static final String[] _SYMBOLIC_NAMES = {
		null, null, null, null, null, null, null, null, null, null, null, null, 
		"DATA_TYPE", "EQUALITY_OPERATOR", "LOGICAL_OPERATOR", "ID", "LITERAL", 
		"WS"
	};
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		// Same naming as in IfElseLexer: the literal name first, then the symbolic name, then
		// <INVALID>.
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

	@Override
	public String getGrammarFileName() { return "IfElse.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }

	// The simulator reuses the static ATN, DFA array and context cache, so each new parser is
	// cheap to create.
	public IfElseParser(TokenStream input) {
		super(input);
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}
	// Root node: declareStatements() and ifStatement() return the single child of that type, or
	// null if error recovery left it out.
	public static class IfElseStatementContext extends ParserRuleContext {
		public DeclareStatementsContext declareStatements() {
			return getRuleContext(DeclareStatementsContext.class,0);
		}
		public IfStatementContext ifStatement() {
			return getRuleContext(IfStatementContext.class,0);
		}
		public TerminalNode EOF() { return getToken(IfElseParser.EOF, 0); }
		/**
		 * parent and invokingState come from the calling rule's _ctx and current state, which
		 * links the node into the tree.
		 */
		public IfElseStatementContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_ifElseStatement; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			// Listeners of any other type are ignored here, so only IfElseListener implementations
			// get rule-specific callbacks during a tree walk.
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterIfElseStatement(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitIfElseStatement(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			// An IfElseVisitor gets the rule-specific call, while any other visitor just visits
			// the children; every context class below repeats this dispatch.
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitIfElseStatement(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: a declare list, one if statement, then EOF, so any tokens after the final
	// else block are reported as an error.
	public final IfElseStatementContext ifElseStatement() throws RecognitionException {
		IfElseStatementContext _localctx = new IfElseStatementContext(_ctx, getState());
		// Pushes the new context as _ctx; the middle argument is the rule's start state in the ATN
		// and the last is the rule index.
		enterRule(_localctx, 0, RULE_ifElseStatement);
		try {
			// enterOuterAlt records which alternative was taken; every rule here has a single
			// alternative except ifOrReturnBlock.
			enterOuterAlt(_localctx, 1);
			{
			// setState records the ATN state reached, which the error strategy uses to work out
			// the expected tokens when a match fails.
			setState(26);
			declareStatements();
			setState(27);
			ifStatement();
			setState(28);
			match(EOF);
			}
		}
		catch (RecognitionException re) {
			// With the default error strategy, errors do not propagate. The exception is kept on
			// the context, reported and recovered from, and the partly built context is still
			// returned, so callers must check for errors themselves.
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			// Runs on success and on failure, popping _ctx back to the parent so later rules
			// attach to the right node.
			exitRule();
		}
		return _localctx;
	}

	public static class DeclareStatementsContext extends ParserRuleContext {
		/**
		 * All declareStatement children in order; declareStatement(i) returns the i-th one, or
		 * null past the end.
		 */
		public List<DeclareStatementContext> declareStatement() {
			return getRuleContexts(DeclareStatementContext.class);
		}
		public DeclareStatementContext declareStatement(int i) {
			return getRuleContext(DeclareStatementContext.class,i);
		}
		public DeclareStatementsContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_declareStatements; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterDeclareStatements(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitDeclareStatements(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitDeclareStatements(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: 'declare' declareStatement (',' declareStatement)* ';', so at least one
	// declaration is required.
	public final DeclareStatementsContext declareStatements() throws RecognitionException {
		DeclareStatementsContext _localctx = new DeclareStatementsContext(_ctx, getState());
		enterRule(_localctx, 2, RULE_declareStatements);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(30);
			// T__0 is 'declare', the fixed first token.
			match(T__0);
			setState(31);
			declareStatement();
			setState(36);
			// sync lets the error strategy report or skip stray tokens before the loop decides on
			// the next token.
			_errHandler.sync(this);
			_la = _input.LA(1);
			// Repeats while the next token is ','. For 'declare' ID ',' ID ':' DATA_TYPE ';' the
			// loop runs once and the node gets two declareStatement children.
			while (_la==T__1) {
				{
				{
				setState(32);
				match(T__1);
				setState(33);
				// Each pass consumes one ',' and one declaration, and nothing here checks names,
				// so duplicate names are accepted at parse time.
				declareStatement();
				}
				}
				setState(38);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(39);
			// The list must end with ';'; a missing one fails here and triggers recovery in the
			// catch below.
			match(T__2);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class DeclareStatementContext extends ParserRuleContext {
		public TerminalNode ID() { return getToken(IfElseParser.ID, 0); }
		/**
		 * Null when the declaration has no ':' type part.
		 */
		public TerminalNode DATA_TYPE() { return getToken(IfElseParser.DATA_TYPE, 0); }
		public DeclareStatementContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_declareStatement; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterDeclareStatement(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitDeclareStatement(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitDeclareStatement(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: ID, optionally followed by ':' DATA_TYPE.
	public final DeclareStatementContext declareStatement() throws RecognitionException {
		DeclareStatementContext _localctx = new DeclareStatementContext(_ctx, getState());
		enterRule(_localctx, 4, RULE_declareStatement);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(41);
			match(ID);
			setState(44);
			_la = _input.LA(1);
			// One token of lookahead decides: the type part is parsed only when the next token is
			// ':' (T__3), and a ',' or ';' ends the declaration untyped.
			if (_la==T__3) {
				{
				setState(42);
				match(T__3);
				setState(43);
				match(DATA_TYPE);
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class IfStatementContext extends ParserRuleContext {
		public IfBlockContext ifBlock() {
			return getRuleContext(IfBlockContext.class,0);
		}
		/**
		 * The single trailing else; elseIfStatement() lists the else-if branches in source order
		 * and is empty when there are none.
		 */
		public ElseStatementContext elseStatement() {
			return getRuleContext(ElseStatementContext.class,0);
		}
		public List<ElseIfStatementContext> elseIfStatement() {
			return getRuleContexts(ElseIfStatementContext.class);
		}
		public ElseIfStatementContext elseIfStatement(int i) {
			return getRuleContext(ElseIfStatementContext.class,i);
		}
		public IfStatementContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_ifStatement; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterIfStatement(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitIfStatement(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitIfStatement(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: 'if' ifBlock elseIfStatement* elseStatement, so every if chain, nested ones
	// included, must end in a plain else.
	public final IfStatementContext ifStatement() throws RecognitionException {
		IfStatementContext _localctx = new IfStatementContext(_ctx, getState());
		enterRule(_localctx, 6, RULE_ifStatement);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(46);
			match(T__4);
			setState(47);
			ifBlock();
			setState(51);
			_errHandler.sync(this);
			// An else-if and the final else both start with 'else', so one token cannot decide.
			// adaptivePredict at decision 2 looks further ahead and returns 1 when 'if' follows
			// and 2, which ends the loop, when '{' follows.
			_alt = getInterpreter().adaptivePredict(_input,2,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(48);
					// Each predicted else-if becomes the next ElseIfStatementContext child,
					// keeping source order.
					elseIfStatement();
					}
					} 
				}
				setState(53);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,2,_ctx);
			}
			setState(54);
			// Mandatory, so input that ends after an else-if block fails to match 'else' here.
			elseStatement();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	// expression() is the condition inside the parentheses and ifOrReturnBlock() is the body
	// inside the braces.
	public static class IfBlockContext extends ParserRuleContext {
		public ExpressionContext expression() {
			return getRuleContext(ExpressionContext.class,0);
		}
		public IfOrReturnBlockContext ifOrReturnBlock() {
			return getRuleContext(IfOrReturnBlockContext.class,0);
		}
		public IfBlockContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_ifBlock; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterIfBlock(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitIfBlock(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitIfBlock(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: '(' expression ')' '{' ifOrReturnBlock '}'. The leading 'if' is matched by
	// the caller, either ifStatement or elseIfStatement.
	public final IfBlockContext ifBlock() throws RecognitionException {
		IfBlockContext _localctx = new IfBlockContext(_ctx, getState());
		enterRule(_localctx, 8, RULE_ifBlock);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(56);
			// Literal tokens in this rule: '(' is T__5, ')' is T__6, '{' is T__7 and '}' is T__8.
			match(T__5);
			setState(57);
			expression();
			setState(58);
			match(T__6);
			setState(59);
			match(T__7);
			setState(60);
			// Recursion point: the body may itself be another if chain, so nesting depth is
			// limited only by the call stack.
			ifOrReturnBlock();
			setState(61);
			match(T__8);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ElseIfStatementContext extends ParserRuleContext {
		public IfBlockContext ifBlock() {
			return getRuleContext(IfBlockContext.class,0);
		}
		public ElseIfStatementContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_elseIfStatement; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterElseIfStatement(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitElseIfStatement(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitElseIfStatement(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: 'else' 'if' ifBlock, reusing ifBlock for the condition and the body.
	public final ElseIfStatementContext elseIfStatement() throws RecognitionException {
		ElseIfStatementContext _localctx = new ElseIfStatementContext(_ctx, getState());
		enterRule(_localctx, 10, RULE_elseIfStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(63);
			// 'else' (T__9) then 'if' (T__4).
			match(T__9);
			setState(64);
			match(T__4);
			setState(65);
			ifBlock();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ElseStatementContext extends ParserRuleContext {
		public IfOrReturnBlockContext ifOrReturnBlock() {
			return getRuleContext(IfOrReturnBlockContext.class,0);
		}
		public ElseStatementContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_elseStatement; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterElseStatement(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitElseStatement(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitElseStatement(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: 'else' '{' ifOrReturnBlock '}', a body with no condition.
	public final ElseStatementContext elseStatement() throws RecognitionException {
		ElseStatementContext _localctx = new ElseStatementContext(_ctx, getState());
		enterRule(_localctx, 12, RULE_elseStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(67);
			// T__9 is 'else'; the '{' after it is what sets this rule apart from elseIfStatement.
			match(T__9);
			setState(68);
			match(T__7);
			setState(69);
			ifOrReturnBlock();
			setState(70);
			match(T__8);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class IfOrReturnBlockContext extends ParserRuleContext {
		/**
		 * After a clean parse exactly one of ifStatement() and returnStatement() is non-null.
		 */
		public IfStatementContext ifStatement() {
			return getRuleContext(IfStatementContext.class,0);
		}
		public ReturnStatementContext returnStatement() {
			return getRuleContext(ReturnStatementContext.class,0);
		}
		public IfOrReturnBlockContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_ifOrReturnBlock; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterIfOrReturnBlock(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitIfOrReturnBlock(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitIfOrReturnBlock(this);
			else return visitor.visitChildren(this);
		}
	}

	// Body of a branch: either a nested if chain or a return, chosen by the next token alone, so a
	// body cannot hold several statements.
	public final IfOrReturnBlockContext ifOrReturnBlock() throws RecognitionException {
		IfOrReturnBlockContext _localctx = new IfOrReturnBlockContext(_ctx, getState());
		enterRule(_localctx, 14, RULE_ifOrReturnBlock);
		try {
			setState(74);
			// 'if' (T__4) selects the nested ifStatement and 'return' (T__10) selects
			// returnStatement. Any other token throws NoViableAltException, which the catch below
			// reports and recovers from.
			switch (_input.LA(1)) {
			case T__4:
				enterOuterAlt(_localctx, 1);
				{
				setState(72);
				ifStatement();
				}
				break;
			case T__10:
				enterOuterAlt(_localctx, 2);
				{
				setState(73);
				// The return path ends the recursion, so every leaf of a chain is a return.
				returnStatement();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ReturnStatementContext extends ParserRuleContext {
		public FieldFormatContext fieldFormat() {
			return getRuleContext(FieldFormatContext.class,0);
		}
		public ReturnStatementContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_returnStatement; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterReturnStatement(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitReturnStatement(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitReturnStatement(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: 'return' fieldFormat ';'.
	public final ReturnStatementContext returnStatement() throws RecognitionException {
		ReturnStatementContext _localctx = new ReturnStatementContext(_ctx, getState());
		enterRule(_localctx, 16, RULE_returnStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(76);
			match(T__10);
			setState(77);
			// The returned value is one ID or LITERAL; no comparison or logical expression is
			// allowed here.
			fieldFormat();
			setState(78);
			match(T__2);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class ExpressionContext extends ParserRuleContext {
		/**
		 * Operands come back grouped by type, so bracketedExpression(0) and baseExpression(0) say
		 * nothing about which came first. Walk the children to see operands and LOGICAL_OPERATOR
		 * tokens in source order.
		 */
		public List<BracketedExpressionContext> bracketedExpression() {
			return getRuleContexts(BracketedExpressionContext.class);
		}
		public BracketedExpressionContext bracketedExpression(int i) {
			return getRuleContext(BracketedExpressionContext.class,i);
		}
		public List<BaseExpressionContext> baseExpression() {
			return getRuleContexts(BaseExpressionContext.class);
		}
		public BaseExpressionContext baseExpression(int i) {
			return getRuleContext(BaseExpressionContext.class,i);
		}
		/**
		 * One LOGICAL_OPERATOR per join, so after a clean parse there is one fewer than the number
		 * of operands.
		 */
		public List<TerminalNode> LOGICAL_OPERATOR() { return getTokens(IfElseParser.LOGICAL_OPERATOR); }
		public TerminalNode LOGICAL_OPERATOR(int i) {
			return getToken(IfElseParser.LOGICAL_OPERATOR, i);
		}
		public ExpressionContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_expression; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterExpression(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitExpression(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitExpression(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: an operand, then any number of LOGICAL_OPERATOR operand pairs. All are kept
	// as siblings of one node with no precedence among the operators, so grouping exists only
	// through brackets.
	public final ExpressionContext expression() throws RecognitionException {
		ExpressionContext _localctx = new ExpressionContext(_ctx, getState());
		enterRule(_localctx, 18, RULE_expression);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(82);
			// '(' (T__5) starts a bracketed operand and ID or LITERAL starts a comparison; any
			// other token throws NoViableAltException.
			switch (_input.LA(1)) {
			case T__5:
				{
				setState(80);
				bracketedExpression();
				}
				break;
			case ID:
			case LITERAL:
				{
				setState(81);
				baseExpression();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			setState(91);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// For ID EQUALITY_OPERATOR LITERAL LOGICAL_OPERATOR '(' ID EQUALITY_OPERATOR ID ')'
			// the loop runs once, giving the children baseExpression, LOGICAL_OPERATOR,
			// bracketedExpression.
			while (_la==LOGICAL_OPERATOR) {
				{
				{
				setState(84);
				match(LOGICAL_OPERATOR);
				setState(87);
				// The same choice as for the first operand, made again after each operator.
				switch (_input.LA(1)) {
				case T__5:
					{
					setState(85);
					bracketedExpression();
					}
					break;
				case ID:
				case LITERAL:
					{
					setState(86);
					baseExpression();
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				}
				}
				// After each operator and operand the lookahead is checked again, so chains of any
				// length are built.
				setState(93);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class BracketedExpressionContext extends ParserRuleContext {
		public ExpressionContext expression() {
			return getRuleContext(ExpressionContext.class,0);
		}
		public BracketedExpressionContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_bracketedExpression; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterBracketedExpression(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitBracketedExpression(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitBracketedExpression(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: '(' expression ')', recursing into expression so brackets can nest to any
	// depth.
	public final BracketedExpressionContext bracketedExpression() throws RecognitionException {
		BracketedExpressionContext _localctx = new BracketedExpressionContext(_ctx, getState());
		enterRule(_localctx, 20, RULE_bracketedExpression);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(94);
			match(T__5);
			setState(95);
			expression();
			setState(96);
			match(T__6);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class BaseExpressionContext extends ParserRuleContext {
		public List<FieldFormatContext> fieldFormat() {
			return getRuleContexts(FieldFormatContext.class);
		}
		/**
		 * fieldFormat(0) is the left side and fieldFormat(1) the right side of the single
		 * comparison.
		 */
		public FieldFormatContext fieldFormat(int i) {
			return getRuleContext(FieldFormatContext.class,i);
		}
		public TerminalNode EQUALITY_OPERATOR() { return getToken(IfElseParser.EQUALITY_OPERATOR, 0); }
		public BaseExpressionContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_baseExpression; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterBaseExpression(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitBaseExpression(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitBaseExpression(this);
			else return visitor.visitChildren(this);
		}
	}

	// Grammar shape: fieldFormat EQUALITY_OPERATOR fieldFormat. A bare ID or LITERAL is not an
	// expression on its own, so each operand joined by LOGICAL_OPERATOR must be a comparison or a
	// bracketed expression.
	public final BaseExpressionContext baseExpression() throws RecognitionException {
		BaseExpressionContext _localctx = new BaseExpressionContext(_ctx, getState());
		enterRule(_localctx, 22, RULE_baseExpression);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(98);
			fieldFormat();
			setState(99);
			match(EQUALITY_OPERATOR);
			setState(100);
			// Both sides use fieldFormat, so an ID may be compared with an ID or a LITERAL, in
			// either order.
			fieldFormat();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static class FieldFormatContext extends ParserRuleContext {
		/**
		 * After a clean parse exactly one of ID() and LITERAL() is non-null.
		 */
		public TerminalNode ID() { return getToken(IfElseParser.ID, 0); }
		public TerminalNode LITERAL() { return getToken(IfElseParser.LITERAL, 0); }
		public FieldFormatContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_fieldFormat; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).enterFieldFormat(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof IfElseListener ) ((IfElseListener)listener).exitFieldFormat(this);
		}
		@Override
		public <T> T accept(ParseTreeVisitor<? extends T> visitor) {
			if ( visitor instanceof IfElseVisitor ) return ((IfElseVisitor<? extends T>)visitor).visitFieldFormat(this);
			else return visitor.visitChildren(this);
		}
	}

	// Single-token rule that accepts ID or LITERAL and has no nested rule.
	public final FieldFormatContext fieldFormat() throws RecognitionException {
		FieldFormatContext _localctx = new FieldFormatContext(_ctx, getState());
		enterRule(_localctx, 24, RULE_fieldFormat);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(102);
			_la = _input.LA(1);
			// recoverInline may insert or drop a token to carry on, or it may throw, which the
			// catch below handles.
			if ( !(_la==ID || _la==LITERAL) ) {
			_errHandler.recoverInline(this);
			} else {
				// consume adds the matched token to this context as a terminal child.
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	// Serialized automaton for the parser, rebuilt into _ATN at class load. The setState numbers
	// and the decision number passed to adaptivePredict refer to states in it.
	public static final String _serializedATN =
		"\3\u0430\ud6d1\u8206\uad2d\u4417\uaef1\u8d80\uaadd\3\23k\4\2\t\2\4\3\t"+
		"\3\4\4\t\4\4\5\t\5\4\6\t\6\4\7\t\7\4\b\t\b\4\t\t\t\4\n\t\n\4\13\t\13\4"+
		"\f\t\f\4\r\t\r\4\16\t\16\3\2\3\2\3\2\3\2\3\3\3\3\3\3\3\3\7\3%\n\3\f\3"+
		"\16\3(\13\3\3\3\3\3\3\4\3\4\3\4\5\4/\n\4\3\5\3\5\3\5\7\5\64\n\5\f\5\16"+
		"\5\67\13\5\3\5\3\5\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\7\3\7\3\7\3\7\3\b\3\b"+
		"\3\b\3\b\3\b\3\t\3\t\5\tM\n\t\3\n\3\n\3\n\3\n\3\13\3\13\5\13U\n\13\3\13"+
		"\3\13\3\13\5\13Z\n\13\7\13\\\n\13\f\13\16\13_\13\13\3\f\3\f\3\f\3\f\3"+
		"\r\3\r\3\r\3\r\3\16\3\16\3\16\2\2\17\2\4\6\b\n\f\16\20\22\24\26\30\32"+
		"\2\3\3\2\21\22d\2\34\3\2\2\2\4 \3\2\2\2\6+\3\2\2\2\b\60\3\2\2\2\n:\3\2"+
		"\2\2\fA\3\2\2\2\16E\3\2\2\2\20L\3\2\2\2\22N\3\2\2\2\24T\3\2\2\2\26`\3"+
		"\2\2\2\30d\3\2\2\2\32h\3\2\2\2\34\35\5\4\3\2\35\36\5\b\5\2\36\37\7\2\2"+
		"\3\37\3\3\2\2\2 !\7\3\2\2!&\5\6\4\2\"#\7\4\2\2#%\5\6\4\2$\"\3\2\2\2%("+
		"\3\2\2\2&$\3\2\2\2&\'\3\2\2\2\')\3\2\2\2(&\3\2\2\2)*\7\5\2\2*\5\3\2\2"+
		"\2+.\7\21\2\2,-\7\6\2\2-/\7\16\2\2.,\3\2\2\2./\3\2\2\2/\7\3\2\2\2\60\61"+
		"\7\7\2\2\61\65\5\n\6\2\62\64\5\f\7\2\63\62\3\2\2\2\64\67\3\2\2\2\65\63"+
		"\3\2\2\2\65\66\3\2\2\2\668\3\2\2\2\67\65\3\2\2\289\5\16\b\29\t\3\2\2\2"+
		":;\7\b\2\2;<\5\24\13\2<=\7\t\2\2=>\7\n\2\2>?\5\20\t\2?@\7\13\2\2@\13\3"+
		"\2\2\2AB\7\f\2\2BC\7\7\2\2CD\5\n\6\2D\r\3\2\2\2EF\7\f\2\2FG\7\n\2\2GH"+
		"\5\20\t\2HI\7\13\2\2I\17\3\2\2\2JM\5\b\5\2KM\5\22\n\2LJ\3\2\2\2LK\3\2"+
		"\2\2M\21\3\2\2\2NO\7\r\2\2OP\5\32\16\2PQ\7\5\2\2Q\23\3\2\2\2RU\5\26\f"+
		"\2SU\5\30\r\2TR\3\2\2\2TS\3\2\2\2U]\3\2\2\2VY\7\20\2\2WZ\5\26\f\2XZ\5"+
		"\30\r\2YW\3\2\2\2YX\3\2\2\2Z\\\3\2\2\2[V\3\2\2\2\\_\3\2\2\2][\3\2\2\2"+
		"]^\3\2\2\2^\25\3\2\2\2_]\3\2\2\2`a\7\b\2\2ab\5\24\13\2bc\7\t\2\2c\27\3"+
		"\2\2\2de\5\32\16\2ef\7\17\2\2fg\5\32\16\2g\31\3\2\2\2hi\t\2\2\2i\33\3"+
		"\2\2\2\t&.\65LTY]";
	// Built before the static block below, because static fields initialize in text order.
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		// One DFA per decision, shared across parser instances through _decisionToDFA.
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}
