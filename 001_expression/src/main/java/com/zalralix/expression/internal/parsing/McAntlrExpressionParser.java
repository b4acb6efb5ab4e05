package com.zalralix.expression.internal.parsing;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McExpressionAstNodeFactory;
import com.zalralix.expression.ast.MeBinaryOperator;
import com.zalralix.expression.ast.MeBooleanOperator;
import com.zalralix.expression.ast.MeLocalizationModifier;
import com.zalralix.expression.ast.MeUnaryOperator;
import com.zalralix.expression.contexts.McFunctionResolver;
import com.zalralix.expression.internal.McUnmarshallingUtil;
import com.zalralix.util.McKey;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.BitSet;
import org.antlr.runtime.DFA;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"javadoc", "all"})
public class McAntlrExpressionParser extends Parser {
	  public static final String[] tokenNames = new String[] {
	        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "A", "AMOUNT", "AND", "ARROW", 
	        "B", "BOOLEAN", "C", "COLON", "COMMA", "D", "DEFAULTTO", "DIGIT", 
	        "DIV", "DOLLAR", "DOT", "DOUBLESTRINGCHAR", "E", "ELSE", "EQ", "ESCAPEDCHAR", 
	        "EXPONENT", "F", "G", "GE", "GT", "H", "HASH", "I", "ID", "IDENTIFIER", 
	        "IF", "IN", "INITIAL", "INT", "J", "K", "L", "LB", "LE", "LETTER", 
	        "LIKE", "LOWER", "LP", "LT", "M", "MINUS", "MOD", "MODIFIEDSTRING", 
	        "MULT", "N", "NEQ", "NOT", "NULLDATE", "NULLTIME", "O", "OR", "P", 
	        "PLING", "PLUS", "POPUP", "POPUPESCAPEDLITERAL", "POPUPUNMODIFIED", 
	        "Q", "QUOTE", "R", "RANGE", "RB", "REAL", "REVSOLIDUS", "RP", "S", 
	        "SIGN", "SINGLESTRINGCHAR", "STRING", "STRINGMODIFIER", "SUBSEQUENT", 
	        "T", "THEN", "U", "UNDERSCORE", "UPPER", "V", "W", "WHITESPACE", "X", 
	        "Y", "Z"
	    };
	    public static final int EOF=-1;
	    public static final int A=4;
	    public static final int AMOUNT=5;
	    public static final int AND=6;
	    public static final int ARROW=7;
	    public static final int B=8;
	    public static final int BOOLEAN=9;
	    public static final int C=10;
	    public static final int COLON=11;
	    public static final int COMMA=12;
	    public static final int D=13;
	    public static final int DEFAULTTO=14;
	    public static final int DIGIT=15;
	    public static final int DIV=16;
	    public static final int DOLLAR=17;
	    public static final int DOT=18;
	    public static final int DOUBLESTRINGCHAR=19;
	    public static final int E=20;
	    public static final int ELSE=21;
	    public static final int EQ=22;
	    public static final int ESCAPEDCHAR=23;
	    public static final int EXPONENT=24;
	    public static final int F=25;
	    public static final int G=26;
	    public static final int GE=27;
	    public static final int GT=28;
	    public static final int H=29;
	    public static final int HASH=30;
	    public static final int I=31;
	    public static final int ID=32;
	    public static final int IDENTIFIER=33;
	    public static final int IF=34;
	    public static final int IN=35;
	    public static final int INITIAL=36;
	    public static final int INT=37;
	    public static final int J=38;
	    public static final int K=39;
	    public static final int L=40;
	    public static final int LB=41;
	    public static final int LE=42;
	    public static final int LETTER=43;
	    public static final int LIKE=44;
	    public static final int LOWER=45;
	    public static final int LP=46;
	    public static final int LT=47;
	    public static final int M=48;
	    public static final int MINUS=49;
	    public static final int MOD=50;
	    public static final int MODIFIEDSTRING=51;
	    public static final int MULT=52;
	    public static final int N=53;
	    public static final int NEQ=54;
	    public static final int NOT=55;
	    public static final int NULLDATE=56;
	    public static final int NULLTIME=57;
	    public static final int O=58;
	    public static final int OR=59;
	    public static final int P=60;
	    public static final int PLING=61;
	    public static final int PLUS=62;
	    public static final int POPUP=63;
	    public static final int POPUPESCAPEDLITERAL=64;
	    public static final int POPUPUNMODIFIED=65;
	    public static final int Q=66;
	    public static final int QUOTE=67;
	    public static final int R=68;
	    public static final int RANGE=69;
	    public static final int RB=70;
	    public static final int REAL=71;
	    public static final int REVSOLIDUS=72;
	    public static final int RP=73;
	    public static final int S=74;
	    public static final int SIGN=75;
	    public static final int SINGLESTRINGCHAR=76;
	    public static final int STRING=77;
	    public static final int STRINGMODIFIER=78;
	    public static final int SUBSEQUENT=79;
	    public static final int T=80;
	    public static final int THEN=81;
	    public static final int U=82;
	    public static final int UNDERSCORE=83;
	    public static final int UPPER=84;
	    public static final int V=85;
	    public static final int W=86;
	    public static final int WHITESPACE=87;
	    public static final int X=88;
	    public static final int Y=89;
	    public static final int Z=90;

	    // delegates
	    public Parser[] getDelegates() {
	        return new Parser[] {};
	    }


	    public McAntlrExpressionParser(TokenStream input) {
	        this(input, new RecognizerSharedState());
	    }
	    public McAntlrExpressionParser(TokenStream input, RecognizerSharedState state) {
	        super(input, state);
	         
	    }
	        
	    public String[] getTokenNames() { return McAntlrExpressionParser.tokenNames; }
	    public String getGrammarFileName() { return "C:\\jkns\\workspace\\265\\Tools\\Java\\Plugins\\com.zalralix.lib.expression/grammar/McAntlrExpression.g"; }


	    private static final Logger logger = LoggerFactory.getLogger(McAntlrExpressionParser.class);

	    @Override
	    protected Object recoverFromMismatchedToken(final IntStream input, final int ttype, final BitSet follow) throws RecognitionException {
	        throw new MismatchedTokenException(ttype, input);
	    }

	    @Override
	    public void emitErrorMessage(final String msg) {
	        if (McAntlrExpressionParser.logger.isErrorEnabled()) {
	            McAntlrExpressionParser.logger.error("A parser error occurred: " + msg); //$NON-NLS-1$
	        }
	    }

