/*
 * If-else expressions evaluated by IFELSE, for example:
 *   declare qty:int, code:chararray;
 *   if (qty > [10] && code == [A]) { return [BULK]; } else { return code; }
 * IfElseParser and IfElseLexer are generated from this file with the ANTLR 4.5.3 tool (see the
 * README); the visitor and listener beside them are kept as committed.
 */
grammar IfElse;

ifElseStatement : declareStatements ifStatement EOF ;

// Ends with ';' so that parsing stops there and ifStatement can be parsed next.
declareStatements : 'declare' declareStatement (',' declareStatement)* ';' ;

declareStatement : ID (':' DATA_TYPE)? ;

ifStatement : 'if' ifBlock elseIfStatement* elseStatement ;

ifBlock : '(' expression ')' '{' ifOrReturnBlock '}' ;

elseIfStatement : 'else' 'if' ifBlock ;

elseStatement : 'else' '{' ifOrReturnBlock '}' ;

ifOrReturnBlock : ifStatement | returnStatement ;

returnStatement : 'return' fieldFormat ';' ;

expression : (bracketedExpression | baseExpression) (LOGICAL_OPERATOR (bracketedExpression | baseExpression))* ;

bracketedExpression : '(' expression ')' ;

baseExpression : fieldFormat EQUALITY_OPERATOR fieldFormat ;

// A declared name, or a literal in square brackets.
fieldFormat : ID | LITERAL ;

DATA_TYPE : 'int' | 'long' | 'float' | 'double' | 'chararray' | 'bytearray' | 'tuple' | 'bag' ;

EQUALITY_OPERATOR : '==' | '!=' | '<=' | '>=' | '<' | '>' ;

LOGICAL_OPERATOR : '&&' | '||' ;

ID : [a-zA-Z_] [a-zA-Z_0-9]* ;

LITERAL : '[' ~[\]]* ']' ;

WS : [ \t\r\n]+ -> skip ;
