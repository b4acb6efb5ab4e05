/*
 * Evaluates the standard functions from expression text through McTestRegistry.eval, which returns
 * the canonical text of the result, and fails, which looks for an error message anywhere in the
 * cause chain. Environment values are set with putValues under dotted paths before the functions
 * that read them run. putValues with only a path clears it, which drives the missing-path errors.
 * The environment is process-wide, so a path cleared here, such as system.timezone or
 * user.groups.GroupName, stays cleared for any later test that does not set it again.
 */
package com.zalralix.expression.standardfunctions;

import static com.zalralix.api.environment.McEnvironmentManager.putValues;
import static com.zalralix.expression.standardfunctions.McTestRegistry.eval;
import static com.zalralix.expression.standardfunctions.McTestRegistry.fails;
import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class McStandardFunctionSetProviderTest {

	/**
	 * Builds a popup value of type SysParFormat whose literal is F plus the ordinal. The tests
	 * pair ordinal 0 with an amount1 slot, 6 with time1 and 7 with popup1, and the sysPar
	 * functions return the slot that goes with the format.
	 */
	private static McPopupDataValue format(final int ordinal) {
		return McPopupDataValue.create(key("SysParFormat"), key("F" + ordinal), ordinal);
	}

	@Test
	void environmentAndDateFieldFunctions() throws Exception {
		// The date functions below read system.timezone; currentTime fails once it is cleared.
		putValues("system.timezone", TimeZone.getDefault());
		putValues("app.limit", McIntegerDataValue.create(5));
		putValues("user.info.EmployeeNumber", McStringDataValue.createUnlimited("E7"));
		putValues("user.info.IsAdministrator", McBooleanDataValue.TRUE);
		putValues("system.shortname", "acme");
		putValues("system.info.Company", McStringDataValue.createUnlimited("ACME"));
		putValues("user.info.ProjectName", McStringDataValue.createUnlimited("P-user"));
		// This derived-dimension line starts 2024-01-01 and has a null end date. So projectName
		// gives P-user for 2023-06-01 and P-2024 for 2024-06-01, and with no argument it also
		// gives P-2024.
		putValues("user.employeeinfo.deriveddimensions.line0.FromDate", McDateDataValue.create(2024, 1, 1));
		putValues("user.employeeinfo.deriveddimensions.line0.ToDate", McDateDataValue.getNull());
		putValues("user.employeeinfo.deriveddimensions.line0.ProjectName", McStringDataValue.createUnlimited("P-2024"));
		putValues("system.parameters.Rate.format", format(0));
		// An amount created from 1250 prints as 12.50 and one from 999 as 9.99, so the argument
		// counts hundredths.
		putValues("system.parameters.Rate.amount1", McAmountDataValue.create(1250));
		putValues("system.parameters.Rate.C1.amount1", McAmountDataValue.create(999));
		assertEquals("6", eval("integerEnvVar('app.limit') + 1"));
		assertEquals("E7 true acme ACME", eval("userEmployeeNumber() + ' ' + isAdministrator() + ' ' + shortname() + ' ' + stringSysInfo('Company')"));
		assertEquals("P-user P-2024 P-2024", eval("projectName(date(2023,6,1)) + ' ' + projectName(date(2024,6,1)) + ' ' + projectName()"));
		// sysPar with sub-key C1 returns the C1 value 9.99. amountSysPar with the unset sub-key C2
		// falls back to the top-level 12.50.
		assertEquals("12.50 9.99 12.50", eval("amountSysPar('Rate') + ' ' + sysPar('Rate', 'C1') + ' ' + amountSysPar('Rate', 'C2')"));
		// 2024-03-07 is a Thursday in week 10, and intWeekday gives 4 for it, so Monday counts as
		// 1.
		assertEquals("9 2024 3 7 10 4", eval("hour(time(9,5,7)) + ' ' + year(date(2024,3,7)) + ' ' + month(date(2024,3,7)) + ' ' + day(date(2024,3,7)) + ' ' + week(date(2024,3,7)) + ' ' + intWeekday(date(2024,3,7))"));
		// One empty argument among several is enough for true; with no arguments the result is
		// false.
		assertEquals("true false", eval("isNullOrEmpty('a', '') + ' ' + isNullOrEmpty()"));
		fails("stringEnvVar('app.none')", "stringEnvVar() failed because the environment did not contain the expected path 'app.none'.");
		// Format F0 goes with the amount slot here, so asking for an integer fails.
		fails("integerSysPar('Rate')", "integerSysPar() could not map format 'F0' to expected type");
		fails("sysPar('a', 'b', 'c')", "sysPar() was called with 3, but 1 or 2 arguments was expected.");
	}

	@Test
	void systemParametersOfTimeAndPopupFormat() throws Exception {
		putValues("system.parameters.Start.format", format(6));
		putValues("system.parameters.Start.time1", McTimeDataValue.create(8, 30, 0));
		putValues("system.parameters.Kind.format", format(7));
		putValues("system.parameters.Kind.popup1", McPopupDataValue.create(key("Color"), key("Red"), 1));
		// sysPar without a type in its name returns whatever the format selects, here the time
		// 08:30:00.
		assertEquals("08:30:00 08:30:00 Red", eval("timeSysPar('Start') + ' ' + sysPar('Start') + ' ' + popupSysPar('Kind')"));
	}

	@Test
	void dateTimeFunctions() throws Exception {
		putValues("system.timezone", TimeZone.getTimeZone("Pacific/Kiritimati"));
		// currentDate follows system.timezone, set to a zone far ahead of UTC so that it can
		// differ from the JVM default; userDate matches the JVM default zone.
		assertEquals(LocalDate.now(ZoneId.of("Pacific/Kiritimati")).toString(), eval("currentDate()"));
		assertEquals(LocalDate.now().toString(), eval("userDate()"));
		// Times change from run to run, so only their hh:mm:ss shape is checked.
		assertTrue(eval("currentTime() + ' ' + userTime()").matches("\\d\\d:\\d\\d:\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		putValues("system.timezone");
		fails("currentTime()", "currentTime() failed because the environment did not contain the expected path 'system.timezone'.");
		fails("userDate(1)", "userDate() was called with 1 argument, but 0 arguments was expected.");
	}

	@Test
	void popupFunctions() throws Exception {
		// popupTitle turns the underscore into a space, popupLiteral gives that title in upper
		// case, and popupLiteralName keeps the literal as written unless its second argument is
		// true.
		assertEquals("Dark Red|DARK RED|Dark_Red|Dark Red", eval("popupTitle(Color'Dark_Red) + '|' + popupLiteral(Color'Dark_Red) + '|' + popupLiteralName(Color'Dark_Red) + '|' + popupLiteralName(Color'Dark_Red, true)"));
		// popup builds a value from type and literal with an optional ordinal, or from a single
		// Type'Literal string.
		assertEquals("3 Red Red", eval("popupOrdinal(popup('Color', 'Red', 3)) + ' ' + popup('Color', 'Red') + ' ' + popupTitle(popup(\"Color'Red\"))"));
		fails("popupTitle('x')", "popupTitle() was called with an argument of type 'STRING', but an argument of type 'POPUP' was expected.");
		fails("popup('a', 'b', 1, 2)", "popup() was called with 4 arguments, but 1, 2 or 3 arguments was expected.");
	}

	@Test
	void dateManipulationFunctions() throws Exception {
		// Month and year steps clamp to the month's last day: January 31 plus one month is
		// 2021-02-28, and 2024-02-29 plus one year is 2025-02-28. addPeriod(2024-01-31, 1, 1, 1)
		// gives 2025-03-01, which matches adding years, then months, then days.
		assertEquals("2021-02-28 2025-02-28 2025-03-01 2025-01-01", eval("addMonths(date(2021,1,31), 1) + ' ' + addYears(date(2024,2,29), 1) + ' ' + addPeriod(date(2024,1,31), 1, 1, 1) + ' ' + addDays(date(2024,12,31), 1)"));
		// Adding to a time wraps around midnight: 23:00 plus 2 hours is 01:00, and 00:00 minus one
		// minute is 23:59.
		assertEquals("01:00:00 23:59:00 00:01:00", eval("addHours(time(23,0,0), 2) + ' ' + addMinutes(time(0,0,0), -1) + ' ' + addSeconds(time(0,0,59), 1)"));
		// The between functions count from the first argument to the second. 2024-03-01 back to
		// 2024-01-31 is -1 month, and 2020-02-29 to 2024-02-28 is 3 whole years. 23:00 to 01:00
		// gives -22 hours, so time differences do not wrap.
		assertEquals("60 -1 3 -22 90 61", eval("daysBetween(date(2024,1,1), date(2024,3,1)) + ' ' + monthsBetween(date(2024,3,1), date(2024,1,31)) + ' ' + yearsBetween(date(2020,2,29), date(2024,2,28))"
				+ " + ' ' + hoursBetween(time(23,0,0), time(1,0,0)) + ' ' + minutesBetween(time(1,0,0), time(2,30,0)) + ' ' + secondsBetween(time(0,0,0), time(0,1,1))"));
		// A real is not accepted where an integer parameter is declared.
		fails("addDays(date(2024,1,1), 1.5)", "addDays() was called with an argument of type 'REAL', but an argument of type 'INTEGER' was expected.");
	}

	@Test
	void stringManipulationFunctions() throws Exception {
		// Indexes are zero-based: startsWith from index 2 finds cd, firstIndexOf finds c at 2,
		// lastIndexOf finds it at 5, and indexOf starting at 3 also gives 5.
		assertEquals("3 true true 2 5 5 false", eval("length('abc') + ' ' + startsWith('abcdef', 'cd', 2) + ' ' + endsWith('abc', 'bc') + ' ' + firstIndexOf('abcabc', 'c')"
				+ " + ' ' + lastIndexOf('abcabc', 'c') + ' ' + indexOf('abcabc', 'c', 3) + ' ' + contains('abc', 'x')"));
		// substring takes begin and end indexes, so 2 to 4 gives cd. replaceFirst treats '.'
		// literally, while the RegEx variants use patterns. Replacing the empty string inserts the
		// replacement around each character. charAt past the end gives an empty string rather than
		// failing.
		assertEquals("cd|cdef|a|I|abc|a-a.a|-a-b-|a#b2|a#b#|false|true|b|", eval("substring('abcdef', 2, 4) + '|' + substring('abcdef', 2) + '|' + trim('  a ') + '|' + upperCase('i') + '|' + lowerCase('ABC')"
				+ " + '|' + replaceFirst('a.a.a', '.', '-') + '|' + replaceAll('ab', '', '-') + '|' + replaceFirstRegEx('a1b2', '[0-9]', '#') + '|' + replaceAllRegEx('a1b2', '[0-9]', '#')"
				+ " + '|' + matchRegEx('abc', 'b') + '|' + matchRegEx('abc', 'a.c') + '|' + charAt('abc', 1) + '|' + charAt('abc', 9)"));
		// stringToReal accepts dots as thousands separators with a decimal comma, and parentheses
		// as a minus sign. asReal accepts an apostrophe as a separator.
		assertEquals("43 1234567.89 -12.5 1000.5", eval("(stringToInteger('42') + 1) + ' ' + stringToReal('1.234.567,89') + ' ' + stringToReal('(12.5)') + ' ' + asReal(\"1'000.5\")"));
		// A requested length of 300 yields 250 characters. The flags used on the second call
		// produce only digits, as the pattern check below confirms.
		assertEquals("250 5", eval("length(randomString(300)) + ' ' + length(randomString(5, false, false, true))"));
		assertTrue(eval("randomString(8, false, false, true)").matches("\\d{8}"));
		fails("length()", "length() was called with 0 arguments, but 1 argument was expected.");
		// An out-of-range substring surfaces the underlying bounds message somewhere in the cause
		// chain.
		fails("substring('abc', 5)", "begin 5, end 3, length 3");
	}

	@Test
	void mathematicalFunctions() throws Exception {
		// max and min return the winning argument in its own type: 2.5 stays real, while min picks
		// the amount 2.50, which prints with two decimals.
		assertEquals("2.5 2.50 1.50 -1 0", eval("max(1, 2.5, amount(2.00)) + ' ' + min(3, amount(2.50), 2.6) + ' ' + abs(amount(-1.50)) + ' ' + sign(-0.5) + ' ' + sign(amount(0))"));
		// round takes halves away from zero, so 2.5 gives 3 and -2.5 gives -3. Amounts keep their
		// two decimals through round and ceiling.
		assertEquals("3 -3 13.00 -3 3 2.00 7", eval("round(2.5) + ' ' + round(-2.5) + ' ' + round(amount(12.50)) + ' ' + floor(-2.5) + ' ' + ceiling(2.1) + ' ' + ceiling(amount(1.01)) + ' ' + round(7)"));
		fails("max('a', 1)", "max() was called with an argument of type 'STRING', but an argument of a numeric type was expected.");
		fails("max()", "max() was called with no arguments, but one or more arguments was expected.");
	}

	@Test
	void conversionFunctions() throws Exception {
		// toInteger truncates toward zero, so -2.9 gives -2. toAmount cuts to two decimals, so
		// 1.239 gives 1.23 and -1.239 gives -1.23.
		assertEquals("-2 123 1.23 -1.23 3 1.23", eval("toInteger(-2.9) + ' ' + toInteger(amount(123.45)) + ' ' + toAmount(1.239) + ' ' + toAmount(-1.239) + ' ' + toReal(3) + ' ' + toReal(amount(1.23))"));
		// A real beyond the integer range fails, and the message shows the value in scientific
		// form.
		fails("toInteger(1e20)", "Could not convert real: 100E+18 to integer");
		fails("toInteger('1')", "toInteger() was called with an argument of type 'STRING', but an argument of a numeric type was expected.");
	}

	@Test
	void singleFunctions() throws Exception {
		putValues("user.groups.GroupName", McPopupDataValue.create(key("GroupNameType"), key("Administrators"), 1));
		putValues("system.installation.s1", McStringDataValue.createUnlimited("xxx0101"));
		// A string role matches the group name regardless of case, and a GroupNameType popup
		// matches directly.
		assertEquals("true true false", eval("hasRole('administrators') + ' ' + hasRole(GroupNameType'Administrators) + ' ' + hasRole('guest')"));
		assertEquals("true false", eval("hasAddOn(1) + ' ' + hasAddOn(0)"));
		// format with a pattern formats the date, without one gives the canonical text, and for a
		// null date gives an empty string. formatNumber takes the pattern, then the grouping and
		// decimal separators. urlEncode turns a space into + and & into %26.
		assertEquals("2024-03-07|x|Red||1.234,50|a+b%26c", eval("format(date(2024,3,7), 'yyyy-MM-dd') + '|' + format('x') + '|' + format(Color'Red) + '|' + format(nulldate)"
				+ " + '|' + formatNumber(1234.5, '#,##0.00', '.', ',') + '|' + urlEncode('a b&c')"));
		// time with two arguments sets the seconds to 0. The installation path set above makes
		// isEnvVarDefined true for it.
		assertEquals("2024-02-29 09:05:00 false true", eval("date(2024,2,29) + ' ' + time(9,5) + ' ' + isEnvVarDefined('no.such') + ' ' + isEnvVarDefined('system.installation')"));
		// date checks the day against the month and does not roll over into March.
		fails("date(2024,2,30)", "date(2024, 2, 30) is not a valid date");
		fails("time(24,0,0)", "is not a valid time");
		fails("hasRole(Other'X)", "hasRole() was called with an argument of the popup type 'Other'");
		// Clearing the groups path makes hasRole fail with the missing-path message.
		putValues("user.groups.GroupName");
		fails("hasRole('administrators')", "hasRole() failed because the environment did not contain the expected path 'user.groups.GroupName'.");
	}
}
