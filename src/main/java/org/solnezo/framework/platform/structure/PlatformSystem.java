/*
 * Holds the period creator and a mutable list of packages. Callers add packages to the list that
 * getPackages returns. initPackages then calls init on each package in the order they were added.
 */
package org.solnezo.framework.platform.structure;

import java.util.ArrayList;
import java.util.List;

import org.solnezo.framework.platform.service.PeriodCreator;
import org.solnezo.framework.platform.structure.impl.DefaultPackage;

/**
 * The running system: its period creator and its registered packages.
 */
public class PlatformSystem {

	private PeriodCreator periodCreator;

	private final List<DefaultPackage> packages = new ArrayList<DefaultPackage>();

	public PeriodCreator getPeriodCreator() {
		return periodCreator;
	}

	public void setPeriodCreator(PeriodCreator periodCreator) {
		this.periodCreator = periodCreator;
	}

	public List<DefaultPackage> getPackages() {
		return packages;
	}

	public void initPackages() {
		for (DefaultPackage p : packages) {
			p.init();
		}
	}

}
