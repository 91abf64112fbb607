package com.dordavia.hadoop.pig.piggybank.udf;

import org.antlr.v4.runtime.misc.NotNull;
import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * This class provides an empty implementation of {@link IfElseVisitor}, which
 * can be extended to create a visitor which only needs to handle a subset of
 * the available methods.
 */
public class IfElseBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements
    IfElseVisitor<T> {
  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitExpression(@NotNull IfElseParser.ExpressionContext ctx) {
    // visitChildren starts from defaultResult() and folds each child's result through
    // aggregateResult. It checks shouldVisitNextChild before each child, so a subclass can stop
    // the walk early.
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitIfBlock(@NotNull IfElseParser.IfBlockContext ctx) {
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitReturnStatement(@NotNull IfElseParser.ReturnStatementContext ctx) {
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitElseStatement(@NotNull IfElseParser.ElseStatementContext ctx) {
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitElseIfStatement(@NotNull IfElseParser.ElseIfStatementContext ctx) {
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitIfStatement(@NotNull IfElseParser.IfStatementContext ctx) {
    // IFELSE's visitor overrides this method, evaluates the branch itself and then calls here.
    // With its flag cleared, no children are walked, and the stored result is returned unchanged.
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitBracketedExpression(@NotNull IfElseParser.BracketedExpressionContext ctx) {
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitIfOrReturnBlock(@NotNull IfElseParser.IfOrReturnBlockContext ctx) {
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitBaseExpression(@NotNull IfElseParser.BaseExpressionContext ctx) {
    // A base expression is not evaluated through visiting. IFELSE reads its two field formats and
    // its operator directly, so this default only walks the children.
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitDeclareStatement(@NotNull IfElseParser.DeclareStatementContext ctx) {
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitIfElseStatement(@NotNull IfElseParser.IfElseStatementContext ctx) {
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitFieldFormat(@NotNull IfElseParser.FieldFormatContext ctx) {
    return visitChildren(ctx);
  }

  /**
   * {@inheritDoc}
   * <p/>
   * The default implementation returns the result of calling {@link #visitChildren} on {@code ctx}.
   */
  @Override
  public T visitDeclareStatements(@NotNull IfElseParser.DeclareStatementsContext ctx) {
    return visitChildren(ctx);
  }
}