	    private MeBinaryOperator binaryOperator(final Token token) {
	        switch (token.getType()) {
	            case PLUS:
	                return MeBinaryOperator.ADD;
	            case MINUS:
	                return MeBinaryOperator.SUBTRACT;
	            case MULT:
	                return MeBinaryOperator.MULTIPLY;
	            case DIV:
	                return MeBinaryOperator.DIVIDE;
	            case MOD:
	                return MeBinaryOperator.MODULUS;
	            case EQ:
	                return MeBinaryOperator.EQUAL;
	            case NEQ:
	                return MeBinaryOperator.NOT_EQUAL;
	            case GT:
	                return MeBinaryOperator.GREATER_THAN;
	            case GE:
	                return MeBinaryOperator.GREATER_THAN_OR_EQUAL;
	            case LT:
	                return MeBinaryOperator.LESS_THAN;
	            case LE:
	                return MeBinaryOperator.LESS_THAN_OR_EQUAL;
	            case LIKE:
	                return MeBinaryOperator.LIKE;
	            default:
	                throw McError.create("Illegal state: unknown operator token " + token.getText());
	        }
	    }

	    private MeUnaryOperator unaryOperator(final Token token) {
	        switch (token.getType()) {
	            case PLUS:
	                return MeUnaryOperator.PLUS;
	            case MINUS:
	                return MeUnaryOperator.MINUS;
	            case NOT:
	                return MeUnaryOperator.NOT;
	            default:
	                throw McError.create("Illegal state: unknown operator token " + token.getText());
	        }
	    }



