/*
 * Declares the base package as a plain DefaultPackage: the constructor only calls the superclass
 * and init() is empty, so all package behaviour comes from DefaultPackage itself.
 */
package org.solnezo.bsolution.base;

import org.solnezo.framework.platform.structure.impl.DefaultPackage;

public class BasePackage extends DefaultPackage {

	//-------------------------------------------------------------------------------------
	//                                        Constructors
	//-------------------------------------------------------------------------------------
	
	public BasePackage() {
		super();
	}
	
	//-------------------------------------------------------------------------------------
	//                                         Methods
	//-------------------------------------------------------------------------------------
	
	@Override
	public void init() {
	}	
	
}
