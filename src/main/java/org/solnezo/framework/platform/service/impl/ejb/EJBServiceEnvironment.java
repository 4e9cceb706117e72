/*
 * Singleton holding the JNDI settings used to reach the stateless and stateful session beans. A
 * bean request goes from the bean getter to the home getter, then getEJBHome, lookup and
 * getContext, where a fresh InitialContext is built from the environment properties, closed after
 * the lookup, and the result narrowed to the home interface. Environment properties default lazily
 * to the platform property store named by ejbPropertiesName. The static accessors all go through
 * getInstance, so every setting is shared across the JVM.
 */
package org.solnezo.framework.platform.service.impl.ejb;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.solnezo.framework.platform.PlatformEnvironment;
import org.solnezo.framework.platform.service.impl.ejb.bean.StatefulService;
import org.solnezo.framework.platform.service.impl.ejb.bean.StatefulServiceHome;
import org.solnezo.framework.platform.service.impl.ejb.bean.StatelessService;
import org.solnezo.framework.platform.service.impl.ejb.bean.StatelessServiceHome;

public class EJBServiceEnvironment {
	
	/**
	 * Copied into jndiPath when the singleton is first created and read back through getJNDIPath.
	 */
	public static final String DEFAULT_JNDI_PATH = "java:/comp/env/";
	/**
	 * Name of the property store loaded by createDefaultEnvironmentProperties unless
	 * setEnvironmentProperties supplies properties first.
	 */
	public static final String DEFAULT_EJB_PROPERTIES_NAME = "ejb";

	private Properties environmentProperties;

	/**
	 * JNDI names passed to lookup for the two home interfaces; the static setters change them on
	 * the shared instance.
	 */
	private String statelessSessionName = "StatelessService";
	private String statefulSessionName = "StatefulService";

	/**
	 * When true, the home getters return the held home object if one is set instead of doing a
	 * lookup.
	 */
	private boolean cashStateless = true;
	private boolean cashStateful = true;

	/**
	 * Typed Object and cast to the matching home interface when returned.
	 */
	private Object statelessSessionHome;
	private Object statefulSessionHome;

	private String jndiPath;  
	private String ejbPropertiesName;  
	
	private static EJBServiceEnvironment instance = null;

	private EJBServiceEnvironment() {
	}

	/**
	 * Defaults are set only when the instance is first created. Synchronized, so concurrent first
	 * calls share one instance and see its defaults.
	 */
	public static synchronized EJBServiceEnvironment getInstance() {
		if (instance == null) {
			instance = new EJBServiceEnvironment();
			instance.jndiPath = DEFAULT_JNDI_PATH;
			instance.ejbPropertiesName = DEFAULT_EJB_PROPERTIES_NAME;
		}
		return instance;
	}

	public Properties getEnvironmentProperties() {
		// Null triggers the default load, so passing null to the setter makes the next call load
		// the property store again.
		if (environmentProperties == null) {
			environmentProperties = createDefaultEnvironmentProperties();
		}
		return environmentProperties;
	}

	public void setEnvironmentProperties(Properties environmentProperties) {
		this.environmentProperties = environmentProperties;
	}
	
	private Properties createDefaultEnvironmentProperties() {
		return PlatformEnvironment.getPropertyStore(getEjbPropertiesName());
	}

	public static void setStatelessSessionName(String statelessName) {
		EJBServiceEnvironment.getInstance().statelessSessionName = statelessName;
	}

	public static String getStatelessSessionName() {
		return EJBServiceEnvironment.getInstance().statelessSessionName;
	}
	
	public static void setStatefulSessionName(String statefulName) {
		EJBServiceEnvironment.getInstance().statefulSessionName = statefulName;
	}

	public static String getStatefulSessionName() {
		return EJBServiceEnvironment.getInstance().statefulSessionName;
	}

	public boolean isCashStateful() {
		return cashStateful;
	}

	public void setCashStateful(boolean cashStateful) {
		this.cashStateful = cashStateful;
	}

	public boolean isCashStateless() {
		return cashStateless;
	}

	public void setCashStateless(boolean cashStateless) {
		this.cashStateless = cashStateless;
	}

	/**
	 * Each call creates a new bean through the home, so every caller receives its own remote
	 * reference.
	 */
	public static StatelessService getStatelessSessionBean()
			throws NamingException, CreateException, RemoteException {
		return getStatelessSessionHome().create();
	}
	
	public static StatefulService getStatefulSessionBean()
		throws NamingException, CreateException, RemoteException {
	return getStatefulSessionHome().create();
	}

	public static StatelessServiceHome getStatelessSessionHome()
			throws NamingException {
		StatelessServiceHome homeRef;
		// The condition reduces to looking up unless caching is on and a home is held. Example:
		// cashStateless true and no home gives a JNDI lookup; cashStateless false gives a lookup
		// on every call.
		if (!getInstance().cashStateless
				|| (getInstance().cashStateless && getInstance().statelessSessionHome == null)) {

			homeRef = (StatelessServiceHome) getEJBHome(
					getStatelessSessionName(), StatelessServiceHome.class);
		} else {
			homeRef = (StatelessServiceHome) getInstance().statelessSessionHome;
		}
		return homeRef;
	}
	
	public static StatefulServiceHome getStatefulSessionHome()
	throws NamingException {
	StatefulServiceHome homeRef;
	// Same rule as the stateless home: a JNDI lookup happens unless cashStateful is true and a
	// home is held.
	if (!getInstance().cashStateful
			|| (getInstance().cashStateful && getInstance().statefulSessionHome == null)) {

		homeRef = (StatefulServiceHome) getEJBHome(
				getStatefulSessionName(), StatefulServiceHome.class);
	} else {
		homeRef = (StatefulServiceHome) getInstance().statefulSessionHome;
	}
	return homeRef;
	}
	
	public static String getJNDIPath() {
		return getInstance().jndiPath;
	}
	
	public static String getEjbPropertiesName() {
		return getInstance().ejbPropertiesName;
	}

	/**
	 * Builds a new InitialContext from the environment properties on every call; the caller closes
	 * it.
	 */
	public static Context getContext() throws NamingException {
		Properties env = getInstance().getEnvironmentProperties();
		return new InitialContext(env);
	}
	
	/**
	 * The context is closed in finally even when lookup throws, so each call opens and releases
	 * its own context.
	 */
	public static Object lookup(String name) throws NamingException {
		Context ctx = getContext();
		try {
			return ctx.lookup(name);
		} finally {
			ctx.close();
		}
	}

	public static Object getEJBHome(String serviceName, Class klass)
			throws NamingException {
		Object obj = lookup(serviceName);
		// narrow converts the remote lookup result to the given home interface, as RMI-IIOP
		// requires in place of a plain Java cast.
		return PortableRemoteObject.narrow(obj, klass);
	}

}
