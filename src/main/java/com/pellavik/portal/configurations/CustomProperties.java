/*
 * Binds every property under the cbm prefix onto these fields through the setters when the
 * application starts. The getters then supply the settings to other beans. PellaVikApplication
 * enables the binding through @EnableConfigurationProperties.
 */
package com.pellavik.portal.configurations;

import java.util.UUID;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "cbm")
public class CustomProperties
{
    private String pdfFiles;
    /**
     * Bound through Spring's String-to-UUID conversion, so the configured text must be in UUID
     * form or binding fails at startup.
     */
    private UUID signSecret;
    private String htmlFormLocation;
    /**
     * Each field stays null when its cbm property is absent, and the getters return that null
     * unchanged.
     */
    private String dbuser;
    private String dbpass;
    private String mailPass;
    private String mailUser;
    
    public void setPdfFiles(final String pdfFiles)
    {
        this.pdfFiles = pdfFiles;
    }
    
    public void setSignSecret(final UUID signSecret)
    {
        this.signSecret = signSecret;
    }
    
    public void setHtmlFormLocation(final String htmlFormLocation)
    {
        this.htmlFormLocation = htmlFormLocation;
    }
    
    public void setDbuser(final String dbuser)
    {
        this.dbuser = dbuser;
    }
    
    public void setDbpass(final String dbpass)
    {
        this.dbpass = dbpass;
    }
    
    public void setMailPass(final String mailPass)
    {
        this.mailPass = mailPass;
    }
    
    public void setMailUser(final String mailUser)
    {
        this.mailUser = mailUser;
    }
    
    public String getPdfFiles()
    {
        return pdfFiles;
    }
    
    public UUID getSignSecret()
    {
        return signSecret;
    }
    
    public String getHtmlFormLocation()
    {
        return htmlFormLocation;
    }
    
    public String getDbuser()
    {
        return dbuser;
    }
    
    public String getDbpass()
    {
        return dbpass;
    }
    
    public String getMailPass()
    {
        return mailPass;
    }
    
    public String getMailUser()
    {
        return mailUser;
    }
}
