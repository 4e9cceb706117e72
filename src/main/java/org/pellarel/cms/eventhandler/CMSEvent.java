package org.pellarel.cms.eventhandler;

/**
 * Abstract super class of all CMS Events.
 */
public abstract class CMSEvent {

}
