/*
 * Orders stations so that those whose master flag is the string "true" sort before the others; two
 * non-master stations compare as equal.
 */
package com.lz.app.lightnest.network;

import com.lz.app.lightnest.json.LightNestStation;

import java.util.Comparator;

public final class MasterFirstComparator implements Comparator<LightNestStation> {

	@Override
	public final int compare(LightNestStation l1, LightNestStation l2) {
		if (l1.getMaster().equals("true") || l2.getMaster().equals("true")) {
		    // l1 has the higher priority
		    if (l1.getMaster().equals("true")) {
			return -1;
		    }
		    else {
			return 1;
		    }
		}
		
		// Neither station is the master, so returning 0 lets a stable sort keep their existing
		// order.
		return 0;
	}
	
}
