package com.zalralix.expression.internal.parsing;

import com.zalralix.util.errorhandling.McError;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.DFA;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class McAntlrExpressionLexer extends Lexer {
	// CHECKSTYLE:OFF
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
	// CHECKSTYLE:ON

	private final static Logger logger = LoggerFactory.getLogger(McAntlrExpressionLexer.class);

	@Override
	public void recover(RecognitionException re) {
		throw McError.create(re);
	}

	@Override
	public void emitErrorMessage(String msg) {
		if (logger.isErrorEnabled()) {
			logger.error("A lexer error occurred: " + msg);
		}
	}

	public Lexer[] getDelegates() {
		return new Lexer[0];
	}

	public McAntlrExpressionLexer() {
	}

	public McAntlrExpressionLexer(CharStream input) {
		this(input, new RecognizerSharedState());
	}

	public McAntlrExpressionLexer(CharStream input, RecognizerSharedState state) {
		super(input, state);
	}

	@Override
	public String getGrammarFileName() {
		return
				"C:\\jkns\\workspace\\265\\Tools\\Java\\Plugins\\com.zalralix.lib.expression/grammar/McAntlrExpression.g";
	}

	// $ANTLR start "LT"
	// CHECKSTYLE:OFF
	public final void mLT() throws RecognitionException {
		final int _type = LT;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		int alt1 = 2;
		final int LA1_0 = input.LA(1);

		if (LA1_0=='<') {
			alt1=1;
		} else if (LA1_0=='L'||LA1_0=='l') {
			alt1=2;
		} else {
			final NoViableAltException nvae =
					new NoViableAltException("", 1, 0, input);

			throw nvae;
		}
		switch (alt1) {
		case 1:
		{
			match('<');
		}
			break;
		case 2:
		{
			mL();
			mT();
		}
			break;

		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "LT"

	// $ANTLR start "GT"
	public final void mGT() throws RecognitionException {
		final int _type = GT;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		int alt2 = 2;
		final int LA2_0 = input.LA(1);

		if (LA2_0=='>') {
			alt2=1;
		} else if (LA2_0=='G'||LA2_0=='g') {
			alt2=2;
		} else {
			final NoViableAltException nvae =
					new NoViableAltException("", 2, 0, input);

			throw nvae;
		}
		switch (alt2) {
		case 1:
		{
			match('>');
		}
			break;
		case 2:
		{
			mG();
			mT();
		}
			break;

		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "GT"

	// $ANTLR start "LE"
	public final void mLE() throws RecognitionException {
		final int _type = LE;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		int alt3 = 2;
		final int LA3_0 = input.LA(1);

		if (LA3_0=='<') {
			alt3=1;
		} else if (LA3_0=='L'||LA3_0=='l') {
			alt3=2;
		} else {
			final NoViableAltException nvae =
					new NoViableAltException("", 3, 0, input);

			throw nvae;
		}
		switch (alt3) {
		case 1:
		{
			match("<=");
		}
			break;
		case 2:
		{
			mL();
			mE();
		}
			break;

		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "LE"

	// $ANTLR start "GE"
	public final void mGE() throws RecognitionException {
		final int _type = GE;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		int alt4 = 2;
		final int LA4_0 = input.LA(1);

		if (LA4_0=='>') {
			alt4=1;
		} else if (LA4_0=='G'||LA4_0=='g') {
			alt4=2;
		} else {
			final NoViableAltException nvae =
					new NoViableAltException("", 4, 0, input);

			throw nvae;
		}
		switch (alt4) {
		case 1:
		{
			match(">=");
		}
			break;
		case 2:
		{
			mG();
			mE();
		}
			break;

		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "GE"

	// $ANTLR start "EQ"
	public final void mEQ() throws RecognitionException {
		final int _type = EQ;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match(PLING);
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "EQ"

	// $ANTLR start "NEQ"
	public final void mNEQ() throws RecognitionException {
		final int _type = NEQ;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match("!=");
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "NEQ"

	// $ANTLR start "PLUS"
	public final void mPLUS() throws RecognitionException {
		final int _type = PLUS;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match('+');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "PLUS"

	// $ANTLR start "MINUS"
	public final void mMINUS() throws RecognitionException {
		final int _type = MINUS;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match('-');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "MINUS"

	// $ANTLR start "MULT"
	public final void mMULT() throws RecognitionException {
		final int _type = MULT;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match('*');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "MULT"

	// $ANTLR start "DIV"
	public final void mDIV() throws RecognitionException {
		final int _type = DIV;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match('/');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "DIV"

	// $ANTLR start "MOD"
	public final void mMOD() throws RecognitionException {
		final int _type = MOD;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match('%');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "MOD"

	// $ANTLR start "ARROW"
	public final void mARROW() throws RecognitionException {
		final int _type = ARROW;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match("->");
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "ARROW"

	// $ANTLR start "LP"
	public final void mLP() throws RecognitionException {
		final int _type = LP;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match('(');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "LP"

	// $ANTLR start "RP"
	public final void mRP() throws RecognitionException {
		final int _type = RP;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match(')');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "RP"

	// $ANTLR start "IF"
	public final void mIF() throws RecognitionException {
		final int _type = IF;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mI();
			mF();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "IF"

	// $ANTLR start "THEN"
	public final void mTHEN() throws RecognitionException {
		final int _type = THEN;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mT();
			mH();
			mE();
			mN();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "THEN"

	// $ANTLR start "ELSE"
	public final void mELSE() throws RecognitionException {
		final int _type = ELSE;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mE();
			mL();
			mS();
			mE();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "ELSE"

	// $ANTLR start "NOT"
	public final void mNOT() throws RecognitionException {
		final int _type = NOT;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mN();
			mO();
			mT();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "NOT"

	// $ANTLR start "AND"
	public final void mAND() throws RecognitionException {
		final int _type = AND;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mA();
			mN();
			mD();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "AND"

	// $ANTLR start "OR"
	public final void mOR() throws RecognitionException {
		final int _type = OR;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mO();
			mR();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "OR"

	// $ANTLR start "COLON"
	public final void mCOLON() throws RecognitionException {
		final int _type = COLON;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match(':');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "COLON"

	// $ANTLR start "COMMA"
	public final void mCOMMA() throws RecognitionException {
		final int _type = COMMA;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match(',');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "COMMA"

	// $ANTLR start "AMOUNT"
	public final void mAMOUNT() throws RecognitionException {
		final int _type = AMOUNT;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mA();
			mM();
			mO();
			mU();
			mN();
			mT();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "AMOUNT"

	// $ANTLR start "LIKE"
	public final void mLIKE() throws RecognitionException {
		final int _type = LIKE;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mL();
			mI();
			mK();
			mE();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "LIKE"

	// $ANTLR start "IN"
	public final void mIN() throws RecognitionException {
		final int _type = IN;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		// I N R A N G E
		{
			mI();
			mN();
			mR();
			mA();
			mN();
			mG();
			mE();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "IN"

	// $ANTLR start "DEFAULTTO"
	public final void mDEFAULTTO() throws RecognitionException {
		final int _type = DEFAULTTO;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mD();
			mE();
			mF();
			mA();
			mU();
			mL();
			mT();
			mT();
			mO();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "DEFAULTTO"

	// $ANTLR start "RANGE"
	public final void mRANGE() throws RecognitionException {
		final int _type = RANGE;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match("..");
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "RANGE"

	// $ANTLR start "DOT"
	public final void mDOT() throws RecognitionException {
		final int _type = DOT;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match('.');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "DOT"

	// $ANTLR start "LB"
	public final void mLB() throws RecognitionException {
		final int _type = LB;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match('[');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "LB"

	// $ANTLR start "RB"
	public final void mRB() throws RecognitionException {
		final int _type = RB;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match(']');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "RB"

	// $ANTLR start "HASH"
	public final void mHASH() throws RecognitionException {
		final int _type = HASH;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			match('#');
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "HASH"

	// $ANTLR start "NULLDATE"
	public final void mNULLDATE() throws RecognitionException {
		final int _type = NULLDATE;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mN();
			mU();
			mL();
			mL();
			mD();
			mA();
			mT();
			mE();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "NULLDATE"

	// $ANTLR start "NULLTIME"
	public final void mNULLTIME() throws RecognitionException {
		final int _type = NULLTIME;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mN();
			mU();
			mL();
			mL();
			mT();
			mI();
			mM();
			mE();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "NULLTIME"

	// $ANTLR start "INT"
	public final void mINT() throws RecognitionException {
		final int _type = INT;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		// ( DIGIT )+
		{
			{
				int cnt5=0;
			loop5:
				do {
					int alt5=2;
					final int LA5_0 = input.LA(1);

					if (((LA5_0>='0' && LA5_0<='9'))) {
						alt5=1;
					}

					switch (alt5) {
					case 1:
					{
						if ((input.LA(1)>='0' && input.LA(1)<='9')) {
							input.consume();
						} else {
							final MismatchedSetException mse = new MismatchedSetException(null, input);
							recover(mse);
							throw mse;
						}
					}
						break;

					default:
						if (cnt5>=1) {
							break loop5;
						}
						final EarlyExitException eee = new EarlyExitException(5, input);
						throw eee;
					}
					cnt5++;
				} while (true);
			}
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "INT"

	// $ANTLR start "BOOLEAN"
	public final void mBOOLEAN() throws RecognitionException {
		final int _type = BOOLEAN;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		int alt6 = 2;
		final int LA6_0 = input.LA(1);

		if (LA6_0=='T'||LA6_0=='t') {
			alt6=1;
		} else if (LA6_0=='F'||LA6_0=='f') {
			alt6=2;
		} else {
			final NoViableAltException nvae =
					new NoViableAltException("", 6, 0, input);

			throw nvae;
		}
		switch (alt6) {
		case 1:
		{
			mT();
			mR();
			mU();
			mE();
		}
			break;
		case 2:
		{
			mF();
			mA();
			mL();
			mS();
			mE();
		}
			break;

		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "BOOLEAN"

	// $ANTLR start "REAL"
	public final void mREAL() throws RecognitionException {
		final int _type = REAL;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		int alt11 = 2;
		final int LA11_0 = input.LA(1);

		if (((LA11_0>='0' && LA11_0<='9'))) {
			alt11=1;
		} else if (LA11_0=='.') {
			alt11=2;
		} else {
			final NoViableAltException nvae =
					new NoViableAltException("", 11, 0, input);

			throw nvae;
		}
		switch (alt11) {
		case 1:
			// INT ( DOT ( INT )? )? ( EXPONENT )?
		{
			mINT();
			{
				int alt8=2;
				final int LA8_0 = input.LA(1);

				if (LA8_0=='.') {
					alt8=1;
				}
				switch (alt8) {
				case 1:
				{
					mDOT();
					{
						int alt7=2;
						final int LA7_0 = input.LA(1);

						if (((LA7_0>='0' && LA7_0<='9'))) {
							alt7=1;
						}
						switch (alt7) {
						case 1:
						{
							mINT();
						}
							break;

						}
					}
				}
					break;

				}
			}
			{
				int alt9=2;
				final int LA9_0 = input.LA(1);

				if ((LA9_0=='E'||LA9_0=='e')) {
					alt9=1;
				}
				switch (alt9) {
				case 1:
				{
					mEXPONENT();
				}
					break;

				}
			}
		}
			break;
		case 2:
			// DOT INT ( EXPONENT )?
		{
			mDOT();
			mINT();
			{
				int alt10=2;
				final int LA10_0 = input.LA(1);

				if ((LA10_0=='E'||LA10_0=='e')) {
					alt10=1;
				}
				switch (alt10) {
				case 1:
				{
					mEXPONENT();
				}
					break;

				}
			}
		}
			break;

		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "REAL"

	// $ANTLR start "IDENTIFIER"
	public final void mIDENTIFIER() throws RecognitionException {
		final int _type = IDENTIFIER;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		{
			mID();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "IDENTIFIER"

	// $ANTLR start "POPUP"
	public final void mPOPUP() throws RecognitionException {
		final int _type = POPUP;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		CommonToken e=null;
		CommonToken POPUPUNMODIFIED1=null;

		// POPUPUNMODIFIED ( PLING E )?
		{
			final int POPUPUNMODIFIED1Start576 = getCharIndex();
			final int POPUPUNMODIFIED1StartLine576 = getLine();
			final int POPUPUNMODIFIED1StartCharPos576 = getCharPositionInLine();
			mPOPUPUNMODIFIED();
			POPUPUNMODIFIED1 =
					new CommonToken(input, Token.INVALID_TOKEN_TYPE, Token.DEFAULT_CHANNEL, POPUPUNMODIFIED1Start576,
							getCharIndex()-1);
			POPUPUNMODIFIED1.setLine(POPUPUNMODIFIED1StartLine576);
			POPUPUNMODIFIED1.setCharPositionInLine(POPUPUNMODIFIED1StartCharPos576);

			{
				int alt12=2;
				final int LA12_0 = input.LA(1);

				if ((LA12_0=='\'')) {
					alt12=1;
				}
				switch (alt12) {
				case 1:
				{
					mPLING();
					final int eStart583 = getCharIndex();
					final int eStartLine583 = getLine();
					final int eStartCharPos583 = getCharPositionInLine();
					mE();
					e =
							new CommonToken(input, Token.INVALID_TOKEN_TYPE, Token.DEFAULT_CHANNEL, eStart583,
									getCharIndex()-1);
					e.setLine(eStartLine583);
					e.setCharPositionInLine(eStartCharPos583);

				}
					break;

				}
			}

			// the token text is prefixed with "e" when the popup has the E modifier, otherwise with "_"
			final String modifier = (e==null ? "_" : "e");
			setText(modifier+(POPUPUNMODIFIED1!=null ? POPUPUNMODIFIED1.getText() : null));
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "POPUP"

	// $ANTLR start "MODIFIEDSTRING"
	public final void mMODIFIEDSTRING() throws RecognitionException {
		final int _type = MODIFIEDSTRING;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		CommonToken STRINGMODIFIER2=null;


		final StringBuilder sb = new StringBuilder();

		// ( STRINGMODIFIER )? STRING
		{
			int alt13=2;
			final int LA13_0 = input.LA(1);

			if (LA13_0=='E'||LA13_0=='N'||LA13_0=='T'||LA13_0=='e'||LA13_0=='n'||LA13_0=='t') {
				alt13=1;
			}
			switch (alt13) {
			case 1:
			{
				final int STRINGMODIFIER2Start604 = getCharIndex();
				final int STRINGMODIFIER2StartLine604 = getLine();
				final int STRINGMODIFIER2StartCharPos604 = getCharPositionInLine();
				mSTRINGMODIFIER(sb);
				STRINGMODIFIER2 =
						new CommonToken(input, Token.INVALID_TOKEN_TYPE, Token.DEFAULT_CHANNEL,
								STRINGMODIFIER2Start604, getCharIndex()-1);
				STRINGMODIFIER2.setLine(STRINGMODIFIER2StartLine604);
				STRINGMODIFIER2.setCharPositionInLine(STRINGMODIFIER2StartCharPos604);

			}
				break;

			}
		}

		mSTRING(sb);

		// strings without a modifier are prefixed with "_"
		final String prefix = (STRINGMODIFIER2 != null ? STRINGMODIFIER2.getText() : null);
		if (prefix==null) {
			sb.insert(0, '_');
		}
		setText(sb.toString());

		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "MODIFIEDSTRING"

	// $ANTLR start "POPUPESCAPEDLITERAL"
	public final void mPOPUPESCAPEDLITERAL() throws RecognitionException {
		final int _type = POPUPESCAPEDLITERAL;
		final int _channel = DEFAULT_TOKEN_CHANNEL;
		// '\\' ( ~'\\' )+ '\\'
		{
			mREVSOLIDUS();

			int cnt14=0;
		loop14:
			do {
				int alt14=2;
				final int LA14_0 = input.LA(1);

				if (((LA14_0>='\u0000' && LA14_0<='[')||(LA14_0>=']' && LA14_0<='\uFFFF'))) {
					alt14=1;
				}

				switch (alt14) {
				case 1:
				{
					matchAny();
				}
					break;

				default:
					if (cnt14>=1) {
						break loop14;
					}
					final EarlyExitException eee = new EarlyExitException(14, input);
					throw eee;
				}
				cnt14++;
			} while (true);

			mREVSOLIDUS();
		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "POPUPESCAPEDLITERAL"

	// $ANTLR start "WHITESPACE"
	public final void mWHITESPACE() throws RecognitionException {
		final int _type = WHITESPACE;
		int _channel = DEFAULT_TOKEN_CHANNEL;
		// ( '\\t' | '\\n' | '\\f' | '\\r' | ' ' )+
		{
			{
				int cnt15=0;
			loop15:
				do {
					int alt15=2;
					final int LA15_0 = input.LA(1);

					if (((LA15_0>='\t' && LA15_0<='\n')||(LA15_0>='\f' && LA15_0<='\r')||LA15_0==' ')) {
						alt15=1;
					}

					switch (alt15) {
					case 1:
					{
						if ((input.LA(1)>='\t' && input.LA(1)<='\n')||(input.LA(1)>='\f' && input.LA(1)<='\r')||input.LA(1)==' ') {
							input.consume();
						} else {
							final MismatchedSetException mse = new MismatchedSetException(null, input);
							recover(mse);
							throw mse;
						}
					}
						break;

					default:
						if (cnt15>=1) {
							break loop15;
						}
						final EarlyExitException eee = new EarlyExitException(15, input);
						throw eee;
					}
					cnt15++;
				} while (true);
			}

			_channel=HIDDEN;

		}
		state.type = _type;
		state.channel = _channel;
	}

	// $ANTLR end "WHITESPACE"

	// $ANTLR start "POPUPUNMODIFIED"
	public final void mPOPUPUNMODIFIED() throws RecognitionException {
		// IDENTIFIER PLING ( IDENTIFIER | POPUPESCAPEDLITERAL )
		{
			mIDENTIFIER();
			mPLING();
			{
				int alt16=2;
				final int LA16_0 = input.LA(1);

				if ((LA16_0=='$'||(LA16_0>='A' && LA16_0<='Z')||LA16_0=='_'||(LA16_0>='a' && LA16_0<='z'))) {
					alt16=1;
				} else if (LA16_0=='\\') {
					alt16=2;
				} else {
					final NoViableAltException nvae =
							new NoViableAltException("", 16, 0, input);

					throw nvae;
				}
				switch (alt16) {
				case 1:
				{
					mIDENTIFIER();
				}
					break;
				case 2:
				{
					mPOPUPESCAPEDLITERAL();
				}
					break;

				}
			}
		}
	}

	// $ANTLR end "POPUPUNMODIFIED"

	// $ANTLR start "STRINGMODIFIER"
	// CHECKSTYLE:ON
	public final void mSTRINGMODIFIER(StringBuilder sb) throws RecognitionException {
		{
			final int modifier = input.LA(1);

			if (input.LA(1)=='E'||input.LA(1)=='N'||input.LA(1)=='T'||input.LA(1)=='e'||input.LA(1)=='n'||input
					.LA(1)=='t') {
				input.consume();
			} else {
				final MismatchedSetException mse = new MismatchedSetException(null, input);
				recover(mse);
				throw mse;
			}

			sb.appendCodePoint(modifier);

		}

	}


	// $ANTLR end "STRINGMODIFIER"

	// $ANTLR start "STRING"
	// CHECKSTYLE:OFF
	public final void mSTRING(StringBuilder sb) throws RecognitionException {
		int alt19=2;
		final int LA19_0 = input.LA(1);

		if (LA19_0=='\'') {
			alt19=1;
		} else if (LA19_0=='\"') {
			alt19=2;
		} else {
			final NoViableAltException nvae =
					new NoViableAltException("", 19, 0, input);

			throw nvae;
		}
		switch (alt19) {
		case 1:
			// PLING ( SINGLESTRINGCHAR )* PLING
		{
			mPLING();
			{
				// the characters are collected in sb
				{
				loop17:
					do {
						int alt17=2;
						final int LA17_0 = input.LA(1);

						if (((LA17_0>='\u0000' && LA17_0<='&')||(LA17_0>='(' && LA17_0<='\uFFFF'))) {
							alt17=1;
						}

						switch (alt17) {
						case 1:
						{
							mSINGLESTRINGCHAR(sb);
						}
							break;

						default:
							break loop17;
						}
					} while (true);
				}
			}

			mPLING();

			setText(sb.toString());

		}
			break;
		case 2:
			// QUOTE ( DOUBLESTRINGCHAR )* QUOTE
		{
			mQUOTE();
			{
				// the characters are collected in sb
				{
				loop18:
					do {
						int alt18=2;
						final int LA18_0 = input.LA(1);

						if (((LA18_0>='\u0000' && LA18_0<='!')||(LA18_0>='#' && LA18_0<='\uFFFF'))) {
							alt18=1;
						}

						switch (alt18) {
						case 1:
						{
							mDOUBLESTRINGCHAR(sb);
						}
							break;

						default:
							break loop18;
						}
					} while (true);
				}
			}

			mQUOTE();

			setText(sb.toString());

		}
			break;

		}
	}


	// $ANTLR end "STRING"

	// $ANTLR start "EXPONENT"
	// CHECKSTYLE:ON
	public final void mEXPONENT() throws RecognitionException {
		mE();
		{
			int alt20=2;
			final int LA20_0 = input.LA(1);

			if ((LA20_0=='+'||LA20_0=='-')) {
				alt20=1;
			}
			switch (alt20) {
			case 1:
			{
				if (input.LA(1)=='+'||input.LA(1)=='-') {
					input.consume();
				} else {
					final MismatchedSetException mse = new MismatchedSetException(null, input);
					recover(mse);
					throw mse;
				}

			}
				break;

			}
		}

		mINT();
	}


	// $ANTLR end "EXPONENT"

	// $ANTLR start "SIGN"
	public final void mSIGN() throws RecognitionException {
		{
			if (input.LA(1)=='+'||input.LA(1)=='-') {
				input.consume();
			} else {
				final MismatchedSetException mse = new MismatchedSetException(null, input);
				recover(mse);
				throw mse;
			}

		}

	}


	// $ANTLR end "SIGN"

	// $ANTLR start "DOUBLESTRINGCHAR"
	public final void mDOUBLESTRINGCHAR(StringBuilder sb) throws RecognitionException {
		int alt21=2;
		final int LA21_0 = input.LA(1);

		if (LA21_0=='\\') {
			final int LA21_1 = input.LA(2);

			if ((LA21_1=='\"'||LA21_1=='\''||LA21_1=='\\')) {
				alt21=1;
			} else {
				alt21=2;
			}
		} else if (((LA21_0>='\u0000' && LA21_0<='!')||(LA21_0>='#' && LA21_0<='[')||(LA21_0>=']' && LA21_0<='\uFFFF'))) {
			alt21=2;
		} else {
			final NoViableAltException nvae =
					new NoViableAltException("", 21, 0, input);

			throw nvae;
		}
		switch (alt21) {
		case 1:
		{
			mESCAPEDCHAR(sb);
		}
			break;
		case 2:
			// any character except the double quote
		{
			{
				final int c = input.LA(1);

				if ((input.LA(1)>='\u0000' && input.LA(1)<='!')||(input.LA(1)>='#' && input.LA(1)<='\uFFFF')) {
					input.consume();
				} else {
					final MismatchedSetException mse = new MismatchedSetException(null, input);
					recover(mse);
					throw mse;
				}

				sb.appendCodePoint(c);

			}
		}
			break;

		}
	}


	// $ANTLR end "DOUBLESTRINGCHAR"

	// $ANTLR start "SINGLESTRINGCHAR"
	public final void mSINGLESTRINGCHAR(StringBuilder sb) throws RecognitionException {
		int alt22=2;
		final int LA22_0 = input.LA(1);

		if (LA22_0=='\\') {
			final int LA22_1 = input.LA(2);

			if ((LA22_1=='\"'||LA22_1=='\''||LA22_1=='\\')) {
				alt22=1;
			} else {
				alt22=2;
			}
		} else if (((LA22_0>='\u0000' && LA22_0<='&')||(LA22_0>='(' && LA22_0<='[')||(LA22_0>=']' && LA22_0<='\uFFFF'))) {
			alt22=2;
		} else {
			final NoViableAltException nvae =
					new NoViableAltException("", 22, 0, input);

			throw nvae;
		}
		switch (alt22) {
		case 1:
		{
			mESCAPEDCHAR(sb);
		}
			break;
		case 2:
			// any character except the single quote
		{
			{
				final int c = input.LA(1);

				if ((input.LA(1)>='\u0000' && input.LA(1)<='&')||(input.LA(1)>='(' && input.LA(1)<='\uFFFF')) {
					input.consume();
				} else {
					final MismatchedSetException mse = new MismatchedSetException(null, input);
					recover(mse);
					throw mse;
				}

				sb.appendCodePoint(c);

			}
		}
			break;

		}
	}


	// $ANTLR end "SINGLESTRINGCHAR"

	// $ANTLR start "ESCAPEDCHAR"
	public final void mESCAPEDCHAR(StringBuilder sb) throws RecognitionException {
		{
			mREVSOLIDUS();

			final int esc = input.LA(1);

			if (input.LA(1)=='\"'||input.LA(1)=='\''||input.LA(1)=='\\') {
				input.consume();
			} else {
				final MismatchedSetException mse = new MismatchedSetException(null, input);
				recover(mse);
				throw mse;
			}

			sb.appendCodePoint(esc);

		}

	}


	// $ANTLR end "ESCAPEDCHAR"

	// $ANTLR start "PLING"
	// CHECKSTYLE:ON
	public final void mPLING() throws RecognitionException {
		match('\'');
	}


	// $ANTLR end "PLING"

	// $ANTLR start "REVSOLIDUS"
	// CHECKSTYLE:OFF
	public final void mREVSOLIDUS() throws RecognitionException {
		match('\\');
	}


	// $ANTLR end "REVSOLIDUS"

	// $ANTLR start "ID"
	// CHECKSTYLE:ON
	public final void mID() throws RecognitionException {
		mINITIAL();

		{
		loop23:
			do {
				int alt23=2;
				final int LA23_0 = input.LA(1);

				if ((LA23_0=='$'||(LA23_0>='0' && LA23_0<='9')||(LA23_0>='A' && LA23_0<='Z')||LA23_0=='_'||(LA23_0>='a' && LA23_0<='z'))) {
					alt23=1;
				}

				switch (alt23) {
				case 1:
				{
					if (input.LA(1)=='$'||(input.LA(1)>='0' && input.LA(1)<='9')||(input.LA(1)>='A' && input.LA(1)<='Z')||input.LA(1)=='_'||(input
							.LA(1)>='a' && input.LA(1)<='z')) {
						input.consume();
					} else {
						final MismatchedSetException mse = new MismatchedSetException(null, input);
						recover(mse);
						throw mse;
					}

				}
					break;

				default:
					break loop23;
				}
			} while (true);
		}

	}


	// $ANTLR end "ID"

	// $ANTLR start "INITIAL"
	// CHECKSTYLE:ON
	public final void mINITIAL() throws RecognitionException {
		if (input.LA(1)=='$'||(input.LA(1)>='A' && input.LA(1)<='Z')||input.LA(1)=='_'||(input.LA(1)>='a' && input
				.LA(1)<='z')) {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "INITIAL"

	// $ANTLR start "SUBSEQUENT"
	public final void mSUBSEQUENT() throws RecognitionException {
		if (input.LA(1)=='$'||(input.LA(1)>='0' && input.LA(1)<='9')||(input.LA(1)>='A' && input.LA(1)<='Z')||input
				.LA(1)=='_'||(input.LA(1)>='a' && input.LA(1)<='z')) {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "SUBSEQUENT"

	// $ANTLR start "DOLLAR"
	public final void mDOLLAR() throws RecognitionException {
		match('$');
	}


	// $ANTLR end "DOLLAR"

	// $ANTLR start "QUOTE"
	public final void mQUOTE() throws RecognitionException {
		match('\"');
	}


	// $ANTLR end "QUOTE"

	// $ANTLR start "UNDERSCORE"
	public final void mUNDERSCORE() throws RecognitionException {
		match('_');
	}


	// $ANTLR end "UNDERSCORE"

	// $ANTLR start "DIGIT"
	public final void mDIGIT() throws RecognitionException {
		if ((input.LA(1)>='0' && input.LA(1)<='9')) {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "DIGIT"

	// $ANTLR start "LETTER"
	public final void mLETTER() throws RecognitionException {
		if ((input.LA(1)>='A' && input.LA(1)<='Z')||(input.LA(1)>='a' && input.LA(1)<='z')) {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "LETTER"

	// $ANTLR start "UPPER"
	public final void mUPPER() throws RecognitionException {
		if ((input.LA(1)>='A' && input.LA(1)<='Z')) {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "UPPER"

	// $ANTLR start "LOWER"
	public final void mLOWER() throws RecognitionException {
		if ((input.LA(1)>='a' && input.LA(1)<='z')) {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "LOWER"

	// $ANTLR start "A"
	public final void mA() throws RecognitionException {
		if (input.LA(1)=='A'||input.LA(1)=='a') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "A"

	// $ANTLR start "B"
	public final void mB() throws RecognitionException {
		if (input.LA(1)=='B'||input.LA(1)=='b') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "B"

	// $ANTLR start "C"
	public final void mC() throws RecognitionException {
		if (input.LA(1)=='C'||input.LA(1)=='c') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "C"

	// $ANTLR start "D"
	public final void mD() throws RecognitionException {
		if (input.LA(1)=='D'||input.LA(1)=='d') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "D"

	// $ANTLR start "E"
	public final void mE() throws RecognitionException {
		if (input.LA(1)=='E'||input.LA(1)=='e') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "E"

	// $ANTLR start "F"
	public final void mF() throws RecognitionException {
		if (input.LA(1)=='F'||input.LA(1)=='f') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "F"

	// $ANTLR start "G"
	public final void mG() throws RecognitionException {
		if (input.LA(1)=='G'||input.LA(1)=='g') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "G"

	// $ANTLR start "H"
	public final void mH() throws RecognitionException {
		if (input.LA(1)=='H'||input.LA(1)=='h') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "H"

	// $ANTLR start "I"
	public final void mI() throws RecognitionException {
		if (input.LA(1)=='I'||input.LA(1)=='i') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "I"

	// $ANTLR start "J"
	public final void mJ() throws RecognitionException {
		if (input.LA(1)=='J'||input.LA(1)=='j') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "J"

	// $ANTLR start "K"
	public final void mK() throws RecognitionException {
		if (input.LA(1)=='K'||input.LA(1)=='k') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "K"

	// $ANTLR start "L"
	public final void mL() throws RecognitionException {
		if (input.LA(1)=='L'||input.LA(1)=='l') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "L"

	// $ANTLR start "M"
	public final void mM() throws RecognitionException {
		if (input.LA(1)=='M'||input.LA(1)=='m') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "M"

	// $ANTLR start "N"
	public final void mN() throws RecognitionException {
		if (input.LA(1)=='N'||input.LA(1)=='n') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "N"

	// $ANTLR start "O"
	public final void mO() throws RecognitionException {
		if (input.LA(1)=='O'||input.LA(1)=='o') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "O"

	// $ANTLR start "P"
	public final void mP() throws RecognitionException {
		if (input.LA(1)=='P'||input.LA(1)=='p') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "P"

	// $ANTLR start "Q"
	public final void mQ() throws RecognitionException {
		if (input.LA(1)=='Q'||input.LA(1)=='q') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "Q"

	// $ANTLR start "R"
	public final void mR() throws RecognitionException {
		if (input.LA(1)=='R'||input.LA(1)=='r') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "R"

	// $ANTLR start "S"
	public final void mS() throws RecognitionException {
		if (input.LA(1)=='S'||input.LA(1)=='s') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "S"

	// $ANTLR start "T"
	public final void mT() throws RecognitionException {
		if (input.LA(1)=='T'||input.LA(1)=='t') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "T"

	// $ANTLR start "U"
	public final void mU() throws RecognitionException {
		if (input.LA(1)=='U'||input.LA(1)=='u') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "U"

	// $ANTLR start "V"
	public final void mV() throws RecognitionException {
		if (input.LA(1)=='V'||input.LA(1)=='v') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "V"

	// $ANTLR start "W"
	public final void mW() throws RecognitionException {
		if (input.LA(1)=='W'||input.LA(1)=='w') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "W"

	// $ANTLR start "X"
	public final void mX() throws RecognitionException {
		if (input.LA(1)=='X'||input.LA(1)=='x') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "X"

	// $ANTLR start "Y"
	public final void mY() throws RecognitionException {
		if (input.LA(1)=='Y'||input.LA(1)=='y') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "Y"

	// $ANTLR start "Z"
	public final void mZ() throws RecognitionException {
		if (input.LA(1)=='Z'||input.LA(1)=='z') {
			input.consume();
		} else {
			final MismatchedSetException mse = new MismatchedSetException(null, input);
			recover(mse);
			throw mse;
		}

	}


	// $ANTLR end "Z"

	@Override
	public void mTokens() throws RecognitionException {
		int alt24=41;
		alt24 = dfa24.predict(input);
		switch (alt24) {
		case 1:
		{
			mLT();
		}
			break;
		case 2:
		{
			mGT();
		}
			break;
		case 3:
		{
			mLE();
		}
			break;
		case 4:
		{
			mGE();
		}
			break;
		case 5:
		{
			mEQ();
		}
			break;
		case 6:
		{
			mNEQ();
		}
			break;
		case 7:
		{
			mPLUS();
		}
			break;
		case 8:
		{
			mMINUS();
		}
			break;
		case 9:
		{
			mMULT();
		}
			break;
		case 10:
		{
			mDIV();
		}
			break;
		case 11:
		{
			mMOD();
		}
			break;
		case 12:
		{
			mARROW();
		}
			break;
		case 13:
		{
			mLP();
		}
			break;
		case 14:
		{
			mRP();
		}
			break;
		case 15:
		{
			mIF();
		}
			break;
		case 16:
		{
			mTHEN();
		}
			break;
		case 17:
		{
			mELSE();
		}
			break;
		case 18:
		{
			mNOT();
		}
			break;
		case 19:
		{
			mAND();
		}
			break;
		case 20:
		{
			mOR();
		}
			break;
		case 21:
		{
			mCOLON();
		}
			break;
		case 22:
		{
			mCOMMA();
		}
			break;
		case 23:
		{
			mAMOUNT();
		}
			break;
		case 24:
		{
			mLIKE();
		}
			break;
		case 25:
		{
			mIN();
		}
			break;
		case 26:
		{
			mDEFAULTTO();
		}
			break;
		case 27:
		{
			mRANGE();
		}
			break;
		case 28:
		{
			mDOT();
		}
			break;
		case 29:
		{
			mLB();
		}
			break;
		case 30:
		{
			mRB();
		}
			break;
		case 31:
		{
			mHASH();
		}
			break;
		case 32:
		{
			mNULLDATE();
		}
			break;
		case 33:
		{
			mNULLTIME();
		}
			break;
		case 34:
		{
			mINT();
		}
			break;
		case 35:
		{
			mBOOLEAN();
		}
			break;
		case 36:
		{
			mREAL();
		}
			break;
		case 37:
		{
			mIDENTIFIER();
		}
			break;
		case 38:
		{
			mPOPUP();
		}
			break;
		case 39:
		{
			mMODIFIEDSTRING();
		}
			break;
		case 40:
		{
			mPOPUPESCAPEDLITERAL();
		}
			break;
		case 41:
		{
			mWHITESPACE();
		}
			break;

		default:
			break;
		}
	}

	protected DFA24 dfa24 = new DFA24(this);
	static final String DFA24_eotS =
			"\u0001\uffff\u0001\"\u0001#\u0001*\u0001#\u0003\uffff\u0001.\u0005\uffff\u0006#\u0002\uffff\u0001#"
					+ "\u0001<\u0003\uffff\u0001>\u0002#\u0006\uffff\u0001\"\u0001!\u0002#\u0003\uffff\u0001*"
					+ "\u0001)\u0002\uffff\u0001A\u0003#\u0001\uffff\u0005#\u0001L\u0001#\u0004\uffff\u0002#\u0001"
					+ "\uffff\u0003#\u0001(\u0001\uffff\u0001#\u0001Z\u0001#\u0001\\\u0001#\u0001\uffff\u0002#\u0001`"
					+ "\u0001#\u0001b\u0001c\u0001(\u0002\u001e\u0003\uffff\u0001g\u0001\uffff\u0001#\u0001\uffff\u0003"
					+ "#\u0001\uffff\u0001#\u0002\uffff\u0001(\u0001\u001e\u0001(\u0001\uffff\u0004#\u0001c\u0001#\u0001\u001e"
					+ "\u0002#\u0001w\u0001#\u0001y\u0001(\u0002#\u0001\uffff\u0001#\u0001\uffff\u0001}\u0001~\u0001#\u0002"
					+ "\uffff\u0001\u0080\u0001\uffff";
	static final String DFA24_eofS =
			"\u0081\uffff";
	static final String DFA24_minS =
			"\u0001\t\u0001=\u0001$\u0001=\u0001$\u0003\uffff\u0001>\u0005\uffff\u0001$\u0003\"\u0002$\u0002\uffff\u0001"
					+ "$\u0001.\u0003\uffff\u0001.\u0002$\u0006\uffff\u0004$\u0003\uffff\u0002$\u0002\uffff\u0004$"
					+ "\u0001\0\u0007$\u0004\uffff\u0002$\u0001\uffff\u0003$\u0002\0\u0005$\u0001\uffff\u0006$\u0001\0"
					+ "\u0001E\u0004\0\u0001$\u0001\uffff\u0001$\u0001\uffff\u0003$\u0001\uffff\u0001$\u0002\uffff\u0003"
					+ "\0\u0001\uffff\u0006$\u0001\0\u0005$\u0001\0\u0002$\u0001\uffff\u0001$\u0001\uffff\u0003$\u0002\uffff"
					+ "\u0001$\u0001\uffff";
	static final String DFA24_maxS =
			"\u0001z\u0001=\u0001z\u0001=\u0001z\u0003\uffff\u0001>\u0005\uffff\u0006z\u0002\uffff\u0001z\u00019\u0003"
					+ "\uffff\u0001e\u0002z\u0006\uffff\u0004z\u0003\uffff\u0002z\u0002\uffff\u0004z\u0001\uffff\u0007z"
					+ "\u0004\uffff\u0002z\u0001\uffff\u0003z\u0002\uffff\u0005z\u0001\uffff\u0006z\u0001\uffff\u0001e\u0004"
					+ "\uffff\u0001z\u0001\uffff\u0001z\u0001\uffff\u0003z\u0001\uffff\u0001z\u0002\uffff\u0003\uffff\u0001"
					+ "\uffff\u0006z\u0001\uffff\u0005z\u0001\uffff\u0002z\u0001\uffff\u0001z\u0001\uffff\u0003z\u0002\uffff"
					+ "\u0001z\u0001\uffff";
	static final String DFA24_acceptS =
			"\u0005\uffff\u0001\u0005\u0001\u0006\u0001\u0007\u0001\uffff\u0001\t\u0001\n\u0001\u000b\u0001\r\u0001\u000e"
					+ "\u0006\uffff\u0001\u0015\u0001\u0016\u0002\uffff\u0001\u001d\u0001\u001e\u0001\u001f\u0003\uffff\u0001"
					+ "'\u0001(\u0001)\u0001\u0003\u0001\u0001\u0001%\u0004\uffff\u0001&\u0001\u0004\u0001\u0002\u0002\uffff"
					+ "\u0001\f\u0001\b\f\uffff\u0001\u001b\u0001\u001c\u0001$\u0001\"\u0002\uffff\u0001\u000f\n\uffff\u0001"
					+ "\u0014\r\uffff\u0001\u0012\u0001\uffff\u0001\u0013\u0003\uffff\u0001\u0018\u0001\uffff\u0001\u0010\u0001"
					+ "#\u0003\uffff\u0001\u0011\u000f\uffff\u0001\u0017\u0001\uffff\u0001\u0019\u0003\uffff\u0001 \u0001!\u0001"
					+ "\uffff\u0001\u001a";
	static final String DFA24_specialS =
			"3\uffff\u0001\u000b\u0011\uffff\u0001\u0003\u0001\t\f\uffff\u0001\u0002\u0001\uffff\u0001\u0005\u0001"
					+ "\n\u0001\0\u0001\u0007\u000b\uffff\u0001\f\u0001\u0001\u0001\b\u0007\uffff\u0001\u0006\u0005\uffff"
					+ "\u0001\u0004\f\uffff}>";
	static final String[] DFA24_transitionS = {
			"\u0002 \u0001\uffff\u0002 \u0012\uffff\u0001 \u0001\u0006\u0001\u001e\u0001\u001a\u0001\u001d\u0001\u000b\u0001"
					+ "\uffff\u0001\u001e\u0001\f\u0001\r\u0001\t\u0001\u0007\u0001\u0015\u0001\b\u0001\u0017\u0001\n\n"
					+ "\u001b\u0001\u0014\u0001\uffff\u0001\u0001\u0001\u0005\u0001\u0003\u0002\uffff\u0001\u0012\u0002\u001d\u0001"
					+ "\u0016\u0001\u0010\u0001\u001c\u0001\u0004\u0001\u001d\u0001\u000e\u0002\u001d\u0001\u0002\u0001\u001d\u0001"
					+ "\u0011\u0001\u0013\u0004\u001d\u0001\u000f\u0006\u001d\u0001\u0018\u0001\u001f\u0001\u0019\u0001\uffff\u0001"
					+ "\u001d\u0001\uffff\u0001\u0012\u0002\u001d\u0001\u0016\u0001\u0010\u0001\u001c\u0001\u0004\u0001\u001d\u0001"
					+ "\u000e\u0002\u001d\u0001\u0002\u0001\u001d\u0001\u0011\u0001\u0013\u0004\u001d\u0001\u000f\u0006\u001d",
			"\u0001!",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001%\u0003'\u0001&\n'\u0001$\u0006'\u0004\uffff\u0001"
					+ "'\u0001\uffff\u0004'\u0001%\u0003'\u0001&\n'\u0001$\u0006'",
			"\u0001)",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001,\u000e'\u0001+\u0006'\u0004\uffff\u0001'\u0001\uffff"
					+ "\u0004'\u0001,\u000e'\u0001+\u0006'",
			"",
			"",
			"",
			"\u0001-",
			"",
			"",
			"",
			"",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0005'\u0001/\u0007'\u00010\f'\u0004\uffff\u0001'\u0001\uffff"
					+ "\u0005'\u0001/\u0007'\u00010\f'",
			"\u0001\u001e\u0001\uffff\u0001'\u0002\uffff\u00013\b\uffff\n'\u0007\uffff\u0007'\u00011\t'\u00012\b'\u0004\uffff"
					+ "\u0001'\u0001\uffff\u0007'\u00011\t'\u00012\b'",
			"\u0001\u001e\u0001\uffff\u0001'\u0002\uffff\u00013\b\uffff\n'\u0007\uffff\u000b'\u00014\u000e'\u0004\uffff\u0001"
					+ "'\u0001\uffff\u000b'\u00014\u000e'",
			"\u0001\u001e\u0001\uffff\u0001'\u0002\uffff\u00013\b\uffff\n'\u0007\uffff\u000e'\u00015\u0005'\u00016\u0005'\u0004"
					+ "\uffff\u0001'\u0001\uffff\u000e'\u00015\u0005'\u00016\u0005'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\f'\u00018\u00017\f'\u0004\uffff\u0001'\u0001\uffff\f'\u00018"
					+ "\u00017\f'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0011'\u00019\b'\u0004\uffff\u0001'\u0001\uffff\u0011'\u00019"
					+ "\b'",
			"",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001:\u0015'\u0004\uffff\u0001'\u0001\uffff\u0004'\u0001"
					+ ":\u0015'",
			"\u0001;\u0001\uffff\n=",
			"",
			"",
			"",
			"\u0001=\u0001\uffff\n\u001b\u000b\uffff\u0001=\u001f\uffff\u0001=",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0001?\u0019'\u0004\uffff\u0001'\u0001\uffff\u0001?\u0019'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"",
			"",
			"",
			"",
			"",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\n'\u0001@\u000f'\u0004\uffff\u0001'\u0001\uffff\n'\u0001"
					+ "@\u000f'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"",
			"",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0011'\u0001B\b'\u0004\uffff\u0001'\u0001\uffff\u0011'\u0001B"
					+ "\b'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001C\u0015'\u0004\uffff\u0001'\u0001\uffff\u0004'\u0001"
					+ "C\u0015'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0014'\u0001D\u0005'\u0004\uffff\u0001'\u0001\uffff\u0014'\u0001"
					+ "D\u0005'",
			"$\u001e\u0001E\u001c\u001e\u001aE\u0001\u001e\u0001F\u0002\u001e\u0001E\u0001\u001e\u001aE\uff85\u001e",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0012'\u0001G\u0007'\u0004\uffff\u0001'\u0001\uffff\u0012'\u0001"
					+ "G\u0007'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0013'\u0001H\u0006'\u0004\uffff\u0001'\u0001\uffff\u0013'\u0001"
					+ "H\u0006'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u000b'\u0001I\u000e'\u0004\uffff\u0001'\u0001\uffff\u000b'\u0001"
					+ "I\u000e'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0003'\u0001J\u0016'\u0004\uffff\u0001'\u0001\uffff\u0003'\u0001"
					+ "J\u0016'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u000e'\u0001K\u000b'\u0004\uffff\u0001'\u0001\uffff\u000e'\u0001"
					+ "K\u000b'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0005'\u0001M\u0014'\u0004\uffff\u0001'\u0001\uffff\u0005'\u0001"
					+ "M\u0014'",
			"",
			"",
			"",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u000b'\u0001N\u000e'\u0004\uffff\u0001'\u0001\uffff\u000b'\u0001"
					+ "N\u000e'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001O\u0015'\u0004\uffff\u0001'\u0001\uffff\u0004'\u0001"
					+ "O\u0015'",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0001P\u0019'\u0004\uffff\u0001'\u0001\uffff\u0001P\u0019'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\r'\u0001Q\f'\u0004\uffff\u0001'\u0001\uffff\r'\u0001Q\f'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001R\u0015'\u0004\uffff\u0001'\u0001\uffff\u0004'\u0001"
					+ "R\u0015'",
			"$\u001e\u0001S\u0002\u001e\u0001T\b\u001e\nS\u0007\u001e\u001aS\u0004\u001e\u0001S\u0001\u001e\u001aS\uff85\u001e",
			"\"V\u0001X\u0004V\u0001U4V\u0001W\uffa3V",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001Y\u0015'\u0004\uffff\u0001'\u0001\uffff\u0004'\u0001"
					+ "Y\u0015'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u000b'\u0001[\u000e'\u0004\uffff\u0001'\u0001\uffff\u000b'\u0001"
					+ "[\u000e'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0014'\u0001]\u0005'\u0004\uffff\u0001'\u0001\uffff\u0014'\u0001"
					+ "]\u0005'",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0001^\u0019'\u0004\uffff\u0001'\u0001\uffff\u0001^\u0019'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0012'\u0001_\u0007'\u0004\uffff\u0001'\u0001\uffff\u0012'\u0001"
					+ "_\u0007'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\r'\u0001a\f'\u0004\uffff\u0001'\u0001\uffff\r'\u0001a\f'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"$\u001e\u0001S\u0002\u001e\u0001T\b\u001e\nS\u0007\u001e\u001aS\u0004\u001e\u0001S\u0001\u001e\u001aS\uff85\u001e",
			"\u0001(\u001f\uffff\u0001(",
			"'V\u0001e4V\u0001d\uffa3V",
			"'V\u0001e4V\u0001d\uffa3V",
			"\"V\u0001X\u0004V\u0001U4V\u0001f\uffa3V",
			"'V\u0001e4V\u0001d\uffa3V",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0003'\u0001h\u000f'\u0001i\u0006'\u0004\uffff\u0001'\u0001\uffff"
					+ "\u0003'\u0001h\u000f'\u0001i\u0006'",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\r'\u0001j\f'\u0004\uffff\u0001'\u0001\uffff\r'\u0001j\f'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0014'\u0001k\u0005'\u0004\uffff\u0001'\u0001\uffff\u0014'\u0001"
					+ "k\u0005'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001l\u0015'\u0004\uffff\u0001'\u0001\uffff\u0004'\u0001"
					+ "l\u0015'",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0006'\u0001m\u0013'\u0004\uffff\u0001'\u0001\uffff\u0006'\u0001"
					+ "m\u0013'",
			"",
			"",
			"\"V\u0001X\u0004V\u0001n4V\u0001f\uffa3V",
			"\0(",
			"\"V\u0001X\u0004V\u0001n4V\u0001f\uffa3V",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0001o\u0019'\u0004\uffff\u0001'\u0001\uffff\u0001o\u0019'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\b'\u0001p\u0011'\u0004\uffff\u0001'\u0001\uffff\b'\u0001p"
					+ "\u0011'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0013'\u0001q\u0006'\u0004\uffff\u0001'\u0001\uffff\u0013'\u0001"
					+ "q\u0006'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u000b'\u0001r\u000e'\u0004\uffff\u0001'\u0001\uffff\u000b'\u0001"
					+ "r\u000e'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001s\u0015'\u0004\uffff\u0001'\u0001\uffff\u0004'\u0001"
					+ "s\u0015'",
			"'V\u0001e\u001dV\u0001t\u0016V\u0001d\bV\u0001t\uff9aV",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0013'\u0001u\u0006'\u0004\uffff\u0001'\u0001\uffff\u0013'\u0001"
					+ "u\u0006'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\f'\u0001v\r'\u0004\uffff\u0001'\u0001\uffff\f'\u0001v\r'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0013'\u0001x\u0006'\u0004\uffff\u0001'\u0001\uffff\u0013'\u0001"
					+ "x\u0006'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"'V\u0001e4V\u0001d\uffa3V",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001z\u0015'\u0004\uffff\u0001'\u0001\uffff\u0004'\u0001"
					+ "z\u0015'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0004'\u0001{\u0015'\u0004\uffff\u0001'\u0001\uffff\u0004'\u0001"
					+ "{\u0015'",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u0013'\u0001|\u0006'\u0004\uffff\u0001'\u0001\uffff\u0013'\u0001"
					+ "|\u0006'",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u000e'\u0001\u007f\u000b'\u0004\uffff\u0001'\u0001\uffff\u000e'"
					+ "\u0001\u007f\u000b'",
			"",
			"",
			"\u0001'\u0002\uffff\u0001(\b\uffff\n'\u0007\uffff\u001a'\u0004\uffff\u0001'\u0001\uffff\u001a'", "" };

	static final short[] DFA24_eot = DFA.unpackEncodedString(DFA24_eotS);
	static final short[] DFA24_eof = DFA.unpackEncodedString(DFA24_eofS);
	static final char[] DFA24_min = DFA.unpackEncodedStringToUnsignedChars(DFA24_minS);
	static final char[] DFA24_max = DFA.unpackEncodedStringToUnsignedChars(DFA24_maxS);
	static final short[] DFA24_accept = DFA.unpackEncodedString(DFA24_acceptS);
	static final short[] DFA24_special = DFA.unpackEncodedString(DFA24_specialS);
	static final short[][] DFA24_transition;

	static {
		final int numStates = DFA24_transitionS.length;
		DFA24_transition = new short[numStates][];
		for (int i=0; i<numStates; i++) {
			DFA24_transition[i] = DFA.unpackEncodedString(DFA24_transitionS[i]);
		}
	}

	protected class DFA24 extends DFA {

		public DFA24(BaseRecognizer recognizer) {
			this.recognizer = recognizer;
			decisionNumber = 24;
			eot = DFA24_eot;
			eof = DFA24_eof;
			min = DFA24_min;
			max = DFA24_max;
			accept = DFA24_accept;
			special = DFA24_special;
			transition = DFA24_transition;
		}

		@Override
		public String getDescription() {
			return "1:1: Tokens : ( LT | GT | LE | GE | EQ | NEQ | PLUS | MINUS | MULT | DIV | MOD | ARROW | LP | RP | IF | THEN | ELSE | NOT | AND | OR | COLON | COMMA | AMOUNT | LIKE | IN | DEFAULTTO | RANGE | DOT | LB | RB | HASH | NULLDATE | NULLTIME | INT | BOOLEAN | REAL | IDENTIFIER | POPUP | MODIFIEDSTRING | POPUPESCAPEDLITERAL | WHITESPACE );";
		}

		@Override
		public int specialStateTransition(int s, IntStream _input) throws NoViableAltException {
			final IntStream input = _input;
			final int _s = s;
			switch (s) {
			case 0:
				final int LA24_87 = input.LA(1);

				s = -1;
				if (LA24_87=='\\') {
					s = 102;
				}

				else if (LA24_87=='\'') {
					s = 85;
				}

				else if (LA24_87=='\"') {
					s = 88;
				}

				else if ((LA24_87>='\u0000' && LA24_87<='!')||(LA24_87>='#' && LA24_87<='&')||(LA24_87>='(' && LA24_87<=
						'[')||(LA24_87>=']' && LA24_87<='\uFFFF')) {
					s = 86;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 1:
				final int LA24_101 = input.LA(1);

				s = -1;
				if (((LA24_101>='\u0000' && LA24_101<='\uFFFF'))) {
					s = 40;
				}

				else {
					s = 30;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 2:
				final int LA24_83 = input.LA(1);

				s = -1;
				if (LA24_83=='\'') {
					s = 84;
				}

				else if (LA24_83=='$'||(LA24_83>='0' && LA24_83<='9')||(LA24_83>='A' && LA24_83<='Z')||LA24_83=='_'||
						(LA24_83>='a' && LA24_83<='z')) {
					s = 83;
				}

				else if ((LA24_83>='\u0000' && LA24_83<='#')||(LA24_83>='%' && LA24_83<='&')||(LA24_83>='(' && LA24_83<=
						'/')||(LA24_83>=':' && LA24_83<='@')||(LA24_83>='[' && LA24_83<='^')||LA24_83=='`'||(LA24_83>=
								'{' && LA24_83<='\uFFFF')) {
					s = 30;
				}

				else {
					s = 40;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 3:
				final int LA24_69 = input.LA(1);

				s = -1;
				if (LA24_69=='$'||(LA24_69>='0' && LA24_69<='9')||(LA24_69>='A' && LA24_69<='Z')||LA24_69=='_'||
						(LA24_69>='a' && LA24_69<='z')) {
					s = 83;
				}

				else if (LA24_69=='\'') {
					s = 84;
				}

				else if ((LA24_69>='\u0000' && LA24_69<='#')||(LA24_69>='%' && LA24_69<='&')||(LA24_69>='(' && LA24_69<=
						'/')||(LA24_69>=':' && LA24_69<='@')||(LA24_69>='[' && LA24_69<='^')||LA24_69=='`'||(LA24_69>=
								'{' && LA24_69<='\uFFFF')) {
					s = 30;
				}

				else {
					s = 40;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 4:
				final int LA24_116 = input.LA(1);

				s = -1;
				if (LA24_116=='\\') {
					s = 100;
				}

				else if (LA24_116=='\'') {
					s = 101;
				}

				else if ((LA24_116>='\u0000' && LA24_116<='&')||(LA24_116>='(' && LA24_116<='[')||(LA24_116>=']' && LA24_116<=
						'\uFFFF')) {
					s = 86;
				}

				else {
					s = 40;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 5:
				final int LA24_85 = input.LA(1);

				s = -1;
				if (LA24_85=='\\') {
					s = 100;
				}

				else if (LA24_85=='\'') {
					s = 101;
				}

				else if ((LA24_85>='\u0000' && LA24_85<='&')||(LA24_85>='(' && LA24_85<='[')||(LA24_85>=']' && LA24_85<=
						'\uFFFF')) {
					s = 86;
				}

				else {
					s = 30;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 6:
				final int LA24_110 = input.LA(1);

				s = -1;
				if (LA24_110=='E'||LA24_110=='e') {
					s = 116;
				}

				else if (LA24_110=='\\') {
					s = 100;
				}

				else if (LA24_110=='\'') {
					s = 101;
				}

				else if ((LA24_110>='\u0000' && LA24_110<='&')||(LA24_110>='(' && LA24_110<='D')||(LA24_110>='F' && LA24_110<=
						'[')||(LA24_110>=']' && LA24_110<='d')||(LA24_110>='f' && LA24_110<='\uFFFF')) {
					s = 86;
				}

				else {
					s = 30;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 7:
				final int LA24_88 = input.LA(1);

				s = -1;
				if (LA24_88=='\\') {
					s = 100;
				}

				else if (LA24_88=='\'') {
					s = 101;
				}

				else if ((LA24_88>='\u0000' && LA24_88<='&')||(LA24_88>='(' && LA24_88<='[')||(LA24_88>=']' && LA24_88<=
						'\uFFFF')) {
					s = 86;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 8:
				final int LA24_102 = input.LA(1);

				s = -1;
				if (LA24_102=='\'') {
					s = 110;
				}

				else if (LA24_102=='\\') {
					s = 102;
				}

				else if (LA24_102=='\"') {
					s = 88;
				}

				else if ((LA24_102>='\u0000' && LA24_102<='!')||(LA24_102>='#' && LA24_102<='&')||(LA24_102>='(' && LA24_102<=
						'[')||(LA24_102>=']' && LA24_102<='\uFFFF')) {
					s = 86;
				}

				else {
					s = 40;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 9:
				final int LA24_70 = input.LA(1);

				s = -1;
				if (LA24_70=='\'') {
					s = 85;
				}

				else if ((LA24_70>='\u0000' && LA24_70<='!')||(LA24_70>='#' && LA24_70<='&')||(LA24_70>='(' && LA24_70<=
						'[')||(LA24_70>=']' && LA24_70<='\uFFFF')) {
					s = 86;
				}

				else if (LA24_70=='\\') {
					s = 87;
				}

				else if (LA24_70=='\"') {
					s = 88;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 10:
				final int LA24_86 = input.LA(1);

				s = -1;
				if (LA24_86=='\\') {
					s = 100;
				}

				else if (LA24_86=='\'') {
					s = 101;
				}

				else if ((LA24_86>='\u0000' && LA24_86<='&')||(LA24_86>='(' && LA24_86<='[')||(LA24_86>=']' && LA24_86<=
						'\uFFFF')) {
					s = 86;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 11:
				final int LA24_51 = input.LA(1);

				s = -1;
				if (LA24_51=='$'||(LA24_51>='A' && LA24_51<='Z')||LA24_51=='_'||(LA24_51>='a' && LA24_51<='z')) {
					s = 69;
				}

				else if (LA24_51=='\\') {
					s = 70;
				}

				else if ((LA24_51>='\u0000' && LA24_51<='#')||(LA24_51>='%' && LA24_51<='@')||LA24_51=='['||(LA24_51>=']' && LA24_51<=
						'^')||LA24_51=='`'||(LA24_51>='{' && LA24_51<='\uFFFF')) {
					s = 30;
				}

				if (s>=0) {
					return s;
				}
				break;
			case 12:
				final int LA24_100 = input.LA(1);

				s = -1;
				if (LA24_100=='\'') {
					s = 110;
				}

				else if (LA24_100=='\\') {
					s = 102;
				}

				else if (LA24_100=='\"') {
					s = 88;
				}

				else if ((LA24_100>='\u0000' && LA24_100<='!')||(LA24_100>='#' && LA24_100<='&')||(LA24_100>='(' && LA24_100<=
						'[')||(LA24_100>=']' && LA24_100<='\uFFFF')) {
					s = 86;
				}

				else {
					s = 40;
				}

				if (s>=0) {
					return s;
				}
				break;
			}
			final NoViableAltException nvae =
					new NoViableAltException(getDescription(), 24, _s, input);
			error(nvae);
			throw nvae;
		}
	}

	// CHECKSTYLE:ON

}
