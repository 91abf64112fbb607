/*
 * Pig evaluation function that picks a value for each input tuple using a small if / else-if /
 * else language carried in the tuple's first field. On the first non-empty tuple, exec reads that
 * expression as chararray or bytearray and the nested visitor parses it once. The declarations
 * fill a symbol table that maps each name to a tuple index, and the if statement tree is kept.
 * Each call then stores the tuple in the visitor and walks the kept tree. The branch taken sets
 * the shared result field, which exec turns into bytes.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import com.dordavia.hadoop.pig.piggybank.udf.util.PiggyBankUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.misc.NotNull;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.RuleNode;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.apache.pig.EvalFunc;
import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This UDF evaluates an if-else expression for the given tuple and returns the
 * result. If-else expression is passed to the UDF as the first field of the
 * tuple.
 */
public class IFELSE extends EvalFunc<DataByteArray> {

  private static enum IFELSEWarning {
    IFELSE_EMPTY_INPUT,
    IFELSE_INVALID_EXPRESSION_SYNTAX
  }

  private static final Logger LOG = LoggerFactory.getLogger(IFELSE.class);

  /**
   * Null until the first non-empty tuple arrives, which is how exec knows to parse; after that the
   * expression is never reparsed, so field 0 of later tuples is not looked at.
   */
  private IFElseParseTreeVisitor ifElseParseTreeVisitor;

  @Override
  public DataByteArray exec(Tuple tuple) throws IOException {

    // the first field of the tuple is used to pass the if-else condition.
    if (tuple == null || PiggyBankUtils.isEmptyTuple(tuple)) {
      // A null input, or one without fields, gives null instead of an exception; null values in
      // it are left to the expression's comparisons. The warning goes both to Pig's warning
      // counter and to the log.
      String nullOrEmptyInputTupleMessage = 
          new StringBuilder("Input Tuple passed to the ")
              .append(IFELSE.class.getName())
              .append("UDF is empty").toString();
      getPigLogger().warn(this, nullOrEmptyInputTupleMessage,
          IFELSEWarning.IFELSE_EMPTY_INPUT);
      LOG.warn(nullOrEmptyInputTupleMessage);
      return null;
    }

    if (ifElseParseTreeVisitor == null) {
      ifElseParseTreeVisitor = new IFElseParseTreeVisitor();
      Object firstFieldInTheTuple = tuple.get(0);
      String ifElseExpression = null;
      // A chararray arrives as a String and a bytearray as a DataByteArray; the latter is
      // converted to text before parsing.
      if (PiggyBankUtils.isString(firstFieldInTheTuple)) {
        ifElseExpression = (String) firstFieldInTheTuple;
      } else if (PiggyBankUtils.isDataByteArray(firstFieldInTheTuple)) {
        ifElseExpression = PiggyBankUtils.dataByteArrayToString(firstFieldInTheTuple);
      } else {
        // Any other type fails the call instead of returning null, since no expression can be
        // parsed from it.
        String message = String.format("If-Else expression data type must be "
            + "either chararray or bytearray. But found [ %s ]", firstFieldInTheTuple.getClass());
        LOG.error(message);
        throw new IllegalArgumentException(message);
      }
      ifElseParseTreeVisitor.initialize(ifElseExpression);
    }

    // Null here means the chosen return named a tuple field whose value is null; it passes through
    // as null rather than as empty bytes.
    Object result = ifElseParseTreeVisitor.processInput(tuple);
    if (result == null) {
      return null;
    }

    // DataType.toBytes serialises by the value's runtime type, so a literal such as [yes] comes
    // back as the bytes of the text yes, while a declared field keeps its own type's form.
    byte[] bytes = DataType.toBytes(result);
    return new DataByteArray(bytes);
  }

