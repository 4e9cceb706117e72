package org.solnezo.bsolution.base;

public interface EnterpriseConstants {

    //-----------------------------------------------------------
    //            General
    //-----------------------------------------------------------

    String APP_NAME        = "Plazma ERP+CRM";
    String VERSION         = "1.0.2 build 20120717";
   
    String COPYRIGHT_WORD  = "Copyright";
    String APP_COPYRIGHT   = "2005-2012 Sample Works";
    String COPYRIGHT       = COPYRIGHT_WORD + " " + "\u00A9 " + APP_COPYRIGHT;
    String HTML_COPYRIGHT  = COPYRIGHT_WORD + " " + "&copy; " + APP_COPYRIGHT;
    String CONTACT_WWW     = "http://vendor.example";
    String CONTACT_EMAIL   = "info@vendor.example";    
    
    //-----------------------------------------------------------
    //            Service types
    //-----------------------------------------------------------    
    
    String SERVICE = "SERVICE";
    
    String PERIOD_ID = "PERIOD_ID";
    
}
