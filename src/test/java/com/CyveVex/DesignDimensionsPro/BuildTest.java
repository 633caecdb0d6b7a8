/*
 * Checks two build facts: the licence policy grants nothing, and each resource the app packages
 * has the id the generated R class gives it. The resource test walks every nested R type and every
 * field in it, checking name to id and then id to name.
 */
package com.CyveVex.DesignDimensionsPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.android.vending.licensing.DDPolicy;
import com.android.vending.licensing.LicenseResponse;
import com.android.vending.licensing.ResponseData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Test
	public void licencePolicyDeniesBeforeAndAfterAServerResponse() {
		DDPolicy policy = new DDPolicy();
		assertFalse(policy.allowAccess());
		// Even after a response has been processed, access is still refused.
		policy.processServerResponse(new LicenseResponse(), new ResponseData());
		assertFalse(policy.allowAccess());
	}

	/** An unpinned resource takes another R.java name's id, which one of the two checks catches. */
	@Test
	public void everyPackagedResourceSitsAtItsRJavaId() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int packaged = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				String name = type.getSimpleName() + "/" + field.getName();
				int id = resources.getIdentifier(field.getName(), type.getSimpleName(), "com.CyveVex.DesignDimensionsPro");
				// getIdentifier gives 0 for a name the app does not ship, and such names are
				// neither counted nor checked this way.
				if (id != 0) {
					assertEquals(name, field.getInt(null), id);
					packaged++;
				}
				try {
					// This reverse lookup catches an id that resolves to a resource with a
					// different name.
					assertEquals(name, field.getName(), resources.getResourceEntryName(field.getInt(null)));
				} catch (Resources.NotFoundException notPackaged) {
					// R.java names many resources that the app does not ship.
				}
			}
		}
		// Stops the test from passing vacuously, for example when every lookup returns 0.
		assertTrue(packaged > 0);
	}
}
