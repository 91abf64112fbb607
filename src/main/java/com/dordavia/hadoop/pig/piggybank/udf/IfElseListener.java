package com.dordavia.hadoop.pig.piggybank.udf;

import org.antlr.v4.runtime.misc.NotNull;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link IfElseParser}.
 */
public interface IfElseListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link IfElseParser#expression}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterExpression(@NotNull IfElseParser.ExpressionContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#expression}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitExpression(@NotNull IfElseParser.ExpressionContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#ifBlock}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterIfBlock(@NotNull IfElseParser.IfBlockContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#ifBlock}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitIfBlock(@NotNull IfElseParser.IfBlockContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#returnStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterReturnStatement(@NotNull IfElseParser.ReturnStatementContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#returnStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitReturnStatement(@NotNull IfElseParser.ReturnStatementContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#elseStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterElseStatement(@NotNull IfElseParser.ElseStatementContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#elseStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitElseStatement(@NotNull IfElseParser.ElseStatementContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#elseIfStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterElseIfStatement(@NotNull IfElseParser.ElseIfStatementContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#elseIfStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitElseIfStatement(@NotNull IfElseParser.ElseIfStatementContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#ifStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterIfStatement(@NotNull IfElseParser.IfStatementContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#ifStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitIfStatement(@NotNull IfElseParser.IfStatementContext ctx);

	/**
	 * Enter a parse tree produced by
	 * {@link IfElseParser#bracketedExpression}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterBracketedExpression(
			@NotNull IfElseParser.BracketedExpressionContext ctx);

	/**
	 * Exit a parse tree produced by
	 * {@link IfElseParser#bracketedExpression}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitBracketedExpression(
			@NotNull IfElseParser.BracketedExpressionContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#ifOrReturnBlock}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterIfOrReturnBlock(@NotNull IfElseParser.IfOrReturnBlockContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#ifOrReturnBlock}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitIfOrReturnBlock(@NotNull IfElseParser.IfOrReturnBlockContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#baseExpression}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterBaseExpression(@NotNull IfElseParser.BaseExpressionContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#baseExpression}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitBaseExpression(@NotNull IfElseParser.BaseExpressionContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#declareStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterDeclareStatement(@NotNull IfElseParser.DeclareStatementContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#declareStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitDeclareStatement(@NotNull IfElseParser.DeclareStatementContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#ifElseStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterIfElseStatement(@NotNull IfElseParser.IfElseStatementContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#ifElseStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitIfElseStatement(@NotNull IfElseParser.IfElseStatementContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#fieldFormat}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterFieldFormat(@NotNull IfElseParser.FieldFormatContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#fieldFormat}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitFieldFormat(@NotNull IfElseParser.FieldFormatContext ctx);

	/**
	 * Enter a parse tree produced by {@link IfElseParser#declareStatements}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterDeclareStatements(
			@NotNull IfElseParser.DeclareStatementsContext ctx);

	/**
	 * Exit a parse tree produced by {@link IfElseParser#declareStatements}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitDeclareStatements(
			@NotNull IfElseParser.DeclareStatementsContext ctx);
}
