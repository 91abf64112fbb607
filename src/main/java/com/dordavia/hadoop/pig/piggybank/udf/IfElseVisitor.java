package com.dordavia.hadoop.pig.piggybank.udf;

import org.antlr.v4.runtime.misc.NotNull;
import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link IfElseParser}.
 * 
 * @param <T>
 *            The return type of the visit operation. Use {@link Void} for
 *            operations with no return type.
 */
public interface IfElseVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link IfElseParser#expression}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitExpression(@NotNull IfElseParser.ExpressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#ifBlock}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitIfBlock(@NotNull IfElseParser.IfBlockContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#returnStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitReturnStatement(@NotNull IfElseParser.ReturnStatementContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#elseStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitElseStatement(@NotNull IfElseParser.ElseStatementContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#elseIfStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitElseIfStatement(@NotNull IfElseParser.ElseIfStatementContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#ifStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitIfStatement(@NotNull IfElseParser.IfStatementContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#bracketedExpression}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitBracketedExpression(
			@NotNull IfElseParser.BracketedExpressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#ifOrReturnBlock}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitIfOrReturnBlock(@NotNull IfElseParser.IfOrReturnBlockContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#baseExpression}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitBaseExpression(@NotNull IfElseParser.BaseExpressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#declareStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitDeclareStatement(@NotNull IfElseParser.DeclareStatementContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#ifElseStatement}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitIfElseStatement(@NotNull IfElseParser.IfElseStatementContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#fieldFormat}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitFieldFormat(@NotNull IfElseParser.FieldFormatContext ctx);

	/**
	 * Visit a parse tree produced by {@link IfElseParser#declareStatements}.
	 * 
	 * @param ctx
	 *            the parse tree
	 * @return the visitor result
	 */
	T visitDeclareStatements(@NotNull IfElseParser.DeclareStatementsContext ctx);
}
