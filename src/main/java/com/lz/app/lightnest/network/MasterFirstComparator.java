package com.lz.app.lightnest.network;

import com.lz.app.lightnest.json.LightNestStation;

import java.util.Comparator;

public final class MasterFirstComparator implements Comparator {

	@Override
	public final int compare(Object queried, Object queryee) {
		LightNestStation l1 = (LightNestStation)queried;
		LightNestStation l2 = (LightNestStation)queryee;
		if (l1.getMaster().equals("true") || l2.getMaster().equals("true")) {
		    // l1 has the higher priority
		    if (l1.getMaster().equals("true")) {
			return -1;
		    }
		    else {
			return 1;
		    }
		}
		
		return 0;
	}
	
}