	// $ANTLR start "expr"
	public final McExpressionAstNode expr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    McExpressionAstNode withFallbackExpr1 =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_withFallbackExpr_in_expr58);
	        withFallbackExpr1=withFallbackExpr();

	        state._fsp--;

	         node = withFallbackExpr1; 
	        match(input,Token.EOF,McAntlrExpressionParser.FOLLOW_EOF_in_expr63); 

	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "expr"



	// $ANTLR start "withFallbackExpr"
	public final McExpressionAstNode withFallbackExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    McExpressionAstNode expr1 =null;

	    McExpressionAstNode expr2 =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_conditionalExpr_in_withFallbackExpr80);
	        expr1=conditionalExpr();

	        state._fsp--;

	        node = expr1;
	        int alt1=2;
	        int LA1_0 = input.LA(1);

	        if ( (LA1_0==DEFAULTTO) ) {
	            alt1=1;
	        }
	        switch (alt1) {
	            case 1 :
	                {
	                match(input,DEFAULTTO,McAntlrExpressionParser.FOLLOW_DEFAULTTO_in_withFallbackExpr89); 
	                pushFollow(McAntlrExpressionParser.FOLLOW_withFallbackExpr_in_withFallbackExpr93);
	                expr2=withFallbackExpr();

	                state._fsp--;

	                 node = McExpressionAstNodeFactory.getInstance().withFallback(node, expr2); 

	                }
	                break;

	        }


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "withFallbackExpr"



	// $ANTLR start "conditionalExpr"
	public final McExpressionAstNode conditionalExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    McExpressionAstNode cond =null;

	    McExpressionAstNode trueBranch =null;

	    McExpressionAstNode elseBranch =null;

	    McExpressionAstNode orExpr3 =null;


	    try {
	        int alt2=2;
	        int LA2_0 = input.LA(1);

	        if ( (LA2_0==AMOUNT||LA2_0==BOOLEAN||LA2_0==DOT||LA2_0==IDENTIFIER||LA2_0==INT||LA2_0==LP||LA2_0==MINUS||LA2_0==MODIFIEDSTRING||(LA2_0 >= NOT && LA2_0 <= NULLTIME)||(LA2_0 >= PLUS && LA2_0 <= POPUP)||LA2_0==REAL) ) {
	            alt2=1;
	        }
	        else if ( (LA2_0==IF) ) {
	            alt2=2;
	        }

	        else {
	            NoViableAltException nvae =
	                new NoViableAltException("", 2, 0, input);

	            throw nvae;

	        }

	        switch (alt2) {
	            case 1 :
	                {
	                pushFollow(McAntlrExpressionParser.FOLLOW_orExpr_in_conditionalExpr123);
	                orExpr3=orExpr();

	                state._fsp--;

	                 node = orExpr3; 

	                }
	                break;
	            case 2 :
	                {
	                match(input,IF,McAntlrExpressionParser.FOLLOW_IF_in_conditionalExpr132); 
	                pushFollow(McAntlrExpressionParser.FOLLOW_conditionalExpr_in_conditionalExpr136);
	                cond=conditionalExpr();

	                state._fsp--;

	                match(input,THEN,McAntlrExpressionParser.FOLLOW_THEN_in_conditionalExpr143); 
	                pushFollow(McAntlrExpressionParser.FOLLOW_conditionalExpr_in_conditionalExpr147);
	                trueBranch=conditionalExpr();

	                state._fsp--;

	                match(input,ELSE,McAntlrExpressionParser.FOLLOW_ELSE_in_conditionalExpr154); 
	                pushFollow(McAntlrExpressionParser.FOLLOW_conditionalExpr_in_conditionalExpr158);
	                elseBranch=conditionalExpr();

	                state._fsp--;

	                 node = McExpressionAstNodeFactory.getInstance().conditional(cond, trueBranch, elseBranch); 

	                }
	                break;

	        }
	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "conditionalExpr"



	// $ANTLR start "orExpr"
	public final McExpressionAstNode orExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    McExpressionAstNode left =null;

	    McExpressionAstNode right =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_andExpr_in_orExpr187);
	        left=andExpr();

	        state._fsp--;

	         node = left; 
	        loop3:
	        do {
	            int alt3=2;
	            int LA3_0 = input.LA(1);

	            if ( (LA3_0==OR) ) {
	                alt3=1;
	            }


	            switch (alt3) {
	        	case 1 :
	        	    {
	        	    match(input,OR,McAntlrExpressionParser.FOLLOW_OR_in_orExpr197); 
	        	    pushFollow(McAntlrExpressionParser.FOLLOW_andExpr_in_orExpr201);
	        	    right=andExpr();

	        	    state._fsp--;

	        	     node = McExpressionAstNodeFactory.getInstance().booleanOperation(MeBooleanOperator.OR, node, right); 

	        	    }
	        	    break;

	        	default :
	        	    break loop3;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "orExpr"



	// $ANTLR start "andExpr"
	public final McExpressionAstNode andExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    McExpressionAstNode left =null;

	    McExpressionAstNode right =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_equalityExpr_in_andExpr236);
	        left=equalityExpr();

	        state._fsp--;

	         node = left; 
	        loop4:
	        do {
	            int alt4=2;
	            int LA4_0 = input.LA(1);

	            if ( (LA4_0==AND) ) {
	                alt4=1;
	            }


	            switch (alt4) {
	        	case 1 :
	        	    {
	        	    match(input,AND,McAntlrExpressionParser.FOLLOW_AND_in_andExpr247); 
	        	    pushFollow(McAntlrExpressionParser.FOLLOW_equalityExpr_in_andExpr251);
	        	    right=equalityExpr();

	        	    state._fsp--;

	        	     node = McExpressionAstNodeFactory.getInstance().booleanOperation(MeBooleanOperator.AND, node, right); 

	        	    }
	        	    break;

	        	default :
	        	    break loop4;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "andExpr"



	// $ANTLR start "equalityExpr"
	public final McExpressionAstNode equalityExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    Token EQ4=null;
	    McExpressionAstNode left =null;

	    McExpressionAstNode right =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_relExpr_in_equalityExpr283);
	        left=relExpr();

	        state._fsp--;

	         node = left; 
	        loop7:
	        do {
	            int alt7=2;
	            int LA7_0 = input.LA(1);

	            if ( (LA7_0==EQ||LA7_0==NEQ) ) {
	                alt7=1;
	            }


	            switch (alt7) {
	        	case 1 :
	        	    {
	        	    EQ4=input.LT(1);

	        	    if ( input.LA(1)==EQ||input.LA(1)==NEQ ) {
	        	        input.consume();
	        	        state.errorRecovery=false;
	        	    }
	        	    else {
	        	        MismatchedSetException mse = new MismatchedSetException(null,input);
	        	        throw mse;
	        	    }

	        	    pushFollow(McAntlrExpressionParser.FOLLOW_relExpr_in_equalityExpr308);
	        	    right=relExpr();

	        	    state._fsp--;

	        	     node = McExpressionAstNodeFactory.getInstance().binaryOperation(binaryOperator(EQ4), node, right); 

	        	    }
	        	    break;

	        	default :
	        	    break loop7;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "equalityExpr"



	// $ANTLR start "relExpr"
	public final McExpressionAstNode relExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    Token GT6=null;
	    McExpressionAstNode left =null;

	    McExpressionAstNode right =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_rangeExpr_in_relExpr342);
	        left=rangeExpr();

	        state._fsp--;

	         node = left; 
	        loop8:
	        do {
	            int alt8=2;
	            int LA8_0 = input.LA(1);

	            if ( ((LA8_0 >= GE && LA8_0 <= GT)||LA8_0==LE||LA8_0==LT) ) {
	                alt8=1;
	            }


	            switch (alt8) {
	        	case 1 :
	        	    {
	        	    GT6=input.LT(1);

	        	    if ( (input.LA(1) >= GE && input.LA(1) <= GT)||input.LA(1)==LE||input.LA(1)==LT ) {
	        	        input.consume();
	        	        state.errorRecovery=false;
	        	    }
	        	    else {
	        	        MismatchedSetException mse = new MismatchedSetException(null,input);
	        	        throw mse;
	        	    }

	        	    pushFollow(McAntlrExpressionParser.FOLLOW_rangeExpr_in_relExpr375);
	        	    right=rangeExpr();

	        	    state._fsp--;

	        	     node = McExpressionAstNodeFactory.getInstance().binaryOperation(binaryOperator(GT6), node, right); 

	        	    }
	        	    break;

	        	default :
	        	    break loop8;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "relExpr"



	// $ANTLR start "rangeExpr"
	public final McExpressionAstNode rangeExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    McExpressionAstNode expr1 =null;

	    McExpressionAstNode expr2 =null;

	    McExpressionAstNode expr3 =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_likeExpr_in_rangeExpr405);
	        expr1=likeExpr();

	        state._fsp--;

	        node = expr1;
	        int alt9=2;
	        int LA9_0 = input.LA(1);

	        if ( (LA9_0==IN) ) {
	            alt9=1;
	        }
	        switch (alt9) {
	            case 1 :
	                {
	                match(input,IN,McAntlrExpressionParser.FOLLOW_IN_in_rangeExpr415); 
	                match(input,LB,McAntlrExpressionParser.FOLLOW_LB_in_rangeExpr417); 
	                pushFollow(McAntlrExpressionParser.FOLLOW_orExpr_in_rangeExpr421);
	                expr2=orExpr();

	                state._fsp--;

	                match(input,RANGE,McAntlrExpressionParser.FOLLOW_RANGE_in_rangeExpr423); 
	                pushFollow(McAntlrExpressionParser.FOLLOW_orExpr_in_rangeExpr427);
	                expr3=orExpr();

	                state._fsp--;

	                match(input,RB,McAntlrExpressionParser.FOLLOW_RB_in_rangeExpr429); 
	                 node = McExpressionAstNodeFactory.getInstance().inRange(expr1, expr2, expr3); 

	                }
	                break;

	        }


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "rangeExpr"



	// $ANTLR start "likeExpr"
	public final McExpressionAstNode likeExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    McExpressionAstNode left =null;

	    McExpressionAstNode right =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_arithmeticExpr_in_likeExpr461);
	        left=arithmeticExpr();

	        state._fsp--;

	         node = left; 
	        loop10:
	        do {
	            int alt10=2;
	            int LA10_0 = input.LA(1);

	            if ( (LA10_0==LIKE) ) {
	                alt10=1;
	            }


	            switch (alt10) {
	        	case 1 :
	        	    {
	        	    match(input,LIKE,McAntlrExpressionParser.FOLLOW_LIKE_in_likeExpr472); 
	        	    pushFollow(McAntlrExpressionParser.FOLLOW_arithmeticExpr_in_likeExpr476);
	        	    right=arithmeticExpr();

	        	    state._fsp--;

	        	     node = McExpressionAstNodeFactory.getInstance().binaryOperation(MeBinaryOperator.LIKE, node, right); 

	        	    }
	        	    break;

	        	default :
	        	    break loop10;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "likeExpr"



	// $ANTLR start "arithmeticExpr"
	public final McExpressionAstNode arithmeticExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    Token MINUS10=null;
	    McExpressionAstNode left =null;

	    McExpressionAstNode right =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_sumExpr_in_arithmeticExpr508);
	        left=sumExpr();

	        state._fsp--;

	         node = left; 
	        loop11:
	        do {
	            int alt11=2;
	            int LA11_0 = input.LA(1);

	            if ( (LA11_0==MINUS||LA11_0==PLUS) ) {
	                alt11=1;
	            }


	            switch (alt11) {
	        	case 1 :
	        	    {
	        	    MINUS10=input.LT(1);

	        	    if ( input.LA(1)==MINUS||input.LA(1)==PLUS ) {
	        	        input.consume();
	        	        state.errorRecovery=false;
	        	    }
	        	    else {
	        	        MismatchedSetException mse = new MismatchedSetException(null,input);
	        	        throw mse;
	        	    }

	        	    pushFollow(McAntlrExpressionParser.FOLLOW_sumExpr_in_arithmeticExpr533);
	        	    right=sumExpr();

	        	    state._fsp--;

	        	     node = McExpressionAstNodeFactory.getInstance().binaryOperation(binaryOperator(MINUS10), node, right); 

	        	    }
	        	    break;

	        	default :
	        	    break loop11;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "arithmeticExpr"



	// $ANTLR start "sumExpr"
	public final McExpressionAstNode sumExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    Token MOD12=null;
	    McExpressionAstNode left =null;

	    McExpressionAstNode right =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_unaryExpr_in_sumExpr567);
	        left=unaryExpr();

	        state._fsp--;

	         node = left; 
	        loop12:
	        do {
	            int alt12=2;
	            int LA12_0 = input.LA(1);

	            if ( (LA12_0==DIV||LA12_0==MOD||LA12_0==MULT) ) {
	                alt12=1;
	            }


	            switch (alt12) {
	        	case 1 :
	        	    {
	        	    MOD12=input.LT(1);

	        	    if ( input.LA(1)==DIV||input.LA(1)==MOD||input.LA(1)==MULT ) {
	        	        input.consume();
	        	        state.errorRecovery=false;
	        	    }
	        	    else {
	        	        MismatchedSetException mse = new MismatchedSetException(null,input);
	        	        throw mse;
	        	    }

	        	    pushFollow(McAntlrExpressionParser.FOLLOW_unaryExpr_in_sumExpr596);
	        	    right=unaryExpr();

	        	    state._fsp--;

	        	     node = McExpressionAstNodeFactory.getInstance().binaryOperation(binaryOperator(MOD12), node, right); 

	        	    }
	        	    break;

	        	default :
	        	    break loop12;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "sumExpr"



	// $ANTLR start "unaryExpr"
	public final McExpressionAstNode unaryExpr() throws RecognitionException {
	    McExpressionAstNode node = null;

	    Token op=null;
	    McExpressionAstNode operand =null;

	    McExpressionAstNode atom5 =null;


	    try {
	        int alt13=2;
	        int LA13_0 = input.LA(1);

	        if ( (LA13_0==MINUS||LA13_0==NOT||LA13_0==PLUS) ) {
	            alt13=1;
	        }
	        else if ( (LA13_0==AMOUNT||LA13_0==BOOLEAN||LA13_0==DOT||LA13_0==IDENTIFIER||LA13_0==INT||LA13_0==LP||LA13_0==MODIFIEDSTRING||(LA13_0 >= NULLDATE && LA13_0 <= NULLTIME)||LA13_0==POPUP||LA13_0==REAL) ) {
	            alt13=2;
	        }

	        else {
	            NoViableAltException nvae =
	                new NoViableAltException("", 11, 0, input);

	            throw nvae;

	        }

	        switch (alt13) {
	            case 1 :
	                {
	                op=input.LT(1);

	                if ( input.LA(1)==MINUS||input.LA(1)==NOT||input.LA(1)==PLUS ) {
	                    input.consume();
	                    state.errorRecovery=false;
	                }
	                else {
	                    MismatchedSetException mse = new MismatchedSetException(null,input);
	                    throw mse;
	                }

	                pushFollow(McAntlrExpressionParser.FOLLOW_unaryExpr_in_unaryExpr642);
	                operand=unaryExpr();

	                state._fsp--;

	                 node = McExpressionAstNodeFactory.getInstance().unaryOperation(unaryOperator(op), operand); 

	                }
	                break;
	            case 2 :
	                {
	                pushFollow(McAntlrExpressionParser.FOLLOW_atom_in_unaryExpr658);
	                atom5=atom();

	                state._fsp--;

	                node = atom5;

	                }
	                break;

	        }
	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "unaryExpr"



	// $ANTLR start "atom"
	public final McExpressionAstNode atom() throws RecognitionException {
	    McExpressionAstNode node = null;

	    McExpressionAstNode conditionalExpr6 =null;

	    McExpressionAstNode variable7 =null;

	    McExpressionAstNode functionCall8 =null;

	    McDataValue literal9 =null;

	    McExpressionAstNode popupLiteral10 =null;

	    McExpressionAstNode stringLiteral11 =null;


	    try {
	        int alt14=6;
	        alt14 = dfa12.predict(input);
	        switch (alt14) {
	            case 1 :
	                {
	                match(input,LP,McAntlrExpressionParser.FOLLOW_LP_in_atom678); 
	                pushFollow(McAntlrExpressionParser.FOLLOW_conditionalExpr_in_atom680);
	                conditionalExpr6=conditionalExpr();

	                state._fsp--;

	                match(input,RP,McAntlrExpressionParser.FOLLOW_RP_in_atom682); 
	                node = conditionalExpr6;

	                }
	                break;
	            case 2 :
	                {
	                pushFollow(McAntlrExpressionParser.FOLLOW_variable_in_atom691);
	                variable7=variable();

	                state._fsp--;

	                node = variable7;

	                }
	                break;
	            case 3 :
	                {
	                pushFollow(McAntlrExpressionParser.FOLLOW_functionCall_in_atom700);
	                functionCall8=functionCall();

	                state._fsp--;

	                node = functionCall8;

	                }
	                break;
	            case 4 :
	                {
	                pushFollow(McAntlrExpressionParser.FOLLOW_literal_in_atom709);
	                literal9=literal();

	                state._fsp--;

	                node = McExpressionAstNodeFactory.getInstance().literal(literal9);

	                }
	                break;
	            case 5 :
	                {
	                pushFollow(McAntlrExpressionParser.FOLLOW_popupLiteral_in_atom718);
	                popupLiteral10=popupLiteral();

	                state._fsp--;

	                node = popupLiteral10;

	                }
	                break;
	            case 6 :
	                {
	                pushFollow(McAntlrExpressionParser.FOLLOW_stringLiteral_in_atom727);
	                stringLiteral11=stringLiteral();

	                state._fsp--;

	                node = stringLiteral11;

	                }
	                break;

	        }
	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "atom"



	// $ANTLR start "functionCall"
	public final McExpressionAstNode functionCall() throws RecognitionException {
	    McExpressionAstNode node = null;

	    MiKey name =null;

	    MiList<McExpressionAstNode> arguments =null;


	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_functionName_in_functionCall747);
	        name=functionName();

	        state._fsp--;

	        pushFollow(McAntlrExpressionParser.FOLLOW_arguments_in_functionCall749);
	        arguments=arguments();

	        state._fsp--;

	         node = McExpressionAstNodeFactory.getInstance().functionCall(name, arguments); 

	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "functionCall"



	// $ANTLR start "literal"
	public final McDataValue literal() throws RecognitionException {
	    McDataValue value = null;

	    Token INT15=null;
	    Token BOOLEAN16=null;
	    Token REAL17=null;
	    McAmountDataValue amount18 =null;


	    try {
	        int alt15=6;
	        switch ( input.LA(1) ) {
	        case INT:
	            {
	            alt15=1;
	            }
	            break;
	        case BOOLEAN:
	            {
	            alt15=2;
	            }
	            break;
	        case REAL:
	            {
	            alt15=3;
	            }
	            break;
	        case AMOUNT:
	            {
	            alt15=4;
	            }
	            break;
	        case NULLDATE:
	            {
	            alt15=5;
	            }
	            break;
	        case NULLTIME:
	            {
	            alt15=6;
	            }
	            break;
	        default:
	            NoViableAltException nvae =
	                new NoViableAltException("", 13, 0, input);

	            throw nvae;

	        }

	        switch (alt15) {
	            case 1 :
	                {
	                INT15=(Token)match(input,INT,McAntlrExpressionParser.FOLLOW_INT_in_literal776); 
	                 value = McUnmarshallingUtil.getInstance().unmarshallInteger((INT15!=null?INT15.getText():null)); 

	                }
	                break;
	            case 2 :
	                {
	                BOOLEAN16=(Token)match(input,BOOLEAN,McAntlrExpressionParser.FOLLOW_BOOLEAN_in_literal785); 
	                 value = McUnmarshallingUtil.getInstance().unmarshallBoolean((BOOLEAN16!=null?BOOLEAN16.getText():null)); 

	                }
	                break;
	            case 3 :
	                {
	                REAL17=(Token)match(input,REAL,McAntlrExpressionParser.FOLLOW_REAL_in_literal794); 
	                 value = McUnmarshallingUtil.getInstance().unmarshallReal((REAL17!=null?REAL17.getText():null)); 

	                }
	                break;
	            case 4 :
	                {
	                match(input,AMOUNT,McAntlrExpressionParser.FOLLOW_AMOUNT_in_literal803); 
	                match(input,LP,McAntlrExpressionParser.FOLLOW_LP_in_literal805); 
	                pushFollow(McAntlrExpressionParser.FOLLOW_amount_in_literal807);
	                amount18=amount();

	                state._fsp--;

	                match(input,RP,McAntlrExpressionParser.FOLLOW_RP_in_literal809); 
	                 value = amount18; 

	                }
	                break;
	            case 5 :
	                {
	                match(input,NULLDATE,McAntlrExpressionParser.FOLLOW_NULLDATE_in_literal818); 
	                 value = McUnmarshallingUtil.getInstance().nullDate(); 

	                }
	                break;
	            case 6 :
	                {
	                match(input,NULLTIME,McAntlrExpressionParser.FOLLOW_NULLTIME_in_literal827); 
	                 value = McUnmarshallingUtil.getInstance().nullTime(); 

	                }
	                break;

	        }
	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return value;
	}
	// $ANTLR end "literal"



	// $ANTLR start "variable"
	public final McExpressionAstNode variable() throws RecognitionException {
	    McExpressionAstNode node = null;

	    Token dot=null;

	     StringBuilder sb = new StringBuilder(); 
	    try {
	        {
	        int alt16=2;
	        int LA16_0 = input.LA(1);

	        if ( (LA16_0==DOT) ) {
	            alt16=1;
	        }
	        switch (alt16) {
	            case 1 :
	                {
	                dot=(Token)match(input,DOT,McAntlrExpressionParser.FOLLOW_DOT_in_variable863); 
	                 sb.append((dot!=null?dot.getText():null)); 

	                }
	                break;

	        }

	        pushFollow(McAntlrExpressionParser.FOLLOW_quailifiedid_in_variable870);
	        quailifiedid(sb);

	        state._fsp--;

	         node = McExpressionAstNodeFactory.getInstance().variable(McKey.key(sb.toString())); 

	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "variable"

	// $ANTLR start "quailifiedid"
	public final void quailifiedid(StringBuilder sb) throws RecognitionException {
	    Token dot=null;

	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_refid_in_quailifiedid893);
	        refid(sb);

	        state._fsp--;

	        loop17:
	        do {
	            int alt17=2;
	            int LA17_0 = input.LA(1);

	            if ( (LA17_0==DOT) ) {
	                alt17=1;
	            }


	            switch (alt17) {
	        	case 1 :
	        	    {
	        	    dot=(Token)match(input,DOT,McAntlrExpressionParser.FOLLOW_DOT_in_quailifiedid899); 
	        	    sb.append((dot!=null?dot.getText():null)); 
	        	    pushFollow(McAntlrExpressionParser.FOLLOW_refid_in_quailifiedid903);
	        	    refid(sb);

	        	    state._fsp--;


	        	    }
	        	    break;

	        	default :
	        	    break loop17;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return ;
	}
	// $ANTLR end "quailifiedid"

	// $ANTLR start "refid"
	public final void refid(StringBuilder sb) throws RecognitionException {
	    Token arrow=null;
	    Token dot=null;

	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_nsid_in_refid927);
	        nsid(sb);

	        state._fsp--;

	        loop18:
	        do {
	            int alt18=2;
	            int LA18_0 = input.LA(1);

	            if ( (LA18_0==ARROW) ) {
	                alt18=1;
	            }


	            switch (alt18) {
	        	case 1 :
	        	    {
	        	    arrow=(Token)match(input,ARROW,McAntlrExpressionParser.FOLLOW_ARROW_in_refid933); 
	        	     sb.append((arrow!=null?arrow.getText():null)); 
	        	    pushFollow(McAntlrExpressionParser.FOLLOW_nsid_in_refid937);
	        	    nsid(sb);

	        	    state._fsp--;

	        	    dot=(Token)match(input,DOT,McAntlrExpressionParser.FOLLOW_DOT_in_refid942); 
	        	     sb.append((dot!=null?dot.getText():null)); 
	        	    pushFollow(McAntlrExpressionParser.FOLLOW_nsid_in_refid947);
	        	    nsid(sb);

	        	    state._fsp--;


	        	    }
	        	    break;

	        	default :
	        	    break loop18;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return ;
	}
	// $ANTLR end "refid"

	// $ANTLR start "nsid"
	public final void nsid(StringBuilder sb) throws RecognitionException {
	    Token colon=null;


	     boolean qualified = false; 
	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_id_in_nsid975);
	        id(sb);

	        state._fsp--;

	        loop19:
	        do {
	            int alt19=2;
	            int LA19_0 = input.LA(1);

	            if ( (LA19_0==COLON) ) {
	                alt19=1;
	            }


	            switch (alt19) {
	        	case 1 :
	        	    {
	        	    colon=(Token)match(input,COLON,McAntlrExpressionParser.FOLLOW_COLON_in_nsid981); 
	        	     sb.append((colon!=null?colon.getText():null)); 
	        	    pushFollow(McAntlrExpressionParser.FOLLOW_id_in_nsid985);
	        	    id(sb);

	        	    state._fsp--;


	        	    }
	        	    break;

	        	default :
	        	    break loop19;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return ;
	}
	// $ANTLR end "nsid"

	// $ANTLR start "id"
	public final void id(StringBuilder sb) throws RecognitionException {
	    Token IDENTIFIER19=null;

	    try {
	        {
	        IDENTIFIER19=(Token)match(input,IDENTIFIER,McAntlrExpressionParser.FOLLOW_IDENTIFIER_in_id1006); 
	         sb.append((IDENTIFIER19!=null?IDENTIFIER19.getText():null)); 

	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return ;
	}
	// $ANTLR end "id"



	// $ANTLR start "amount"
	public final McAmountDataValue amount() throws RecognitionException {
	    McAmountDataValue value = null;

	    Token INT20=null;
	    Token REAL21=null;

	     boolean negative = false; 
	    try {
	        {
	        int alt20=2;
	        int LA20_0 = input.LA(1);

	        if ( (LA20_0==MINUS) ) {
	            alt20=1;
	        }
	        switch (alt20) {
	            case 1 :
	                {
	                match(input,MINUS,McAntlrExpressionParser.FOLLOW_MINUS_in_amount1034); 
	                 negative = true; 

	                }
	                break;

	        }

	        int alt21=2;
	        int LA21_0 = input.LA(1);

	        if ( (LA21_0==INT) ) {
	            alt21=1;
	        }
	        else if ( (LA21_0==REAL) ) {
	            alt21=2;
	        }

	        else {
	            NoViableAltException nvae =
	                new NoViableAltException("", 19, 0, input);

	            throw nvae;

	        }

	        switch (alt21) {
	            case 1 :
	                {
	                INT20=(Token)match(input,INT,McAntlrExpressionParser.FOLLOW_INT_in_amount1047); 
	                 value = McUnmarshallingUtil.getInstance().unmarshallIntegerAmount(negative, (INT20!=null?INT20.getText():null)); 

	                }
	                break;
	            case 2 :
	                {
	                REAL21=(Token)match(input,REAL,McAntlrExpressionParser.FOLLOW_REAL_in_amount1058); 
	                 value = McUnmarshallingUtil.getInstance().unmarshallRealAmount(negative, (REAL21!=null?REAL21.getText():null)); 

	                }
	                break;

	        }


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return value;
	}
	// $ANTLR end "amount"



	// $ANTLR start "functionName"
	public final MiKey functionName() throws RecognitionException {
	    MiKey functionName = null;


	     boolean unqualified = true; 
	     StringBuilder sb = new StringBuilder(); 
	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_nsid_in_functionName1090);
	        nsid(sb);

	        state._fsp--;

	         MiKey name = McKey.key(sb.toString()); 
	         functionName = McFunctionResolver.qualifyWithDefaultNamespace(name); 

	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return functionName;
	}
	// $ANTLR end "functionName"



	// $ANTLR start "arguments"
	public final MiList<McExpressionAstNode> arguments() throws RecognitionException {
	    MiList<McExpressionAstNode> arguments = null;

	    McExpressionAstNode initial =null;

	    McExpressionAstNode subsequent =null;


	     arguments = McTypeSafe.createArrayList(); 
	    try {
	        {
	        match(input,LP,McAntlrExpressionParser.FOLLOW_LP_in_arguments1109); 
	        int alt23=2;
	        int LA23_0 = input.LA(1);

	        if ( (LA23_0==AMOUNT||LA23_0==BOOLEAN||LA23_0==DOT||(LA23_0 >= IDENTIFIER && LA23_0 <= IF)||LA23_0==INT||LA23_0==LP||LA23_0==MINUS||LA23_0==MODIFIEDSTRING||(LA23_0 >= NOT && LA23_0 <= NULLTIME)||(LA23_0 >= PLUS && LA23_0 <= POPUP)||LA23_0==REAL) ) {
	            alt23=1;
	        }
	        switch (alt23) {
	            case 1 :
	                {
	                pushFollow(McAntlrExpressionParser.FOLLOW_conditionalExpr_in_arguments1122);
	                initial=conditionalExpr();

	                state._fsp--;

	                 arguments.add(initial); 
	                loop22:
	                do {
	                    int alt22=2;
	                    int LA22_0 = input.LA(1);

	                    if ( (LA22_0==COMMA) ) {
	                        alt22=1;
	                    }


	                    switch (alt22) {
	                	case 1 :
	                	    {
	                	    match(input,COMMA,McAntlrExpressionParser.FOLLOW_COMMA_in_arguments1136); 
	                	    pushFollow(McAntlrExpressionParser.FOLLOW_conditionalExpr_in_arguments1140);
	                	    subsequent=conditionalExpr();

	                	    state._fsp--;

	                	     arguments.add(subsequent);

	                	    }
	                	    break;

	                	default :
	                	    break loop22;
	                    }
	                } while (true);


	                }
	                break;

	        }

	        match(input,RP,McAntlrExpressionParser.FOLLOW_RP_in_arguments1162); 

	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return arguments;
	}
	// $ANTLR end "arguments"



	// $ANTLR start "popupLiteral"
	public final McExpressionAstNode popupLiteral() throws RecognitionException {
	    McExpressionAstNode node = null;

	    Token POPUP20=null;


	     StringBuilder sb = new StringBuilder(); 
	    try {
	        {
	        pushFollow(McAntlrExpressionParser.FOLLOW_nsPrefix_in_popupLiteral1186);
	        nsPrefix(sb);

	        state._fsp--;

	        POPUP20=(Token)match(input,POPUP,McAntlrExpressionParser.FOLLOW_POPUP_in_popupLiteral1189); 

	              String token = (POPUP20!=null?POPUP20.getText():null);
	              boolean hasEnterpriseModifier = token.startsWith("e");      // <-- check POPUP token for enterprise modifier
	              MiOpt<MeLocalizationModifier> modifier = McOpt.opt(
	        	    		  hasEnterpriseModifier ? MeLocalizationModifier.ENTERPRISE : null);

	         	  // append remaining part of string:
	                String raw = sb.append(token.substring(1)).toString();     
	          	  
	        	  final McPopupDataValue popup = McUnmarshallingUtil.getInstance().unmarshallPopup(raw);
	        	  node = McExpressionAstNodeFactory.getInstance().popupLiteral(modifier, popup);       

	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "popupLiteral"



	// $ANTLR start "nsPrefix"
	public final void nsPrefix(StringBuilder sb) throws RecognitionException {
	    Token COLON22=null;

	    try {
	        {
	        loop24:
	        do {
	            int alt24=2;
	            int LA24_0 = input.LA(1);

	            if ( (LA24_0==IDENTIFIER) ) {
	                alt24=1;
	            }


	            switch (alt24) {
	        	case 1 :
	        	    {
	        	    pushFollow(McAntlrExpressionParser.FOLLOW_id_in_nsPrefix1207);
	        	    id(sb);

	        	    state._fsp--;

	        	    COLON22=(Token)match(input,COLON,McAntlrExpressionParser.FOLLOW_COLON_in_nsPrefix1212); 
	        	     sb.append((COLON22!=null?COLON22.getText():null)); 

	        	    }
	        	    break;

	        	default :
	        	    break loop24;
	            }
	        } while (true);


	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return ;
	}
	// $ANTLR end "nsPrefix"



	// $ANTLR start "stringLiteral"
	public final McExpressionAstNode stringLiteral() throws RecognitionException {
	    McExpressionAstNode node = null;

	    Token MODIFIEDSTRING23=null;

	    try {
	        {
	        MODIFIEDSTRING23=(Token)match(input,MODIFIEDSTRING,McAntlrExpressionParser.FOLLOW_MODIFIEDSTRING_in_stringLiteral1236); 

	                        MiOpt<MeLocalizationModifier> modifier;
	                        if ((MODIFIEDSTRING23!=null?MODIFIEDSTRING23.getText():null).startsWith("_")) {
	                            modifier = McOpt.none();
	                        } else {
	                            modifier = McOpt.opt(MeLocalizationModifier.create((MODIFIEDSTRING23!=null?MODIFIEDSTRING23.getText():null).charAt(0)));    
	                        }
	                        final String string = (MODIFIEDSTRING23!=null?MODIFIEDSTRING23.getText():null).substring(1);
	                        final McStringDataValue value = McUnmarshallingUtil.getInstance().unmarshallString(string);
	                        node = McExpressionAstNodeFactory.getInstance().stringLiteral(modifier, value);
	            

	        }

	    }
	    catch (RecognitionException ex) {
	        throw ex;
	    }
	    finally {
	    }
	    return node;
	}
	// $ANTLR end "stringLiteral"


	protected DFA12 dfa12 = new DFA12(this);
	static final String DFA12_eotS =
	    "\n\uffff";
	static final String DFA12_eofS =
	    "\u0003\uffff\u0001\u0002\u0005\uffff\u0001\u0002";
	static final String DFA12_minS =
	    "\u0001\u0005\u0002\uffff\u0001\u0006\u0003\uffff\u0001!\u0001\uffff\u0001\u0006";
	static final String DFA12_maxS =
	    "\u0001G\u0002\uffff\u0001Q\u0003\uffff\u0001?\u0001\uffff\u0001Q";
	static final String DFA12_acceptS =
	    "\u0001\uffff\u0001\u0001\u0001\u0002\u0001\uffff\u0001\u0004\u0001\u0005\u0001\u0006\u0001\uffff\u0001\u0003\u0001\uffff";
	static final String DFA12_specialS =
	    "\n\uffff}>";
	static final String[] DFA12_transitionS = {
			"\u0001\u0004\u0003\uffff\u0001\u0004\b\uffff\u0001\u0002\u000e\uffff\u0001\u0003\u0003\uffff\u0001\u0004\b\uffff\u0001\u0001\u0004\uffff\u0001\u0006\u0004\uffff\u0002\u0004\u0005\uffff\u0001\u0005\u0007\uffff\u0001\u0004",
			"",
			"",
			"\u0002\u0002\u0003\uffff\u0001\u0007\u0001\u0002\u0001\uffff\u0001\u0002\u0001\uffff\u0001\u0002\u0001\uffff\u0001\u0002\u0002\uffff\u0002\u0002\u0004\uffff\u0002\u0002\u0006\uffff\u0001\u0002\u0006\uffff\u0001\u0002\u0001\uffff\u0001\u0002\u0001\uffff\u0001\b\u0001\u0002\u0001\uffff\u0002\u0002\u0001\uffff\u0001\u0002\u0001\uffff\u0001\u0002\u0004\uffff\u0001\u0002\u0002\uffff\u0001\u0002\u0006\uffff\u0002\u0002\u0002\uffff\u0001\u0002\u0007\uffff\u0001\u0002",
			"",
			"",
			"",
			"\u0001\t\u001d\uffff\u0001\u0005",
			"",
			"\u0002\u0002\u0003\uffff\u0001\u0007\u0001\u0002\u0001\uffff\u0001\u0002\u0001\uffff\u0001\u0002\u0001\uffff\u0001\u0002\u0002\uffff\u0002\u0002\u0004\uffff\u0002\u0002\u0006\uffff\u0001\u0002\u0006\uffff\u0001\u0002\u0001\uffff\u0001\u0002\u0001\uffff\u0001\b\u0001\u0002\u0001\uffff\u0002\u0002\u0001\uffff\u0001\u0002\u0001\uffff\u0001\u0002\u0004\uffff\u0001\u0002\u0002\uffff\u0001\u0002\u0006\uffff\u0002\u0002\u0002\uffff\u0001\u0002\u0007\uffff\u0001\u0002"
	};

	static final short[] DFA12_eot = DFA.unpackEncodedString(DFA12_eotS);
	static final short[] DFA12_eof = DFA.unpackEncodedString(DFA12_eofS);
	static final char[] DFA12_min = DFA.unpackEncodedStringToUnsignedChars(DFA12_minS);
	static final char[] DFA12_max = DFA.unpackEncodedStringToUnsignedChars(DFA12_maxS);
	static final short[] DFA12_accept = DFA.unpackEncodedString(DFA12_acceptS);
	static final short[] DFA12_special = DFA.unpackEncodedString(DFA12_specialS);
	static final short[][] DFA12_transition;

	static {
		final int numStates = DFA12_transitionS.length;
		DFA12_transition = new short[numStates][];
		for (int i=0; i<numStates; i++) {
			DFA12_transition[i] = DFA.unpackEncodedString(DFA12_transitionS[i]);
		}
	}

	protected class DFA12 extends DFA {

		public DFA12(final BaseRecognizer recognizer) {
			this.recognizer = recognizer;
			this.decisionNumber = 12;
			this.eot = DFA12_eot;
			this.eof = DFA12_eof;
			this.min = DFA12_min;
			this.max = DFA12_max;
			this.accept = DFA12_accept;
			this.special = DFA12_special;
			this.transition = DFA12_transition;
		}

		@Override
		public String getDescription() {
			return "217:1: atom returns [McExpressionAstNode node] : ( LP conditionalExpr RP | variable | functionCall | literal | popupLiteral | stringLiteral );";
		}
	}



	public static final BitSet FOLLOW_withFallbackExpr_in_expr58 = new BitSet(new long[]{0x0000000000000000L});
	public static final BitSet FOLLOW_EOF_in_expr63 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_conditionalExpr_in_withFallbackExpr80 = new BitSet(new long[]{0x0000000000004002L});
	public static final BitSet FOLLOW_DEFAULTTO_in_withFallbackExpr89 = new BitSet(new long[]{0xC38A402600040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_withFallbackExpr_in_withFallbackExpr93 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_orExpr_in_conditionalExpr123 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_IF_in_conditionalExpr132 = new BitSet(new long[]{0xC38A402600040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_conditionalExpr_in_conditionalExpr136 = new BitSet(new long[]{0x0000000000000000L,0x0000000000020000L});
	public static final BitSet FOLLOW_THEN_in_conditionalExpr143 = new BitSet(new long[]{0xC38A402600040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_conditionalExpr_in_conditionalExpr147 = new BitSet(new long[]{0x0000000000200000L});
	public static final BitSet FOLLOW_ELSE_in_conditionalExpr154 = new BitSet(new long[]{0xC38A402600040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_conditionalExpr_in_conditionalExpr158 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_andExpr_in_orExpr187 = new BitSet(new long[]{0x0800000000000002L});
	public static final BitSet FOLLOW_OR_in_orExpr197 = new BitSet(new long[]{0xC38A402200040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_andExpr_in_orExpr201 = new BitSet(new long[]{0x0800000000000002L});
	public static final BitSet FOLLOW_equalityExpr_in_andExpr236 = new BitSet(new long[]{0x0000000000000042L});
	public static final BitSet FOLLOW_AND_in_andExpr247 = new BitSet(new long[]{0xC38A402200040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_equalityExpr_in_andExpr251 = new BitSet(new long[]{0x0000000000000042L});
	public static final BitSet FOLLOW_relExpr_in_equalityExpr283 = new BitSet(new long[]{0x0040000000400002L});
	public static final BitSet FOLLOW_set_in_equalityExpr296 = new BitSet(new long[]{0xC38A402200040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_relExpr_in_equalityExpr308 = new BitSet(new long[]{0x0040000000400002L});
	public static final BitSet FOLLOW_rangeExpr_in_relExpr342 = new BitSet(new long[]{0x0000840018000002L});
	public static final BitSet FOLLOW_set_in_relExpr355 = new BitSet(new long[]{0xC38A402200040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_rangeExpr_in_relExpr375 = new BitSet(new long[]{0x0000840018000002L});
	public static final BitSet FOLLOW_likeExpr_in_rangeExpr405 = new BitSet(new long[]{0x0000000800000002L});
	public static final BitSet FOLLOW_IN_in_rangeExpr415 = new BitSet(new long[]{0x0000020000000000L});
	public static final BitSet FOLLOW_LB_in_rangeExpr417 = new BitSet(new long[]{0xC38A402200040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_orExpr_in_rangeExpr421 = new BitSet(new long[]{0x0000000000000000L,0x0000000000000020L});
	public static final BitSet FOLLOW_RANGE_in_rangeExpr423 = new BitSet(new long[]{0xC38A402200040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_orExpr_in_rangeExpr427 = new BitSet(new long[]{0x0000000000000000L,0x0000000000000040L});
	public static final BitSet FOLLOW_RB_in_rangeExpr429 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_arithmeticExpr_in_likeExpr461 = new BitSet(new long[]{0x0000100000000002L});
	public static final BitSet FOLLOW_LIKE_in_likeExpr472 = new BitSet(new long[]{0xC38A402200040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_arithmeticExpr_in_likeExpr476 = new BitSet(new long[]{0x0000100000000002L});
	public static final BitSet FOLLOW_sumExpr_in_arithmeticExpr508 = new BitSet(new long[]{0x4002000000000002L});
	public static final BitSet FOLLOW_set_in_arithmeticExpr521 = new BitSet(new long[]{0xC38A402200040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_sumExpr_in_arithmeticExpr533 = new BitSet(new long[]{0x4002000000000002L});
	public static final BitSet FOLLOW_unaryExpr_in_sumExpr567 = new BitSet(new long[]{0x0014000000010002L});
	public static final BitSet FOLLOW_set_in_sumExpr580 = new BitSet(new long[]{0xC38A402200040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_unaryExpr_in_sumExpr596 = new BitSet(new long[]{0x0014000000010002L});
	public static final BitSet FOLLOW_set_in_unaryExpr628 = new BitSet(new long[]{0xC38A402200040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_unaryExpr_in_unaryExpr642 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_atom_in_unaryExpr658 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_LP_in_atom678 = new BitSet(new long[]{0xC38A402600040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_conditionalExpr_in_atom680 = new BitSet(new long[]{0x0000000000000000L,0x0000000000000200L});
	public static final BitSet FOLLOW_RP_in_atom682 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_variable_in_atom691 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_functionCall_in_atom700 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_literal_in_atom709 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_popupLiteral_in_atom718 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_stringLiteral_in_atom727 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_functionName_in_functionCall747 = new BitSet(new long[]{0x0000400000000000L});
	public static final BitSet FOLLOW_arguments_in_functionCall749 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_INT_in_literal776 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_BOOLEAN_in_literal785 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_REAL_in_literal794 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_AMOUNT_in_literal803 = new BitSet(new long[]{0x0000400000000000L});
	public static final BitSet FOLLOW_LP_in_literal805 = new BitSet(new long[]{0x0002002000000000L,0x0000000000000080L});
	public static final BitSet FOLLOW_amount_in_literal807 = new BitSet(new long[]{0x0000000000000000L,0x0000000000000200L});
	public static final BitSet FOLLOW_RP_in_literal809 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_NULLDATE_in_literal818 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_NULLTIME_in_literal827 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_DOT_in_variable863 = new BitSet(new long[]{0x0000000200000000L});
	public static final BitSet FOLLOW_quailifiedid_in_variable870 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_refid_in_quailifiedid893 = new BitSet(new long[]{0x0000000000040002L});
	public static final BitSet FOLLOW_DOT_in_quailifiedid899 = new BitSet(new long[]{0x0000000200000000L});
	public static final BitSet FOLLOW_refid_in_quailifiedid903 = new BitSet(new long[]{0x0000000000040002L});
	public static final BitSet FOLLOW_nsid_in_refid927 = new BitSet(new long[]{0x0000000000000082L});
	public static final BitSet FOLLOW_ARROW_in_refid933 = new BitSet(new long[]{0x0000000200000000L});
	public static final BitSet FOLLOW_nsid_in_refid937 = new BitSet(new long[]{0x0000000000040000L});
	public static final BitSet FOLLOW_DOT_in_refid942 = new BitSet(new long[]{0x0000000200000000L});
	public static final BitSet FOLLOW_nsid_in_refid947 = new BitSet(new long[]{0x0000000000000082L});
	public static final BitSet FOLLOW_id_in_nsid975 = new BitSet(new long[]{0x0000000000000802L});
	public static final BitSet FOLLOW_COLON_in_nsid981 = new BitSet(new long[]{0x0000000200000000L});
	public static final BitSet FOLLOW_id_in_nsid985 = new BitSet(new long[]{0x0000000000000802L});
	public static final BitSet FOLLOW_IDENTIFIER_in_id1006 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_MINUS_in_amount1034 = new BitSet(new long[]{0x0000002000000000L,0x0000000000000080L});
	public static final BitSet FOLLOW_INT_in_amount1047 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_REAL_in_amount1058 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_nsid_in_functionName1090 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_LP_in_arguments1109 = new BitSet(new long[]{0xC38A402600040220L,0x0000000000000280L});
	public static final BitSet FOLLOW_conditionalExpr_in_arguments1122 = new BitSet(new long[]{0x0000000000001000L,0x0000000000000200L});
	public static final BitSet FOLLOW_COMMA_in_arguments1136 = new BitSet(new long[]{0xC38A402600040220L,0x0000000000000080L});
	public static final BitSet FOLLOW_conditionalExpr_in_arguments1140 = new BitSet(new long[]{0x0000000000001000L,0x0000000000000200L});
	public static final BitSet FOLLOW_RP_in_arguments1162 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_nsPrefix_in_popupLiteral1186 = new BitSet(new long[]{0x8000000000000000L});
	public static final BitSet FOLLOW_POPUP_in_popupLiteral1189 = new BitSet(new long[]{0x0000000000000002L});
	public static final BitSet FOLLOW_id_in_nsPrefix1207 = new BitSet(new long[]{0x0000000000000800L});
	public static final BitSet FOLLOW_COLON_in_nsPrefix1212 = new BitSet(new long[]{0x0000000200000002L});
	public static final BitSet FOLLOW_MODIFIEDSTRING_in_stringLiteral1236 = new BitSet(new long[]{0x0000000000000002L});
}
