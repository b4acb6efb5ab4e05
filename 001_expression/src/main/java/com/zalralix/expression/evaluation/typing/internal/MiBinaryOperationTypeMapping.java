/*
 * Declares the lookup that maps the data types of a binary operation's left and right operands to
 * an OperationPromotion, wrapped in an optional that may be empty. OperationPromotion is an
 * immutable holder of a required result type and three optional types, one for each operand and
 * one for a result promotion. Its shorter constructors chain to the full one and fill every
 * omitted optional with none.
 */
package com.zalralix.expression.evaluation.typing.internal;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;

public interface MiBinaryOperationTypeMapping {

	MiOpt<OperationPromotion> findResultType(MiDataType left, MiDataType right);

	public final class OperationPromotion {
		private final MiDataType targetLangResultType;
		private final MiOpt<MiDataType> targetLangLeftOperandType;
		private final MiOpt<MiDataType> targetLangRightOperandType;
		private final MiOpt<MiDataType> resultTypePromotion;
		/**
		 * Created once, so each noPromotion call hands back the same empty optional instead of a
		 * new one.
		 */
		private final static MiOpt<OperationPromotion> NO_PROMOTION = McOpt.<OperationPromotion>none();

		public OperationPromotion(MiDataType targetLangResultType, MiOpt<MiDataType> targetLangLeftOperandType,
				MiOpt<MiDataType> targetLangRightOperandType, MiOpt<MiDataType> resultTypePromotion) {
			this.targetLangResultType = targetLangResultType;
			this.targetLangLeftOperandType = targetLangLeftOperandType;
			this.targetLangRightOperandType = targetLangRightOperandType;
			this.resultTypePromotion = resultTypePromotion;
		}

		public OperationPromotion(MiDataType resultType, MiOpt<MiDataType> targetLangLeftOperandType, MiOpt<MiDataType> targetLangRightOperandType) {
			// Only the result type promotion defaults to none here; the operand types are kept as
			// given.
			this(resultType, targetLangLeftOperandType, targetLangRightOperandType, McOpt.<MiDataType>none());
		}

		public OperationPromotion(MiDataType resultType) {
			this(resultType, McOpt.<MiDataType>none(), McOpt.<MiDataType>none(), McOpt.<MiDataType>none());
		}

		public static MiOpt<OperationPromotion> noPromotion() {
			return NO_PROMOTION;
		}

		public MiDataType getTargetLangResultType() {
			return this.targetLangResultType;
		}

		public MiOpt<MiDataType> getTargetLangLeftOperandType() {
			return this.targetLangLeftOperandType;
		}

		public MiOpt<MiDataType> getTargetLangRightOperandType() {
			return this.targetLangRightOperandType;
		}

		public MiOpt<MiDataType> getResultTypePromotion() {
			return this.resultTypePromotion;
		}
	}
}
