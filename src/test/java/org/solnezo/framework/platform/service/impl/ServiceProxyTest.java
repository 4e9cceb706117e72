package org.solnezo.framework.platform.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

import javax.naming.Context;

import org.junit.Test;
import org.solnezo.framework.config.object.IEntityConfig;
import org.solnezo.framework.platform.ISystemEntityService;
import org.solnezo.framework.platform.PlatformEnvironment;
import org.solnezo.framework.platform.service.ServiceInvoker;
import org.solnezo.framework.platform.service.ServiceLocator;
import org.solnezo.framework.platform.service.ServiceProxy;
import org.solnezo.framework.platform.service.impl.ejb.EJBServiceLocator;

import ejbstub.StubInitialContextFactory;

public class ServiceProxyTest {

	@Test
	public void clientCallsServiceThroughSessionBean() throws Exception {
		PlatformEnvironment.getProperties().setProperty("ejb." + Context.INITIAL_CONTEXT_FACTORY, StubInitialContextFactory.class.getName());
		ServiceLocator client = new EJBServiceLocator();
		client.init();

		assertTask(((ISystemEntityService) client.getService(ISystemEntityService.class)).getEntities());
	}

	@Test
	public void serviceIsCalledInProcess() throws Exception {
		new DefaultInitializer().init();

		assertTask(((ISystemEntityService) localLocator().getService(ISystemEntityService.class)).getEntities());
	}

	private void assertTask(List<IEntityConfig> entities) {
		for (IEntityConfig entity : entities) {
			if ("TASK".equals(entity.getId())) {
				assertEquals("Task", entity.getName());
				return;
			}
		}
		fail("TASK not found");
	}

	private ServiceLocator localLocator() {
		return new AbstractInvokeServiceLocator() {
			protected ServiceInvoker getServiceInvoker() {
				return new DefaultServiceInvoker();
			}

			protected ServiceProxy getServiceProxy(ServiceInvoker invoker) {
				return new DefaultServiceProxy(invoker);
			}
		};
	}

}
