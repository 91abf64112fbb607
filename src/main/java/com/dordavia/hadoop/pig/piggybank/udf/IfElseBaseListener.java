package com.dordavia.hadoop.pig.piggybank.udf;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.misc.NotNull;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * This class provides an empty implementation of {@link IfElseListener}, which
 * can be extended to create a listener which only needs to handle a subset of
 * the available methods.
 */
public class IfElseBaseListener implements IfElseListener {
  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterExpression(@NotNull IfElseParser.ExpressionContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitExpression(@NotNull IfElseParser.ExpressionContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterIfBlock(@NotNull IfElseParser.IfBlockContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitIfBlock(@NotNull IfElseParser.IfBlockContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterReturnStatement(
      @NotNull IfElseParser.ReturnStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitReturnStatement(
      @NotNull IfElseParser.ReturnStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterElseStatement(@NotNull IfElseParser.ElseStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitElseStatement(@NotNull IfElseParser.ElseStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterElseIfStatement(
      @NotNull IfElseParser.ElseIfStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitElseIfStatement(
      @NotNull IfElseParser.ElseIfStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterIfStatement(@NotNull IfElseParser.IfStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitIfStatement(@NotNull IfElseParser.IfStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterBracketedExpression(
      @NotNull IfElseParser.BracketedExpressionContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitBracketedExpression(
      @NotNull IfElseParser.BracketedExpressionContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterIfOrReturnBlock(@NotNull IfElseParser.IfOrReturnBlockContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitIfOrReturnBlock(@NotNull IfElseParser.IfOrReturnBlockContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterBaseExpression(
      @NotNull IfElseParser.BaseExpressionContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitBaseExpression(@NotNull IfElseParser.BaseExpressionContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterDeclareStatement(
      @NotNull IfElseParser.DeclareStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitDeclareStatement(
      @NotNull IfElseParser.DeclareStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterIfElseStatement(
      @NotNull IfElseParser.IfElseStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitIfElseStatement(
      @NotNull IfElseParser.IfElseStatementContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterFieldFormat(@NotNull IfElseParser.FieldFormatContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitFieldFormat(@NotNull IfElseParser.FieldFormatContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterDeclareStatements(
      @NotNull IfElseParser.DeclareStatementsContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitDeclareStatements(
      @NotNull IfElseParser.DeclareStatementsContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void enterEveryRule(@NotNull ParserRuleContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void exitEveryRule(@NotNull ParserRuleContext ctx) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void visitTerminal(@NotNull TerminalNode node) {
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation does nothing.
   */
  @Override
  public void visitErrorNode(@NotNull ErrorNode node) {
  }
}
