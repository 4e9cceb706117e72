/*
 * Stand-in for the EJB container's naming service (the container is a host program, not
 * rebuilt): a JNDI InitialContextFactory whose context, Spring's in-memory SimpleNamingContext,
 * binds "StatelessService" and "StatefulService" to homes whose create() returns a new
 * StatelessServiceBean / StatefulServiceBean behind its remote interface, in this JVM.
 * Name it as java.naming.factory.initial in the platform's "ejb" property store.
 */
package ejbstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.solnezo.framework.platform.service.InvokeData;
import org.solnezo.framework.platform.service.impl.ejb.bean.AbstractServiceBean;
import org.solnezo.framework.platform.service.impl.ejb.bean.StatefulService;
import org.solnezo.framework.platform.service.impl.ejb.bean.StatefulServiceBean;
import org.solnezo.framework.platform.service.impl.ejb.bean.StatefulServiceHome;
import org.solnezo.framework.platform.service.impl.ejb.bean.StatelessService;
import org.solnezo.framework.platform.service.impl.ejb.bean.StatelessServiceBean;
import org.solnezo.framework.platform.service.impl.ejb.bean.StatelessServiceHome;
import org.springframework.mock.jndi.SimpleNamingContext;

public class StubInitialContextFactory implements InitialContextFactory {

	private static final Hashtable<String, Object> BINDINGS = new Hashtable<String, Object>();

	static {
		BINDINGS.put("StatelessService", home(StatelessServiceHome.class, StatelessService.class, StatelessServiceBean.class));
		BINDINGS.put("StatefulService", home(StatefulServiceHome.class, StatefulService.class, StatefulServiceBean.class));
	}

	public Context getInitialContext(Hashtable<?, ?> environment) {
		return new SimpleNamingContext("", BINDINGS, environment);
	}

	/**
	 * A home whose create() makes a bean and returns it behind the remote interface, which
	 * forwards invoke to the bean.
	 */
	private static Object home(Class<?> homeType, final Class<?> remoteType, final Class<? extends AbstractServiceBean> beanType) {
		return proxy(homeType, new InvocationHandler() {
			public Object invoke(Object home, Method method, Object[] args) throws Exception {
				if (!"create".equals(method.getName())) {
					throw new UnsupportedOperationException(method.getName());
				}
				final AbstractServiceBean bean = beanType.getDeclaredConstructor().newInstance();
				bean.ejbCreate();
				return proxy(remoteType, new InvocationHandler() {
					public Object invoke(Object remote, Method method, Object[] args) throws Exception {
						if (!"invoke".equals(method.getName())) {
							throw new UnsupportedOperationException(method.getName());
						}
						return bean.invoke((InvokeData) args[0]);
					}
				});
			}
		});
	}

	private static Object proxy(Class<?> type, InvocationHandler handler) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
	}

}