  /**
   * Holds the parsed program and also evaluates it; state kept in its fields carries from
   * initialize into every processInput call.
   */
  private static class IFElseParseTreeVisitor extends 
      IfElseBaseVisitor<Object> {

    /**
     * This is the symbol table of all the declared fields and their data types
     * in the if-else statement.
     */
    private Map<String, Field> symbolTable;

    /**
     * Root of the parsed if statement, set by initialize and walked on each processInput.
     */
    private ParseTree tree;

    /**
     * Tuple of the current call, read by getField for declared names.
     */
    private Tuple input;

    /**
     * Value of the last return statement reached; it is also the visitor's default result, so
     * walking the tree hands it back.
     */
    private Object result;

    /**
     * Becomes false once an if statement has been handled and is never reset, so the base visitor
     * stops descending on this and every later walk; branches are walked by hand in
     * visitIfStatement instead.
     */
    private boolean shouldVisitNextChild = true;

    public IFElseParseTreeVisitor() {
      symbolTable = new TreeMap<String, Field>();
    }

    /**
     * Parses the declarations and then the if statement from one token stream, in that order, so
     * the text must list every declaration before the if; each rule starts where the previous one
     * stopped consuming tokens.
     */
    public void initialize(String ifElseStatement) {

      ANTLRInputStream input = new ANTLRInputStream(ifElseStatement);
      IfElseLexer lexer = new IfElseLexer(input);
      CommonTokenStream tokens = new CommonTokenStream(lexer);
      IfElseParser parser = new IfElseParser(tokens);

      IfElseParser.DeclareStatementsContext declareStatements =
          parser.declareStatements();
      processDeclareStatements(declareStatements);

      tree = parser.ifStatement();
    }

    /**
     * Requires initialize to have run first; the tuple stays in the field during the walk because
     * getField reads it there.
     */
    public Object processInput(Tuple input) {
      this.input = input;
      tree.accept(this);
      return result;
    }

    /**
     * Resolves one branch body: a nested if is evaluated recursively, otherwise the return's
     * single field format becomes result. E.g. return [yes] sets result to the String yes, and
     * return x, with x declared first, sets result to tuple field 1.
     */
    public void processReturnStatement(
        IfElseParser.IfOrReturnBlockContext ifOrReturnBlockContext) {
      ParseTree ifOrReturnStatement = ifOrReturnBlockContext.ifStatement();

      if (ifOrReturnStatement != null) {
        IfElseParser.IfStatementContext ifstatementContext =
            (IfElseParser.IfStatementContext) ifOrReturnStatement;
        this.visitIfStatement(ifstatementContext);
      } else {
        ifOrReturnStatement = ifOrReturnBlockContext.returnStatement();
        IfElseParser.ReturnStatementContext returnstatement =
            (IfElseParser.ReturnStatementContext) ifOrReturnStatement;
        IfElseParser.FieldFormatContext returnFieldFormat = returnstatement
            .fieldFormat();
        String fieldFormat = returnFieldFormat.children.get(0).getText();
        Field field = getField(fieldFormat);
        result = field.value;
      }
    }

    /**
     * Returning the result field means visitChildren, which starts from this value, hands back
     * whatever the branch set.
     */
    @Override
    protected Object defaultResult() {
      return result;
    }

    /**
     * Keeps only the latest child's result and drops the earlier aggregate.
     */
    @Override
    protected Object aggregateResult(Object aggregate, Object nextResult) {
      return nextResult;
    }

    private void processDeclareStatements(
        IfElseParser.DeclareStatementsContext declareStatementsContext) {
      List<IfElseParser.DeclareStatementContext> declareStatements = 
          declareStatementsContext.declareStatement();
      // field 0 of the tuple holds the expression itself
      int index = 1;
      // Declaration order alone fixes the index: with declarations a then b, a reads tuple field 1
      // and b reads field 2.
      for (IfElseParser.DeclareStatementContext declareStatementContext : declareStatements) {
        String id = declareStatementContext.ID().getText();
        TerminalNode dataTypeTerminalNode = declareStatementContext.DATA_TYPE();
        // A declaration without a type is treated as bytearray.
        String dataType = "bytearray";
        if (dataTypeTerminalNode != null) {
          dataType = dataTypeTerminalNode.getText();
        }

        // A repeated name stops parsing rather than overwriting the earlier index.
        if (symbolTable.containsKey(id)) {
          throw new RuntimeException("Duplicate identifier declaration " + id
              + " is already declared.");
        }
        Field field = new Field();
        field.index = index++;
        field.type = getPigDataType(dataType);
        symbolTable.put(id, field);
      }
    }

    /**
     * Maps the type keywords to Pig type codes; any other word, such as map, throws.
     */
    private byte getPigDataType(String dataType) {
      if ("int".equals(dataType)) {
        return DataType.INTEGER;
      }
      if ("long".equals(dataType)) {
        return DataType.LONG;
      }
      if ("float".equals(dataType)) {
        return DataType.FLOAT;
      }
      if ("double".equals(dataType)) {
        return DataType.DOUBLE;
      }
      if ("chararray".equals(dataType)) {
        return DataType.CHARARRAY;
      }
      if ("bytearray".equals(dataType)) {
        return DataType.BYTEARRAY;
      }
      if ("tuple".equals(dataType)) {
        return DataType.TUPLE;
      }
      if ("bag".equals(dataType)) {
        return DataType.BAG;
      }

      throw new IllegalArgumentException("Unknown data type " + dataType);
    }

    /**
     * Evaluates the if condition, then each else-if in order until one is true, and runs the else
     * block only when none matched; only the first true condition's body sets result.
     */
    @Override
    public Object visitIfStatement(IfElseParser.IfStatementContext ctx) {
      IfElseParser.ExpressionContext expressionContext = ctx.ifBlock()
          .expression();
      boolean expressionEvaluationResult = 
          evaluateExpression(expressionContext);
      if (!expressionEvaluationResult) {
        List<IfElseParser.ElseIfStatementContext> elseIfStatements = 
            ctx.elseIfStatement();
        boolean elseIfExpressionEvaluationResult = false;
        for (IfElseParser.ElseIfStatementContext elseifstatementContext : 
             elseIfStatements) {
          elseIfExpressionEvaluationResult = 
              evaluateExpression(elseifstatementContext.ifBlock().expression());
          if (elseIfExpressionEvaluationResult) {
            processReturnStatement(elseifstatementContext.ifBlock()
                .ifOrReturnBlock());
            break;
          }
        }

        if (!elseIfExpressionEvaluationResult) {
          processReturnStatement(ctx.elseStatement().ifOrReturnBlock());
        }

      } else {
        processReturnStatement(ctx.ifBlock().ifOrReturnBlock());
      }
      // Stops the base class from walking the children again, so the super call only returns the
      // result set above.
      shouldVisitNextChild = false;
      return super.visitIfStatement(ctx);
    }

    @Override
    protected boolean shouldVisitNextChild(@NotNull RuleNode node,
        Object currentResult) {
      return shouldVisitNextChild;
    }

    private Field getField(String fieldFormat) {
      // a bracketed token is a literal constant
      if (fieldFormat.startsWith("[")) {
        // Strips the first and last characters: [42] becomes the text 42.
        String value = fieldFormat.substring(1, fieldFormat.length() - 1);
        // UNKNOWN type and index -1 mark a literal, so the other operand's declared type is used
        // when comparing.
        return Field.newField(-1, value, DataType.UNKNOWN);
      }
      // An undeclared name fails the whole call rather than evaluating to null.
      Field field = symbolTable.get(fieldFormat);
      if (field == null) {
        throw new RuntimeException("Field " + fieldFormat
            + " is not declared.");
      }
      try {
        // A fresh Field is built for each lookup, so the symbol table entry never holds a tuple
        // value between calls.
        return Field.newField(field.index, input.get(field.index), field.type);
      } catch (ExecException e) {
        String message = String.format("Error while access field"
            + " at index %d from tuple %s", field.index, input);
        LOG.error(message, e);
        throw new RuntimeException(message, e);
      }
    }

    public boolean evaluateExpression(
        IfElseParser.ExpressionContext expressionContext) {
      return evaluateExpressions(expressionContext.children);
    }

    /**
     * Combines operands strictly left to right, with no precedence between && and ||: a || b && c
     * is evaluated as (a || b) && c. Terminal children are operators, and any operator other than
     * && is applied as OR. Every operand is evaluated even after the result is settled, so an
     * error in any of them still surfaces. E.g. true, ||, false, &&, false gives true, then false.
     */
    private boolean evaluateExpressions(List<ParseTree> children) {
      int childCount = children.size();

      boolean result = evaluateSubExpression(children.get(0));
      String lastLogicalOperator = null;
      for (int i = 1; i < childCount; ++i) {
        ParseTree subExpression = children.get(i);
        if (subExpression instanceof TerminalNode) {
          TerminalNode logicalOperator = (TerminalNode) subExpression;
          lastLogicalOperator = logicalOperator.getText();
        } else {
          boolean tempResult = 
              evaluateSubExpression(children.get(i));
          if ("&&".equals(lastLogicalOperator)) {
            result = result && tempResult;
          } else {
            result = result || tempResult;
          }
        }
      }
      return result;
    }

    /**
     * Dispatches on the child's context class; anything that is not a nested or bracketed
     * expression is taken as a comparison.
     */
    public boolean evaluateSubExpression(ParseTree expressionContext) {
      if (expressionContext instanceof IfElseParser.ExpressionContext) {
        return evaluateExpression(
            (IfElseParser.ExpressionContext) expressionContext);
      }
      if (expressionContext instanceof IfElseParser.BracketedExpressionContext) {
        return evaluateBracketedExpression(
            (IfElseParser.BracketedExpressionContext) expressionContext);
      }

      return evaluateBaseExpression(
          (IfElseParser.BaseExpressionContext) expressionContext);
    }

    public boolean evaluateBracketedExpression(
        IfElseParser.BracketedExpressionContext bracketedexpressionContext) {
      IfElseParser.ExpressionContext expressionContext = 
          bracketedexpressionContext.expression();
      // The parenthesised expression is evaluated on its own first, which is how grouping
      // overrides the left-to-right order.
      return evaluateExpressions(expressionContext.children);
    }

    /**
     * Compares two operands after converting both to the one type chosen by findAppropriateType.
     * E.g. a declared int x against [5] compares x's value with the Integer 5.
     */
    public boolean evaluateBaseExpression(
        IfElseParser.BaseExpressionContext baseexpressionContext) {
      IfElseParser.FieldFormatContext leftFieldFormatContext = 
          baseexpressionContext.fieldFormat().get(0);
      String equalityOperator = baseexpressionContext.EQUALITY_OPERATOR()
          .getText();
      IfElseParser.FieldFormatContext rightFieldFormatContext = 
          baseexpressionContext.fieldFormat().get(1);

      Field leftField = getField(leftFieldFormatContext.children.get(0)
          .getText());
      Field rightField = getField(rightFieldFormatContext.children.get(0)
          .getText());

      byte appropriateType = findAppropriateType(leftField, rightField);

      return applyOperation(
          appropriateType,
          toAppropriateDataType(appropriateType, leftField.value),
          equalityOperator,
          toAppropriateDataType(appropriateType, rightField.value));
    }

    /**
     * Conversions follow Pig's DataType rules; a value that cannot be converted raises an
     * ExecException, rethrown unchecked. Bytearray wraps the value's bytes and keeps null as null,
     * while literals and chararray compare as text.
     */
    public Comparable toAppropriateDataType(byte dataType, Object object) {
      try {
        switch (dataType) {
        case DataType.INTEGER:
          return DataType.toInteger(object);
        case DataType.LONG:
          return DataType.toLong(object);
        case DataType.FLOAT:
          return DataType.toFloat(object);
        case DataType.DOUBLE:
          return DataType.toDouble(object);
        case DataType.TUPLE:
          return DataType.toTuple(object);
        case DataType.BAG:
          return DataType.toBag(object);
        case DataType.BYTEARRAY:
          return object == null ? null : new DataByteArray(DataType.toBytes(object));
        case DataType.UNKNOWN:
        case DataType.CHARARRAY:
          return DataType.toString(object);
        default:
          throw new RuntimeException("unknown data type " + dataType
              + " for object " + object);
        }
      } catch (ExecException e) {
        throw new RuntimeException(e);
      }
    }

    /**
     * Two literals compare as text; with one literal, the declared side's type is used; two
     * declared fields use the left type, so the right value is converted to it.
     */
    public byte findAppropriateType(Field leftField, Field rightField) {
      if (leftField.type == DataType.UNKNOWN && rightField.type == DataType.UNKNOWN) {
        return DataType.CHARARRAY;
      }
      if (leftField.type == DataType.UNKNOWN && rightField.type != DataType.UNKNOWN) {
        return rightField.type;
      }
      if (leftField.type != DataType.UNKNOWN && rightField.type == DataType.UNKNOWN) {
        return leftField.type;
      }

      return leftField.type;
    }

    /**
     * Exactly one null operand gives false for every operator, including !=. Two nulls are equal
     * under == and not unequal under !=, and give false for the ordering operators. All other
     * cases use compareTo.
     */
    private boolean applyOperation(byte dataType, Comparable leftField,
        String equalityOperator, Comparable rightField) {
      if (leftField == null && rightField != null || leftField != null
          && rightField == null) {
        return false;
      }
      if (leftField == null && rightField == null) {
        if (!"==".equals(equalityOperator) && !"!=".equals(equalityOperator)) {
          return false;
        }
      }

      if ("==".equals(equalityOperator)) {
        if (leftField == null) {
          if (rightField == null) {
            return true;
          } else {
            return false;
          }
        }
        if (leftField.compareTo(rightField) == 0) {
          return true;
        } else {
          return false;
        }
      }

      if ("!=".equals(equalityOperator)) {
        if (leftField == null) {
          if (rightField != null) {
            return true;
          } else {
            return false;
          }
        }
        if (leftField.compareTo(rightField) != 0) {
          return true;
        } else {
          return false;
        }
      }

      // Reached only with two non-null operands, so compareTo never sees null here; its sign
      // decides the ordering operators.
      int compareTo = leftField.compareTo(rightField);
      if ("<=".equals(equalityOperator)) {
        if (compareTo <= 0) {
          return true;
        } else {
          return false;
        }
      }

      if (">=".equals(equalityOperator)) {
        if (compareTo >= 0) {
          return true;
        } else {
          return false;
        }
      }

      if (">".equals(equalityOperator)) {
        if (compareTo > 0) {
          return true;
        } else {
          return false;
        }
      }

      if ("<".equals(equalityOperator)) {
        if (compareTo < 0) {
          return true;
        } else {
          return false;
        }
      }

      throw new IllegalArgumentException("Unknown quality operator "
          + equalityOperator);
    }

    /**
     * Carries one operand: tuple index (-1 for literals), value and Pig type code. Symbol table
     * entries set only index and type; value is filled on the copies made at lookup.
     */
    private static class Field {
      public int index;
      public Object value;
      public byte type;

      public static Field newField(int index, Object value, byte type) {
        Field field = new Field();
        field.index = index;
        field.value = value;
        field.type = type;
        return field;
      }
    }
  }
}
