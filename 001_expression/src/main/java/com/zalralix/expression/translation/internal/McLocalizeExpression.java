/*
 * Prints an expression like the base dumper but localizes literals. USER and ENTERPRISE string
 * literals are looked up in the matching dictionary. Translated and untranslated text alike, and
 * CORE literals, print as escaped single-quoted raw strings rather than through the value
 * formatter. ENTERPRISE popup literals are replaced by a popup keyed by the first translated term.
 */
package com.zalralix.expression.translation.internal;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.MiDataValueVisitor;
import com.zalralix.expression.ast.McExpressionAstNodeFactory;
import com.zalralix.expression.ast.McPopupLiteral;
import com.zalralix.expression.ast.McStringLiteral;
import com.zalralix.expression.ast.MeLocalizationModifier;
import com.zalralix.expression.translation.McExpressionLocalizer;
import com.zalralix.util.McKey;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.messages.MiDictionary;

public final class McLocalizeExpression extends McAbstractDumpExpression {

	public static McLocalizeExpression create(MiDictionary enterpriseDictionary, MiDictionary userDictionary, MiDataValueVisitor<String> valueFormatter) {
		// Inlining is always off for this visitor.
		return new McLocalizeExpression(enterpriseDictionary, userDictionary, valueFormatter, false);
	}

	private final MiDictionary enterpriseDictionary;
	private final MiDictionary userDictionary;

	private McLocalizeExpression(MiDictionary enterpriseDictionary, MiDictionary userDictionary, MiDataValueVisitor<String> valueFormatter, boolean inlineEnabled) {
		super(valueFormatter, inlineEnabled);
		this.enterpriseDictionary = enterpriseDictionary;
		this.userDictionary = userDictionary;
	}

	@Override
	public void visitStringLiteral(McStringLiteral stringliteral) {
		// A literal without a modifier is treated as CORE, and the modifier character itself is
		// never printed, unlike in the base visitor.
		MeLocalizationModifier stringModifier = stringliteral.getModifier().getElse(MeLocalizationModifier.CORE);
		switch (stringModifier) {
		case CORE:
			this.appendQuoted(stringliteral);
			break;
		case USER:
			this.performTranslation(stringliteral, this.userDictionary);
			break;
		case ENTERPRISE:
			this.performTranslation(stringliteral, this.enterpriseDictionary);
			break;
		default:
			// Any modifier outside the three handled cases raises an error that names the modifier
			// and the literal.
			throw McError.create("Unsupported string modifier '" + stringModifier + "' for string literal: " + stringliteral);
		}
	}

	private void performTranslation(McStringLiteral stringliteral, MiDictionary dictionary) {
		// The lookup uses the literal's raw string; on a miss the original text is printed
		// instead.
		String original = stringliteral.getString().getValue().getAsString();
		MiOpt<String> translated = dictionary.translate(original);
		if(translated.isDefined()) {
			this.appendStringLiteral(translated.get());
		} else {
			this.appendQuoted(stringliteral);
		}
	}

	/**
	 * Bypasses the value formatter and prints the raw string with this class's own quoting.
	 */
	private void appendQuoted(McStringLiteral toBeAppended) {
		McDataValue dataValue = toBeAppended.getString().getValue();
		this.appendStringLiteral(dataValue.getAsString());
	}

	private void appendStringLiteral(String toBeAppended) {
		// A backslash is doubled first, then quotes are escaped with a backslash, and the result is
		// wrapped in single quotes. For example, it's becomes 'it\'s', a"b becomes 'a\"b' and a\b
		// becomes 'a\\b'.
		String singleQuotesEscaped = toBeAppended.replace("\\", "\\\\").replace("'", "\\'");
		String quotesEscaped = singleQuotesEscaped.replace("\"", "\\\"");
		this.append("'" + quotesEscaped + "'");
	}

	@Override
	public void visitPopupLiteral(McPopupLiteral popupliteral) {
		MiOpt<MeLocalizationModifier> modifier = popupliteral.getModifier();
		// Only ENTERPRISE popups are translated; other popups go to the base visitor, which prints
		// the value and any modifier suffix.
		if(modifier.isDefined() && (modifier.get() == MeLocalizationModifier.ENTERPRISE)) {
			McPopupLiteral translated = this.translate(popupliteral);
			// The translated literal has no modifier, so no suffix is printed; if no term was
			// found, the original literal comes back and its suffix is still printed.
			super.visitPopupLiteral(translated);
		} else {
			super.visitPopupLiteral(popupliteral);
		}
	}

	private McPopupLiteral translate(McPopupLiteral popupLiteral) {
		McPopupDataValue original = popupLiteral.getPopupValue();
		// Terms are tried in the order the localizer returns them, and the first one with a
		// translation wins; the popup type is kept and only the key is replaced.
		for (String term : McExpressionLocalizer.getEnterpriseDictionaryTerms(original)) {
			MiOpt<String> translated = this.enterpriseDictionary.translate(term);
			if(translated.isDefined()) {
				McPopupDataValue popup = McPopupDataValue.createRawPopup(original.getPopupType(), McKey.key(translated.get()));
				return McExpressionAstNodeFactory.getInstance().popupLiteral(McOpt.none(), popup);
			}
		}
		return popupLiteral;
	}

}
