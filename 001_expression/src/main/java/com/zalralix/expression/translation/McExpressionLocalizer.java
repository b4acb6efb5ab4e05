/*
 * Produces localized text for an expression tree and collects the dictionary terms an expression
 * refers to. translate runs a localizing visitor built from the enterprise and user dictionaries
 * and the shared value formatter. extractTerms walks the tree and gathers the keys needed by
 * literals marked for localization, with popup titles turned into keys by
 * getEnterpriseDictionaryTerms.
 */
package com.zalralix.expression.translation;

import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McPopupLiteral;
import com.zalralix.expression.ast.McStringLiteral;
import com.zalralix.expression.ast.MeLocalizationModifier;
import com.zalralix.expression.ast.operations.McDefaultTraversingExpressionAstVoidVisitor;
import com.zalralix.expression.formatters.McExpressionValueFormatter;
import com.zalralix.expression.translation.internal.McLocalizeExpression;
import com.zalralix.util.MiOpt;
import com.zalralix.util.messages.MiDictionary;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiSet;

public final class McExpressionLocalizer implements MiExpressionTranslator<String> {

	private final MiDictionary enterpriseDictionary;
	private final MiDictionary userDictionary;

	public static MiExpressionTranslator<String> create(MiDictionary enterpriseDictionary, MiDictionary userDictionary) {
		return new McExpressionLocalizer(enterpriseDictionary, userDictionary);
	}

	private McExpressionLocalizer(MiDictionary enterpriseDictionary, MiDictionary userDictionary) {
		this.enterpriseDictionary = enterpriseDictionary;
		this.userDictionary = userDictionary;
	}

	@Override
	public String translate(MiExpression<?> expression) {
		return translate(expression.getTree());
	}

	@Override
	public String translate(McExpressionAstNode expressionTree) {
		// Built fresh per call like the dumper's visitor, since its text is read only after the
		// traversal.
		final McLocalizeExpression translateExpressionString = McLocalizeExpression.create(enterpriseDictionary, userDictionary, McExpressionValueFormatter.getInstance());
		expressionTree.accept(translateExpressionString);
		return translateExpressionString.getExpressionString();
	}

	public static MiSet<String> extractTerms(MiExpression<?> expression) {
		return extractTerms(expression.getTree());
	}

	/**
	 * The set removes duplicates, so a literal used twice yields one term; node kinds other than
	 * the two overridden here are left to the base visitor.
	 */
	private static MiSet<String> extractTerms(McExpressionAstNode expressionTree) {
		final MiSet<String> terms = McTypeSafe.createHashSet();
		expressionTree.accept(new McDefaultTraversingExpressionAstVoidVisitor() {
			@Override
			public void visitPopupLiteral(McPopupLiteral popupliteral) {
				final MiOpt<MeLocalizationModifier> modifier = popupliteral.getModifier();
				// Only enterprise-marked popups count; an absent modifier or a user one adds
				// nothing. Of the candidate keys only the first, the suffixed title, is recorded.
				if(modifier.isDefined() && modifier.get()==MeLocalizationModifier.ENTERPRISE) {
					MiList<String> keys = getEnterpriseDictionaryTerms(popupliteral.getPopupValue());
					terms.add(keys.iterator().next());
				}
			}

			@Override
			public void visitStringLiteral(McStringLiteral stringliteral) {
				final MiOpt<MeLocalizationModifier> modifier = stringliteral.getModifier();
				// String literals count for either modifier and contribute their raw text, with no
				// suffix added.
				if(modifier.isDefined() && (modifier.get()==MeLocalizationModifier.USER || modifier.get()==MeLocalizationModifier.ENTERPRISE)) {
					terms.add(stringliteral.getStringValue().stringValue());
				}
			}
		});
		return terms;
	}

	/**
	 * Returns the suffixed key first and then the bare title; for example, title Status gives
	 * [Status@popup, Status], and extractTerms keeps only Status@popup.
	 */
	public static MiList<String> getEnterpriseDictionaryTerms(McPopupDataValue popup) {
		final String title = popup.getTitle().asString();
		final String suffixedTitle = title + "@popup";
		return McTypeSafe.createArrayList(suffixedTitle, title);
	}

	@Override
	public String toString() {
		return "McExpressionLocalizer [enterpriseDictionary=" + enterpriseDictionary + ", userDictionary=" + userDictionary + "]";
	}

}
