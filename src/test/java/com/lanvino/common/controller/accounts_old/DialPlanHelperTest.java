package com.lanvino.common.controller.accounts_old;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The legacy dial plan: a matching number loses the remove prefix and gains the add prefix.
 */
@RunWith(RobolectricTestRunner.class)
public class DialPlanHelperTest {

	@Test
	public void malformedRemoveRuleIsSkipped() {
		DialPlanHelper.DialPlan plan = new DialPlanHelper.DialPlan();
		plan.match = "9x.";
		// "9x[" has an unclosed '[': nothing is removed, the add step still runs
		plan.remove = "9x[";
		plan.add = "0";
		assertEquals("09125551234", DialPlanHelper.applyDialPlan("9125551234", plan));
	}
}
